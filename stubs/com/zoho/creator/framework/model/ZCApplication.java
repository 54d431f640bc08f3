// Stand-in for the low-code apps SDK's application model: names one app by its owner's account and
// its link name, with the name it is shown under. The callers pass false and null for the last two
// arguments, which the stand-in does not use.
package com.zoho.creator.framework.model;

public class ZCApplication {
    private final String appOwner;
    private final String appDisplayName;
    private final String appLinkName;

    public ZCApplication(String appOwner, String appDisplayName, String appLinkName, boolean option, String extra) {
        this.appOwner = appOwner;
        this.appDisplayName = appDisplayName;
        this.appLinkName = appLinkName;
    }

    public String getAppOwner() {
        return appOwner;
    }

    public String getAppDisplayName() {
        return appDisplayName;
    }

    public String getAppLinkName() {
        return appLinkName;
    }
}
