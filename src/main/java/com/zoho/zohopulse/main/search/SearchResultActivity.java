/*
 * Hosts one SearchStreamFragment for one kind of search result and rebuilds it whenever the kind
 * or the filters change. Each showResults call swaps in a new fragment and records a pending load.
 * loadPending hands that fragment its filters once its view exists, either right after the
 * transaction or later in onStart. The filter menu opens SearchFilterFragment over the results,
 * and updateSearchFilterResult takes its choices. Result taps open conversation, event or meeting
 * screens, the last two with request code 108.
 */
package com.zoho.zohopulse.main.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.google.gson.Gson;
import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.fragment.SearchFilterFragment;
import com.zoho.zohopulse.fragment.SearchStreamFragment;
import com.zoho.zohopulse.main.event.BroadcastRedirectActivity;
import com.zoho.zohopulse.main.event.ConnectEventSingleViewActivity;
import com.zoho.zohopulse.main.event.ConnectMeetingEventActivity;
import com.zoho.zohopulse.main.event.ConnectShowtimeEventActivity;
import com.zoho.zohopulse.main.feedconversation.ConversationActivity;
import com.zoho.zohopulse.main.model.BroadcastModel;
import com.zoho.zohopulse.main.model.SearchModel;

import org.json.JSONObject;

/**
 * The results of a search ("searchedString") among posts, forums, tasks, manuals or articles
 * ("from", posts by default), narrowed by the filter screen; a result opens its detail screen.
 */
public class SearchResultActivity extends ParentActivity {

    private SearchStreamFragment searchStreamFragment;
    /**
     * The filters of the shown results, null for a plain search; also given to the filter screen
     * so it opens with them.
     */
    private SearchModel pendingSearchModel;
    /**
     * True from showResults until the new fragment has a view and has received its filters, so
     * each showResults loads exactly once.
     */
    private boolean pendingLoad;
    /**
     * Passed to the filter screen as the kind currently shown.
     */
    private String shownType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.search_result_layout, parentContainer);
        setSupportActionBar(findViewById(R.id.tool_bar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        showResults(getIntent().getStringExtra("from"), null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored first so showResults and the filter menu read the new intent's "searchedString";
        // the filters start again from null.
        setIntent(intent);
        showResults(intent.getStringExtra("from"), null);
    }

    /**
     * Shows the results of the given kind; they are loaded once the list is on screen.
     */
    private void showResults(String actionType, SearchModel searchModel) {
        // A missing "from" falls back to "My feed", in both the field and the fragment's argument.
        shownType = actionType != null ? actionType : "My feed";
        Bundle arguments = new Bundle();
        arguments.putString("action_type", actionType != null ? actionType : "My feed");
        arguments.putString("searchedString", getIntent().getStringExtra("searchedString"));
        searchStreamFragment = new SearchStreamFragment();
        searchStreamFragment.setArguments(arguments);
        pendingSearchModel = searchModel;
        pendingLoad = true;
        getSupportFragmentManager().beginTransaction().replace(R.id.search_result_container, searchStreamFragment).commit();
        if (getSupportFragmentManager().isStateSaved()) {
            return;
        }
        // Running the transaction now creates the fragment's view, so loadPending can hand it the
        // filters at once.
        getSupportFragmentManager().executePendingTransactions();
        loadPending();
    }

    private void loadPending() {
        // The load waits for the fragment's view; the flag is cleared first so a later onStart
        // does not load again.
        if (pendingLoad && searchStreamFragment.getView() != null) {
            pendingLoad = false;
            searchStreamFragment.updateFilterData(pendingSearchModel);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs a load that showResults could not finish because the fragment's view did not exist
        // yet.
        loadPending();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_result_menu, menu);
        return true;
    }

    /**
     * The filter menu opens the filter screen over the results, with the search and its filters.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Added with a back stack entry, so back removes the filter screen and shows the results
        // again; the filters passed may be null.
        if (item.getItemId() == R.id.filter_menu) {
            Bundle arguments = new Bundle();
            arguments.putString("fromFilter", shownType);
            arguments.putString("searchedString", getIntent().getStringExtra("searchedString"));
            arguments.putParcelable("searchModelArray", pendingSearchModel);
            SearchFilterFragment filter = new SearchFilterFragment();
            filter.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(R.id.content, filter).addToBackStack("searchFilter").commit();
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The filter screen's choices: the kind of result and its filters.
     */
    public void updateSearchFilterResult(SearchModel searchModel, String filterType) {
        // Builds a new results fragment for the chosen kind and loads it with the chosen filters.
        showResults(filterType, searchModel);
    }

    /**
     * Opens a post's conversation screen for the tapped result.
     */
    public void redirectingToDetail(String viewType, String streamId) {
        Intent intent = new Intent(this, ConversationActivity.class);
        intent.putExtra("viewType", viewType);
        intent.putExtra("streamId", streamId);
        startActivity(intent);
    }

    /**
     * Opens the event of the given type in the screen of its kind.
     */
    public void startActivityForResultUpdateFeedEvent(String streamId, String type, int position, boolean isForLike, JSONObject broadcast) {
        Intent intent;
        // Types are matched ignoring case. Broadcast, MS meeting and Zoom types open the broadcast
        // screen, with the JSON parsed into a BroadcastModel when it is given. Any other type
        // opens the single event screen.
        if ("SHOWTIME_EVENT".equalsIgnoreCase(type)) {
            intent = new Intent(this, ConnectShowtimeEventActivity.class);
        } else if ("BROADCAST".equalsIgnoreCase(type) || "MSMEETING".equalsIgnoreCase(type) || "ZOOM_MEETING".equalsIgnoreCase(type)) {
            intent = new Intent(this, BroadcastRedirectActivity.class);
            if (broadcast != null) {
                intent.putExtra("broadcast", new Gson().fromJson(broadcast.toString(), BroadcastModel.class));
            }
        } else {
            intent = new Intent(this, ConnectEventSingleViewActivity.class);
        }
        intent.putExtra("createMode", false);
        intent.putExtra("streamId", streamId);
        intent.putExtra("position", position);
        intent.putExtra("isForLike", isForLike);
        // Every event screen opened here is told its stream is an "EVENT".
        intent.putExtra("singleStreamType", "EVENT");
        startActivityForResult(intent, 108);
    }

    /**
     * Opens the meeting event screen; this uses the same request code 108 as the event screens.
     */
    public void startMeetingActivity(String viewType, String streamId, int position) {
        Intent intent = new Intent(this, ConnectMeetingEventActivity.class);
        intent.putExtra("streamId", streamId);
        intent.putExtra("viewType", viewType);
        intent.putExtra("position", position);
        intent.putExtra("createMode", false);
        startActivityForResult(intent, 108);
    }
}
