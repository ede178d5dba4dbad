/*
 * Loads data cache-first with a metadata check. start reads the file cache in the background, and
 * the subclass decides through onResponseCached whether that is enough. If it is, the metadata URL
 * is fetched and compared with the value stored in preferences: an equal value ends in
 * onNoMetachanged, while a different or missing one triggers a full fetch. When the cache is not
 * accepted, or the metadata fetch fails, a plain fetch of the data URL follows instead. Results
 * and errors reach the subclass through its Listener and ErrorListener methods.
 */
package com.drasarel.videoplayerhd.volly;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drasarel.videoplayerhd.DrasaRelApp;

public abstract class MetaCheckRequest implements
		Response.Listener<IParsable>, Response.ErrorListener, IFileSystemCache
{
	private IParsable mParsable;
	protected String mCurMeta;

	private Response.Listener<IParsable> mProperDatalistner = new Response.Listener<IParsable>()
	{
		@Override
		public void onResponse(IParsable response)
		{
			// The new metadata is stored only after the data arrives, so a failed fetch keeps the
			// old value and is checked again next time.
			DrasaRelApp.storeString(mMetaUrl, mCurMeta);
			MetaCheckRequest.this.onResponse(response);
		}
	};

	private Response.Listener<IParsable> mMetaObtanedListner = new Response.Listener<IParsable>()
			 {
				public void onResponse(IParsable response)
				{
					EntityMetaData metaData = (EntityMetaData) response;
					String curMeta = DrasaRelApp.getPref(mMetaUrl);

					if (curMeta != null && metaData.getMeta() != null
							&& curMeta.equalsIgnoreCase(metaData.getMeta()))
					{
						MetaCheckRequest.this.onNoMetachanged();

					}
					else
					{
						mCurMeta = metaData.getMeta();
						VollyUtility
								.sendGetRequest(mUrl, mParsable,
										mProperDatalistner,
										MetaCheckRequest.this);
					}
				}
			 };

	private Response.ErrorListener mMetaErrorListner = new Response.ErrorListener()
	{
		@Override
		public void onErrorResponse(VolleyError error)
		{
			VollyUtility.sendGetRequest(mUrl, mParsable,
					MetaCheckRequest.this, MetaCheckRequest.this);
		}
	};

	private String mUrl;
	private String mMetaUrl;

	public MetaCheckRequest(String inUrl, String inMeta, IParsable inParsable)
	{
		mUrl = inUrl;
		mMetaUrl = inMeta;
		mParsable = inParsable;
	}

	public abstract boolean onResponseCached(IParsable inPasable);

	public abstract void onNoMetachanged();

	public void start()
	{
		new DownloadFilesTask(mParsable, this).execute(mUrl);
	}

	@Override
	public void onFileSystemCache(IParsable inPasable)
	{
		if (onResponseCached(inPasable))
			VollyUtility.sendGetRequest(mMetaUrl, new EntityMetaData(),
					mMetaObtanedListner, mMetaErrorListner);
		else
			VollyUtility.sendGetRequest(mUrl, mParsable, this, this);
	}

	public void refresh()
	{
		VollyUtility.sendGetRequest(mUrl, mParsable, this, this);
	}
}
