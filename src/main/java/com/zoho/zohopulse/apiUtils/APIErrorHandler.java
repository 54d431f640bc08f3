package com.zoho.zohopulse.apiUtils;

import android.content.Context;

import com.toyota.mithra.R;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * Handles the server errors that mean the same on every screen. Callers handle the rest.
 */
public class APIErrorHandler {
    // the signed-in session is no longer accepted: the user must sign in again
    private static final List<String> SESSION_ERRORS = Arrays.asList("INVALID_OAUTHTOKEN", "INVALID_TICKET", "OAUTH_SCOPE_MISMATCH");
    private final Context context;

    public APIErrorHandler(Context context) {
        this.context = context;
    }

    /**
     * True when the error was handled here, its message shown, and the caller has nothing to do.
     */
    public boolean handleErrorAndShowMessage(JSONObject error) {
        if (error == null || !SESSION_ERRORS.contains(error.optString("errorCode", ""))) {
            return false;
        }
        CommonUtilUI.showToast(context.getString(R.string.session_expired));
        new CommonUtils().logoutTask(context, false);
        return true;
    }
}
