/*
 * Parses an update notice from JSON into an UpdateDilogInfo. It also stores the raw payload, and
 * the premium link when one is present, through DrasaRelApp.storeString. The result is never
 * cached.
 */
package com.drasarel.videoplayerhd.entity;

import com.drasarel.videoplayerhd.DrasaRelApp;
import com.drasarel.videoplayerhd.volly.IParsable;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class UpdateDialogData implements IParsable
{
	private UpdateDilogInfo mUpdateDilogInfo;
	
	@Override
	public boolean parseData(String inData) throws XmlPullParserException, IOException, JSONException
	{
		// Any failure, including a missing redirect, desc or title, is swallowed.
		// getUpdateDilogInfo then returns null or the result of an earlier parse.
		try
		{
			JSONObject obj = new JSONObject(inData);
			int version = obj.optInt("version");
			String redirect = obj.getString("redirect");
			String desc = obj.getString("desc");
			String title = obj.getString("title");
			// The null default lets the premium link store step be skipped when the key is absent.
			String premiumurl =obj.optString("premiumurl", null); 
			boolean  isredirect = obj.optBoolean("isredirect"); 
			boolean isRedirectToMarket = obj.optBoolean("redirectomarket");
			if(premiumurl!=null)
			{
			DrasaRelApp.storeString("PremiumPlayerLink", premiumurl);
			}
			
			
			// Reached only after the required fields parsed, so a payload that fails to parse is
			// never stored.
			DrasaRelApp.storeString("UPDATE_JSON_STRING", inData);
			// The JSON isredirect value fills the isIgnore slot, and redirectomarket fills
			// isCancellable.
			mUpdateDilogInfo = new UpdateDilogInfo(version,title,desc,redirect, isredirect, isRedirectToMarket);
			
		}
		catch (Exception e) 
		{
			
		}
		return false;
	}

	@Override
	public boolean shouldCache() 
	{
		return false;
	}

	public UpdateDilogInfo getUpdateDilogInfo()
	{
		return mUpdateDilogInfo;
	}
	


}
