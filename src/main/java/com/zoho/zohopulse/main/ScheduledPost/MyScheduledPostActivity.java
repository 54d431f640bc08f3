/*
 * Shows the scheduled posts as rows of a FeedListAdapter built on the feed layout inside the
 * parent container. Posts are fetched by a POST request scoped to the current scope. Each stream
 * in the answer goes through FeedResponseParser into a new pulseArray, and showList hands that
 * array to the adapter and sets the blank slate. A pull to refresh, and any result coming back
 * from an opened screen, both run the same load again. The public methods open a post's
 * conversation (request 24) or its poll or status editor (request 26).
 */
package com.zoho.zohopulse.main.ScheduledPost;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.adapter.FeedListAdapter;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.FeedResponseParser;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.WrapContentLinearLayoutManager;
import com.zoho.zohopulse.main.NewPollActivity;
import com.zoho.zohopulse.main.StatusActivity;
import com.zoho.zohopulse.main.feedconversation.ConversationActivity;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's posts scheduled for later, drawn as feed rows; a row opens the post, and its menu
 * edits, reschedules or deletes it, after which the list is loaded again.
 */
public class MyScheduledPostActivity extends ParentActivity {

    /**
     * This is replaced on each load, not cleared; showList passes the new array to the adapter, so
     * both read the same rows.
     */
    private JSONArray pulseArray = new JSONArray();
    private FeedListAdapter feedListAdapter;
    private SwipeRefreshLayout pullRefresh;
    private View blankSlateLay;
    private CustomTextView blankSlateText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.feed_main_layout, parentContainer);
        RecyclerView list = findViewById(R.id.feed_list_recycler_view);
        pullRefresh = findViewById(R.id.pullRefresh);
        blankSlateLay = findViewById(R.id.blank_slate_lay);
        blankSlateText = findViewById(R.id.blank_state_text);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false, null);
        feedListAdapter = new FeedListAdapter(pulseArray, this, layoutManager);
        // The whole list arrives in one request, and no footer row is shown under it.
        feedListAdapter.setFooterEnabled(false);
        list.setLayoutManager(layoutManager);
        list.setAdapter(feedListAdapter);
        // A pull runs the same load as onCreate; showList then stops the spinner on success or
        // failure.
        pullRefresh.setOnRefreshListener(this::updateFilterData);
        updateFilterData();
    }

    /**
     * Loads the scheduled posts again.
     */
    public void updateFilterData() {
        Bundle bundle = new Bundle();
        bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
        // The body is empty; the scope travels in the URL that scheduledPosts builds from the
        // bundle.
        new JsonRequest().requestPost(this, "", new JSONObject(), 0, ConnectAPIHandler.INSTANCE.scheduledPosts(bundle), new RestRequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // A fresh array keeps posts from an earlier load from repeating: 3 posts, then a
                // reload returning 2, leaves 2 rows.
                pulseArray = new JSONArray();
                JSONObject scheduled = response.optJSONObject("scheduledPosts");
                JSONArray streams = scheduled != null ? scheduled.optJSONArray("streams") : null;
                // A missing scheduledPosts object or streams array runs no loop, which leaves an
                // empty list and shows the no_feed text.
                for (int i = 0; streams != null && i < streams.length(); i++) {
                    // Streams the parser returns as null are skipped, so a row's index can differ
                    // from the server's: with the second of 3 failing, the third becomes row 1.
                    JSONObject stream = new FeedResponseParser().loadData("stream", streams.optJSONObject(i), null, 1);
                    if (stream != null) {
                        pulseArray.put(stream);
                    }
                }
                showList(getString(R.string.no_feed));
            }

            @Override
            public void onError(String errorResponse) {
                // On failure pulseArray keeps the last load's rows; the blank slate, now with the
                // error text, shows only if that was empty.
                showList(getString(R.string.something_went_wrong));
            }
        });
    }

    private void showList(String emptyText) {
        pullRefresh.setRefreshing(false);
        feedListAdapter.updateData(pulseArray);
        feedListAdapter.notifyDataSetChanged();
        blankSlateLay.setVisibility(pulseArray.length() == 0 ? View.VISIBLE : View.GONE);
        // The text is set even when rows exist, but it is only seen while the blank slate is
        // visible.
        blankSlateText.setText(emptyText);
    }

    public void redirectingToDetail(String viewType, int position) {
        try {
            // A position outside the array throws here; the catch logs it and nothing opens.
            JSONObject stream = pulseArray.getJSONObject(position);
            Intent intent = new Intent(this, ConversationActivity.class);
            intent.putExtra("viewType", viewType);
            intent.putExtra("position", position);
            intent.putExtra("singleStreamType", stream.optString("type"));
            intent.putExtra("streamId", stream.optString("id"));
            startActivityForResult(intent, 24);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void openStatusActivityFromList(JSONObject selectedObj, int position) {
        // A type of POLL, in any case, opens the poll editor; every other type opens the status
        // editor, which also gets activity_type.
        boolean isPoll = selectedObj.optString("type").equalsIgnoreCase("POLL");
        Intent intent = new Intent(this, isPoll ? NewPollActivity.class : StatusActivity.class);
        intent.putExtra("selectedObj", selectedObj.toString());
        intent.putExtra("UPDATE", true);
        intent.putExtra("position", position);
        intent.putExtra("streamId", selectedObj.optString("id"));
        if (!isPoll) {
            intent.putExtra("activity_type", "Update_Status");
        }
        startActivityForResult(intent, 26);
    }

    public void toastMsgSnackBar(String message) {
        toastMsgSnackBar(this, message, parentContainer, 0, R.color.pin_post_snack_bar_bg, R.color.pin_post_snack_bar_txt);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This runs for every request code and result, a cancel included, so the list reloads
        // after any screen opened from here.
        updateFilterData();
    }
}
