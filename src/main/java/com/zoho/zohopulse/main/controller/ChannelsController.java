/*
 * Requests the channels of the current scope on each fetchChannels call and keeps the parsed list.
 * The callback carries no data, so the caller reads isSuccess and getChannelModelList only after
 * callBackEmpty.onClickBack fires. A network error clears success but keeps the previous list. A
 * server "failure" result also shows the server's error message through APIErrorHandler.
 */
package com.zoho.zohopulse.main.controller;

import android.content.Context;
import android.os.Bundle;

import com.zoho.zohopulse.apiUtils.APIErrorHandler;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.callback.CallBackEmpty;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.main.model.ChannelModel;
import com.zoho.zohopulse.volley.AppController;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Fetches the user's channels ({"channels": {"channels": [...]}}) and tells callBackEmpty when the
 * request is over, successful or not.
 */
public class ChannelsController {
    private final Context context;
    private final CallBackEmpty callBackEmpty;
    private boolean success;
    private ArrayList<ChannelModel> channelModelList = new ArrayList<>();

    public ChannelsController(Context context, CallBackEmpty callBackEmpty) {
        this.context = context;
        this.callBackEmpty = callBackEmpty;
    }

    public boolean isSuccess() {
        return success;
    }

    public ArrayList<ChannelModel> getChannelModelList() {
        return channelModelList;
    }

    public void fetchChannels() {
        Bundle bundle = new Bundle();
        bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
        ApiUtils.commonExecutionAPIMethod(context, "channels", ConnectAPIHandler.INSTANCE.channels(bundle), new RestRequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject body = response.optJSONObject("channels");
                // A missing body, or a "failure" result in any letter case, counts as failure. Any
                // other result, including none at all, counts as success.
                success = body != null && !"failure".equalsIgnoreCase(body.optString("result"));
                if (success) {
                    // The list is replaced, not appended to, so each fetch holds the full set.
                    channelModelList = parseChannels(body.optJSONArray("channels"));
                } else if (body != null) {
                    new APIErrorHandler(context).handleErrorAndShowMessage(body);
                }
                callBackEmpty.onClickBack();
            }

            @Override
            public void onError(String errorResponse) {
                success = false;
                callBackEmpty.onClickBack();
            }
        });
    }

    private ArrayList<ChannelModel> parseChannels(JSONArray channels) {
        ArrayList<ChannelModel> list = new ArrayList<>();
        // A null array gives an empty list, because the null check is part of the loop condition.
        for (int i = 0; channels != null && i < channels.length(); i++) {
            try {
                JSONObject channel = channels.getJSONObject(i);
                ChannelModel model = new ChannelModel();
                model.setItemId(channel.optString("id"));
                model.setChatId(channel.optString("chatId"));
                model.setName(channel.optString("name"));
                model.setDesc(channel.optString("desc"));
                model.setLogo(channel.optString("logo"));
                model.setBgColor(channel.optString("bgColor"));
                list.add(model);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
        return list;
    }
}
