/*
 * Shows the read-later posts as a paged feed list, loaded from the read-later API with a
 * modified-time cursor. getStream sends each request, and on success a background thread parses
 * the streams through getReadLaterListData and parseUserActivityList. The parsed rows are appended
 * to pulseArray on the UI thread, after which postExecute builds or refreshes the FeedListAdapter
 * through loadFromResponse. Scrolling to the last row fetches the next page while hasMore and
 * isLoadingData are both true. Pull-to-refresh empties the list, clears the cursor and bumps
 * streamRequestId so replies to older requests are dropped. Ids passed to addUnreadStreamId go
 * back to the caller as the result on back press, and an edited stream returned under request code
 * 24 replaces its row in place.
 */
package com.zoho.zohopulse.main.readlater;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.adapter.FeedListAdapter;
import com.zoho.zohopulse.apiUtils.APIErrorHandler;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.FeedResponseParser;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.WrapContentLinearLayoutManager;
import com.zoho.zohopulse.main.feedconversation.ConversationActivity;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own back-button clicks through onClick. The list state lives in the fields below and
 * is written from both the UI thread and the parse thread.
 */
public class ReadLaterListActivity extends ParentActivity implements View.OnClickListener {
    private WrapContentLinearLayoutManager layoutManager;
    /**
     * Stream ids reported through addUnreadStreamId, kept in call order with duplicates; they are
     * returned under unMarkAsReadLater when the user leaves.
     */
    ArrayList<String> unreadStreamId;
    ImageView backBtn;
    /**
     * Parsed rows shown by the adapter. A refresh replaces it with a new empty array, so code that
     * captured the old array can tell it is stale by comparing references.
     */
    protected JSONArray pulseArray;
    private RecyclerView feedListRecyclerView;
    private ProgressBar progressLayout;
    private SwipeRefreshLayout pullRefresh;
    /**
     * Turns false once the server signals the last page (modifiedTime "0", pageIndex -1, or
     * neither key); only updateFilterData sets it back to true.
     */
    public boolean hasMore = true;
    /**
     * Despite the name, true means no request is in flight and another page may be fetched.
     * getStream clears it before sending, and the success, error and no-more paths set it back.
     */
    public boolean isLoadingData = false;
    /**
     * Read only from responses that carry no modifiedTime; of its values, only -1 is acted on.
     */
    private int pageIndex =0;
    /**
     * Paging cursor sent as lastModifiedTime. Null requests the first page, and refreshListener
     * nulls it before reloading.
     */
    private String lastModified = null;
    RelativeLayout blankSlateLay;
    CustomTextView blankSlatetext;
    ImageView blankSlateImg;
    private FeedListAdapter feedListAdapter;

    /**
     * Records whether initRecyclerView has already run; after that, new data goes through
     * updateData instead of a new adapter. It is never reset.
     */
    private boolean isProgress = false;

    /**
     * Generation counter for list requests. Each callback captures the value at send time and
     * ignores its reply if updateFilterData has bumped the counter since.
     */
    private int streamRequestId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.checkSignInAndProceed(this,getIntent());
        LayoutInflater inflater = getLayoutInflater();
        // The layout is inflated into the container supplied by ParentActivity rather than set
        // with setContentView.
        inflater.inflate(R.layout.read_later_post_layout, parentContainer);
        initView();
    }

    private void initView() {
        feedListRecyclerView = findViewById(R.id.my_scheduled_post);
        pullRefresh = findViewById(R.id.pullRefresh);
        progressLayout = findViewById(R.id.progress_bar);
        backBtn = findViewById(R.id.back_btn);
        backBtn.setOnClickListener(this::onClick);
        unreadStreamId = new ArrayList<>();
        // The blank-slate views must be bound before loadSchedulePostList, because getStream
        // touches blankSlateLay at once.
        initBlankSlate();
        loadSchedulePostList();
    }

    private void loadSchedulePostList() {
        try {
            // Starts empty, so the first getStream's footer check sees length 0 and
            // parseUserActivityList has a target to append to.
            pulseArray = new JSONArray();
            CommonUtilUI.initSwipeToRefresh(ReadLaterListActivity.this, pullRefresh, refreshListener);
            getStream();

            // The listener is attached once, after the first page's request is already sent; every
            // later page is requested from onScrollStateChanged.
            feedListRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    try {
                        // layoutManager stays null until the first non-empty page creates the
                        // adapter. Checking the adapter covers both, since initRecyclerView sets
                        // them together.
                        if (feedListAdapter != null) {
                            if (NetworkUtil.isInternetavailable(ReadLaterListActivity.this)) {

                                //footer progress bar
                                if ((layoutManager.getItemCount() - 1) == layoutManager.findLastVisibleItemPosition()) {
                                    // Reached when the last item is visible, e.g. 20 items with
                                    // position 19 showing. Both flags must hold, more pages and no
                                    // pending request, so repeated scroll events do not send
                                    // duplicate requests.
                                    if (hasMore && isLoadingData) {
                                        getStream();
                                    }
                                }
                            } else {
                                // The offline toast appears only once the adapter exists.
                                CommonUtilUI.showToast(getResources().getString(R.string.network_not_available));
                            }
                        }
                    } catch (Exception ex) {
                        PrintStackTrack.printStackTrack(ex);
                    }
                }
            });

        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }

    public void getStream() {
        try {
            // Builds the read-later URL from the current scope and cursor and posts it. With no
            // network it shows the blank slate and a toast instead, and nothing is sent.
            if (NetworkUtil.isInternetavailable(this)) {
                blankSlateLay.setVisibility(View.GONE);
                // Marks a request as pending so scroll events do not start another until a
                // callback or the no-more branch sets it back.
                isLoadingData = false;
                Bundle bundle = new Bundle();
                bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                // Left out on the first page; later pages pass the cursor saved by
                // setValuesFromActivityResp.
                if (lastModified != null)
                    bundle.putString("lastModifiedTime", lastModified);
                String url = ConnectAPIHandler.INSTANCE.readLaterPosts(bundle);
                JsonRequest jsobjReq = new JsonRequest();
                if (NetworkUtil.isInternetavailable(this)) {
                    blankSlateLay.setVisibility(View.GONE);
                    if (hasMore) {
                        if (feedListAdapter != null) {
                            // The footer spinner shows only when rows already exist, that is while
                            // loading a later page, never the first.
                            if (pulseArray.length() > 0) {
                                feedListAdapter.setFooterEnabled(true);
                                feedListAdapter.notifyDataSetChanged();
                            }
                        }
                        // Captured now so the callbacks can detect a refresh that happened while
                        // this request was in flight.
                        final int requestId = streamRequestId;
                        RestRequestCallback callback = new RestRequestCallback() {
                            @Override
                            public void onSuccess(JSONObject resultObject) {
                                // A stale reply is dropped without touching isLoadingData, which
                                // the newer request now owns.
                                if (requestId != streamRequestId) {
                                    return;
                                }
                                try {
                                    // Parsing runs off the UI thread. Appending to pulseArray and
                                    // postExecute switch back before touching views.
                                    Thread thread = new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            String result = getReadLaterListData(resultObject);
                                            postExecute(result);
                                        }
                                    });
                                    // The parse thread ends in postExecute, whose runOnUiThread
                                    // post comes after the one made by appendStreamsOnUiThread.
                                    // The rows are therefore in pulseArray before loadFromResponse
                                    // reads it.
                                    thread.start();
                                } catch (Exception ex) {
                                    try {
                                        PrintStackTrack.printStackTrack(ex);
                                    } catch (Exception e) {
                                        PrintStackTrack.printStackTrack(e);
                                    }
                                }
                            }

                            @Override
                            public void onError(String errorMessage) {
                                if (requestId != streamRequestId) {
                                    return;
                                }
                                // Clearing the pending state lets a later scroll to the end retry
                                // with the same, unchanged cursor.
                                isLoadingData = true;
                                pullRefresh.setRefreshing(false);
                                progressLayout.setVisibility(View.GONE);
                                blankSlateLay.setVisibility(View.VISIBLE);
                                blankSlatetext.setText(getResources().getString(R.string.something_went_wrong));
                                if (feedListAdapter != null) {
                                    feedListAdapter.setFooterEnabled(false);
                                    feedListAdapter.notifyDataSetChanged();
                                }
                            }
                        };
                        // The request body is an empty JSON object; scope and cursor were passed
                        // to the URL builder.
                        jsobjReq.requestPost(this, "", new JSONObject(), 0, url, callback);
                    } else {
                        // No more pages: nothing is sent and the pending state is cleared at once.
                        isLoadingData = true;
                    }
                } else {
                    // Reached only if connectivity drops between the two checks. It is handled
                    // like the outer offline branch, but also clears the pending state.
                    pullRefresh.setRefreshing(false);
                    progressLayout.setVisibility(View.GONE);
                    isLoadingData = true;
                    blankSlateLay.setVisibility(View.VISIBLE);
                    blankSlatetext.setText(getResources().getString(R.string.network_not_available));
                    CommonUtilUI.showToast(getResources().getString(R.string.network_not_available));
                }
            } else {
                // Offline before anything is sent; isLoadingData is left as it was.
                CommonUtilUI.showToast(getResources().getString(R.string.network_not_available));
                pullRefresh.setRefreshing(false);
                progressLayout.setVisibility(View.GONE);
                blankSlateLay.setVisibility(View.VISIBLE);
                blankSlatetext.setText(getResources().getString(R.string.network_not_available));
            }

        } catch(
                Exception ex)

        {
            PrintStackTrack.printStackTrack(ex);
        }
    }

    @Override
    public void onClick(View v) {
        // Routed through onBackPressed so the result below is set.
        if(v.getId() == R.id.back_btn){
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Result code 112 with the collected ids is set only when at least one id was reported. It
        // must come before super.onBackPressed, which finishes the activity.
        if(unreadStreamId!=null && unreadStreamId.size()>0) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("unMarkAsReadLater",unreadStreamId);
            setResult(112,intent);
        }
        super.onBackPressed();
    }

    /**
     * Called on the parse thread and moves to the UI thread to finish a load. result is one of
     * these: the something_went_wrong text; the no_feed or no_private_message text, meaning an
     * empty page; null after a parse failure; or any other string, such as "done" or a server
     * reason.
     */
    private void postExecute(String result) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Every path first clears the pending state and both spinners.
                        isLoadingData = true;
                        pullRefresh.setRefreshing(false);
                        progressLayout.setVisibility(View.GONE);
                        if (result != null && result.equals(getResources().getString(R.string.something_went_wrong))) {
                            blankSlateLay.setVisibility(View.VISIBLE);
                            blankSlatetext.setText(getResources().getString(R.string.something_went_wrong));
                        } else if (result != null && (result.equalsIgnoreCase(getResources().getString(R.string.no_private_message))
                                || result.equalsIgnoreCase(getResources().getString(R.string.no_feed)))) {
                            // An empty page shows the blank slate only when nothing is listed yet;
                            // after earlier pages it just hides the footer. For example, if page 3
                            // returns no streams, pages 1 and 2 stay visible.
                            if (pulseArray == null || (pulseArray != null && pulseArray.length() == 0)) {
                                blankSlateLay.setVisibility(View.VISIBLE);
                                blankSlatetext.setText(getResources().getString(R.string.no_read_later_post));
                                if (feedListAdapter != null) {
                                    feedListAdapter.setFooterEnabled(false);
                                    feedListAdapter.notifyDataSetChanged();
                                }
                            } else {
                                if (feedListAdapter != null) {
                                    feedListAdapter.setFooterEnabled(false);
                                    feedListAdapter.notifyDataSetChanged();
                                }
                                blankSlateLay.setVisibility(View.GONE);
                            }

                        } else if (result != null) {
                            // Also reached with a server reason string, in which case it reflects
                            // whatever pulseArray holds. A null result stops after the resets
                            // above.
                            loadFromResponse();
                        }
                    } catch (Exception ex) {
                        PrintStackTrack.printStackTrack(ex);
                    }
                }
            });

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Runs on the parse thread. It returns "done" through parseUserActivityList when streams were
     * parsed, and the no_feed text for an empty or unrecognised response. It returns the server's
     * reason when APIErrorHandler reports it did not handle the error itself.
     */
    private String getReadLaterListData(JSONObject resultObject) {
        try {
            if (resultObject != null && resultObject.has("readLaterPosts")) {
                JSONObject responseObject = resultObject.getJSONObject("readLaterPosts");
                // Paging state is updated before the streams are read, even for an error-shaped
                // response, so hasMore may turn false here.
                setValuesFromActivityResp(responseObject);
                if (responseObject.has("streams")) {
                    JSONArray streamArray = responseObject.getJSONArray("streams");
                    if (streamArray.length() > 0) {
                        return parseUserActivityList(streamArray);
                    } else {
                        return getResources().getString(R.string.no_feed);
                    }
                } else if (responseObject.has("result")) {

                    APIErrorHandler apiErrorHandler = new APIErrorHandler(ReadLaterListActivity.this);
                    boolean errorResult = apiErrorHandler.handleErrorAndShowMessage(responseObject);
                    // When the handler returns true, control falls through to the no_feed text
                    // below.
                    if (!errorResult) {
                        return responseObject.getString("reason");
                    }
                }
            }
        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
        // Also returned after any exception, which postExecute treats as an empty page.
        return getResources().getString(R.string.no_feed);
    }

    /**
     * Converts each raw stream with FeedResponseParser, skipping null results, and appends the
     * batch to pulseArray on the UI thread. It returns "done", or null if a stream throws; in that
     * case the streams converted before it are still appended.
     */
    private String parseUserActivityList(JSONArray streamArray) {
        // Captured up front so that, if a refresh replaces pulseArray mid-parse, these rows go to
        // the old, discarded array.
        final JSONArray targetArray = pulseArray;
        JSONArray parsedStreams = new JSONArray();
        try {
            for(int i=0;i<streamArray.length();i++) {
                JSONObject stream = streamArray.getJSONObject(i);
                // Showtime and meeting events that are not mentions get allowFooter set before
                // parsing; the type is matched ignoring case.
                if (!stream.has("mentionedType") && stream.has("type") &&
                        (stream.getString("type").equalsIgnoreCase("SHOWTIME_EVENT") ||
                                stream.getString("type").equalsIgnoreCase("MEETING_EVENT"))) {
                    stream.put("allowFooter",true);
                }
                JSONObject streamObj = new FeedResponseParser().loadData("stream", stream,null,1);
                if (streamObj != null)
                    parsedStreams.put(streamObj);
            }
            appendStreamsOnUiThread(targetArray, parsedStreams);
            return "done";
        }  catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
            appendStreamsOnUiThread(targetArray, parsedStreams);
        }
        return null;
    }

    /**
     * The shown array is changed on the UI thread, where the adapter reads it. The adapter is
     * notified only if target is still the current pulseArray.
     */
    private void appendStreamsOnUiThread(final JSONArray target, final JSONArray streams) {
        runOnUiThread(() -> {
            for (int i = 0; i < streams.length(); i++) {
                target.put(streams.opt(i));
            }
            if (feedListAdapter != null && target == pulseArray) {
                feedListAdapter.notifyDataSetChanged();
            }
        });
    }
    // To set more information like modified Time , page Index..
    void setValuesFromActivityResp(JSONObject response) {
        try {
            // Called on the parse thread. modifiedTime takes priority over pageIndex, and a
            // response with neither key ends paging. For example, modifiedTime "0" sets
            // lastModified to "0" and hasMore to false, and pageIndex -1 does the same through the
            // second branch.
            if (response.has("modifiedTime")) {
                lastModified = response.getString("modifiedTime");
                if(lastModified.equals("0")){
                    notifyBottomProgressDismiss();
                    hasMore = false;
                }
            } else if (response.has("pageIndex")) {
                pageIndex = response.getInt("pageIndex");
                if(pageIndex == -1){
                    hasMore = false;
                    notifyBottomProgressDismiss();
                }
            } else {
                notifyBottomProgressDismiss();
                hasMore = false;
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Hides the adapter's footer spinner by posting to the UI thread, so it can be called from the
     * parse thread. It does nothing before the adapter exists.
     */
    private void notifyBottomProgressDismiss() {
        try {
            if (feedListAdapter != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            feedListAdapter.setFooterEnabled(false);
                            feedListAdapter.notifyDataSetChanged();
                        } catch (Exception ex) {
                            PrintStackTrack.printStackTrack(ex);
                        }
                    }
                });
            }
        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }

    /**
     * Called on the UI thread after rows were appended. The first non-empty load creates the
     * adapter; later loads hand it the current array, which after a refresh is a new object.
     */
    public void loadFromResponse() {
        try {
            if (pulseArray != null && pulseArray.length() > 0) {
                blankSlateLay.setVisibility(View.GONE);
                if (!isProgress) {
                    isProgress = true;
                    initRecyclerView(pulseArray);

                } else {
                    isLoadingData = true;
                    feedListAdapter.updateData(pulseArray);
                    feedListAdapter.notifyDataSetChanged();
                }

            } else {
                // An empty list after a successful parse shows the search_no_result text, unlike
                // the no_read_later_post text used for an empty page.
                blankSlateLay.setVisibility(View.VISIBLE);
                blankSlatetext.setText(getResources().getString(R.string.search_no_result));
                if (feedListAdapter != null) {
                    feedListAdapter.setFooterEnabled(false);
                    feedListAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }

    /**
     * The footer starts hidden; getStream turns it on for later pages.
     */
    public void initRecyclerView(JSONArray pulseArray) {
        try {
            layoutManager = new WrapContentLinearLayoutManager(ReadLaterListActivity.this, RecyclerView.VERTICAL, false, null);
            feedListAdapter = new FeedListAdapter(pulseArray, ReadLaterListActivity.this, layoutManager);
            feedListAdapter.setFooterEnabled(false);
            feedListRecyclerView.setLayoutManager(layoutManager);
            feedListRecyclerView.setAdapter(feedListAdapter);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Pull-to-refresh hides the centre spinner in favour of the swipe indicator and clears the
     * cursor, so the reload starts from the first page.
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            try {
                progressLayout.setVisibility(View.GONE);
                lastModified = null;
                pullRefresh.setRefreshing(true);
                updateFilterData();
            } catch (Exception ex) {
                PrintStackTrack.printStackTrack(ex);
            }
        }
    };
    /**
     * Ids accumulate for the activity result, and the same id can be added more than once.
     */
    public void addUnreadStreamId(String streamId){
        if(unreadStreamId!=null) {
            unreadStreamId.add(streamId);
        }
    }
    /**
     * Resets the list to empty, re-enables paging and bumps streamRequestId so any in-flight reply
     * is ignored, then fetches. It does not clear lastModified; refreshListener does that before
     * calling.
     */
    public void updateFilterData() {
        try {
            pulseArray = new JSONArray();
            if (feedListAdapter != null) {
                    feedListAdapter.updateData(pulseArray);
                    feedListAdapter.setFooterEnabled(false);
                    feedListAdapter.notifyDataSetChanged();
            }
            blankSlateLay.setVisibility(View.GONE);
            hasMore = true;
            streamRequestId++;
            getStream();

        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (feedListAdapter != null) {
                // Re-enables row taps on returning to this screen.
                feedListAdapter.canClick = true;
            }
        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }

    public void initBlankSlate() {
        blankSlateLay = findViewById(R.id.blank_slate_lay);
        blankSlatetext = findViewById(R.id.blank_state_text);
        blankSlateImg = findViewById(R.id.blank_state_image);
        // Default text, replaced by each case that shows the blank slate.
        blankSlatetext.setText(getResources().getString(R.string.no_feed));
        blankSlateImg.setImageResource(R.drawable.blank_state_views);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        try{
            // Handles an edited stream returned under request code 24. The result extra is a JSON
            // string whose updateStream.stream replaces the row with the same id, unless
            // updateStream.result is "failure".
            if(requestCode == 24 && data != null) {
                String result = data.getStringExtra("result");
                JSONObject responseObject = new JSONObject(result);
                if (responseObject.has("updateStream")) {
                    JSONObject json = responseObject.getJSONObject("updateStream");
                    JSONObject streamObject = null;
                    if (!json.has("result") || !json.get("result").equals("failure")) {
                        if (json.has("stream"))
                            streamObject = json.getJSONObject("stream");
                        if (streamObject != null) {
                            JSONObject parsedStream = new FeedResponseParser().loadData(true, "stream", streamObject, null, 1);
                            String streamId = streamObject.optString("id");
                            // The position is -1 when the id is not listed. JSONArray.put then
                            // throws for the negative index, and the catch below leaves the list
                            // unchanged.
                            int position = getPosUsingStreamId(streamId);
                            if (responseObject.has("updateStream")) {
                                pulseArray.put(position, parsedStream);
                                feedListAdapter.notifyItemChanged(position);
                            }else {
                                layoutManager.smoothScrollToPosition(feedListRecyclerView,null,position);
                            }
                        }
                    }

                }
            }
        }catch (Exception ex){
            PrintStackTrack.printStackTrack(ex);
        }
    }
    /**
     * Scans linearly and returns the first row whose id matches ignoring case, or -1 when there is
     * no match or the list is empty. A row that is not a JSON object is logged and skipped.
     */
    public int getPosUsingStreamId(String streamId){
        if(pulseArray!=null && pulseArray.length()>0){
            for(int i=0;i<pulseArray.length();i++){
                JSONObject stream = null;
                try {
                    stream = pulseArray.getJSONObject(i);
                    if(stream.has("id") && (stream.getString("id")).equalsIgnoreCase(streamId)){
                        return i;
                    }
                } catch (JSONException e) {
                    PrintStackTrack.printStackTrack(e);
                }
            }
        }

        return -1;
    }
    /**
     * Opens the conversation for row expPos. Comment rows (PROF_TYPE NEW_COMMENT) carry the parent
     * post in streamId, while other rows use their own id. A missing key or an out-of-range
     * position throws and is logged, so nothing opens.
     */
    public void redirectingToDetail(String viewType, int expPos) {
        try {
            Intent in = new Intent(ReadLaterListActivity.this, ConversationActivity.class);
            in.putExtra("viewType", viewType);
            in.putExtra("position", expPos);
            in.putExtra("singleStreamType", pulseArray.getJSONObject(expPos).has("type") ?
                    pulseArray.getJSONObject(expPos).getString("type") : "");
            if (pulseArray.getJSONObject(expPos).has("PROF_TYPE") && pulseArray.getJSONObject(expPos).getString("PROF_TYPE")
                    .equalsIgnoreCase("NEW_COMMENT")) {
                in.putExtra("streamId", pulseArray.getJSONObject(expPos).getString("streamId"));
            } else {
                in.putExtra("streamId", pulseArray.getJSONObject(expPos).getString("id"));
            }
            startActivity(in);
        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }

}
