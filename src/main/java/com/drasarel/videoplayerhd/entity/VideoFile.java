/*
 * A serializable record of one video, fixed at construction: its display name, full path, parent
 * folder and an optional subtitle path.
 */
package com.drasarel.videoplayerhd.entity;

import java.io.Serializable;

public class VideoFile implements Serializable{

	private static final long serialVersionUID = -2980522678911439204L;
	private String mPath;
    private String mName;
    private String mParent;
    private String mSubTitlePath;
 
    /**
     * The name argument comes before the path, which is the opposite of the field order. Swapping
     * the two arguments would mix up the values without any error.
     */
    public VideoFile(String inName, String inPath, String inParent, String subTitleStrPath)
    {
        mName    = inName;
        mPath    = inPath;
        mParent  = inParent;
        mSubTitlePath = subTitleStrPath;
    }
 
    public String getPath() 
    {
        return mPath;
    }
 
    public String getName() 
    {
        return mName;
    }
 
    public String getParent() 
    {
        return mParent;
    }
    
    public String getSubTitlePath()
    {
    	return mSubTitlePath;
    }
}
