package com.zoho.zohopulse.main.profile;

import android.content.Intent;
import android.os.Bundle;

import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.main.FeedMainActivity;

import org.json.JSONObject;

/**
 * The activity tab of a profile: the posts of the user in "userId", as the feed shows them.
 */
public class ProfileListActivityFragment extends FeedMainActivity {

    @Override
    protected String getStreamUrl() {
        Bundle bundle = getStreamParams();
        if (getArguments() != null) {
            bundle.putString("userId", getArguments().getString("userId"));
            if (getArguments().containsKey("type")) {
                bundle.putString("type", getArguments().getString("type"));
            }
        }
        return ConnectAPIHandler.INSTANCE.userStreams(bundle);
    }

    public void redirectingToDetail(String viewType, int position) {
        startActivityForResultUpdateFeed(viewType, position);
    }

    public void openStatusActivityFromList(JSONObject selectedObj, int position) {
        openStatusActivityFromList(selectedObj, position, null);
    }

    /**
     * A post or comment changed in its detail screen: its row shows the change.
     */
    public void updateCommentList(String result, int viewType, int position) {
        updateOnResult(new Intent().putExtra("result", result));
    }
}
