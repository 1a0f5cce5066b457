/*
 * Uploads the comma-joined ad ids, view counts and click counts in the background behind a "Please
 * wait..." dialog. It dismisses that dialog when the call returns, whatever the reply, and that
 * dismissal is what the activity's back handling waits on.
 */
package com.gallatia.christmastheme.adpackage;

import android.os.AsyncTask;

import java.io.InputStream;

import org.json.JSONObject;

public class UpdateCountsTask extends AsyncTask
{
	final New_Add_Activity activity;
	
	String text = "";
	InputStream is = null;

	public UpdateCountsTask(New_Add_Activity act)
	{
		activity = act;
	}
	
	@Override
	protected void onPreExecute(){
		
		super.onPreExecute();
		// Without this, the back key could dismiss the dialog and fire the activity's dismiss
		// listener before the upload returns.
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.setMessage("Please wait...");
		activity.progressDialog.show();
	}



	protected String requestUpdate(String... params)
	{
		
		return AdWebService.updateAdCounts(params);
	}
	
	protected void handleResponse(String result)
	{
		super.onPostExecute(result);



		try
		{
			// A parsed reply and a parse failure, such as the "" returned after a network error,
			// both end in the same dismiss, so the dismiss listener fires either way.
			JSONObject jasonObject = new JSONObject(result);
			String status = jasonObject.getString("Status");
			String statusCode = jasonObject.getString("StatusCode");
			String message = jasonObject.getString("Message");

		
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
		// execute received a String[], so this cast holds at runtime.
		return requestUpdate((String[])params);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		handleResponse((String)result);
	}
}
