package com.zoho.zohopulse.commonUtils.UserPartition;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.viewutils.MultiContentText;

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
 * ticked. Done hands back "userIds", "groupIds" and "countObject" ({userCount, groupCount,
 * userDetails, groupDetails}), with "usersListType" and "position" as they came.
 */
public class UserPartitionActivity extends ParentActivity {

    public enum Type {
        STATUS, PRIVATE_COMMENTS, EVENT_INVITEES, EVENT_ASSISTANTS, TASK, TASK_CHECKLIST, TASK_FOLLOWERS,
        TOWNHALL_ATTENDEES, TOWNHALL_PANELISTS, MEMBERS_SETTING, MODERATION_SETTING, SETTINGS, GROUP, BOARD, CHANNEL
    }

    public enum SettingsType {
        GROUP, BOARD, CHANNEL, MANUAL, TOWNHALL
    }

    private final List<JSONObject> entries = new ArrayList<>();
    private final List<JSONObject> shownEntries = new ArrayList<>();
    private final Set<String> selectedIds = new HashSet<>();
    private RecyclerView.Adapter<EntryHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.user_partition_layout, parentContainer);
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
        filter("");
    }

    private void readSelection() {
        Intent intent = getIntent();
        for (String key : new String[]{"userIds", "groupIds", "outOfListIds"}) {
            Serializable ids = intent.getSerializableExtra(key);
            if (ids instanceof List) {
                for (Object id : (List<?>) ids) {
                    selectedIds.add(String.valueOf(id));
                }
            }
        }
    }

    /**
     * People always; the user's groups too for lists that can be shared with groups.
     */
    private void loadEntries() {
        try {
            JSONArray people = MultiContentText.getPeopleListData();
            for (int i = 0; people != null && i < people.length(); i++) {
                entries.add(people.getJSONObject(i));
            }
            String type = getIntent().getStringExtra("usersListType");
            if (Type.STATUS.name().equals(type) || Type.EVENT_INVITEES.name().equals(type) || Type.TOWNHALL_ATTENDEES.name().equals(type)) {
                JSONArray groups = CommonUtils.getUserGroupsFromPrefs(false);
                for (int i = 0; i < groups.length(); i++) {
                    entries.add(new JSONObject(groups.getJSONObject(i).toString()).put("isGroup", true));
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private static String entryId(JSONObject entry) {
        return entry.has("zuid") ? entry.optString("zuid") : entry.optString("id");
    }

    private void filter(String text) {
        shownEntries.clear();
        for (JSONObject entry : entries) {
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
            data.putExtra("position", getIntent().getIntExtra("position", -1));
            setResult(RESULT_OK, data);
            finish();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    static class EntryHolder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;

        EntryHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.user_partition_check);
        }
    }
}
