/*
 * Looks up this app's ad unit ids and runs its interstitial ad. getAdUnits starts a background GET
 * of a JSON array. On the main thread the entry at appSrNo - 1 becomes an AdsPojo, and its banner
 * and interstitial ids are written to preferences. The two id getters read those preferences and
 * fall back to the built-in ids. loadInterstitialAd must run before displayInterstitial, which
 * shows the ad only once it has loaded.
 */
package com.renvivan.admob;

import android.content.Context;
import android.os.AsyncTask;

import com.renvivan.ladoo.utils.PreferenceHandler;
import com.renvivan.ladoo.utils.Utility;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class AdsUtility
{
	AdsPojo AdUnitObject;
	
	Context mContext;
	
	private String AdUnitInterstitial = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	private String AdUnitBanner = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
	 
	private String url = "http://api.example/admob.php";
		
	/**
	 * One-based position of this app's entry in the response, so 12 selects array index 11.
	 */
	private int appSrNo = 12;

	InterstitialAd interstitial ; 

	public AdsUtility(Context context)
	{
		this.mContext = context;
	}
	
	public void getAdUnits()
	{
		// Fetches the ad units only when the device is online.
		if (Utility.isInternetConnection(mContext))
			new GetAdmobAdUnitsAsyncTask().execute(url);
	}
	
     class GetAdmobAdUnitsAsyncTask extends AsyncTask<Object, Object, String>
    {
		/**
		 * Stays null when the request fails, so onPostExecute then fails to parse and stores
		 * nothing.
		 */
		String responseBody;
		@Override
		protected String doInBackground(Object[] uri)
		{
			try 
		    {
				 String URLstring = uri[0].toString().trim();
				 // Every space is removed, not only those at the ends, before the request is
				 // built.
				 URLstring = URLstring.replace(" ", "");
									 
				 HttpGet httpget = new HttpGet(URLstring); 
				 DefaultHttpClient httpclient = new DefaultHttpClient();
				 	
				 ResponseHandler <String> responseHandler = new BasicResponseHandler();
				  
			  	 // BasicResponseHandler returns the body as text and throws for a status of 300 or
			  	 // above, which the catch below prints.
			  	 responseBody = httpclient.execute(httpget, responseHandler);
			} 
						
		    catch (Exception e) {
				e.printStackTrace();
				}
		    
		   return responseBody;
		    
		}
		
		 @Override
         protected void onPostExecute(String response) 
      {
         try {	
        	 
        	 JSONArray jsonarray = new JSONArray(response);
        	 // An array with fewer than appSrNo entries throws here; the catch prints it and no
        	 // ids are stored.
        	 setAdsObject(jsonarray.getJSONObject(appSrNo-1));
            } 
            catch (Exception e) {
            	e.printStackTrace();
            }  
      }
		                
	 }
     
    private void setAdsObject(JSONObject adsjsonobject)
    {
    	try 
    	{
    		AdUnitObject = new AdsPojo();
    		// optString gives an empty string instead of throwing when a key is missing, so a
    		// partial entry is still stored.
    		AdUnitObject.setAdmob_key_banner(adsjsonobject.optString("admob_key_banner"));
    		System.out.println("Ad id "+adsjsonobject.optString("admob_key_interst"));
    		AdUnitObject.setAdmob_key_interst(adsjsonobject.optString("admob_key_interst"));
    		AdUnitObject.setApp_sr_no(adsjsonobject.optString("app_sr_no"));
    		
    		
    		setAdUnitObject(AdUnitObject);
    		
    	PreferenceHandler.writeString(mContext, "PREF_BANNER_AD_UNIT",AdUnitObject.getAdmob_key_banner());	
    	PreferenceHandler.writeString(mContext, "PREF_INTRSTL_AD_UNIT",AdUnitObject.getAdmob_key_interst());	
        }
		catch (Exception e)
		{
			e.printStackTrace();
		}
    	
    }


	public AdsPojo getAdUnitObject() {
		return AdUnitObject;
	}

	public void setAdUnitObject(AdsPojo adUnitObject) {
		AdUnitObject = adUnitObject;
	}
	
	public String getAdUnitInterstitial()
	{
	try {
		
		// The current field is the default, and a non-null result overwrites it, so the field
		// keeps the last value read.
		String prefData=PreferenceHandler.readString(mContext, "PREF_INTRSTL_AD_UNIT", AdUnitInterstitial);
		   if(prefData!=null)
			   AdUnitInterstitial=prefData;   		
	}
	catch (Exception e)
	{
		e.printStackTrace();
	}
		return AdUnitInterstitial;
	}

	public String getAdUnitBanner()
	{
		try
		{
			String prefData=PreferenceHandler.readString(mContext, "PREF_BANNER_AD_UNIT", AdUnitBanner);
			if(prefData!=null)
				   AdUnitBanner=prefData;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
				
		return AdUnitBanner;
	}
	
	/**
	 * Writes the fields as they stand, which are the built-in ids unless a getter has already
	 * replaced them.
	 */
	public void saveAdUnitInPreferences(Context mContext)
	{
		PreferenceHandler.writeString(mContext, "PREF_BANNER_AD_UNIT", AdUnitBanner);
		PreferenceHandler.writeString(mContext, "PREF_INTRSTL_AD_UNIT", AdUnitInterstitial);
	}
	
	public   void loadInterstitialAd( )
	{
		  // Each call builds a fresh ad object and drops the previous one.
		  interstitial = new InterstitialAd(mContext);
		  interstitial.setAdUnitId(getAdUnitInterstitial());
		 
		    AdRequest adRequest = new AdRequest.Builder()     
            .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)    
            .build();   


             interstitial.loadAd(adRequest);
      }	  
	
	 public void displayInterstitial( )
	    {
	    	 try 
	    	 {
				// If loadInterstitialAd was never called the field is null; the resulting
				// exception is printed and nothing shows.
				if (interstitial.isLoaded()) 
				 {
				   interstitial.show() ;
				  }
	    	 }
	    	 catch (Exception  e) {
				e.printStackTrace();
			}
	     
	    }
	 
	
}
