/*
 * Moves the pager back one page. At page 0 the index -1 is clamped to 0, so no page change fires.
 */
package com.gallatia.christmastheme.adpackage;

import android.view.View;

class PrevClickListener implements View.OnClickListener
{
	final New_Add_Activity activity;
		
	PrevClickListener(New_Add_Activity act)
	{
		activity = act;
	}

	@Override
	public void onClick(View v)
	{
		int p = activity.pager.getCurrentItem();
		System.out.println("CURRENT PAGE"+p);
		activity.pager.setCurrentItem(p-1);
	}
}
