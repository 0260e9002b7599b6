/*
 * Collects helpers for hashing, private file storage, connectivity checks and reflection-based
 * mapping between objects and JSON or URL query strings. The mappers read only public fields via
 * getFields, so those field names serve as JSON keys and query parameter names. getObjectFromJson
 * recurses into EArticle and EResponse fields and lists. hasInternetConnection uses the context
 * kept by the singleton, while putText and getText take their own.
 */
package com.google.android.gcm2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class Instruments {
	private Context context;
	
	private static Instruments instance;

	private Instruments(Context context) {
		this.context = context;
	}

	/**
	 * The context from the first call is kept for every later call, whatever context those pass.
	 */
	public static Instruments getInstance(Context context) {
		if (instance == null)
			instance = new Instruments(context);
		return instance;
	}
	
	public String sha1Hash(String toHash) {
		String hash = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-1");
			byte[] bytes = toHash.getBytes();
			digest.update(bytes, 0, bytes.length);

			// Signum 1 makes the digest a positive number, and %040x pads it back to 40 hex
			// digits, so a digest starting with a zero byte still gives a 40-character string.
			hash = String.format("%040x", new BigInteger(1, digest.digest()));
			
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return hash;
	}
	
	public void putText(String key, String message, Context context){
		
	    // MODE_PRIVATE replaces any earlier file under the same key; write errors are printed and
	    // otherwise dropped.
	    try (FileOutputStream fos = context.openFileOutput(key, Context.MODE_PRIVATE)) {
	        fos.write(message.getBytes("UTF-8"));
	    } catch (FileNotFoundException fnfe) {
	        fnfe.printStackTrace();
	    } catch (IOException ioe) {
	        ioe.printStackTrace();
	    }
	}
	
	/**
	 * Pattern is the fallback: it is returned unchanged when the file is missing or any read error
	 * occurs, else the file's UTF-8 text replaces it.
	 */
	public String getText(String key, String Pattern, Context context){
		try (FileInputStream fis = context.openFileInput(key)) {
	        byte[] retdata = new byte[fis.available()];
	        fis.read(retdata);
	        Pattern = new String(retdata, "UTF-8");
			
		} catch (Exception e) {
		}
		return Pattern;
	}
	
	public static boolean getNetState(){
		return false;
	}
	
	public boolean hasInternetConnection(){
		ConnectivityManager conMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (conMgr != null)
		{
			NetworkInfo[] netInfo = conMgr.getAllNetworkInfo();

			if (netInfo != null)
			{
				// Returns on the first WiFi or mobile network that is connected; networks of any
				// other type are not counted.
				for (NetworkInfo net : netInfo)
				{
					if (net.getTypeName().equalsIgnoreCase("WIFI"))
						if (net.isConnected())
						{
							Log.d(this.toString(), "test: WiFi connection found");
							return true;
						}
					if (net.getTypeName().equalsIgnoreCase("MOBILE"))
						if (net.isConnected())
						{
							Log.d(this.toString(), "test: mobile connection found");
							return true;
						}
				}
			}
		}
		return false;
	}
	
	public static JSONObject objToJson(Object o){
		JSONObject jo = new JSONObject();
		
		try {
			// Only public fields, inherited ones included, are read; null ones are skipped, and
			// any reflection or JSON error returns the fields mapped so far.
			Class<?> T = o.getClass();
		    Field[] flds = T.getFields();
		    
		    for(int i = 0; i< flds.length; i++){
		    	if(flds[i].get(o) == null) continue;
		    	String fn = flds[i].getName();
		    	// Strips the q1w2e3_ marker from a field name, so a field q1w2e3_status is written
		    	// under the key status.
		    	if(fn.contains("q1w2e3_")) fn = fn.replace("q1w2e3_", "");
		    	jo.put(fn, flds[i].get(o));
		    }
		    return jo;
		} catch (Exception ex) {
			return jo;
		}
	}
	
	/**
	 * Builds name=value pairs joined by &, with values URL-encoded as UTF-8; for status "ok" and
	 * category "a b" the result is status=ok&category=a+b. An error keeps the pairs built so far.
	 */
	public static String objToGetUrl(Object o){
		String getUrl ="";
		
		try {
			Class<?> T = o.getClass();
		    Field[] flds = T.getFields();
		    
		    for(int i = 0; i< flds.length; i++){
		    	 Object ff = flds[i].get(o);
		    	 String fn = flds[i].getName();
		    	 if(fn.contains("q1w2e3_")) fn = fn.replace("q1w2e3_", "");
		    	 if(ff != null) getUrl+= fn+"="+URLEncoder.encode(String.valueOf(ff), "UTF-8")+"&";
		    	
		    }
		} catch (Exception ex) {
			ex.toString();
		}
		// Empty when every field is null; otherwise the trailing & is dropped.
		if (getUrl.isEmpty()) return getUrl;
		return getUrl.substring(0, getUrl.length() - 1); //delete last "&"
	}
	
	/**
	 * Walks each JSON key, finds the first public field whose name matches it ignoring case, and
	 * converts the value by the field's declared type; keys with no matching field or an
	 * unsupported type are skipped. A conversion error is logged and the search goes on, so one
	 * bad value leaves its field unset without stopping the rest. The same object is returned,
	 * filled in place.
	 */
	public static Object getObjectFromJson(Object realObject, JSONObject data){
		
		Class<?> T = realObject.getClass();
	    Field[] flds = T.getFields();
	    
	    Iterator<?> i = data.keys();
	    
	    while(i.hasNext()){
	    	String vName = (String)i.next();
	    	
	    	for(int j = 0; j< flds.length; j++){
	    		try{
	    			if(flds[j].getName().equalsIgnoreCase(vName)){
	    				if(flds[j].getType() == String.class){
	    					flds[j].set(realObject, data.getString(vName));
	    					break;
	    				} else if(flds[j].getType() == Integer.class){
	    					flds[j].set(realObject, data.getInt(vName));
	    					break;
	    				} else if(flds[j].getType() == Long.class){
	    					flds[j].set(realObject, data.getLong(vName));
	    					break;
	    				} else if(flds[j].getType() == Double.class){
	    					flds[j].set(realObject, Double.valueOf(data.getString(vName)));
	    					break;
	    				} else if(flds[j].getType() == Timestamp.class){
	    					// Only the yyyy-MM-dd prefix is parsed, giving midnight of that day in
	    					// the device's default time zone.
	    					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",new Locale("Ru"));
	    					Date d = sdf.parse(data.getString(vName));
	    					Timestamp t = new Timestamp(d.getTime());
	    					flds[j].set(realObject, t);
	    					break;
	    				} else if (flds[j].getType() == Boolean.class){
	    					// optBoolean yields false instead of throwing when the value can't be
	    					// read as a boolean.
	    					Boolean b = data.optBoolean(vName);
	    					if(b==null) b = false;
	    					flds[j].set(realObject, b);
	    					break;
	    				} else if (flds[j].getType() == EArticle.class){
	    	    			// Nested objects recurse into a fresh instance, so any value already
	    	    			// in the field is replaced.
	    	    			flds[j].set(realObject, Instruments.getObjectFromJson(new EArticle(), data.getJSONObject(vName)));
	    	    			break;
	    				} else if (flds[j].getType() == EResponse.class){
	    	    			flds[j].set(realObject, Instruments.getObjectFromJson(new EResponse(), data.getJSONObject(vName)));
	    	    			break;
	    				} else if(flds[j].getType() == ArrayList.class){
	    					// The element type is picked by searching the generic type's text for
	    					// a class name, checked in the order String, Integer, EArticle; a list
	    					// of any other element type is left unset.
	    					if(flds[j].getGenericType().toString().contains(String.class.getCanonicalName())){
    							JSONArray jaData = data.getJSONArray(vName);
    							ArrayList<String> als = new ArrayList<String>();
    		    				for(int k=0;k<jaData.length();k++){
    		    					als.add(jaData.getString(k));
    		    				}
    		    				flds[j].set(realObject, als);
    							break;
    						} else if(flds[j].getGenericType().toString().contains(Integer.class.getCanonicalName())){
    							JSONArray jaData = data.getJSONArray(vName);
    							ArrayList<Integer> als = new ArrayList<Integer>();
    		    				for(int k=0;k<jaData.length();k++){
    		    					als.add(jaData.getInt(k));
    		    				}
    		    				flds[j].set(realObject, als);
    							break;
    						} else if(flds[j].getGenericType().toString().contains(EArticle.class.getCanonicalName())){
    							JSONArray jaData = data.getJSONArray(vName);
    							ArrayList<EArticle> als = new ArrayList<EArticle>();
    		    				for(int k=0;k<jaData.length();k++){
    		    					als.add((EArticle) Instruments.getObjectFromJson(new EArticle(), jaData.getJSONObject(k)));
    		    				}
    		    				flds[j].set(realObject, als);
    							break;
    						}
	    				}
	    			}
	    		} catch(Exception e){
	    			Log.e("objectMaper", e.getLocalizedMessage());
	    		}
			}
	    	
		}
		
		return realObject;
	}
}
