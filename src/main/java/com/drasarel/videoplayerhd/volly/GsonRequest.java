/*
 * Volley request that turns a raw response into an IParsable. The body is decoded with the charset
 * named in the response headers, parsed into the caller's parsable, optionally saved to the file
 * cache, and then delivered to the listener. Any parse failure becomes a ParseError for the error
 * listener. The same parsable instance is filled and delivered, so the caller and this request
 * share it.
 */
package com.drasarel.videoplayerhd.volly;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class GsonRequest extends Request<IParsable>
{
	private static final String PROTOCOL_CHARSET = "utf-8";
	/**
	 * Declares XML with UTF-8 as the body content type; getBodyContentType reports it.
	 */
	private static final String PROTOCOL_CONTENT_TYPE = String.format(
			"application/xml; charset=%s", PROTOCOL_CHARSET);

	private final Response.Listener<IParsable> mListener;
	private Map<String, String> headers = new HashMap<String, String>();
	private IParsable mParsable;
	private String mUrl;

	public GsonRequest(int method, String url, IParsable inParsable,
			Response.Listener<IParsable> listener, Response.ErrorListener errorListener)
	{
		super(method, url, errorListener);
		mParsable = inParsable;
		mListener = listener;
		mUrl = url;
	}

	@Override
	protected void deliverResponse(IParsable response)
	{
		mListener.onResponse(response);
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError
	{
		return headers;
	}

	@Override
	protected Response<IParsable> parseNetworkResponse(NetworkResponse response)
	{
		try
		{
			String jsonString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));

			// This runs on Volley's network thread; the file cache is written only after a
			// successful parse and is keyed by the request URL.
			mParsable.parseData(jsonString);

			if(mParsable.shouldCache())
				VollyUtility.cacheData(jsonString, mUrl);

			return Response.success(mParsable,
					HttpHeaderParser.parseCacheHeaders(response));
		}
		catch (UnsupportedEncodingException e)
		{
			return Response.error(new ParseError(e));
		}
		catch (Exception je)
		{
			return Response.error(new ParseError(je));
		}
	}

	@Override
	public String getBodyContentType()
	{
		return PROTOCOL_CONTENT_TYPE;
	}

	@Override
	public byte[] getBody()
	{
		byte[] body = null;

		try
		{
			body = super.getBody();
		}
		catch (AuthFailureError e)
		{
			e.printStackTrace();
		}

		return body;
	}

}
