// Stand-in for the Youbora (NPAW) lib6 Options: the account and content fields of a view, kept as given.
package com.npaw.youbora.lib6.plugin;

public class Options {
    private boolean mEnabled = true;
    private boolean mOffline;
    private String mAccountCode;
    private String mUsername;
    private String mDeviceCode;
    private String mContentTitle;
    private Boolean mContentIsLive;
    private String mContentResource;
    private Double mContentDuration;
    private final String[] mContentCustomDimensions = new String[21];

    public boolean isEnabled() { return mEnabled; }
    /** Views of a downloaded copy are kept and sent later, through Plugin.fireOfflineEvents. */
    public boolean isOffline() { return mOffline; }
    public void setOffline(boolean offline) { mOffline = offline; }
    public void setEnabled(boolean enabled) { mEnabled = enabled; }
    public String getAccountCode() { return mAccountCode; }
    public void setAccountCode(String accountCode) { mAccountCode = accountCode; }
    public String getUsername() { return mUsername; }
    public void setUsername(String username) { mUsername = username; }
    public String getDeviceCode() { return mDeviceCode; }
    public void setDeviceCode(String deviceCode) { mDeviceCode = deviceCode; }
    public String getContentTitle() { return mContentTitle; }
    public void setContentTitle(String contentTitle) { mContentTitle = contentTitle; }
    public Boolean getContentIsLive() { return mContentIsLive; }
    public void setContentIsLive(Boolean contentIsLive) { mContentIsLive = contentIsLive; }
    public String getContentResource() { return mContentResource; }
    public void setContentResource(String contentResource) { mContentResource = contentResource; }
    public Double getContentDuration() { return mContentDuration; }
    public void setContentDuration(Double contentDuration) { mContentDuration = contentDuration; }

    /**
     * This stub has getters and setters for custom dimensions 1, 3 to 10, 14 and 18 only, unlike
     * the lib6 Options class, which has a pair for each dimension from 1 to 20.
     */
    public String getContentCustomDimension1() { return mContentCustomDimensions[1]; }
    public void setContentCustomDimension1(String value) { mContentCustomDimensions[1] = value; }
    public String getContentCustomDimension3() { return mContentCustomDimensions[3]; }
    public void setContentCustomDimension3(String value) { mContentCustomDimensions[3] = value; }
    public String getContentCustomDimension4() { return mContentCustomDimensions[4]; }
    public void setContentCustomDimension4(String value) { mContentCustomDimensions[4] = value; }
    public String getContentCustomDimension5() { return mContentCustomDimensions[5]; }
    public void setContentCustomDimension5(String value) { mContentCustomDimensions[5] = value; }
    public String getContentCustomDimension6() { return mContentCustomDimensions[6]; }
    public void setContentCustomDimension6(String value) { mContentCustomDimensions[6] = value; }
    public String getContentCustomDimension7() { return mContentCustomDimensions[7]; }
    public void setContentCustomDimension7(String value) { mContentCustomDimensions[7] = value; }
    public String getContentCustomDimension8() { return mContentCustomDimensions[8]; }
    public void setContentCustomDimension8(String value) { mContentCustomDimensions[8] = value; }
    public String getContentCustomDimension9() { return mContentCustomDimensions[9]; }
    public void setContentCustomDimension9(String value) { mContentCustomDimensions[9] = value; }
    public String getContentCustomDimension10() { return mContentCustomDimensions[10]; }
    public void setContentCustomDimension10(String value) { mContentCustomDimensions[10] = value; }
    public String getContentCustomDimension14() { return mContentCustomDimensions[14]; }
    public void setContentCustomDimension14(String value) { mContentCustomDimensions[14] = value; }
    public String getContentCustomDimension18() { return mContentCustomDimensions[18]; }
    public void setContentCustomDimension18(String value) { mContentCustomDimensions[18] = value; }
}
