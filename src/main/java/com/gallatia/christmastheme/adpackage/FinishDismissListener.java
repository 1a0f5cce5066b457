/*
 * Finishes the held activity when the dialog it listens to is dismissed, so closing the dialog
 * also closes the activity.
 */
package com.gallatia.christmastheme.adpackage;

import android.content.DialogInterface;

class FinishDismissListener implements DialogInterface.OnDismissListener
{
	final New_Add_Activity activity;
	
	FinishDismissListener(New_Add_Activity act)
	{
		activity = act;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog)
	{
		activity.finish();
	}
}
