/*
 * Sends taps on the activity's back image to onBackPressed, so they upload the ad statistics the
 * same way the hardware back key does.
 */
package com.gallatia.christmastheme.adpackage;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
	final New_Add_Activity activity;
	
	BackClickListener(New_Add_Activity act)
	{
		activity = act;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.onBackPressed();
	}
}
