/*
 * Holds one plugin app entry that the plugin list parser builds: its title, description, target
 * URL and logo URL. It has no setters, so the fields are fixed once it is built.
 */
package com.drasarel.videoplayerhd.entity;

public class PluginApp {

	private String mTitle;
	private String mDescr;
	private String mUrl;
	private String mLogoUrl;
	
	public PluginApp(String inTitle, String desc, String url, String logoUrl)
	{
		mTitle = inTitle;
		mDescr = desc;
		mUrl   = url; 
		mLogoUrl = logoUrl;
	}
	
	public CharSequence getTitle()
	{
		return mTitle;
	}
	
	public CharSequence getDescription()
	{
		return mDescr;
	}
	
	public String getLogoUrl()
	{
		return mLogoUrl;
	}
	
	public String getUrl()
	{
		return mUrl;
	}
}
