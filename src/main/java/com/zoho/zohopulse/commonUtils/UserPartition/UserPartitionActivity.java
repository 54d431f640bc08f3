/*
 * Builds its candidate list once in onCreate, where readSelection seeds the ticks and the earlier
 * choices and loadEntries appends the rest, then shows a name-filtered view of that list as
 * checkboxes. Four collections hold the state: entries has every candidate in order, shownEntries
 * the rows the search leaves, selectedIds the ids ticked now, and chosenBefore the ids that came
 * in ticked. Done turns the ticks into the result; for an existing group or task it first makes
 * the server calls and finishes only from their success callbacks.
 */
package com.zoho.zohopulse.commonUtils.UserPartition;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.viewutils.MultiContentText;
import com.zoho.zohopulse.volley.AppController;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Picks people, and groups where the list type allows them, for the screen that opened it: who
 * a post is shared with, a task's assignees, an event's invitees, a townhall's panelists and so
 * on ("usersListType"). The ids already chosen ("userIds", "groupIds", "outOfListIds") start
 * ticked. Done hands back "userIds", "groupIds", "userDetails" and "countObject" ({userCount,
 * groupCount, userDetails, groupDetails}), with "usersListType" and "position" as they came;
 * members picked for an existing group ("partitionId", "isEditMode") are added to it first, and
 * its moderators picked or unpicked take their roles; an existing task's assignees ("streamId",
 * "isEditMode") are saved first.
 */
public class UserPartitionActivity extends ParentActivity {

    public enum Type {
        STATUS, PRIVATE_COMMENTS, EVENT_INVITEES, EVENT_ASSISTANTS, TASK, TASK_CHECKLIST, TASK_FOLLOWERS,
        TOWNHALL_ATTENDEES, TOWNHALL_PANELISTS, MEMBERS_SETTING, MODERATION_SETTING, SETTINGS, GROUP, BOARD, CHANNEL
    }

    public enum SettingsType {
        GROUP, BOARD, CHANNEL, MANUAL, TOWNHALL
    }

    /**
     * Every candidate in order: the ones chosen before, then people or members not already
     * present, then groups marked "isGroup". The ids handed back follow this order.
     */
    private final List<JSONObject> entries = new ArrayList<>();
    /**
     * The rows the adapter shows; filter rebuilds it from entries.
     */
    private final List<JSONObject> shownEntries = new ArrayList<>();
    /**
     * May hold ids with no entry, such as those from "outOfListIds"; finishWithSelection walks
     * entries, so such ids are never handed back.
     */
    private final Set<String> selectedIds = new HashSet<>();
    /**
     * Only ids from the incoming countObject's "userDetails"; compared at Done to find moderators
     * picked or unpicked.
     */
    private final Set<String> chosenBefore = new HashSet<>();
    private RecyclerView.Adapter<EntryHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.user_partition_layout, parentContainer);
        // readSelection must run first: its entries go to the front, and loadEntries skips people
        // whose ids it has already added.
        readSelection();
        loadEntries();
        RecyclerView list = findViewById(R.id.user_partition_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<EntryHolder>() {
            @Override
            public EntryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new EntryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_partition_item, parent, false));
            }

            @Override
            public void onBindViewHolder(EntryHolder holder, int position) {
                JSONObject entry = shownEntries.get(position);
                String id = entryId(entry);
                // The listener is detached before setChecked, so reusing a holder does not fire
                // the previous row's listener and change that row's selection.
                holder.checkBox.setOnCheckedChangeListener(null);
                holder.checkBox.setText(entry.optString("name"));
                holder.checkBox.setChecked(selectedIds.contains(id));
                holder.checkBox.setOnCheckedChangeListener((button, checked) -> {
                    if (checked) selectedIds.add(id);
                    else selectedIds.remove(id);
                });
            }

            @Override
            public int getItemCount() {
                return shownEntries.size();
            }
        };
        list.setAdapter(adapter);
        ((EditText) findViewById(R.id.user_partition_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        findViewById(R.id.user_partition_done).setOnClickListener(v -> finishWithSelection());
        // An empty search matches every entry, so the first draw shows all of them; the adapter
        // must exist already because filter notifies it.
        filter("");
    }

    private void readSelection() {
        Intent intent = getIntent();
        try {
            // A missing extra becomes the text "null", which fails to parse and lands in the
            // catch, the same as an object without "userDetails"; entries read before a failure
            // stay.
            JSONArray chosen = new JSONObject(String.valueOf(intent.getStringExtra("countObject"))).getJSONArray("userDetails");
            for (int i = 0; i < chosen.length(); i++) {
                selectedIds.add(entryId(chosen.getJSONObject(i)));
                chosenBefore.add(entryId(chosen.getJSONObject(i)));
                entries.add(chosen.getJSONObject(i));
            }
        } catch (Exception e) {
            // no one chosen yet
        }
        // These ids only tick rows; they add no entries.
        for (String key : new String[]{"userIds", "groupIds", "outOfListIds"}) {
            Serializable ids = intent.getSerializableExtra(key);
            if (ids instanceof List) {
                for (Object id : (List<?>) ids) {
                    // String.valueOf turns ids of any type into text so they compare with
                    // entryId's strings.
                    selectedIds.add(String.valueOf(id));
                }
            }
        }
    }

    /**
     * The chosen ones first; then the group's members for its settings' lists, else people, and
     * the user's groups too for lists that can be shared with groups.
     */
    private void loadEntries() {
        try {
            String type = getIntent().getStringExtra("usersListType");
            boolean membersOnly = Type.SETTINGS.name().equals(type) || Type.MODERATION_SETTING.name().equals(type);
            // For the settings lists the candidates come from the "partitionMembers" JSON text; a
            // missing or malformed extra throws, and only the chosen entries are left.
            JSONArray people = membersOnly ? new JSONArray(getIntent().getStringExtra("partitionMembers")) : MultiContentText.getPeopleListData();
            Set<String> chosen = new HashSet<>();
            for (JSONObject entry : entries) {
                chosen.add(entryId(entry));
            }
            for (int i = 0; people != null && i < people.length(); i++) {
                // Only ids already chosen are skipped; an id that appears twice in people is added
                // twice.
                if (!chosen.contains(entryId(people.getJSONObject(i)))) {
                    entries.add(people.getJSONObject(i));
                }
            }
            // Groups are offered only for these three list types.
            if (Type.STATUS.name().equals(type) || Type.EVENT_INVITEES.name().equals(type) || Type.TOWNHALL_ATTENDEES.name().equals(type)) {
                JSONArray groups = CommonUtils.getUserGroupsFromPrefs(false);
                for (int i = 0; i < groups.length(); i++) {
                    // Copying through toString puts "isGroup" on a new object and leaves the
                    // array's own object as it was.
                    entries.add(new JSONObject(groups.getJSONObject(i).toString()).put("isGroup", true));
                }
            }
        } catch (Exception e) {
            // A failure partway keeps whatever was added before it.
            PrintStackTrack.printStackTrack(e);
        }
    }

    private static String entryId(JSONObject entry) {
        // An entry with "zuid" is keyed by it, otherwise by "id"; a person and a group with the
        // same key tick and untick together.
        return entry.has("zuid") ? entry.optString("zuid") : entry.optString("id");
    }

    private void filter(String text) {
        shownEntries.clear();
        for (JSONObject entry : entries) {
            // Case-insensitive substring match on the name against the trimmed search, so " an"
            // matches "Anna" and blank text matches every entry.
            if (entry.optString("name").toLowerCase().contains(text.trim().toLowerCase())) {
                shownEntries.add(entry);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void finishWithSelection() {
        try {
            ArrayList<String> userIds = new ArrayList<>();
            ArrayList<String> groupIds = new ArrayList<>();
            JSONArray userDetails = new JSONArray();
            JSONArray groupDetails = new JSONArray();
            for (JSONObject entry : entries) {
                if (selectedIds.contains(entryId(entry))) {
                    // "isGroup" is set only in loadEntries, so entries from the incoming
                    // countObject count as users unless their own JSON carries the flag.
                    if (entry.optBoolean("isGroup")) {
                        groupIds.add(entryId(entry));
                        groupDetails.put(entry);
                    } else {
                        userIds.add(entryId(entry));
                        userDetails.put(entry);
                    }
                }
            }
            JSONObject countObject = new JSONObject();
            countObject.put("userCount", userIds.size());
            countObject.put("groupCount", groupIds.size());
            countObject.put("userDetails", userDetails);
            countObject.put("groupDetails", groupDetails);
            Intent data = new Intent();
            data.putExtra("userIds", userIds);
            data.putExtra("groupIds", groupIds);
            data.putExtra("countObject", countObject.toString());
            data.putExtra("usersListType", getIntent().getStringExtra("usersListType"));
            // Reads -1 when the caller sent no position.
            data.putExtra("position", getIntent().getIntExtra("position", -1));
            data.putExtra("userDetails", userDetails.toString());
            String partitionId = getIntent().getStringExtra("partitionId");
            String type = getIntent().getStringExtra("usersListType");
            // The branches are tried in order: add members, change moderator roles, save task
            // assignees, else hand back at once. Each server branch returns here, and finish
            // happens in its callback.
            if (partitionId != null && getIntent().getBooleanExtra("isEditMode", false)
                    && (Type.MEMBERS_SETTING.name().equals(type) || Type.GROUP.name().equals(type))) {
                addToPartition(partitionId, userIds, data);
                return;
            }
            if (partitionId != null && getIntent().getBooleanExtra("isEditMode", false) && Type.MODERATION_SETTING.name().equals(type)) {
                List<String[]> changes = new ArrayList<>();
                for (JSONObject entry : entries) {
                    // Picks the entries whose ticked state differs from before: a previous
                    // moderator A now unticked becomes ("A", "MEMBER"), and a newly ticked B
                    // becomes ("B", "MODERATOR").
                    if (chosenBefore.contains(entryId(entry)) != userIds.contains(entryId(entry))) {
                        changes.add(new String[]{entryId(entry), userIds.contains(entryId(entry)) ? "MODERATOR" : "MEMBER"});
                    }
                }
                changeRoles(partitionId, changes, data);
                return;
            }
            String taskId = getIntent().getStringExtra("streamId");
            if (taskId != null && getIntent().getBooleanExtra("isEditMode", false) && Type.TASK.name().equals(type)) {
                Bundle bundle = new Bundle();
                bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                bundle.putString("taskId", taskId);
                // The assignees go to the server as one comma-joined list.
                bundle.putString("userIds", TextUtils.join(",", userIds));
                saveThenHandBack("updateTask", ConnectAPIHandler.INSTANCE.buildUrl("updateTask", bundle), data);
                return;
            }
            setResult(RESULT_OK, data);
            finish();
        } catch (Exception e) {
            // A failure here leaves the screen open with no result set.
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Members picked for a group that exists are added to it on the server before the screen
     * hands them back; those that were in it already are not sent again.
     */
    private void addToPartition(String partitionId, List<String> userIds, Intent data) {
        Serializable members = getIntent().getSerializableExtra("outOfListIds");
        List<String> added = new ArrayList<>(userIds);
        if (members instanceof List) {
            // Ids already in the group are dropped: picking a, b and c with "outOfListIds" [b]
            // sends "a,c". If every pick was already a member, the call still goes out with an
            // empty list.
            added.removeAll((List<?>) members);
        }
        Bundle bundle = new Bundle();
        bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
        bundle.putString("partitionId", partitionId);
        bundle.putString("userIds", TextUtils.join(",", added));
        saveThenHandBack("addUsersToPartition", ConnectAPIHandler.INSTANCE.getAddUsersToPartitionUrl(bundle), data);
    }

    /** Saves the choice through the server's call, and hands it back once the call succeeds. */
    private void saveThenHandBack(String apiName, String url, Intent data) {
        new JsonRequest().requestPost(this, apiName, url, new RestRequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // Success needs the answer under the call's own name with "result" equal to
                // "success"; any other answer shows the same toast as a network error and the
                // screen stays open.
                if ("success".equals(response.optJSONObject(apiName) == null ? null
                        : response.optJSONObject(apiName).optString("result"))) {
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    onError(null);
                }
            }

            @Override
            public void onError(String errorResponse) {
                CommonUtilUI.showToast(getString(R.string.something_went_wrong));
            }
        });
    }

    /**
     * The group's moderators picked or unpicked take their new roles on the server, one member at
     * a time, before the screen hands them back.
     */
    private void changeRoles(String partitionId, List<String[]> changes, Intent data) {
        // The recursion ends here: once no changes are left, the result is handed back.
        if (changes.isEmpty()) {
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
        bundle.putString("partitionId", partitionId);
        bundle.putString("userId", changes.get(0)[0]);
        bundle.putString("role", changes.get(0)[1]);
        new JsonRequest().requestPost(this, "changeUserRoleInPartition", ConnectAPIHandler.INSTANCE.getChangeUserRoleInPartitionUrl(bundle), new RestRequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject answer = response.optJSONObject("changeUserRoleInPartition");
                if (answer != null && "success".equals(answer.optString("result"))) {
                    // The next change is sent only after this one succeeds. The first failure
                    // stops the chain, and roles already changed on the server stay changed.
                    changeRoles(partitionId, changes.subList(1, changes.size()), data);
                } else {
                    onError(null);
                }
            }

            @Override
            public void onError(String errorResponse) {
                // The screen stays open, so Done can be pressed again; it recomputes the changes
                // from chosenBefore.
                CommonUtilUI.showToast(getString(R.string.something_went_wrong));
            }
        });
    }

    static class EntryHolder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;

        EntryHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.user_partition_check);
        }
    }
}
