// Stand-in for the low-code apps SDK's screens: the SDK's own app dashboard is not rebuilt, so the
// app's page on the creator domain that the app set (ZCAPIUtil) opens in the browser instead.
package com.zoho.creator.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zoho.creator.framework.apiutil.ZCAPIUtil;
import com.zoho.creator.framework.model.ZCApplication;

public class ZCUISDKUtil {
    public static void openApplicationDashboardScreen(Activity activity, ZCApplication application) {
        Uri dashboard = new Uri.Builder().scheme("https").authority(ZCAPIUtil.getDefaultCreatorDomain())
                .appendPath(application.getAppOwner()).appendPath(application.getAppLinkName()).build();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, dashboard));
    }
}
