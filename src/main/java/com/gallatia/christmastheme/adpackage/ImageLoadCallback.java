/*
 * Picasso callback for one pager page: it hides that page's progress bar once the ad image has
 * loaded. On error the bar stays visible.
 */
package com.gallatia.christmastheme.adpackage;

import android.view.View;
import android.widget.ProgressBar;

class ImageLoadCallback implements com.squareup.picasso.Callback
{
	final AdPagerAdapter adapter;
	
	private final ProgressBar progressBar;

	ImageLoadCallback(AdPagerAdapter adapter, ProgressBar progressBar)
	{
		this.adapter = adapter;
		
		this.progressBar = progressBar;
	}

	@Override
	public void onSuccess()
	{
		progressBar.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onError()
	{
	}
}
