/*
 * Parsable that keeps the raw response text as metadata and never asks for the file cache;
 * MetaCheckRequest compares it with the stored value.
 */
package com.drasarel.videoplayerhd.volly;

import java.io.IOException;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class EntityMetaData implements IParsable
{
	private String mMeta;

	public EntityMetaData()
	{

	}

	public String getMeta()
	{
		return mMeta;
	}

	@Override
	public boolean parseData(String inData) throws XmlPullParserException,
			IOException, JSONException
	{
		mMeta = inData;
		return true;
	}

	@Override
	public boolean shouldCache()
	{
		return false;
	}
}
