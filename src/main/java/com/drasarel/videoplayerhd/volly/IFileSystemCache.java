/*
 * Callback that receives a parsable once the file-cache load finishes.
 */
package com.drasarel.videoplayerhd.volly;

public interface IFileSystemCache
{
	void onFileSystemCache(IParsable inPasable);
}
