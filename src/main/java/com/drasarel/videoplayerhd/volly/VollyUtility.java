/*
 * Static helpers that send GET requests through the shared queue and keep a simple file cache of
 * response text. Each cached response lives in its own file, named by the URL's hashCode, inside a
 * CachedRequest folder of the cache directory. GsonRequest writes these files and
 * DownloadFilesTask reads them back. Read and write errors are swallowed, so a failure looks the
 * same as a miss.
 */
package com.drasarel.videoplayerhd.volly;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.drasarel.videoplayerhd.DrasaRelApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

public class VollyUtility {

	private static final String CACHE_FOLDER_NAME = "CachedRequest";
	private static int initialTimeoutMs = 60 * 1000;

	public static void sendGetRequest(String inUrl, IParsable inParasable,
			Response.Listener<IParsable> inListner, Response.ErrorListener inErrorListner)
	{
		GsonRequest request = new GsonRequest(Request.Method.GET, inUrl,
				inParasable, inListner, inErrorListner);

		RequestQueue queue = VolleySingleton.getInstance().getRequestQueue();
		request.setShouldCache(true);
		// A 60 s timeout, one retry and a multiplier of 1.0: Volley grows the timeout by timeout ×
		// multiplier, so the retry gets 60000 + 60000 = 120 s.
		request.setRetryPolicy(new DefaultRetryPolicy(initialTimeoutMs,
				1,
				1.0f));
		queue.add(request);
	}

	public static String getCacheData(Context inContext, String inURL)
	{
		try
		{
			File curFile = new File(getCacheDirectory(inContext) + "/"
					+ inURL.hashCode());
			if (curFile.exists())
			{
				FileInputStream input = new FileInputStream(curFile);
				char[] cBuffer = new char[1024];
				// Bytes are decoded with the platform default charset, matching the getBytes call
				// in cacheData.
				Reader InReader = new InputStreamReader(input);
				int iRead;
				StringBuilder StrResp = new StringBuilder();
				do
				{
					iRead = InReader.read(cBuffer, 0, cBuffer.length);
					if (iRead > 0)
					{
						StrResp.append(cBuffer, 0, iRead);
					}
				}
				while (iRead >= 0);
				input.close();
				InReader.close();
				return StrResp.toString();
			}
		}
		catch (Exception e)
		{
		}
		return null;
	}

	private static String getCacheDirectory(Context inContext)
	{
		// Falls back to the internal cache directory when external storage is not available.
		File cacheDirectory = inContext.getExternalCacheDir();
		if (cacheDirectory == null)
			cacheDirectory = inContext.getCacheDir();
		File file = new File(
				cacheDirectory.getAbsoluteFile() + "/" + CACHE_FOLDER_NAME);
		if (!file.exists())
		{
			file.mkdirs();
		}
		return file.getAbsolutePath();
	}

	public static void cacheData(String inFileData, String inURL)
			throws IOException
	{
		try
		{
			File curFile = new File(getCacheDirectory(DrasaRelApp.getContext())
					+ "/" + inURL.hashCode());
			if (!curFile.exists())
			{
				curFile.createNewFile();
			}
			// FileOutputStream truncates an existing file, so a new response replaces the old one.
			try (FileOutputStream outputStram = new FileOutputStream(curFile))
			{
				byte[] fileData = inFileData.getBytes();
				outputStram.write(fileData);
				outputStram.flush();
			}
		}
		catch (Exception e)
		{
		}
	}
}
