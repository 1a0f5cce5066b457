package com.gallatia.christmastheme.adpackage;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener
{
	final New_Add_Activity activity;


	PageChangeListener(New_Add_Activity act)
	{
		activity = act;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		activity.currentPage = position;
	}

	@Override
	public void onPageSelected(int arg0)
	{
		activity.currentPage = arg0;
		activity.updateNavigation(activity.currentPage);
		
		if (activity.ads.size() > 0)
		{
			int viewCount = Integer.parseInt(activity.ads.get(arg0).getViewCount());
			
			viewCount++;
			
			activity.ads.get(arg0).setViewCount("" + viewCount);
			
			activity.collectAdStats();
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0)
	{
		activity.currentPage = arg0;
	}

}
