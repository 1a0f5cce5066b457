/*
 * Reports whether any network is connected and shows a centered no-internet alert. isOnline tries
 * Wi-Fi, then mobile, then whatever network is currently active, and returns true at the first one
 * that is connected.
 */
package com.gallatia.christmastheme.adpackage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.widget.TextView;

public class ConnectionHelper
{
	Context context;
	Activity activity;
	public static boolean enabled=true;
	public ConnectionHelper(Activity c)
	{
		context = c;
		activity = c;
	}

	public boolean isOnline()
	{
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		if (info != null && info.isConnected())
		{
			return true;
		}

		info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (info != null && info.isConnected())
		{
			return true;
		}

		// This last check covers other transports and returns false when no active network exists.
		info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	
	}
	
	public AlertDialog showNoInternetDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		
		builder.setTitle("Internet Connection");
		builder.setMessage("Please check your internet connection is available!");
		builder.setPositiveButton("OK", null);
		
		// builder.show() creates and displays the dialog, and only after that do the findViewById
		// lookups below find its views. Called on an unshown dialog, they would return null.
		AlertDialog dialog = builder.show();
		
		TextView messageText = (TextView)dialog.findViewById(android.R.id.message);
		messageText.setGravity(Gravity.CENTER);

		// Title
		int titleId = context.getResources().getIdentifier("alertTitle", "id", "android");
		// getIdentifier returns 0 when the platform has no resource with that name, and the lookup
		// then yields null, which the check below handles.
		TextView dialogTitle = (TextView)dialog.findViewById(titleId);
		if (dialogTitle != null)
		{
			dialogTitle.setGravity(Gravity.CENTER);
		}
		
		dialog.show();
		// Callers attach a dismiss listener to the returned dialog.
		return dialog;
	}
}
