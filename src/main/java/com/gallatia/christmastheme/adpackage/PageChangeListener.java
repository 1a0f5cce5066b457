/*
 * Keeps activity.currentPage and the navigation buttons in step with the pager. Each selected page
 * counts one more view for its ad, and the pending statistics strings are then rebuilt.
 */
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
	public void onPageSelected(int position)
	{
		activity.currentPage = position;
		activity.updateNavigation(activity.currentPage);
		
		// Without ads there is no entry to index, so nothing is counted.
		if (activity.ads.size() > 0)
		{
			// Revisits count again: returning to an ad with 2 views makes it 3.
			int viewCount = Integer.parseInt(activity.ads.get(position).getViewCount());
			
			viewCount++;
			
			activity.ads.get(position).setViewCount("" + viewCount);
			
			activity.collectAdStats();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
		activity.currentPage = state;
	}

}
