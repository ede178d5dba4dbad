/*
 * Pairs a folder name with its list of video files, and can be serialized. Two folders are equal
 * when their names match, ignoring case.
 */
package com.drasarel.videoplayerhd.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class MediaFolder implements Serializable{

	private static final long serialVersionUID = 4358418737660057342L;
	private String mVideoFolderName;
    private ArrayList<VideoFile> mVideoList;
	
    public MediaFolder(String key, ArrayList<VideoFile> list)
    {
        mVideoFolderName = key;
        // The list is kept by reference, so later changes by the caller show through getVideoList.
        mVideoList       = list;
    }
    
    public ArrayList<VideoFile> getVideoList()
    {
        return mVideoList;
    }
    
    public String getVideoFolderName()
    {
        return mVideoFolderName;
    }
    
    
    /**
     * When either name is null or the names differ, this falls back to Object identity, so a
     * folder still equals itself.
     */
    @Override
    public boolean equals(Object o)
    {
    	if(o instanceof MediaFolder)
    	{
    		MediaFolder m = (MediaFolder)o;
    		if((m.getVideoFolderName() != null) && (mVideoFolderName != null))
    		{
    			if(m.getVideoFolderName().equalsIgnoreCase(mVideoFolderName))
    			{
    				return true;
    			}
    		}
    	}
    	return super.equals(o);
    }
    
}
