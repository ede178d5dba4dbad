package io.vov.vitamio.videoview;

import java.util.HashMap;

/**
 * A stream's URL with the request headers that go with it.
 */
public class URLObj {
	private String mUrl;
	private HashMap<String, String> mHeaders;

	public URLObj(String inUrl, HashMap<String, String> inHeaders) {
		mUrl = inUrl;
		mHeaders = inHeaders;
	}

	public String getUrl() {
		return mUrl;
	}

	public HashMap<String, String> getHeaders() {
		return mHeaders;
	}
}
