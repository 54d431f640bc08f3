/*
 * Base for screens that narrow their content to one group. A toggle listener, meant for the
 * toolbar title, shows or hides a list of groups read from preferences, and a tap on a row puts
 * that group's name in the toolbar subtitle and hands its id to the subclass. The list view is
 * looked up in onViewCreated, so the listeners work only once the view exists. Back closes an open
 * list first, and only otherwise removes the fragment through BaseActivity.
 */
package com.zoho.zohopulse.main;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.adapter.OptionArrayAdapter;
import com.zoho.zohopulse.commonUtils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A screen whose toolbar title opens the list of the user's groups (files_groups_list): picking one
 * names it under the title and hands its id to onPartitionPicked.
 */
public abstract class GroupPickerFragment extends Fragment {

    private RecyclerView groupsList;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        groupsList = view.findViewById(R.id.files_groups_list);
        groupsList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // the home screen sets its toolbar, whose title opens the groups, for the screen shown
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).singleFragmentSetup(getArguments());
        }
    }

    /**
     * The groups are read from preferences again each time the list opens, so it shows the stored
     * groups of that moment, and a second click only hides the list.
     */
    public View.OnClickListener toggleGroupVisibilty = v -> {
        if (groupsList.getVisibility() == View.VISIBLE) {
            groupsList.setVisibility(View.GONE);
            return;
        }
        JSONArray groups = CommonUtils.getUserGroupsFromPrefs(false);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < groups.length(); i++) {
            // Row positions match the array indexes, which the click listener below relies on to
            // get the group object back.
            names.add(groups.optJSONObject(i).optString("name"));
        }
        OptionArrayAdapter adapter = new OptionArrayAdapter(getContext(), names);
        adapter.setListItemClickListener((parent, view, position, id) -> onGroupClick(groups.optJSONObject(position)));
        groupsList.setAdapter(adapter);
        groupsList.setVisibility(View.VISIBLE);
    };

    public View.OnClickListener hideGroupsLis = v -> groupsList.setVisibility(View.GONE);

    public void onGroupClick(JSONObject group) {
        groupsList.setVisibility(View.GONE);
        if (group != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).toolbarSubtitle.setText(group.optString("name"));
        }
        // A null group still reaches onPartitionPicked, as a null id, so subclasses must accept
        // null.
        onPartitionPicked(group != null ? group.optString("id") : null);
    }

    protected abstract void onPartitionPicked(String partitionId);

    /**
     * Fragment has no back callback of its own, so this runs only when the host activity calls it.
     */
    public void onBackPressed() {
        if (groupsList.getVisibility() == View.VISIBLE) {
            groupsList.setVisibility(View.GONE);
        } else if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).removeFragment();
        }
    }
}
