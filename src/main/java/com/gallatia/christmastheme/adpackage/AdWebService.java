package com.gallatia.christmastheme.adpackage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class AdWebService
{
	Context context;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	
	static String serviceUrl = "http://203.0.113.10/AdWebservice/AdService.asmx";
	
	public AdWebService(Context c)
	{
		context = c;
		prefs = (SharedPreferences) c.getSharedPreferences("ChristmasBubble", Context.MODE_PRIVATE);
		editor = prefs.edit();
	}


	public static String getAdvertisements(String[] params)
	{	
		a.a.a.h result;
		
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "GetAdvertisments";
		String URL = serviceUrl;
		String SOAP_ACTION = NAMESPACE + METHOD_NAME;
        String jsonObject = "";
        
        
        a.a.a.g Request = new a.a.a.g(NAMESPACE, METHOD_NAME);
        
		Request.a("op", METHOD_NAME);
		
		Request.a("startrow", params[0]);
		Request.a("endrow", params[1]);  
		
		   		
		Request.a("Validate_key", "YOUR_VALIDATE_KEY");

		System.out.println("Soap Method");
        a.a.a.i soapEnvelope = new a.a.a.i(110);

        soapEnvelope.p = true;

    	System.out.println("Soap Method ONE");

        soapEnvelope.a(Request);
    	System.out.println("Soap Method ONE TWO");

        a.a.b.a_2 androidHttpTransport = new a.a.b.a_2(URL);
    	System.out.println("Soap Method ONE THREE");
        androidHttpTransport.b = true;
		try
		{
	    	System.out.println("Soap Method TRY");
			androidHttpTransport.a(SOAP_ACTION, soapEnvelope);
			result = (a.a.a.h)soapEnvelope.a();
	    	System.out.println("Soap Method TRY ONE");
			jsonObject = result.toString();

			Log.e("json object", ""+jsonObject);
		}
		catch (SocketTimeoutException e)
		{
			e.printStackTrace();
		}
		catch (UnknownHostException e)
		{
			e.printStackTrace();
		}

		catch (Exception e)
    	{
			e.printStackTrace();
		}

		return jsonObject;
	
	}
	
	public static String updateAdCounts(String[] params)
	{	
		a.a.a.h result;
		
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "UpdateAdCounts";
		String URL = serviceUrl;
		String SOAP_ACTION = NAMESPACE + METHOD_NAME;
        String jsonObject = "";
        
        
        a.a.a.g Request = new a.a.a.g(NAMESPACE, METHOD_NAME);
        
		Request.a("op", METHOD_NAME);
		
		Request.a("AdID", params[0]);
		Request.a("ViewCount", params[1]);  
		Request.a("ClickCount", params[2]);  
		
		   		
		Request.a("Validate_key", "YOUR_VALIDATE_KEY");

		System.out.println("Soap Method");
        a.a.a.i soapEnvelope = new a.a.a.i(110);

        soapEnvelope.p = true;

    	System.out.println("Soap Method ONE");

        soapEnvelope.a(Request);
    	System.out.println("Soap Method ONE TWO");

        a.a.b.a_2 androidHttpTransport = new a.a.b.a_2(URL);
    	System.out.println("Soap Method ONE THREE");
        androidHttpTransport.b = true;

		try
		{
	    	System.out.println("Soap Method TRY");
			androidHttpTransport.a(SOAP_ACTION, soapEnvelope);
			result = (a.a.a.h)soapEnvelope.a();
	    	System.out.println("Soap Method TRY ONE");
			jsonObject = result.toString();

			Log.e("json object", ""+jsonObject);
		}
		catch (SocketTimeoutException e)
		{
			e.printStackTrace();
		}
		catch (UnknownHostException e)
		{
			e.printStackTrace();
		}

		catch (Exception e)
    	{
			e.printStackTrace();
		}

		return jsonObject;
	}

	public static String getAdvertisementCount(String[] params)
	{	
		a.a.a.h result;
		
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "GetAdvertismentCount";
		String URL = serviceUrl;
		String SOAP_ACTION = NAMESPACE + METHOD_NAME;
        String jsonObject = "";
        
        
        a.a.a.g Request = new a.a.a.g(NAMESPACE, METHOD_NAME);
        
        Request.a("op", METHOD_NAME);
        
        Request.a("Validate_key", "YOUR_VALIDATE_KEY");

		System.out.println("Soap Method");
        a.a.a.i soapEnvelope = new a.a.a.i(110);

        soapEnvelope.p = true;

    	System.out.println("Soap Method ONE");

        soapEnvelope.a(Request);
    	System.out.println("Soap Method ONE TWO");

        a.a.b.a_2 androidHttpTransport = new a.a.b.a_2(URL);
    	System.out.println("Soap Method ONE THREE");
        androidHttpTransport.b = true;
		try
		{
	    	System.out.println("Soap Method TRY");
			androidHttpTransport.a(SOAP_ACTION, soapEnvelope);
			result = (a.a.a.h)soapEnvelope.a();
	    	System.out.println("Soap Method TRY ONE");
			jsonObject = result.toString();

			Log.e("json object", ""+jsonObject);
		}
		catch (SocketTimeoutException e)
		{
			e.printStackTrace();
		}
		catch (UnknownHostException e)
		{
			e.printStackTrace();
		}

		catch (Exception e)
    	{
			e.printStackTrace();
		}

		return jsonObject;
	
	}
	
}
