/*
 * Builds one ViewPager page per entry in the activity's ads list. Each page is an inflated layout
 * whose image Picasso loads asynchronously while a progress bar shows, and each image gets a click
 * listener bound to that page's index. getCount reads the live list size, which is why LoadAdsTask
 * attaches this adapter only after filling the list.
 */
package com.gallatia.christmastheme.adpackage;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.gallatia.christmastheme.NINEAPP.R;

class AdPagerAdapter extends PagerAdapter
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
	public int getCount()
	{
		return activity.ads.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// The object is the view returned by instantiateItem, so identity comparison is enough.
		// The cast requires the root of ad_layout_item to be a RelativeLayout, otherwise it throws
		// ClassCastException.
		return view == ((RelativeLayout)object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		View itemView = inflater.inflate(R.layout.ad_layout_item, container, false);

		ImageView imageView = (ImageView) itemView.findViewById(R.id.advertiseimage);
		ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progress);

		// fit() scales the image to the ImageView's measured bounds. The callback hides this
		// page's progress bar once the load succeeds.
		Picasso.with(context).load(activity.ads.get(position).getImageUrl()).fit().into(imageView, new ImageLoadCallback(this,progressBar));
		System.out.println("IMAGES NAME==>"+activity.ads.get(position).getImageUrl());
		
		imageView.setOnClickListener(new AdClickListener(this,position));

		// The adapter adds the page itself, as PagerAdapter requires, and returns the view as the
		// key that destroyItem later removes.
		container.addView(itemView);

		return itemView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((RelativeLayout) object);
	}



}
