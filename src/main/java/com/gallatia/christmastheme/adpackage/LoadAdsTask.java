/*
 * Loads one window of ads in the background behind a "Showing Ads..." dialog the user cannot
 * cancel. On the UI thread it replaces the activity's ads list with the parsed entries and then
 * attaches the adapter to the pager. A non-success status or unparseable reply leaves the list as
 * it was and only dismisses the dialog.
 */
package com.gallatia.christmastheme.adpackage;

import android.os.AsyncTask;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadAdsTask extends AsyncTask
{
	final New_Add_Activity activity;
	
	String text = "";
	InputStream is = null;

	public LoadAdsTask(New_Add_Activity act)
	{
		activity = act;
	}
	
	@Override
	protected void onPreExecute(){
		
		super.onPreExecute();
		
		// onPreExecute runs synchronously inside execute on the calling thread. onCreate calls
		// execute only after creating progressDialog, so the dialog exists here.
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.setMessage("Showing Ads...");
		activity.progressDialog.show();
	}



	protected String fetchAds(String... params)
	{
		
		return AdWebService.getAdvertisements(params);
	}
	
	protected void parseAds(String result)
	{
		super.onPostExecute(result);


		try
		{
			JSONObject jasonObject = new JSONObject(result);
			String status = jasonObject.getString("Status");
			String statusCode = jasonObject.getString("StatusCode");
			String message = jasonObject.getString("Message");

			// A "Success" status in any letter case is required before the list is cleared. Any
			// other status keeps the previous ads.
			if (status.equalsIgnoreCase("Success"))
			{
				// On success Message holds an array of ad objects. The getString call above
				// returned only its text.
				JSONArray ads = jasonObject.getJSONArray("Message");
				
				activity.ads.clear();

				for(int i=0; i < ads.length(); i++)
				{
					JSONObject ad = ads.getJSONObject(i);

					AdItem newAd = new AdItem();

					// The pager shows page 0 without firing onPageSelected, so the first ad starts
					// with one view already counted.
					if (i == 0)
					{
						newAd.setViewCount("1");
					}

					newAd.setAdId(ad.getString("AdvertisementID"));
					newAd.setDescription(ad.getString("Description"));
					newAd.setLink(ad.getString("WebLink"));
					newAd.setImageUrl(ad.getString("Photo"));
					// This call overwrites the value set just above, so the stored URL is a fixed
					// image folder address followed by the photo file name.
					newAd.setImageUrl("http://203.0.113.10/AdAdmin/images/adimages/"+ad.getString("Photo"));
					activity.ads.add(newAd);
				}	

				// With no ads, the adapter is not attached and the pager stays empty.
				if (activity.ads.size() > 0)
				{
					activity.pager.setAdapter(activity.adapter);
				}
			}

			activity.progressDialog.dismiss();

		}
		catch (Exception e)
		{
			e.printStackTrace();
			activity.progressDialog.dismiss();
		}

	}

	@Override
	protected Object doInBackground(Object... params)
	{
		return fetchAds((String[])params);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		parseAds((String)result);
	}
}
