/*
 * Fetches the total ad count in the background. On the UI thread it stores the reply's Message in
 * activity.memCount and under "MEM1" in "myPrefs", where the next onCreate reads it to decide
 * whether the row window advances or restarts. The activity's progress dialog is dismissed either
 * way.
 */
package com.gallatia.christmastheme.adpackage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.io.InputStream;

import org.json.JSONObject;

public class LoadAdCountTask extends AsyncTask
{
	final New_Add_Activity activity;

	String text = "";
	InputStream is = null;

	public LoadAdCountTask(New_Add_Activity act)
	{
		activity = act;
	}

	@Override
	protected void onPreExecute()
	{

		super.onPreExecute();
	}

	protected String fetchAdCount(String... params)
	{

		return AdWebService.getAdvertisementCount(params);
	}

	protected void saveAdCount(String result)
	{
		super.onPostExecute(result);

		try
		{
			// The reply must be an object with Status, StatusCode and Message. A missing key, or
			// the "" returned after a failed call, throws, and then only the dismiss below runs,
			// leaving memCount and MEM1 unchanged.
			JSONObject jasonObject = new JSONObject(result);
			String status = jasonObject.getString("Status");
			String statusCode = jasonObject.getString("StatusCode");
			String message = jasonObject.getString("Message");

			activity.memCount = message;

			
			SharedPreferences prefs = activity.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("MEM1", message);
			editor.commit();
			

			// progressDialog is assigned in onCreate after this task starts. This method runs
			// later on the main thread, after onCreate has returned, so progressDialog is set by
			// then.
			activity.progressDialog.dismiss();

		}
		catch (Exception e)
		{
			activity.progressDialog.dismiss();
		}

	}

	@Override
	protected Object doInBackground(Object... params)
	{
		// execute received a String[] as its varargs array, so the runtime type of params is
		// String[] and this cast succeeds.
		return fetchAdCount((String[])params);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		saveAdCount((String)result);
	}
}
