/*
 * Holds the data for an update dialog: a version number, title, description, target URL and two
 * flags. All of it comes from the constructor, and every field except the cancellable flag can be
 * changed afterwards through a setter.
 */
package com.drasarel.videoplayerhd.entity;

public class UpdateDilogInfo
{
    private int mCurVersion;
    private String mVersionTitle;
    private String mVersionDesc;
    private String mVersionUrl;
    private boolean mIsIgnore;
    private boolean mIsCancellable;
    
    /**
     * UpdateDialogData builds this from the JSON version, title, desc and redirect fields, passing
     * isredirect as isIgnore and redirectomarket as isCancellable.
     */
    public UpdateDilogInfo(int curVersion, String versionTitle, String versionDesc, String versionUrl, boolean isIgnore, boolean isCancellable)
    {
        mCurVersion   = curVersion;
        mVersionTitle = versionTitle;
        mVersionDesc  = versionDesc;
        mVersionUrl   = versionUrl;
        mIsIgnore     = isIgnore;
        mIsCancellable = isCancellable;
    }
    
    public int getCurVersion()
    {
        return mCurVersion;
    }
    
    /**
     * The parameter has the same name as the field, so the assignment needs the this. qualifier;
     * the other setters named after fields work the same way.
     */
    public void setCurVersion(int mCurVersion)
    {
        this.mCurVersion = mCurVersion;
    }
    
    public String getVersionTitle()
    {
        return mVersionTitle;
    }
    
    public void setVersionTitle(String mVersionTitle)
    {
        this.mVersionTitle = mVersionTitle;
    }
    
    public String getVersionDesc()
    {
        return mVersionDesc;
    }
    
    public void setVersionDesc(String mVersionDesc)
    {
        this.mVersionDesc = mVersionDesc;
    }
    
    public String getVersionUrl()
    {
        return mVersionUrl;
    }
    
    public void setVersionUrl(String mVersionUrl)
    {
        this.mVersionUrl = mVersionUrl;
    }
    
    public boolean isIgnore()
    {
        return mIsIgnore;
    }
    
    public void setIsIgnore(boolean isIgnore)
    {
        this.mIsIgnore = isIgnore;
    }
    
    /**
     * This flag is fixed after construction because it has no setter.
     */
    public boolean isCancellable()
    {
        return mIsCancellable;
    }
    
}
