/*
 * Holds the app's service URLs as mutable static strings derived from a base domain, and uses them
 * to answer deep-link and policy-link questions. setBuildUrls hands a domain to updateURLs, which
 * picks one of two URL schemes, applies the pre-live prefix, any custom domain and any pulse-lab
 * override, then passes the creator and accounts hosts to ZCAPIUtil. getAppAuthorities reads those
 * fields to list the hosts accepted for deep links, so updateURLs must have run first; until then
 * the URL fields are null. customDomain is read inside updateURLs, so setCustomDomain has to come
 * before it to take effect.
 */
package com.zoho.zohopulse.commonUtils.constants;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.toyota.mithra.R;
import com.zoho.creator.framework.apiutil.ZCAPIUtil;
import com.zoho.zohopulse.commonUtils.LoggerUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.volley.AppController;

import java.util.ArrayList;
import java.util.Arrays;

public class BuildConstants {

    /**
     * baseDomain starts as "zoho.com" and changes only through setBaseDomainUrl; customDomain
     * stays null until setCustomDomain is called.
     */
    public static String baseDomain = "zoho.com", customDomain;
    /**
     * Each URL is filled by updateURLs; some end with a slash and some do not, so callers
     * appending paths must match the field they use.
     */
    public static String pULSE_URL, pULSE_API_URL, pULSE_lab_URL, pULSE_lab_API_URL, pULSE_UPLOAD_URL, dOWNLOAD_SERVER_URL, docs_URL, wORK_DRIVE_URL, tEAM_DRIVE_URL, cONTACTS_URL,
            iAM_URL, iAM_CLIENT_PORTAL_URL, tEAM_DRIVE_PREVIEW_ENGINE_URL, survey_URL, zohoOneUrl,workplaceUrl,previewEngine_URL, creator_URL;
    /**
     * Accounts login page, built next to iAM_URL in both branches of updateURLs.
     */
    private static String iAM_LOGIN_URL;
    /**
     * Replaced as a new list on every updateURLs run, holding the hosts of zohoOneUrl and
     * workplaceUrl.
     */
    public static ArrayList<String> zohoDeeplinkUrls;
    /**
     * Host and port added to the deep-link authorities only when the build type is 3.
     */
    private static String deeplinking_machine_setup_authority = "devhost-1.example" + ":" + "8080";
    /**
     * Returned as the same shared list by getAppAuthorities(true), so any caller that changes it
     * changes it for every later caller.
     */
    public static final ArrayList<String> DEEPLINKING_CUSTOM_AUTHORITY = new ArrayList<>(Arrays.asList("sid",
            "pid", "bid", "zid", "mid", "aid", "tid", "tpid", "pvid", "bvid", "baid"));

    public static final ArrayList<String> DEEPLINKING_CONNECT_PATH_SEGMENT = new ArrayList<>(Arrays.asList("previewFile",
            "viewFile.do", "viewFileApi.do", "blogImageApi.do", "ImageApi.do", "userImage", "viewImage", "download", "downloadFile", "groupLogo", "nativeDashboard.do"));

    /**
     * Appended by getAppAuthorities when the max_sampark resource, alone or with ".debug" added,
     * equals the package name.
     */
    public final static ArrayList<String> DEEPLINKING_MAXSAMPARK_LIVE_AUTHORITY = new ArrayList<>(Arrays.asList("www.customer-a.example",
            "portal.customer-a.example"));
    public final static ArrayList<String> DEEPLINKING_BHIVE_LIVE_AUTHORITY = new ArrayList<>(Arrays.asList("www.customer-b.example"));
    public final static ArrayList<String> DEEPLINKING_BYJUS_LIVE_AUTHORITY = new ArrayList<>(Arrays.asList("connect.customer-c.example"));
    /**
     * Reassigned by updateURLs once pULSE_URL is known, so read it only after that has run.
     */
    public static String pULSE_dashboard_URL = pULSE_URL + "/connect/tmpl/";
    public static String pULSE_dashboard_test_authority = "https://connect2.devhost.example";
    public static String pULSE_dashboard_test_URL = pULSE_dashboard_test_authority + "/connect/tmpl/";

    public static String bot_image_authority = "css.zohostatic.com";

    /**
     * Raw list filled from outside; getAppAuthorities copies it first when it is non-null and
     * non-empty.
     */
    public static ArrayList scopeAuthority = new ArrayList<String>();
    /**
     * updateURLs already catches its own exceptions, so a failure here leaves the URL fields
     * partly set and the caller is never told.
     */
    public static void setBuildUrls(String customDomain) {
        try {

            updateURLs(customDomain);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Custom mode returns the shared fixed list; otherwise a new list is built on each call, in
     * order: dynamic scopes, custom domain, lab host, then the service hosts. Duplicates are kept,
     * e.g. tEAM_DRIVE_PREVIEW_ENGINE_URL and previewEngine_URL are built from the same template,
     * so the previewengine host appears twice.
     */
    public static ArrayList<String> getAppAuthorities(boolean isCustomDeeplinking) {
        ArrayList<String> appAuthorities = new ArrayList<>();
        if (!isCustomDeeplinking) {
            if (scopeAuthority != null && scopeAuthority.size() > 0) {  // dynamic scopes
                appAuthorities.addAll(scopeAuthority);
            }

            if(!StringUtils.isEmpty(AppController.customDomainUrl)){
                appAuthorities.add(AppController.customDomainUrl);
            }

            // pULSE_lab_URL is only assigned when pulse lab is on with localzoho.com, so on other
            // setups this step adds nothing.
            if (pULSE_lab_URL != null && !pULSE_lab_URL.isEmpty()) {
                appAuthorities.add(Uri.parse(pULSE_lab_URL).getAuthority());
            }
            appAuthorities.add(bot_image_authority);
            // Every Uri.parse below reads a field that updateURLs sets, so calling this before the
            // URLs are built fails on null.
            appAuthorities.add(Uri.parse(pULSE_URL).getAuthority());
            appAuthorities.add(Uri.parse(docs_URL).getAuthority());
            appAuthorities.add(Uri.parse(wORK_DRIVE_URL).getAuthority());
            appAuthorities.add(Uri.parse(zohoOneUrl).getAuthority());
            appAuthorities.add(Uri.parse(workplaceUrl).getAuthority());
            // Two fixed hosts from string resources, independent of the base domain.
            appAuthorities.add(AppController.getInstance().getString(R.string.deeplink_host));
            appAuthorities.add(AppController.getInstance().getString(R.string.deeplink_host_custom_local));
            appAuthorities.add(Uri.parse(dOWNLOAD_SERVER_URL).getAuthority());
            appAuthorities.add(Uri.parse(tEAM_DRIVE_PREVIEW_ENGINE_URL).getAuthority());
            appAuthorities.add(Uri.parse(tEAM_DRIVE_URL).getAuthority());
            appAuthorities.add(Uri.parse(previewEngine_URL).getAuthority());
            appAuthorities.add(Uri.parse(survey_URL).getAuthority());
            appAuthorities.add(Uri.parse(cONTACTS_URL).getAuthority());
            // build type 3: local machine setup
            if (PulseConstants.getBuildType() == 3) {
                appAuthorities.add(deeplinking_machine_setup_authority);
            }

            // The resource holds a brand's package name; the second test matches when that name
            // plus ".debug" equals the package name.
            if ("com.toyota.mithra".equals(AppController.getInstance().getResources().getString(R.string.max_sampark))) {
                appAuthorities.addAll(DEEPLINKING_MAXSAMPARK_LIVE_AUTHORITY);
            } else if ("com.toyota.mithra".equals(AppController.getInstance().getResources().getString(R.string.max_sampark) + ".debug")) {
                appAuthorities.addAll(DEEPLINKING_MAXSAMPARK_LIVE_AUTHORITY);
            }

            if ("com.toyota.mithra".equals(AppController.getInstance().getResources().getString(R.string.lulu_bhive))) {
                appAuthorities.addAll(DEEPLINKING_BHIVE_LIVE_AUTHORITY);
            } else if ("com.toyota.mithra".equals(AppController.getInstance().getResources().getString(R.string.lulu_bhive) + ".debug")) {
                appAuthorities.addAll(DEEPLINKING_BHIVE_LIVE_AUTHORITY);
            }

            // Unlike the two brands above, only the exact resource value is matched here, with no
            // ".debug" variant.
            if ("com.toyota.mithra".equals(AppController.getInstance().getResources().getString(R.string.byjus_connect))) {
                appAuthorities.addAll(DEEPLINKING_BYJUS_LIVE_AUTHORITY);
            }
            return appAuthorities;
        } else {
            return DEEPLINKING_CUSTOM_AUTHORITY;
        }
    }

    /**
     * Reads the static preferences file; when the key is absent the result is "zoho.com", the same
     * default as baseDomain.
     */
    public static String getBaseDomainFromPreference() {
        SharedPreferences sharedPreferences = AppController.getInstance().getSharedPreferences(PreferenceConstants.PREFS_STATIC_FILE,
                Context.MODE_PRIVATE);
        if (sharedPreferences.contains(PreferenceConstants.SHARED_PREFS_BASE_DOMAIN)) {
            return sharedPreferences.getString(PreferenceConstants.SHARED_PREFS_BASE_DOMAIN, "zoho.com");
        } else {
            return "zoho.com";
        }
    }


    public static void setBaseDomainUrl(String baseDomain) {
        BuildConstants.baseDomain = baseDomain;
    }

    /**
     * Only pULSE_URL and pULSE_API_URL use this, and only in the non-csez branch of updateURLs.
     */
    public static void setCustomDomain(String domain) {
        BuildConstants.customDomain = domain;
    }

    public static String getBaseDomain() {
        return BuildConstants.baseDomain;
    }

    // replaces everything after the first label of the url's authority with the base domain
    public static String getTransformUrl(String url) {
        if (!StringUtils.isEmpty(baseDomain)) {
            Uri uri = Uri.parse(url);
            if (uri.getAuthority() != null) {
                String[] authorityParts = uri.getAuthority().split("\\.");
                String transformedAuthority = authorityParts != null && authorityParts.length > 0 ? authorityParts[0] + "." + baseDomain : "";
                url = url.replace(uri.getAuthority(), transformedAuthority);
            }
        }
        return url;
    }

    // initialize URLs for the given base domain
    static void updateURLs(String BaseDomain) {
        try {
            String isPre;
            if(AppController.isPreLiveSetup) {
                isPre = "pre";
            } else {
                isPre = "";
            }

            if (BaseDomain.equals("csez.zohocorpin.com")) {
                pULSE_API_URL = "https://_PRE_PREFIX_connect._BASE_DOMAIN/pulse/nativeapi/".replace("_BASE_DOMAIN", BaseDomain + ":" + AppController.getInstance().csezConnectUrl.split(":")[1]).replace("_PRE_PREFIX_connect", AppController.getInstance().csezConnectUrl.split(":")[0]);
                pULSE_URL = "https://_PRE_PREFIX_connect._BASE_DOMAIN".replace("_BASE_DOMAIN", BaseDomain + ":" + AppController.getInstance().csezConnectUrl.split(":")[1]).replace("_PRE_PREFIX_connect", AppController.getInstance().csezConnectUrl.split(":")[0]);
                pULSE_dashboard_URL = pULSE_URL + "/connect/tmpl/";
                cONTACTS_URL = "https://_PRE_PREFIX_contacts._BASE_DOMAIN".replace("_BASE_DOMAIN", BaseDomain).replace("_PRE_PREFIX_", isPre);
                tEAM_DRIVE_PREVIEW_ENGINE_URL = "https://_PRE_PREFIX_previewengine._BASE_DOMAIN/".replace("_BASE_DOMAIN", BaseDomain).replace("_PRE_PREFIX_", isPre);
                iAM_URL = "https://_PRE_PREFIX_accounts._BASE_DOMAIN".replace("_BASE_DOMAIN", BaseDomain).replace("_PRE_PREFIX_", isPre);
                iAM_LOGIN_URL = "https://_PRE_PREFIX_accounts._BASE_DOMAIN/login".replace("_BASE_DOMAIN", BaseDomain).replace("_PRE_PREFIX_", isPre);
                docs_URL = "https://_PRE_PREFIX_docs._BASE_DOMAIN/".replace("_BASE_DOMAIN", BaseDomain).replace("_PRE_PREFIX_", isPre);
                wORK_DRIVE_URL = "https://_PRE_PREFIX_workdrive._BASE_DOMAIN/".replace("_BASE_DOMAIN", BaseDomain).replace("_PRE_PREFIX_", isPre);
                tEAM_DRIVE_URL = "https://_PRE_PREFIX_teamdrive._BASE_DOMAIN/".replace("_BASE_DOMAIN", BaseDomain).replace("_PRE_PREFIX_", isPre);
                survey_URL = "https://_PRE_PREFIX_survey._BASE_DOMAIN/".replace("_BASE_DOMAIN", BaseDomain).replace("_PRE_PREFIX_", isPre);
                previewEngine_URL = "https://_PRE_PREFIX_previewengine._BASE_DOMAIN/".replace("_BASE_DOMAIN", BaseDomain).replace("_PRE_PREFIX_", isPre);
                zohoOneUrl = "https://_PRE_PREFIX_one._BASE_DOMAIN/".replace("_BASE_DOMAIN", BaseDomain).replace("_PRE_PREFIX_", isPre);
                workplaceUrl = "https://_PRE_PREFIX_workplace._BASE_DOMAIN/".replace("_BASE_DOMAIN", BaseDomain).replace("_PRE_PREFIX_", isPre);
                creator_URL = "https://_PRE_PREFIX_creator._BASE_DOMAIN/".replace("_BASE_DOMAIN", BaseDomain).replace("_PRE_PREFIX_", isPre);
            } else {
                if(BaseDomain.equals("localzoho.com")){
                    iAM_CLIENT_PORTAL_URL = "https://accounts._LOCAL_PREFIX_zohoportal._BASE_DOMAIN".replace("_LOCAL_PREFIX_","local").replace("_BASE_DOMAIN",BaseDomain.split("\\.")[1]);
                } else {
                    iAM_CLIENT_PORTAL_URL = "https://accounts._LOCAL_PREFIX_zohoportal._BASE_DOMAIN".replace("_LOCAL_PREFIX_","").replace("_BASE_DOMAIN",BaseDomain.replace("zoho.",""));
                }

                if(StringUtils.isEmpty(customDomain)) {
                    pULSE_API_URL = "https://_PRE_PREFIX_connect._BASE_DOMAIN/pulse/nativeapi/".replace("_BASE_DOMAIN",BaseDomain).replace("_PRE_PREFIX_",isPre);
                    pULSE_URL = "https://_PRE_PREFIX_connect._BASE_DOMAIN".replace("_BASE_DOMAIN",BaseDomain).replace("_PRE_PREFIX_",isPre);
                } else {
                    pULSE_API_URL = "https://_PRE_PREFIX_connect._BASE_DOMAIN/pulse/nativeapi/".replace("connect._BASE_DOMAIN", customDomain).replace("_PRE_PREFIX_",isPre);
                    pULSE_URL = "https://_PRE_PREFIX_connect._BASE_DOMAIN".replace("connect._BASE_DOMAIN", customDomain).replace("_PRE_PREFIX_",isPre);
                }
                // The lab host is applied after the custom-domain step, so it overrides both
                // connect URLs on localzoho.com.
                if (AppController.getInstance().isPulseLab &&  BaseDomain.equals("localzoho.com")) {
                    LoggerUtil.largeLogger("pulseLabUrlValue_chk",AppController.getInstance().pulseLabUrl + "---");
                    pULSE_lab_URL = "https://PULSELAB.localzoho.com".replace("PULSELAB", AppController.getInstance().pulseLabUrl);
                    pULSE_lab_API_URL = "https://PULSELAB.localzoho.com/pulse/nativeapi/".replace("PULSELAB", AppController.getInstance().pulseLabUrl);
                    pULSE_URL = pULSE_lab_URL;
                    pULSE_API_URL = pULSE_lab_API_URL;
                    LoggerUtil.largeLogger("pulseLabUrlValue_chk_2",pULSE_lab_URL + "---" + pULSE_lab_API_URL + "---");
                }

                // Built after the lab override so the dashboard follows the final pULSE_URL.
                pULSE_dashboard_URL = pULSE_URL + "/connect/tmpl/";
                cONTACTS_URL = "https://_PRE_PREFIX_contacts._BASE_DOMAIN".replace("_BASE_DOMAIN",BaseDomain).replace("_PRE_PREFIX_",isPre);
                tEAM_DRIVE_PREVIEW_ENGINE_URL = "https://_PRE_PREFIX_previewengine._BASE_DOMAIN/".replace("_BASE_DOMAIN",BaseDomain).replace("_PRE_PREFIX_",isPre);
                iAM_URL = "https://_PRE_PREFIX_accounts._BASE_DOMAIN".replace("_BASE_DOMAIN",BaseDomain).replace("_PRE_PREFIX_",isPre);
                iAM_LOGIN_URL = "https://_PRE_PREFIX_accounts._BASE_DOMAIN/login".replace("_BASE_DOMAIN",BaseDomain).replace("_PRE_PREFIX_",isPre);
                docs_URL = "https://_PRE_PREFIX_docs._BASE_DOMAIN/".replace("_BASE_DOMAIN",BaseDomain).replace("_PRE_PREFIX_",isPre);
                wORK_DRIVE_URL = "https://_PRE_PREFIX_workdrive._BASE_DOMAIN/".replace("_BASE_DOMAIN",BaseDomain).replace("_PRE_PREFIX_",isPre);
                tEAM_DRIVE_URL = "https://_PRE_PREFIX_teamdrive._BASE_DOMAIN/".replace("_BASE_DOMAIN",BaseDomain).replace("_PRE_PREFIX_",isPre);
                survey_URL = "https://_PRE_PREFIX_survey._BASE_DOMAIN/".replace("_BASE_DOMAIN",BaseDomain).replace("_PRE_PREFIX_",isPre);
                previewEngine_URL = "https://_PRE_PREFIX_previewengine._BASE_DOMAIN/".replace("_BASE_DOMAIN",BaseDomain).replace("_PRE_PREFIX_",isPre);
                zohoOneUrl = "https://_PRE_PREFIX_one._BASE_DOMAIN/".replace("_BASE_DOMAIN",BaseDomain).replace("_PRE_PREFIX_",isPre);
                workplaceUrl = "https://_PRE_PREFIX_workplace._BASE_DOMAIN/".replace("_BASE_DOMAIN", BaseDomain).replace("_PRE_PREFIX_",isPre);
                creator_URL = "https://_PRE_PREFIX_creator._BASE_DOMAIN/".replace("_BASE_DOMAIN",BaseDomain).replace("_PRE_PREFIX_",isPre);
            
            }
            // ZCAPIUtil is given hosts only, taken from the URLs just built, so it follows the
            // same domain choice.
            ZCAPIUtil.setDefaultCreatorDomain(Uri.parse(creator_URL).getAuthority());
            ZCAPIUtil.setDefaultAccountsDomain(Uri.parse(iAM_URL).getAuthority());

            // Built last, from zohoOneUrl and workplaceUrl as set in whichever branch ran.
            zohoDeeplinkUrls = new ArrayList<String>(Arrays.asList(Uri.parse(zohoOneUrl).getAuthority(),Uri.parse(workplaceUrl).getAuthority()));

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * The default keeps a %s slot for the caller to fill with a domain; the brand URLs are
     * complete, and String.format ignores extra arguments, so formatting them leaves them
     * unchanged.
     */
    public static String getPrivacyPolicyUrl(){
        String privacyUrl = "https://www.%s/privacy.html";
        if("com.toyota.mithra".equals(AppController.getInstance().getString(R.string.max_sampark)) || "com.toyota.mithra".equals(AppController.getInstance().getString(R.string.max_sampark_debug))){
            privacyUrl = "https://www.customer-a.example/privacy-policy";
        }else if("com.toyota.mithra".equals(AppController.getInstance().getString(R.string.lulu_bhive)) || "com.toyota.mithra".equals(AppController.getInstance().getString(R.string.lulu_bhive_debug))){
            privacyUrl = "https://m.customer-d.example/PrivacyPolicy.html";
        }
        return privacyUrl;
    }

    public static String getTOSUrl(){
        // Template with a %s slot for the domain, filled by the caller.
        return "https://www.%s/terms.html";
    }
}
