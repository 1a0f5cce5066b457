/*
 * Calls three operations of a SOAP web service through ksoap2, one static method per operation.
 * Each method builds a request with the operation name, its parameters and a validation key, posts
 * it to the shared service address and returns the reply as a string that the caller parses as
 * JSON. Network, cast and SOAP failures are caught and printed, and the method then returns the
 * empty string, so callers see a failure only as JSON that cannot be parsed.
 */
package com.gallatia.christmastheme.adpackage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class AdWebService
{
	Context context;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	
	/**
	 * Read by all three methods. Because it is static and not final, reassigning it redirects
	 * every later call.
	 */
	static String serviceUrl = "http://203.0.113.10/AdWebservice/AdService.asmx";
	
	public AdWebService(Context c)
	{
		context = c;
		prefs = c.getSharedPreferences("ChristmasBubble", Context.MODE_PRIVATE);
		editor = prefs.edit();
	}


	/**
	 * Sends params[0] as startrow and params[1] as endrow. An array with fewer than two entries
	 * throws ArrayIndexOutOfBoundsException before any network work. LoadAdsTask passes the stored
	 * row window, for example {"0","10"} on a first launch.
	 */
	public static String getAdvertisements(String[] params)
	{	
		SoapPrimitive result;
		
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "GetAdvertisments";
		String URL = serviceUrl;
		// The SOAP action is the namespace with the operation name appended, which is the form
		// ASMX services expect.
		String SOAP_ACTION = NAMESPACE + METHOD_NAME;
        String jsonObject = "";
        
        
        SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
        
		Request.addProperty("op", METHOD_NAME);
		
		Request.addProperty("startrow", params[0]);
		Request.addProperty("endrow", params[1]);  
		
		   		
		Request.addProperty("Validate_key", "YOUR_VALIDATE_KEY");

		System.out.println("Soap Method");
        // 110 is ksoap2's SoapEnvelope.VER11, meaning SOAP 1.1.
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(110);

        // With dotNet set, ksoap2 writes the parameters in the namespace-qualified form that .NET
        // services read.
        soapEnvelope.dotNet = true;

    	System.out.println("Soap Method ONE");

        soapEnvelope.setOutputSoapObject(Request);
    	System.out.println("Soap Method ONE TWO");

        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
    	System.out.println("Soap Method ONE THREE");
        // Keeps the raw request and response dumps on the transport object.
        androidHttpTransport.debug = true;
		try
		{
	    	System.out.println("Soap Method TRY");
			androidHttpTransport.call(SOAP_ACTION, soapEnvelope);
			// The reply must be a primitive value. A complex reply makes this cast throw
			// ClassCastException, which the last catch handles, and the method then returns "".
			result = (SoapPrimitive)soapEnvelope.getResponse();
	    	System.out.println("Soap Method TRY ONE");
			jsonObject = result.toString();

			Log.e("json object", ""+jsonObject);
		}
		catch (SocketTimeoutException e)
		{
			// Timeouts, unknown hosts and every other exception all end the same way, with
			// jsonObject still empty.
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

		// Returns "" on any failure, and callers' new JSONObject("") then throws.
		return jsonObject;
	
	}
	
	/**
	 * Parameters go in the order AdID, ViewCount, ClickCount. Each one is a comma-joined list from
	 * collectAdStats, for example "5,7", "1,2", "1,0", where the entries at the same position
	 * belong to the same ad.
	 */
	public static String updateAdCounts(String[] params)
	{	
		SoapPrimitive result;
		
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "UpdateAdCounts";
		String URL = serviceUrl;
		String SOAP_ACTION = NAMESPACE + METHOD_NAME;
        String jsonObject = "";
        
        
        SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
        
		Request.addProperty("op", METHOD_NAME);
		
		Request.addProperty("AdID", params[0]);
		Request.addProperty("ViewCount", params[1]);  
		Request.addProperty("ClickCount", params[2]);  
		
		   		
		Request.addProperty("Validate_key", "YOUR_VALIDATE_KEY");

		System.out.println("Soap Method");
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(110);

        soapEnvelope.dotNet = true;

    	System.out.println("Soap Method ONE");

        soapEnvelope.setOutputSoapObject(Request);
    	System.out.println("Soap Method ONE TWO");

        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
    	System.out.println("Soap Method ONE THREE");
        androidHttpTransport.debug = true;

		try
		{
	    	System.out.println("Soap Method TRY");
			androidHttpTransport.call(SOAP_ACTION, soapEnvelope);
			result = (SoapPrimitive)soapEnvelope.getResponse();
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

	/**
	 * Sends only the operation name and the key, so the entries of params are not read.
	 */
	public static String getAdvertisementCount(String[] params)
	{	
		SoapPrimitive result;
		
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "GetAdvertismentCount";
		String URL = serviceUrl;
		String SOAP_ACTION = NAMESPACE + METHOD_NAME;
        String jsonObject = "";
        
        
        SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
        
        Request.addProperty("op", METHOD_NAME);
        
        Request.addProperty("Validate_key", "YOUR_VALIDATE_KEY");

		System.out.println("Soap Method");
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(110);

        soapEnvelope.dotNet = true;

    	System.out.println("Soap Method ONE");

        soapEnvelope.setOutputSoapObject(Request);
    	System.out.println("Soap Method ONE TWO");

        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
    	System.out.println("Soap Method ONE THREE");
        androidHttpTransport.debug = true;
		try
		{
	    	System.out.println("Soap Method TRY");
			androidHttpTransport.call(SOAP_ACTION, soapEnvelope);
			result = (SoapPrimitive)soapEnvelope.getResponse();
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
