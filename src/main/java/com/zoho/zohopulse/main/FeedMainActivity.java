/*
 * Loads a paged post feed into pulseArray and keeps it in step with other screens. onViewCreated
 * reads the arguments and calls getStream; getStream builds the URL through getStreamUrl and
 * getStreamParams, getData appends a parsed page and updates lastModified and hasMore, and
 * postExecute refreshes the adapter and the empty state. isLoadingData, hasMore and
 * streamRequestId together gate paging: the scroll listener fetches only when idle with more pages
 * left, and updateFilterData resets the list, cursor and counter before fetching again so late
 * answers are dropped. Screens opened from rows or create buttons return through onActivityResult,
 * which changes rows found by their id.
 */
package com.zoho.zohopulse.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.toyota.mithra.R;
import com.zoho.zohopulse.adapter.FeedListAdapter;
import com.zoho.zohopulse.adapter.OptionArrayAdapter;
import com.zoho.zohopulse.apiUtils.APIErrorHandler;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.FeedResponseParser;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.WrapContentLinearLayoutManager;
import com.zoho.zohopulse.fragment.LikedMemberListFragment;
import com.zoho.zohopulse.fragment.SharePostFragment;
import com.zoho.zohopulse.main.event.BroadcastRedirectActivity;
import com.zoho.zohopulse.main.event.ConnectEventSingleViewActivity;
import com.zoho.zohopulse.main.event.ConnectMeetingEventActivity;
import com.zoho.zohopulse.main.event.ConnectShowtimeEventActivity;
import com.zoho.zohopulse.main.feedconversation.ConversationActivity;
import com.zoho.zohopulse.main.model.BroadcastModel;
import com.zoho.zohopulse.main.search.SearchActivity;
import com.zoho.zohopulse.main.tasks.ConnectSingleTaskActivity;
import com.zoho.zohopulse.socialcampaign.CreateSocialCampaign;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The home feed, shown by BaseActivity in fragment_container and by a group's first tab. The
 * "activity_type" argument picks the feed (recent posts, bookmarks or a hashtag's posts, or a
 * group's posts when "partitionId" is given); the filter narrows it to one post type. Posts come
 * in pages through a modifiedTime cursor and are drawn by FeedListAdapter.
 */
public class FeedMainActivity extends Fragment {

    /**
     * Post types the filter offers, in the order of filterLabels; an empty key shows every type.
     */
    private static final String[] FILTER_KEYS = {"", "ANNOUNCEMENT", "QUESTION", "POLL", "EVENT"};
    /**
     * Parallel to FILTER_KEYS: label i shows key i, so index 3 is the poll label with the key
     * POLL.
     */
    private static final int[] FILTER_LABELS = {R.string.all_small, R.string.announcement, R.string.question, R.string.poll, R.string.events};

    private RecyclerView feedListRecyclerView;
    private SwipeRefreshLayout pullRefresh;
    private ProgressBar progressLayout;
    private RelativeLayout blankSlateLay;
    private CustomTextView blankSlatetext;
    private WrapContentLinearLayoutManager layoutManager;
    private FeedListAdapter feedListAdapter;
    /**
     * The listed rows: getData appends to it, and updateFilterData, insertAtTop and
     * onNotifyAdapter replace it, each then handing it to the adapter through updateData.
     */
    protected JSONArray pulseArray = new JSONArray();
    private String activityType;
    private String tagName;
    private String partitionId;
    private String partitionName;
    /**
     * Empty means no streamType parameter, so every post type is listed.
     */
    private String streamFilter = "";
    /**
     * Cursor taken from the last page's modifiedTime; null for the first page, so no modifiedTime
     * is sent.
     */
    private String lastModified = null;
    /**
     * Cleared by getData when modifiedTime is "0" or missing, the page is empty, or a result
     * object comes back; only updateFilterData sets it again.
     */
    public boolean hasMore = true;
    /**
     * True while no page request is in flight, so the scroll listener may fetch the next page.
     */
    public boolean isLoadingData = true;
    /**
     * Built on the first filter menu tap and reused after that.
     */
    private PopupWindow filterPopup;
    /**
     * A counter: updateFilterData increments it, and a callback whose captured value differs is
     * ignored, so a page asked for before a reset cannot join the new list.
     */
    private int streamRequestId = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try {
            view = inflater.inflate(R.layout.feed_main_layout, container, false);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            Bundle arguments = getArguments();
            if (arguments != null) {
                activityType = arguments.getString("activity_type");
                tagName = arguments.getString("tag_name");
                partitionId = arguments.getString("partitionId");
                partitionName = arguments.getString("partitionName");
            }
            // Without an activity_type the recent feed is used; that text is also the first option
            // of loadPopUpOptions, so the popup can find it.
            if (StringUtils.isEmpty(activityType)) {
                activityType = getString(R.string.recent_stream);
            }
            feedListRecyclerView = view.findViewById(R.id.feed_list_recycler_view);
            pullRefresh = view.findViewById(R.id.pullRefresh);
            progressLayout = view.findViewById(R.id.progress_bar);
            blankSlateLay = view.findViewById(R.id.blank_slate_lay);
            blankSlatetext = view.findViewById(R.id.blank_state_text);
            blankSlatetext.setText(getString(R.string.no_feed));

            // The same layout manager goes to the adapter and is read by the scroll listener for
            // the last visible row.
            layoutManager = new WrapContentLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false, null);
            feedListAdapter = new FeedListAdapter(pulseArray, getActivity(), layoutManager);
            // The footer stays off for the first load; getStream turns it on only when posts are
            // already listed.
            feedListAdapter.setFooterEnabled(false);
            feedListRecyclerView.setLayoutManager(layoutManager);
            feedListRecyclerView.setAdapter(feedListAdapter);
            feedListRecyclerView.addOnScrollListener(scrollListener);
            CommonUtilUI.initSwipeToRefresh(getActivity(), pullRefresh, refreshListener);
            // The center progress bar marks the first load until postExecute hides it.
            progressLayout.setVisibility(View.VISIBLE);
            getStream();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public String getActivityType() {
        return activityType;
    }

    /**
     * The feed's URL: a hashtag's, the bookmarks', a group's or the recent posts', with the filter
     * and the cursor of the last page.
     */
    protected String getStreamUrl() {
        Bundle bundle = getStreamParams();
        // A partition id wins over activity_type, so a group's feed is loaded even if
        // activity_type names a hashtag or bookmarks.
        if (!StringUtils.isEmpty(partitionId)) {
            bundle.putString("partitionId", partitionId);
            return ConnectAPIHandler.INSTANCE.getPartitionStreamsUrl(bundle);
        } else if ("hash_tag".equals(activityType)) {
            bundle.putString("tagName", tagName);
            return ConnectAPIHandler.INSTANCE.tagStreams(bundle);
        } else if (activityType.equalsIgnoreCase(getString(R.string.bookmarks))) {
            return ConnectAPIHandler.INSTANCE.bookmarkedStreams(bundle);
        }
        // Anything else, including the default recent_stream text, loads the recent posts.
        return ConnectAPIHandler.INSTANCE.recentStreams(bundle);
    }

    /**
     * The scope, page size, cursor and filter that every feed request carries.
     */
    protected Bundle getStreamParams() {
        Bundle bundle = new Bundle();
        bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
        // Each page asks for 20 posts.
        bundle.putInt("streamLimit", 20);
        bundle.putInt("version", 1);
        // Sent only after a page has set the cursor, so the first request gets the newest posts.
        if (!StringUtils.isEmpty(lastModified)) {
            bundle.putString("modifiedTime", lastModified);
        }
        if (!StringUtils.isEmpty(streamFilter)) {
            bundle.putString("streamType", streamFilter);
        }
        return bundle;
    }

    /**
     * Requests the next page, if the server reported more, and appends it to the list.
     */
    public void getStream() {
        try {
            // Offline, the spinners stop and the network message shows instead of a request, and
            // the paging flags stay as they are.
            if (!NetworkUtil.isInternetavailable(getActivity())) {
                pullRefresh.setRefreshing(false);
                progressLayout.setVisibility(View.GONE);
                showBlankSlate(getString(R.string.network_not_available));
                return;
            }
            // No request once the server has reported no more pages; isLoadingData is left marking
            // idle.
            if (!hasMore) {
                isLoadingData = true;
                return;
            }
            // Marks a request in flight so the scroll listener starts no other until postExecute
            // sets it back.
            isLoadingData = false;
            // With posts already listed the footer shows during the request; the first page uses
            // the center progress bar.
            if (pulseArray.length() > 0) {
                feedListAdapter.setFooterEnabled(true);
                feedListAdapter.notifyDataSetChanged();
            }
            // Captures the counter now, and the callbacks compare it with streamRequestId when
            // they arrive.
            final int requestId = streamRequestId;
            new JsonRequest().requestPost(getActivity(), "", new JSONObject(), 0, getStreamUrl(), new RestRequestCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    // isAdded skips answers after the fragment has left, and the counter check
                    // drops pages asked for before the last updateFilterData, whose own request
                    // then owns isLoadingData.
                    if (isAdded() && requestId == streamRequestId) {
                        postExecute(getData(response));
                    }
                }

                @Override
                public void onError(String errorResponse) {
                    if (isAdded() && requestId == streamRequestId) {
                        // An error passes the general message to postExecute, which shows it only
                        // if the list is empty.
                        postExecute(getString(R.string.something_went_wrong));
                    }
                }
            });
        } catch (Exception e) {
            // If making the request throws, the flag goes back to idle so scrolling can try again.
            isLoadingData = true;
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Appends the page's posts and keeps its cursor. Returns "done", the no_feed text for an
     * empty page, or the server's reason for an error.
     */
    String getData(JSONObject response) {
        try {
            JSONObject jsonObject = null;
            // The first of these keys found in the response is used, so one method reads each of
            // these feed kinds; with none found the no_feed text is returned.
            for (String key : new String[]{"recentStreams", "partitionStreams", "bookmarkedStreams", "tagStreams", "userStreams", "mustReadPosts"}) {
                if (response.has(key)) {
                    jsonObject = response.getJSONObject(key);
                    break;
                }
            }
            if (jsonObject == null) {
                return getString(R.string.no_feed);
            }
            if (jsonObject.has("streams")) {
                // A modifiedTime of "0" ends paging; any other value becomes the cursor of the
                // next request and allows another page.
                if (jsonObject.has("modifiedTime")) {
                    lastModified = jsonObject.getString("modifiedTime");
                    hasMore = !lastModified.equals("0");
                } else {
                    hasMore = false;
                }
                JSONArray streams = jsonObject.getJSONArray("streams");
                // An empty page ends paging even if its cursor allowed more.
                if (streams.length() == 0) {
                    hasMore = false;
                    return getString(R.string.no_feed);
                }
                FeedResponseParser parser = new FeedResponseParser();
                for (int i = 0; i < streams.length(); i++) {
                    JSONObject stream = streams.getJSONObject(i);
                    if (stream.has("type") && (stream.getString("type").equalsIgnoreCase("SHOWTIME_EVENT")
                            || stream.getString("type").equalsIgnoreCase("MEETING_EVENT"))) {
                        stream.put("allowFooter", true);
                    }
                    JSONObject streamObj = parser.loadData("stream", stream, null, 1);
                    // Posts the parser returns null for are skipped, so a page can add fewer rows
                    // than it held.
                    if (streamObj != null) {
                        pulseArray.put(streamObj);
                    }
                }
                // "done" tells postExecute the page was appended; an empty list still shows the
                // no_feed text.
                return "done";
            } else if (jsonObject.has("result")) {
                // A result object is read as an error and stops paging: when
                // handleErrorAndShowMessage returns false the server's reason, or the general
                // message, is returned, and when it returns true the no_feed text is.
                hasMore = false;
                if (!new APIErrorHandler(getActivity()).handleErrorAndShowMessage(jsonObject)) {
                    return jsonObject.optString("reason", getString(R.string.something_went_wrong));
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        // Reached when there is neither streams nor result, when the error handler returned true,
        // or when parsing threw.
        return getString(R.string.no_feed);
    }

    private void postExecute(String result) {
        try {
            // Marks the request done so the scroll listener can fetch again.
            isLoadingData = true;
            pullRefresh.setRefreshing(false);
            progressLayout.setVisibility(View.GONE);
            feedListAdapter.setFooterEnabled(false);
            // updateData hands over the current array, since pulseArray may have been replaced
            // since the adapter got it.
            feedListAdapter.updateData(pulseArray);
            feedListAdapter.notifyDataSetChanged();
            if (pulseArray.length() > 0) {
                blankSlateLay.setVisibility(View.GONE);
            } else {
                // Only an empty list shows the result text; an error on a later page leaves the
                // rows in place without a message.
                showBlankSlate("done".equals(result) ? getString(R.string.no_feed) : result);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private void showBlankSlate(String text) {
        blankSlateLay.setVisibility(View.VISIBLE);
        blankSlatetext.setText(text);
    }

    /**
     * Drops the loaded posts and loads the first page again.
     */
    public void updateFilterData() {
        try {
            // Raising the counter makes any pending page callback ignored, so old posts cannot mix
            // into the new list.
            streamRequestId++;
            isLoadingData = true;
            // A new array takes the place of the old one and reaches the adapter through
            // updateData.
            pulseArray = new JSONArray();
            // Clearing the cursor and setting hasMore makes getStream fetch the first page again.
            lastModified = null;
            hasMore = true;
            feedListAdapter.updateData(pulseArray);
            feedListAdapter.notifyDataSetChanged();
            blankSlateLay.setVisibility(View.GONE);
            getStream();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    SwipeRefreshLayout.OnRefreshListener refreshListener = () -> {
        try {
            // The pull spinner shows this reload, so the center progress bar is hidden.
            progressLayout.setVisibility(View.GONE);
            pullRefresh.setRefreshing(true);
            updateFilterData();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    };

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The next page is fetched once the last row shows and the previous request is done.
            if (hasMore && isLoadingData && layoutManager.getItemCount() - 1 == layoutManager.findLastVisibleItemPosition()) {
                getStream();
            }
        }
    };

    /**
     * A new post was made in this scope: the first page is loaded again so it shows at the top.
     */
    public void handleNewStreamWMSMsg() {
        // Skipped while a page is loading, so a new post that arrives then does not reset the
        // list.
        if (isAdded() && isLoadingData) {
            updateFilterData();
        }
    }

    public void scrollToPosition(int position) {
        // Null before onViewCreated, and the call then does nothing.
        if (feedListRecyclerView != null) {
            feedListRecyclerView.scrollToPosition(position);
        }
    }

    public void smoothScrollPosition(int position) {
        // Null before onViewCreated, and the call then does nothing.
        if (layoutManager != null) {
            layoutManager.smoothScrollToPosition(feedListRecyclerView, null, position);
        }
    }

    /**
     * Back on the feed: a hashtag or other feed returns to the previous screen through BaseActivity.
     */
    public void onBackPressed() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).removeFragment();
        }
    }

    /**
     * Tapping the toolbar scrolls the feed back to the top.
     */
    View.OnClickListener toolbarClickLis = v -> scrollToPosition(0);

    /**
     * The feeds the title offers: recent posts and bookmarks. Picking one reloads the feed.
     */
    public PopupWindow loadPopUpOptions(View anchor) {
        // The current feed is found by its text; a hashtag feed's activity_type is not in this
        // list, so the selected index passed is -1.
        List<String> feeds = Arrays.asList(getString(R.string.recent_stream), getString(R.string.bookmarks));
        return buildPopup(feeds, feeds.indexOf(activityType), (position) -> {
            // The label text becomes activityType, which getStreamUrl matches; a set partitionId
            // still takes priority.
            activityType = feeds.get(position);
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).setToolbarTitle(activityType);
            }
            updateFilterData();
        });
    }

    /**
     * The post types the feed can be narrowed to; picking one reloads the feed with it.
     */
    public PopupWindow loadFilterPopUpOptions(View anchor) {
        List<String> labels = new ArrayList<>();
        for (int label : FILTER_LABELS) {
            labels.add(getString(label));
        }
        // The selected index is the current filter's place in FILTER_KEYS, 0 for all types.
        filterPopup = buildPopup(labels, Arrays.asList(FILTER_KEYS).indexOf(streamFilter), (position) -> {
            // The picked row's index is used in FILTER_KEYS directly, so the label and key arrays
            // must stay parallel.
            streamFilter = FILTER_KEYS[position];
            updateFilterData();
        });
        return filterPopup;
    }

    interface OnOptionPicked {
        void onPicked(int position);
    }

    private PopupWindow buildPopup(List<String> options, int selected, OnOptionPicked onPicked) {
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.feed_more_option_recview, null, false);
        // Full screen and focusable; a tap on main_layout outside the list dismisses it.
        PopupWindow popup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        RecyclerView list = popupView.findViewById(R.id.options_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        OptionArrayAdapter adapter = new OptionArrayAdapter(getActivity(), options, false, true, selected);
        adapter.setListItemClickListener((parent, view, position, id) -> {
            // Dismissed before the callback, so the reload starts with the popup closed.
            popup.dismiss();
            onPicked.onPicked(position);
        });
        list.setAdapter(adapter);
        popupView.findViewById(R.id.main_layout).setOnClickListener(v -> popup.dismiss());
        return popup;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            int id = item.getItemId();
            if (id == R.id.filter_menu) {
                // Built on the first tap and reused after that.
                if (filterPopup == null) {
                    loadFilterPopUpOptions(feedListRecyclerView);
                }
                filterPopup.showAtLocation(feedListRecyclerView, Gravity.NO_GRAVITY, 0, 0);
            } else if (id == R.id.widgets_menu) {
                Intent intent = new Intent(getActivity(), WidgetsActivity.class);
                intent.putExtra("widgetType", "feed");
                startActivity(intent);
            } else if (id == R.id.search_menu) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        // The item is passed on to the superclass whichever branch ran.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows who reacted, viewed, voted or is followed, over the feed.
     */
    public void loadLikedListMembers(String id, String actionType) {
        try {
            Bundle data = new Bundle();
            // These three action types send the id under their own name as key; every other type
            // sends it as streamId.
            if (actionType.equalsIgnoreCase("follow") || actionType.equalsIgnoreCase("groupAdminList") || actionType.equalsIgnoreCase("votedMembers")) {
                data.putString(actionType, id);
            } else {
                data.putString("streamId", id);
            }
            data.putString("action_type", actionType);
            LikedMemberListFragment likedMemberListFragment = new LikedMemberListFragment();
            likedMemberListFragment.setArguments(data);
            FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
            transaction.addToBackStack("likedList");
            // Added over the activity's content, not inside this fragment, with a back stack entry
            // so back removes it.
            transaction.add(R.id.content, likedMemberListFragment);
            transaction.commit();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Opens the share screen for the post; with isMove it moves the post instead.
     */
    public void loadSharePostFragment(boolean isMove, JSONObject jsonObject) {
        try {
            Bundle data = new Bundle();
            data.putBoolean("canMove", isMove);
            data.putString("selectedObj", jsonObject.toString());
            Fragment sharePostFragment = new SharePostFragment();
            sharePostFragment.setArguments(data);
            // Added over the activity's content with a sharePost back stack entry, using zoom_out
            // for both enter and exit.
            requireActivity().getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.zoom_out, R.anim.zoom_out).addToBackStack("sharePost")
                    .add(R.id.content, sharePostFragment).commit();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Opens the post at the position, for a result that updates its row.
     */
    public void startActivityForResultUpdateFeed(String viewType, int position) {
        try {
            // getJSONObject throws for a position outside the list, and the catch then opens
            // nothing.
            JSONObject stream = pulseArray.getJSONObject(position);
            Intent intent = new Intent(getActivity(), ConversationActivity.class);
            intent.putExtra("viewType", viewType);
            intent.putExtra("position", position);
            intent.putExtra("singleStreamType", stream.optString("type", ""));
            // A row keeps the post id in streamId when it has one, else in id.
            intent.putExtra("streamId", stream.has("streamId") ? stream.optString("streamId") : stream.optString("id"));
            // Request code 24; onActivityResult branches on the result code the screen returns,
            // and 24 updates the row.
            startActivityForResult(intent, 24);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Opens the event at the position in the screen of its kind.
     */
    public void startActivityForResultUpdateFeedEvent(String viewType, int position, boolean isForLike) {
        try {
            JSONObject jsonObject = pulseArray.getJSONObject(position);
            // streamType, when present, wins over type in choosing the screen.
            String type = jsonObject.has("streamType") ? jsonObject.optString("streamType") : jsonObject.optString("type");
            Intent intent;
            if (type.equalsIgnoreCase("SHOWTIME_EVENT")) {
                intent = new Intent(getActivity(), ConnectShowtimeEventActivity.class);
            } else if (type.equalsIgnoreCase("BROADCAST") || type.equalsIgnoreCase("MSMEETING") || type.equalsIgnoreCase("ZOOM_MEETING")) {
                intent = new Intent(getActivity(), BroadcastRedirectActivity.class);
                if (jsonObject.has("broadcast")) {
                    intent.putExtra("broadcast", new Gson().fromJson(jsonObject.getJSONObject("broadcast").toString(), BroadcastModel.class));
                }
            } else {
                intent = new Intent(getActivity(), ConnectEventSingleViewActivity.class);
            }
            intent.putExtra("createMode", false);
            intent.putExtra("viewType", viewType);
            intent.putExtra("position", position);
            intent.putExtra("isForLike", isForLike);
            intent.putExtra("singleStreamType", "EVENT");
            intent.putExtra("streamId", jsonObject.has("streamId") ? jsonObject.optString("streamId") : jsonObject.optString("id"));
            // Group fields are sent only for rows that carry partitionstreamId.
            if (jsonObject.has("partitionstreamId")) {
                intent.putExtra("partitionstreamId", jsonObject.optString("partitionstreamId"));
                intent.putExtra("partitionstream", jsonObject.optString("partitionstream"));
            }
            // Request code 108; onActivityResult acts on the result code, so an event screen
            // returning 109 removes the row.
            startActivityForResult(intent, 108);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void startMeetingActivity(String viewType, int position) {
        try {
            // Offline, nothing opens and no message is shown.
            if (NetworkUtil.isInternetavailable(getActivity())) {
                Intent intent = new Intent(getActivity(), ConnectMeetingEventActivity.class);
                intent.putExtra("streamId", pulseArray.getJSONObject(position).optString("id", ""));
                intent.putExtra("viewType", viewType);
                intent.putExtra("position", position);
                intent.putExtra("createMode", false);
                startActivityForResult(intent, 108);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Opens the editor of the post: the poll editor for a poll, else the status editor in the
     * mode of the post's type. clientsInfo, when given, names the group's client users.
     */
    public void openStatusActivityFromList(JSONObject jsonObject, int position, String clientsInfo) {
        try {
            Intent intent;
            // Polls open the poll editor; other types map to a StatusActivity mode, and types not
            // named here use Update_Status.
            if (jsonObject.optString("type").equalsIgnoreCase("POLL")) {
                intent = new Intent(getActivity(), NewPollActivity.class);
            } else {
                intent = new Intent(getActivity(), StatusActivity.class);
                String type = jsonObject.optString("type");
                if (type.equalsIgnoreCase("ANNOUNCEMENT")) {
                    intent.putExtra("activity_type", "updateAnnouncement");
                } else if (type.equalsIgnoreCase("QUESTION")) {
                    intent.putExtra("activity_type", "updateQuestion");
                } else if (type.equalsIgnoreCase("IDEA")) {
                    intent.putExtra("activity_type", "updateIDEA");
                } else {
                    intent.putExtra("activity_type", "Update_Status");
                }
            }
            intent.putExtra("selectedObj", jsonObject.toString());
            intent.putExtra("UPDATE", true);
            intent.putExtra("position", position);
            intent.putExtra("streamId", jsonObject.optString("id"));
            // Group fields are sent unless the post is private, and a missing isPrivate counts as
            // not private.
            if (!jsonObject.optBoolean("isPrivate", false)) {
                intent.putExtra("partitionId", jsonObject.optString("partitionstreamId"));
                intent.putExtra("partitionName", jsonObject.optString("partitionstream"));
            }
            if (!StringUtils.isEmpty(clientsInfo)) {
                intent.putExtra("clientUserDetails", clientsInfo);
            }
            // Request code 26; onActivityResult branches on the result code, not on this request
            // code.
            startActivityForResult(intent, 26);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private void openCreateScreen(Class<?> screen, String activityType, int requestCode) {
        try {
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).closeFabBG();
            }
            Intent intent = new Intent(getActivity(), screen);
            if (activityType != null) {
                intent.putExtra("activity_type", activityType);
            }
            // In a group's feed the group's id and name go to the create screen.
            if (!StringUtils.isEmpty(partitionId)) {
                intent.putExtra("partitionId", partitionId);
                intent.putExtra("partitionName", partitionName);
            }
            // Only the event and task screens get createMode set to true.
            if (screen == ConnectEventSingleViewActivity.class || screen == ConnectSingleTaskActivity.class) {
                intent.putExtra("createMode", true);
            }
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Status, announcement, question and idea all open StatusActivity with request code 25 and
     * differ only in activity_type.
     */
    public View.OnClickListener fabStatusBtnClickLis = v -> openCreateScreen(StatusActivity.class, null, 25);
    public View.OnClickListener fabAnnouncementBtnClickLis = v -> openCreateScreen(StatusActivity.class, "ANNOUNCEMENT", 25);
    public View.OnClickListener fabQuestionBtnClickLis = v -> openCreateScreen(StatusActivity.class, "QUESTION", 25);
    public View.OnClickListener fabIdeaBtnClickLis = v -> openCreateScreen(StatusActivity.class, "createIDEA", 25);
    /**
     * Poll, event, task and social campaign use request codes 10, 107, 40 and 42.
     */
    public View.OnClickListener fabPollBtnClickLis = v -> openCreateScreen(NewPollActivity.class, null, 10);
    public View.OnClickListener fabEventBtnClickLis = v -> openCreateScreen(ConnectEventSingleViewActivity.class, null, 107);
    public View.OnClickListener fabTaskBtnClickLis = v -> openCreateScreen(ConnectSingleTaskActivity.class, null, 40);
    public View.OnClickListener fabSocialCampBtnClickLis = v -> openCreateScreen(CreateSocialCampaign.class, null, 42);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Branches on the result code the child screen sets: 24, 25, 10 and 42 carry a post to
            // replace or add, 107 an added event, 109 a deleted post.
            if (resultCode == 24 || resultCode == 25 || resultCode == 10 || resultCode == 42) {
                updateOnResult(data);
            } else if (resultCode == 107) {
                onAddingEvent(data);
            } else if (resultCode == 109) {
                onDeleteStream(data);
            } else if (requestCode == 39 && data != null && data.hasExtra("position")) {
                // A -1 fallback is dropped by the range check in updatePinPostStream, and only
                // pinning is applied here.
                updatePinPostStream(data.getIntExtra("position", -1), true);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * A post added or edited in another screen: an edit replaces its row, a new post goes on top.
     */
    public void updateOnResult(Intent data) {
        try {
            // Nothing to do without a result JSON string.
            if (data == null || !data.hasExtra("result")) {
                return;
            }
            JSONObject resultObj = new JSONObject(data.getStringExtra("result"));
            // The post is looked for under updateStream, then addStream, then addPoll, and the
            // first found is used.
            JSONObject statusObj = resultObj.optJSONObject("updateStream");
            if (statusObj == null) statusObj = resultObj.optJSONObject("addStream");
            if (statusObj == null) statusObj = resultObj.optJSONObject("addPoll");
            // Skipped when none of those keys is present, the result is failure, or there is no
            // stream object.
            if (statusObj == null || "failure".equals(statusObj.optString("result")) || !statusObj.has("stream")) {
                return;
            }
            JSONObject streamObj = statusObj.getJSONObject("stream");
            // Scheduled posts are not put into the feed.
            if ("SCHEDULED".equalsIgnoreCase(streamObj.optString("status"))) {
                return;
            }
            // Parsed with the same parser as fetched pages, so the row has the shape the adapter
            // reads.
            JSONObject newObj = new FeedResponseParser().loadData(true, "stream", streamObj, null, 1);
            // Rows are matched by id, ignoring case.
            int position = getPosUsingStreamId(streamObj.optString("id"));
            if (position != -1) {
                pulseArray.put(position, newObj);
                feedListAdapter.notifyItemChanged(position);
            } else if (!resultObj.has("updateStream")) {
                insertAtTop(newObj);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void onAddingEvent(Intent data) {
        // Events added elsewhere go the same way as any new post.
        updateOnResult(data);
    }

    private void insertAtTop(JSONObject newObj) throws Exception {
        // JSONArray has no insert, so a new array is built with the post first and the old rows
        // after it in order.
        JSONArray array = new JSONArray();
        array.put(newObj);
        for (int i = 0; i < pulseArray.length(); i++) {
            array.put(pulseArray.get(i));
        }
        pulseArray = array;
        feedListAdapter.updateData(pulseArray);
        feedListAdapter.notifyDataSetChanged();
        blankSlateLay.setVisibility(View.GONE);
        // Scrolls up so the new post is in view.
        scrollToPosition(0);
    }

    /**
     * A post deleted in another screen leaves the list.
     */
    public void onDeleteStream(Intent data) {
        try {
            if (data == null) {
                return;
            }
            // The id is read from deletedStreamId when present, else from streamId.
            String streamId = data.hasExtra("deletedStreamId") ? data.getStringExtra("deletedStreamId") : data.getStringExtra("streamId");
            int position = getPosUsingStreamId(streamId);
            if (position != -1) {
                // remove shifts the later rows up, so the whole adapter is refreshed rather than
                // one row.
                pulseArray.remove(position);
                onNotifyAdapter(pulseArray);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void onNotifyAdapter(JSONArray jsonArray) {
        pulseArray = jsonArray;
        feedListAdapter.updateData(pulseArray);
        feedListAdapter.notifyDataSetChanged();
        // Shows the empty text once the last row is gone; it does not hide the panel when rows
        // remain.
        if (pulseArray.length() == 0) {
            showBlankSlate(getString(R.string.no_feed));
        }
    }

    public void updatePinPostStream(int position, boolean isPinned) {
        try {
            // Positions outside the list, -1 among them, are ignored.
            if (position >= 0 && position < pulseArray.length()) {
                pulseArray.getJSONObject(position).put("isPinnedPost", isPinned);
                feedListAdapter.notifyItemChanged(position);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Posts taken off the read later list elsewhere are no longer marked so here.
     */
    public void checkAndChangeStatusForReadLater(ArrayList<String> streamIds) {
        try {
            if (streamIds == null) {
                return;
            }
            // Each id is looked up on its own, and ids not in the list are skipped.
            for (String streamId : streamIds) {
                int position = getPosUsingStreamId(streamId);
                if (position != -1) {
                    pulseArray.getJSONObject(position).put("isReadLater", false);
                    feedListAdapter.notifyItemChanged(position);
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public int getPosUsingStreamId(String streamId) {
        for (int i = 0; i < pulseArray.length(); i++) {
            JSONObject stream = pulseArray.optJSONObject(i);
            // Rows that are not objects are skipped, and the first match wins, so duplicate ids
            // resolve to the earliest row.
            if (stream != null && stream.optString("id").equalsIgnoreCase(streamId)) {
                return i;
            }
        }
        // -1 means the post is not listed; callers check for it before using the position.
        return -1;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (feedListAdapter != null) {
            // Rows are made clickable on each resume.
            feedListAdapter.canClick = true;
        }
        // The host sets up its toolbar from this fragment's arguments and wires its create
        // buttons.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).singleFragmentSetup(getArguments());
            ((BaseActivity) getActivity()).setCreateFabListeners();
        }
    }
}
