package com.zoho.zohopulse.main.mandatoryReadPost;

import android.os.Bundle;

import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.main.FeedMainActivity;

/**
 * The must-read posts, unread ones or all of them ("unread" or "all"), as the feed shows them.
 */
public class MandatoryReadFragment extends FeedMainActivity {

    private String filterType = "unread";

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    @Override
    protected String getStreamUrl() {
        Bundle bundle = getStreamParams();
        bundle.putString("filter", filterType);
        return ConnectAPIHandler.INSTANCE.mustReadPosts(bundle);
    }

    public void redirectingToDetail(String viewType, int position) {
        startActivityForResultUpdateFeed(viewType, position);
    }

    /**
     * Loads the list again; with showProgress the spinner shows while it loads.
     */
    public void refreshData(boolean showProgress) {
        updateFilterData();
    }
}
