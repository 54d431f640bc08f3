package com.zoho.zohopulse.commonUtils;

import android.os.Handler;
import android.os.Looper;

import com.zoho.zohopulse.callback.CallBackString;

import org.json.JSONArray;

/**
 * Reads the stored mention list (users, then the user's groups) off the main thread and hands it
 * on as JSON text on the main thread.
 */
public class MentionUserAndGroupAsync {
    private final CallBackString callBack;

    public MentionUserAndGroupAsync(CallBackString callBack) {
        this.callBack = callBack;
    }

    public void execute() {
        new Thread(() -> {
            JSONArray mentions = CommonUtils.getMentionUsersListFromPrefs();
            JSONArray groups = CommonUtils.getUserGroupsFromPrefs(false);
            for (int i = 0; i < groups.length(); i++) {
                mentions.put(groups.opt(i));
            }
            String result = mentions.toString();
            new Handler(Looper.getMainLooper()).post(() -> callBack.getStringValue(result));
        }).start();
    }
}
