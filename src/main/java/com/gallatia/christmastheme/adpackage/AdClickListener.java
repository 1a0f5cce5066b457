/*
 * Counts a tap on one ad in the activity's shared ad list, then opens that ad's link if it is an
 * http or https address. The link goes out as a browsable view intent that first targets one fixed
 * browser package and, if that package is missing, is re-sent to whatever app can handle it.
 */
package com.gallatia.christmastheme.adpackage;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class AdClickListener implements View.OnClickListener
{
	final AdPagerAdapter adapter;
	/**
	 * Index into activity.ads, fixed when the pager page is built, so the list must not be
	 * reordered while pages exist.
	 */
	private final int position;
	
	AdClickListener(AdPagerAdapter adapter, int pos)
	{
		this.adapter = adapter;
				
		position = pos;
	}
	
	@Override
	public void onClick(View v)
	{

		// Counts are stored as decimal strings, and parseInt throws NumberFormatException on
		// anything else. The increment happens before the link checks, so taps on ads with no link
		// or a non-web link are still counted: "0" becomes "1".
		int clickCount = Integer.parseInt(adapter.activity.ads.get(position).getClickCount());
		
		clickCount++;
		
		adapter.activity.ads.get(position).setClickCount("" + clickCount);
		
		
		String url = adapter.activity.ads.get(position).getLink();
		if (url == null)
		{
			return;
		}
		Uri uri = Uri.parse(url.trim());
		String scheme = uri.getScheme();
		if (scheme == null || !(scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")))
		{
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW, uri);
		i.addCategory(Intent.CATEGORY_BROWSABLE);
		// FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the adapter's context is not
		// an Activity.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setPackage("com.android.chrome");
		
		try
		{
			adapter.context.startActivity(i);
		} 
		catch (ActivityNotFoundException ex)
		{
		    // Chrome browser presumably not installed so allow user to choose instead
		    i.setPackage(null);
		    adapter.context.startActivity(i);
		}
		
	}
}
