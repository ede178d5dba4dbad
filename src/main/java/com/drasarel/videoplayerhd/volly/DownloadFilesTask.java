/*
 * Background task that reads the file cached for a URL, fills the given parsable from it, and then
 * hands the parsable to the listener on the UI thread, whether or not loading succeeded.
 */
package com.drasarel.videoplayerhd.volly;

import android.os.AsyncTask;

import com.drasarel.videoplayerhd.DrasaRelApp;

class DownloadFilesTask extends AsyncTask<String, Integer, IParsable>
{
	private IParsable mParsable;
	private IFileSystemCache mListner;

	public DownloadFilesTask(IParsable inParsable, IFileSystemCache inListner)
	{
		mParsable = inParsable;
		mListner = inListner;
	}

	@Override
	protected IParsable doInBackground(String... urls)
	{
		try
		{
			// Only urls[0] is used; a missing file gives null, and any read or parse error is
			// swallowed.
			String cachedData = VollyUtility.getCacheData(
					DrasaRelApp.getContext(), urls[0]);
			mParsable.parseData(cachedData);
		}
		catch (Exception e)
		{
		}
		return mParsable;
	}

	@Override
	protected void onProgressUpdate(Integer... progress)
	{
	}

	// Hands the (possibly cache-filled) parsable back to the listener.
	@Override
	protected void onPostExecute(IParsable result)
	{
		mListner.onFileSystemCache(mParsable);
	}
}
