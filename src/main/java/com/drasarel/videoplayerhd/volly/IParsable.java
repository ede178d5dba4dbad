/*
 * Contract for response objects: fill state from raw text, and say whether it should be
 * file-cached.
 */
package com.drasarel.videoplayerhd.volly;

import java.io.IOException;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public interface IParsable
{
	boolean parseData(String inData) throws XmlPullParserException,
			IOException, JSONException;

	boolean shouldCache();
}
