package com.gallatia.christmastheme.adpackage;

import android.content.Context;
import android.support.v4.view.ae;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.a.a.ak;
import com.gallatia.christmastheme.NINEAPP.R;

class AdPagerAdapter extends ae
{
	Context context;
	LayoutInflater inflater;
	final New_Add_Activity activity;
	
	public AdPagerAdapter(New_Add_Activity act, Context context)
	{
		activity = act;
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
	}

	@Override
	public int a()
	{
		return activity.ads.size();
	}

	@Override
	public boolean a(View view, Object object)
	{
		return view == ((RelativeLayout)object);
	}

	@Override
	public Object a(ViewGroup container, int position)
	{
		View itemView = inflater.inflate(R.layout.ad_layout_item, container, false);

		ImageView imageView = (ImageView) itemView.findViewById(R.id.advertiseimage);
		ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progress);

		ak picasso = ak.a(context);
		picasso.a(activity.ads.get(position).getImageUrl()).a().a(imageView, new ImageLoadCallback(this,progressBar));
		System.out.println("IMAGES NAME==>"+activity.ads.get(position).getImageUrl());
		
		imageView.setOnClickListener(new AdClickListener(this,position));

		container.addView(itemView);

		return itemView;
	}

	@Override
	public void a(ViewGroup container, int position, Object object)
	{
		container.removeView((RelativeLayout) object);
	}



}
