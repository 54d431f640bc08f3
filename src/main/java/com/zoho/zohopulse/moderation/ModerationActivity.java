/*
 * Hosts the user's own moderation items. onCreate builds the toolbar, picks a fragment from the
 * "moderation type" extra, resets AppController's moderation list and registers itself as the
 * current activity. The public launch methods take one item's JSONObject and open a detail, event,
 * poll or post editor screen, using request codes 108 or 26. onActivityResult branches on the
 * returned result code: 26 for an edited post or comment, 6 for an edited event. It then writes
 * the updated JSON into the MyModerationFragment list at the position passed back. Each onResume
 * asks that fragment to recheck its list when AppController's removed list is non-empty.
 */
package com.zoho.zohopulse.moderation;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.apiUtils.FeedResponseParser;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.constants.StringConstants;
import com.zoho.zohopulse.main.NewPollActivity;
import com.zoho.zohopulse.main.StatusActivity;
import com.zoho.zohopulse.main.blog.ForumDetailActivity;
import com.zoho.zohopulse.main.event.BroadcastRedirectActivity;
import com.zoho.zohopulse.main.event.ConnectEventSingleViewActivity;
import com.zoho.zohopulse.main.event.ConnectMeetingEventActivity;
import com.zoho.zohopulse.main.event.ConnectShowtimeEventActivity;
import com.zoho.zohopulse.main.feedconversation.ConversationActivity;
import com.zoho.zohopulse.main.model.BroadcastModel;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;

import org.json.JSONException;
import org.json.JSONObject;

public class ModerationActivity extends ParentActivity implements View.OnClickListener, StringConstants {
    CustomTextView titleName;
    Toolbar toolbar;
    Fragment moderationFragment;
    FrameLayout moderationContainer;
    /**
     * Result code, not a request code, that onActivityResult treats as "an event was edited"; the
     * child screen must return 6 with "eventStream" and "position" extras.
     */
    int editEvent = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moderation_activity);
        // Must run before checkAndLoadFrag, which writes to titleName.
        initView();
        checkAndLoadFrag();
        AppController.getInstance().initModerationList();
        AppController.getInstance().setCurrentActivity(this);
    }

    void initView () {
        moderationContainer = findViewById(R.id.fragment_container);
        toolbar = findViewById(R.id.toolbar);
        titleName = findViewById(R.id.title_member_list);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private void checkAndLoadFrag() {

        // The launching intent must carry "moderation type"; without it getStringExtra returns
        // null and this call throws. Only "userModerationItems" loads a fragment. Any other value
        // leaves moderationFragment null, and every instanceof check below then skips its update.
        if (getIntent().getStringExtra("moderation type").equalsIgnoreCase("userModerationItems")) {
            moderationFragment = new MyModerationFragment();
            loadFragment(moderationFragment);
            titleName.setText(getString(R.string.my_post_mod));
        }
    }

    private void loadFragment(Fragment fragment) {
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, fragment);
            // The transaction is put on the back stack, but onBackPressed finishes the activity
            // directly instead of popping it.
            transaction.addToBackStack(null);
            transaction.commit();
        } catch (Exception e) {
            // A failed commit is only logged, and the title below is set regardless.
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar up arrow closes the screen, the same as back.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back always closes the whole activity in one step.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
            // Runs on the first resume as well as on each return from the editor or detail screens
            // launched here.
            updateModerationItem();
    }

    public void updateModerationItem() {

        // The fragment is refreshed only when AppController's removed list exists and holds at
        // least one entry.
        if (AppController.getInstance().underModerationRemovedList != null &&
                AppController.getInstance().underModerationRemovedList.size() > 0) {

            if (moderationFragment instanceof MyModerationFragment) {
                ((MyModerationFragment) moderationFragment).checkAndUpdateList();
            }
        }
    }

    /**
     * Same refresh as updateModerationItem, but without the removed-list check.
     */
    public void updateModerationItemFromAdapter() {

            if (moderationFragment instanceof MyModerationFragment) {
                ((MyModerationFragment) moderationFragment).checkAndUpdateList();
            }
    }

    /**
     * Blog items open ForumDetailActivity and everything else opens ConversationActivity. A JSON
     * viewType of 16 or 17 is the same pair onActivityResult maps to comments and replies. For
     * those, the parent is opened and the item itself is passed as singleStreamId. For example,
     * {"viewType":16,"id":"c1","streamId":"s9"} gives singleStreamId c1 and a parent id of s9. A
     * non-numeric viewType makes getInt throw; the exception is caught and nothing opens.
     */
    public void redirectingToDetail(String viewType, JSONObject jsonObject, String moderationType) {
        try {
            Intent intent;
            if(jsonObject != null && jsonObject.optString("streamType", "").equalsIgnoreCase("blog")){
                intent = new Intent(getApplicationContext(), ForumDetailActivity.class);
                intent.putExtra("streamType", "BLOG");
                intent.putExtra("from","moderation_activity");
                if(jsonObject.has("viewType") && (jsonObject.getInt("viewType") == 16 || jsonObject.getInt("viewType") == 17)){
                    intent.putExtra("singleStreamId", jsonObject.optString("id"));
                    intent.putExtra("loadRecentlyCommentedItem", true);
                    intent.putExtra("blogId", jsonObject.optString("streamId"));
                }else {
                    intent.putExtra("blogId", jsonObject.optString("id"));
                }
            }else {
                intent = new Intent(getApplicationContext(), ConversationActivity.class);
                intent.putExtra("viewType", viewType);
                if(jsonObject.has("viewType") && (jsonObject.getInt("viewType") == 16 || jsonObject.getInt("viewType") == 17)){
                    intent.putExtra("singleStreamId", jsonObject.optString("id"));
                    intent.putExtra("loadRecentlyCommentedItem", true);
                    intent.putExtra("streamId", jsonObject.optString("streamId"));
                }else {
                    intent.putExtra("streamId", jsonObject.optString("id"));
                }
                // The moderation type is forwarded only on the conversation path, not to the blog
                // screen.
                intent.putExtra("moderation type", moderationType);
            }
                startActivity(intent);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void startMeetingActivity(String type, JSONObject jsonObject, int position) {
        // Offline, the call does nothing and shows no feedback.
        if (NetworkUtil.isInternetavailable(this)) {
            try {
                Intent intent;
                intent = new Intent(this, ConnectMeetingEventActivity.class);
                intent.putExtra("streamId", jsonObject.optString("id",""));
                intent.putExtra("position", position);
                intent.putExtra("createMode",false);
                // The outcome comes back through onActivityResult, which looks at the result code,
                // not 108.
                startActivityForResult(intent, 108);
                overridePendingTransition(R.anim.zoom_in, R.anim.zoom_in);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }

        }
    }

    public void startActivityForResultUpdateFeedEvent(String type, JSONObject jsonObject, int position, boolean createMode) {
        try {
            Intent intent = new Intent();
            // The item's "type" picks the screen: SHOWTIME_EVENT, EVENT, or any of BROADCAST,
            // MSMEETING and ZOOM_MEETING. Matching is case-insensitive.
            if (jsonObject.has("type") && jsonObject.getString("type").equalsIgnoreCase("SHOWTIME_EVENT")) {
                intent = new Intent(this, ConnectShowtimeEventActivity.class);
            }else if (jsonObject.has("type") && jsonObject.getString("type").equalsIgnoreCase("EVENT")) {
                intent = new Intent(this, ConnectEventSingleViewActivity.class);
            } else if(jsonObject.has("type") && (jsonObject.getString("type").equalsIgnoreCase("BROADCAST") || jsonObject.getString("type").equalsIgnoreCase("MSMEETING") || jsonObject.getString("type").equalsIgnoreCase("ZOOM_MEETING"))){
                intent = new Intent(this, BroadcastRedirectActivity.class);
                if(jsonObject.has("broadcast")){
                    Gson gson = new Gson();
                    // The nested "broadcast" object is turned into a BroadcastModel by Gson and
                    // passed whole as an extra. A malformed object throws, so nothing opens.
                    BroadcastModel broadcastModel = gson.fromJson(jsonObject.getJSONObject("broadcast").toString(), BroadcastModel.class);
                    intent.putExtra("broadcast",broadcastModel);
                }
            }
            intent.putExtra("createMode", false);
            intent.putExtra("viewType", type);
            intent.putExtra("position", position);

            intent.putExtra("singleStreamType", "EVENT");
            // Prefers "streamId" over "id". For example, {"id":"e1","streamId":"s4"} sends s4.
            String streamIdKey = jsonObject.has("streamId")?jsonObject.optString("streamId"): jsonObject.optString("id");
                intent.putExtra("streamId", streamIdKey);
            if(jsonObject.has("partitionstreamId")) {
                // If "partitionstreamId" is present, "partitionstream" is required too. Without it
                // getString throws and the screen is not started.
                intent.putExtra("partitionstreamId", jsonObject.getString("partitionstreamId"));
                intent.putExtra("partitionstream", jsonObject.getString("partitionstream"));
            }
            startActivityForResult(intent, 108);
            overridePendingTransition(R.anim.activity_enter_from_right, R.anim.no_anim);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void openStatusActivityFromList(JSONObject jsonObject, int position){
        try {
            // Polls go to NewPollActivity and all other types go to StatusActivity. Both use
            // request code 26 and carry the full item as a JSON string under "selectedObj".
            if (jsonObject.has("type") && jsonObject.getString("type").equalsIgnoreCase("POLL")) {
                Intent pollIntent = new Intent(this, NewPollActivity.class);
                pollIntent.putExtra("selectedObj", jsonObject.toString());
                pollIntent.putExtra("UPDATE", true);
                pollIntent.putExtra("fromModeration", true);
                startActivityForResult(pollIntent, 26);

            } else {
                Intent updateIntent = new Intent(this, StatusActivity.class);
                updateIntent.putExtra("selectedObj", jsonObject.toString());
                updateIntent.putExtra("UPDATE", true);
                updateIntent.putExtra("position", position);
                // Partition extras are sent only for non-private items, and a missing "isPrivate"
                // counts as non-private. A missing partition key is sent as an empty string.
                if(!jsonObject.has("isPrivate") || !jsonObject.getBoolean("isPrivate")){
                    updateIntent.putExtra("partitionId",jsonObject.has("partitionstreamId")?jsonObject.getString("partitionstreamId"):"");
                    updateIntent.putExtra("partitionName",jsonObject.has("partitionstream")?jsonObject.getString("partitionstream"):"");
                }
                if(jsonObject.has("isPrivate")){
                    updateIntent.putExtra("isPrivatePost",jsonObject.optBoolean("isPrivate",false));
                }
                // A missing "id" sends an empty stream id rather than no extra.
                String streamIdKey = "";
                if(jsonObject.has("id")){
                    streamIdKey = jsonObject.getString("id");
                }
                updateIntent.putExtra("streamId", streamIdKey);
                // viewType is checked before type, so a comment or reply wins over its post type.
                // optString turns a numeric 16 into "16" and gives "" when the key is absent. The
                // IDEA check uses getString, so an item with no "type" that reaches it throws and
                // nothing opens.
                if (jsonObject.optString("viewType").equalsIgnoreCase("16")) {
                    updateIntent.putExtra("activity_type", "updateComment");
                } else if (jsonObject.optString("viewType").equalsIgnoreCase("17")) {
                    updateIntent.putExtra("activity_type", "Update_reply");
                } else if (jsonObject.optString("type").equalsIgnoreCase("ANNOUNCEMENT")) {
                    updateIntent.putExtra("activity_type","updateAnnouncement");
                } else if (jsonObject.optString("type").equalsIgnoreCase("QUESTION")) {
                    updateIntent.putExtra("activity_type", "updateQuestion");
                } else if (jsonObject.getString("type").equalsIgnoreCase("IDEA")) {
                    updateIntent.putExtra("activity_type", "updateIDEA");
                } else {
                    updateIntent.putExtra("activity_type", "Update_Status");
                }
                updateIntent.putExtra("fromModeration", true);
                startActivityForResult(updateIntent, 26);
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode rather than requestCode, so any child returning 26 lands here.
        if (resultCode == 26) {
            String actionType;
            int typeView = -1;
            JSONObject jsonObject;
            try {
                actionType = data.getStringExtra("actionType");
                JSONObject res = new JSONObject(data.getStringExtra("result").toString());
                // Maps actionType to a view type: Comment or updateComment gives 16, Reply or
                // Update_reply gives 17, and Update_Status or Update_poll gives 1. Anything else
                // keeps -1.
                if (data.hasExtra("actionType") && (data.getStringExtra("actionType").equals("Comment") || data.getStringExtra("actionType").equals("updateComment"))) {
                    typeView = 16;
                } else if (data.hasExtra("actionType") && (data.getStringExtra("actionType").equals("Reply") || data.getStringExtra("actionType").equals("Update_reply"))) {
                    typeView = 17;
                } else if (data.hasExtra("actionType") && (data.getStringExtra("actionType").equals("Update_Status") || data.getStringExtra("actionType").equals("Update_poll"))) {
                    typeView = 1;
                }
                // An empty result object ends handling with the list unchanged.
                if (res.length() <= 0) {
                    return;
                }
                JSONObject json_data = null;
                // "updateComment" is preferred over "updateStream". If neither is present, or the
                // chosen object reports result "failure", nothing is updated.
                if (res.has("updateComment")) {
                    json_data = res.getJSONObject("updateComment");
                } else if (res.has("updateStream")) {
                    json_data = res.getJSONObject("updateStream");
                }
                if (json_data == null) return;
                if ((json_data.has("result") && json_data.get("result").equals("failure"))) {
                    return;
                }
                if (json_data.has("comment")) {
                    jsonObject = json_data.getJSONObject("comment");
                } else if (json_data.has("stream")) {
                    jsonObject = json_data.getJSONObject("stream");
                } else jsonObject = new JSONObject("{}");
            } catch (JSONException e) {
                PrintStackTrack.printStackTrack(e);
                return;
            }
            try {
                // For comments and replies, the existing list entry is patched in place: only its
                // htmlContent is replaced with the returned content array. A missing position
                // defaults to -1, which makes getJSONObject throw; the exception is caught and the
                // list is left as it was.
                if (typeView == 16 || typeView == 17) {
                    int comPosition = data.getIntExtra("position", -1);
                    if (moderationFragment instanceof MyModerationFragment) {
                        JSONObject resultJsonObject = ((MyModerationFragment) moderationFragment).moderationList.getJSONObject(comPosition);
                        resultJsonObject.put("htmlContent", jsonObject.getJSONArray("content"));
                        ((MyModerationFragment) moderationFragment).updateResultObjectInList(resultJsonObject, comPosition);
                    }
                } else {
                    // Other edits are rebuilt as a whole feed object by
                    // FeedResponseParser.loadData, using the mapped view type (1, or -1 when
                    // unmapped), and that object replaces the entry at the returned position.
                    JSONObject resultJsonObject = new FeedResponseParser().loadData(true, actionType, jsonObject, null, typeView);
                    int position = data.getIntExtra("position", -1);
                    if (moderationFragment instanceof MyModerationFragment) {
                        ((MyModerationFragment) moderationFragment).updateResultObjectInList(resultJsonObject, position);
                    }
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }else if (resultCode == editEvent) {
            try {
                int position = data.getIntExtra("position", -1);
                if (moderationFragment instanceof MyModerationFragment) {
                    ((MyModerationFragment) moderationFragment).updateResultObjectInList(new JSONObject(data.getStringExtra("eventStream")), position);
                }
            } catch (JSONException e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    }
}
