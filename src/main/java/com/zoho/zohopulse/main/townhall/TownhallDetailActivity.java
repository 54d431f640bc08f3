/*
 * Seeds a TownhallViewModel from the intent, then loadTownhall asks infoAboutTownhall for the
 * townhall's permissions, session and members. It shows the description fragment with the model
 * parcelled into it, and only after a successful answer loads the questions and posts through a
 * TownhallListController. Following, session changes and any screen that returns a result refresh
 * the view. They do this either by setting the local flag and re-showing the description or by
 * running loadTownhall again. The description is rebuilt as a new fragment each time, so it shows
 * the model as it stands at that moment.
 */
package com.zoho.zohopulse.main.townhall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.adapter.TownhallStreamsRecyclerviewAdapter;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.fragment.LikedMemberListFragment;
import com.zoho.zohopulse.main.NewPollActivity;
import com.zoho.zohopulse.main.StatusActivity;
import com.zoho.zohopulse.main.model.TownhallViewModel;
import com.zoho.zohopulse.volley.AppController;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A townhall, opened with its "id", "name", "url", "authorName", "authorId", "date" and
 * "quesCount": its description (TownhallDetailDescriptionFragment), and the buttons that ask a
 * question, post an announcement or a poll into it, follow it and start it; below it, its questions
 * and posts (TownhallStreamsRecyclerviewAdapter, which opens a question in TownhallQuestionActivity).
 */
public class TownhallDetailActivity extends ParentActivity {

    public View questionFab, announcementFab, pollFab;
    private TownhallViewModel townhallViewModel;
    private FrameLayout membersContainer;
    private TownhallStreamsRecyclerviewAdapter streamsAdapter;
    private TownhallListController streamsController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.townhall_detail_layout, parentContainer);
        questionFab = findViewById(R.id.townhall_question_button);
        announcementFab = findViewById(R.id.townhall_announcement_button);
        pollFab = findViewById(R.id.townhall_poll_button);
        membersContainer = findViewById(R.id.townhall_members_container);
        // Questions and announcements both open StatusActivity and differ only by activity_type; a
        // poll opens NewPollActivity with no type.
        questionFab.setOnClickListener(v -> openComposer(StatusActivity.class, "NEW_TOWNHALL_QUESTION"));
        announcementFab.setOnClickListener(v -> openComposer(StatusActivity.class, "newTownhallAnnouncement"));
        pollFab.setOnClickListener(v -> openComposer(NewPollActivity.class, null));

        Intent intent = getIntent();
        // The intent values are what the description shows if the info request fails or returns no
        // partition.
        townhallViewModel = new TownhallViewModel();
        townhallViewModel.setId(intent.getStringExtra("id"));
        townhallViewModel.setName(intent.getStringExtra("name"));
        townhallViewModel.setPartitionUrl(intent.getStringExtra("url"));
        townhallViewModel.setAuthorName(intent.getStringExtra("authorName"));
        townhallViewModel.setAuthorId(intent.getStringExtra("authorId"));
        townhallViewModel.setFormattedStartTime(intent.getStringExtra("date"));
        // The count is 0 when the extra is missing.
        townhallViewModel.setStreamsCount(intent.getIntExtra("quesCount", 0));
        RecyclerView streamsList = findViewById(R.id.townhall_streams_list);
        streamsList.setLayoutManager(new LinearLayoutManager(this));
        streamsAdapter = new TownhallStreamsRecyclerviewAdapter(this, null);
        streamsList.setAdapter(streamsAdapter);
        // The callback ignores its result and reloads the adapter with the controller's whole
        // list; it reads the streamsController field when it runs, after the assignment.
        streamsController = new TownhallListController("partitionStreams", result -> {
            streamsAdapter.setSingleStreamModels(streamsController.getSingleStreamArrayList());
            streamsAdapter.notifyDataSetChanged();
        }, this);
        // Set before loadTownhall, whose success is the only place in this class that calls
        // callTownhallApi.
        streamsController.setPartitionId(townhallViewModel.getId());
        loadTownhall();
    }

    /**
     * Reads what the user may do in the townhall, then shows its description.
     */
    private void loadTownhall() {
        Bundle bundle = new Bundle();
        bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
        bundle.putString("partitionId", townhallViewModel.getId());
        // A POST with an empty JSON body; the URL is built from the scope and partition bundle.
        new JsonRequest().requestPost(this, "infoAboutTownhall", new JSONObject(), 0, ConnectAPIHandler.INSTANCE.getInfoAboutTownhallUrl(bundle), new RestRequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // A missing infoAboutTownhall or partition leaves the seeded values as they are.
                JSONObject partition = response.optJSONObject("infoAboutTownhall") != null ? response.optJSONObject("infoAboutTownhall").optJSONObject("partition") : null;
                if (partition != null) {
                    // Only name keeps its current value when absent. The strings default to empty
                    // and the flags to false; for example, a missing canManage hides the menu in
                    // showPopup.
                    townhallViewModel.setName(partition.optString("name", townhallViewModel.getName()));
                    townhallViewModel.setDesc(partition.optString("desc"));
                    townhallViewModel.setSessionStatus(partition.optString("sessionStatus"));
                    townhallViewModel.setFollowing(partition.optBoolean("isFollowing"));
                    townhallViewModel.setCanPost(partition.optBoolean("canPost"));
                    townhallViewModel.setCanPostSpecialType(partition.optBoolean("canPostSpecialType"));
                    townhallViewModel.setCanStart(partition.optBoolean("canStart"));
                    townhallViewModel.setCanFollow(partition.optBoolean("canFollow"));
                    townhallViewModel.setCanManage(partition.optBoolean("canManage"));
                    // Missing member arrays become empty ones, so readers of the model always get
                    // an array.
                    townhallViewModel.setPanelMembers(partition.optJSONArray("panelMembers") != null ? partition.optJSONArray("panelMembers") : new JSONArray());
                    townhallViewModel.setPrivateMembers(partition.optJSONArray("privateMembers") != null ? partition.optJSONArray("privateMembers") : new JSONArray());
                }
                showDescription();
                // Each successful reload, including one after a status change or a returned
                // result, asks for the streams again.
                streamsController.callTownhallApi();
            }

            @Override
            public void onError(String errorResponse) {
                // On error the description still shows, from the current values, but the streams
                // are not requested.
                showDescription();
            }
        });
    }

    private void showDescription() {
        // The request can answer after the activity has begun finishing; no fragment is added
        // then.
        if (isFinishing()) {
            return;
        }
        Bundle arguments = new Bundle();
        arguments.putParcelable("townhallDetails", townhallViewModel);
        TownhallDetailDescriptionFragment fragment = new TownhallDetailDescriptionFragment();
        fragment.setArguments(arguments);
        // commitAllowingStateLoss lets a late answer commit after the state is saved, at the cost
        // of the change being lost if the activity is recreated.
        getSupportFragmentManager().beginTransaction().replace(R.id.townhall_detail_container, fragment).commitAllowingStateLoss();
    }

    private void openComposer(Class<?> screen, String activityType) {
        Intent intent = new Intent(this, screen);
        // A null type, as for a poll, adds no activity_type extra.
        if (activityType != null) {
            intent.putExtra("activity_type", activityType);
        }
        intent.putExtra("partitionId", townhallViewModel.getId());
        intent.putExtra("partitionName", townhallViewModel.getName());
        // The result of request 25, like any other, makes onActivityResult reload the townhall.
        startActivityForResult(intent, 25);
    }

    /**
     * Reuses the question button's click, so both open the same composer.
     */
    public View.OnClickListener newQuestionBtnListener = v -> questionFab.performClick();

    public View.OnClickListener followBtnListener = v -> {
        Bundle bundle = new Bundle();
        bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
        bundle.putString("partitionId", townhallViewModel.getId());
        // The new state is the opposite of the current flag. The flag changes only when the
        // request succeeds; a failure leaves it unchanged and shows a toast.
        boolean follow = !townhallViewModel.isFollowing();
        String url = follow ? ConnectAPIHandler.INSTANCE.followTownhall(bundle) : ConnectAPIHandler.INSTANCE.unfollowTownhall(bundle);
        new JsonRequest().requestPost(this, "", new JSONObject(), 1, url, new RestRequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                townhallViewModel.setFollowing(follow);
                // Only the local flag changes; nothing is reloaded from the server.
                showDescription();
            }

            @Override
            public void onError(String errorResponse) {
                CommonUtilUI.showToast(getString(R.string.something_went_wrong));
            }
        });
    };

    /**
     * Starts, stops or restarts the townhall's session, then shows it again.
     */
    public void changeTownhallProperties(String action) {
        Bundle bundle = new Bundle();
        bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
        bundle.putString("partitionId", townhallViewModel.getId());
        bundle.putString("action", action);
        new JsonRequest().requestPost(this, "", new JSONObject(), 1, ConnectAPIHandler.INSTANCE.changeTownhallStatus(bundle), new RestRequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // A full reload picks up the new sessionStatus and rebuilds the description.
                loadTownhall();
            }

            @Override
            public void onError(String errorResponse) {
                CommonUtilUI.showToast(getString(R.string.something_went_wrong));
            }
        });
    }

    /**
     * The townhall's own menu, for those who run it: manage the session (TownhallCreateEditActivity
     * in edit mode).
     */
    public void showPopup() {
        // Without canManage, which is false until the info request says otherwise, nothing is
        // shown.
        if (townhallViewModel.isCanManage()) {
            // The single item opens the edit screen with request 10; returning from it reloads the
            // townhall.
            new AlertDialog.Builder(this).setItems(new String[] {getString(R.string.manage_session)}, (dialog, which) ->
                    startActivityForResult(new Intent(this, TownhallCreateEditActivity.class).putExtra("createMode", false)
                            .putExtra("partitionId", townhallViewModel.getId()), 10)).show();
        }
    }

    /**
     * Lists the given members (panelists or attendees) over the townhall, titled by the list.
     */
    public void openLikedMembersList(String title, JSONArray members, String partitionId) {
        try {
            Bundle data = new Bundle();
            // The title is both the action type and the key under which the members' JSON is
            // stored; null members become "[]".
            data.putString("action_type", title);
            data.putString(title, members != null ? members.toString() : "[]");
            LikedMemberListFragment fragment = new LikedMemberListFragment();
            fragment.setArguments(data);
            membersContainer.setVisibility(View.VISIBLE);
            // Added on the back stack as "likedList"; goneFragmentContainer hides the container
            // and pops it again.
            getSupportFragmentManager().beginTransaction().addToBackStack("likedList").add(R.id.townhall_members_container, fragment).commit();
        } catch (Exception e) {
            // Any failure is only logged.
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void goneFragmentContainer() {
        membersContainer.setVisibility(View.GONE);
        // Pops one back stack entry, the latest one added.
        getSupportFragmentManager().popBackStack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returning screen reloads the townhall, whatever its request or result code,
        // including a cancel.
        loadTownhall();
    }
}
