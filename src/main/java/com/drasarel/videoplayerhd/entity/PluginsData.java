/*
 * Parses a JSON plugin list into PluginApp entries and keeps only those whose hide-time field
 * allows them to show. parseData rebuilds the list on each call, and getPluginsList returns null
 * until a parse has run. The parsed result is marked as cacheable.
 */
package com.drasarel.videoplayerhd.entity;

import com.drasarel.videoplayerhd.mediautils.Util;
import com.drasarel.videoplayerhd.volly.IParsable;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class PluginsData implements IParsable
{

	private ArrayList<PluginApp> mPluginsList;

	public ArrayList<PluginApp> getPluginsList()
	{
		return mPluginsList;
	}

	@Override
	public boolean parseData(String inData) throws XmlPullParserException, IOException, JSONException
	{
		JSONObject pluginData = new JSONObject(inData);

		pluginData.optInt("s");
		
		mPluginsList = new ArrayList<PluginApp>();
		JSONArray pluginApps = pluginData.getJSONArray("list");
		for (int i = 0; i < pluginApps.length(); i++) 
		{
			JSONObject  pluginApp = pluginApps.getJSONObject(i);
						
			// A missing "th" field reads as 0, which isShowable treats as always showing the
			// entry.
			int timeToHide =  pluginApp .optInt("th"); 			
			if (isShowable(timeToHide))
			{
					
				// getString throws JSONException when t, d or u is missing, which aborts the whole
				// parse. The logo URL is optional.
				String title = pluginApp.getString("t");
				String desc = pluginApp.getString("d");
				String url = pluginApp.getString("u");
				String logoUrl = pluginApp.optString("lu");
				
				mPluginsList.add(new PluginApp(title, desc, url, logoUrl));
			}
		}

		return false;
	}
	
	/**
	 * A value of zero shows the entry, a positive value defers to
	 * Util.isAppEligibleForFullVersion, and a negative value hides it.
	 */
	private boolean isShowable(int timeToHide)
	{
		boolean isAdCancellable = false;
		    
		 if (timeToHide == 0)
		 {
		     isAdCancellable =true;
		 }
		 else if(timeToHide > 0)
		 {
			 isAdCancellable =  Util.isAppEligibleForFullVersion(timeToHide);
		 }
		   
		 return isAdCancellable;
		
	}
	
	@Override
	public boolean shouldCache()
	{
		return true;
	}

	

}
