package com.zoho.zohopulse.files;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.adapter.OptionArrayAdapter;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.files.fragment.RecentFilesFragment;
import com.zoho.zohopulse.main.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The files screen: the recent files of the portal, or of the group in "partitionId". The toolbar
 * title opens the list of the user's groups; picking one shows that group's files.
 */
public class FileMainActivity extends Fragment {

    private RecentFilesFragment recentFilesFragment;
    private RecyclerView groupsList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.file_main_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        groupsList = view.findViewById(R.id.files_groups_list);
        groupsList.setLayoutManager(new LinearLayoutManager(getContext()));
        recentFilesFragment = new RecentFilesFragment();
        recentFilesFragment.setApiName("recentFiles");
        if (getArguments() != null && getArguments().containsKey("partitionId")) {
            recentFilesFragment.setPartitionId(getArguments().getString("partitionId"));
        }
        getChildFragmentManager().beginTransaction().replace(R.id.files_container, recentFilesFragment).commit();
    }

    public View.OnClickListener toggleGroupVisibilty = v -> {
        if (groupsList.getVisibility() == View.VISIBLE) {
            groupsList.setVisibility(View.GONE);
            return;
        }
        try {
            JSONArray groups = CommonUtils.getUserGroupsFromPrefs(false);
            List<String> names = new ArrayList<>();
            for (int i = 0; i < groups.length(); i++) {
                names.add(groups.getJSONObject(i).optString("name"));
            }
            OptionArrayAdapter adapter = new OptionArrayAdapter(getContext(), names);
            adapter.setListItemClickListener((parent, view, position, id) -> onGroupClick(groups.optJSONObject(position)));
            groupsList.setAdapter(adapter);
            groupsList.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    };

    public View.OnClickListener hideGroupsLis = v -> groupsList.setVisibility(View.GONE);

    /**
     * Shows the files of the picked group.
     */
    public void onGroupClick(JSONObject group) {
        groupsList.setVisibility(View.GONE);
        if (group != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).toolbarSubtitle.setText(group.optString("name"));
        }
        recentFilesFragment.setPartitionId(group != null ? group.optString("id") : null);
        recentFilesFragment.pullRefresh();
    }

    /**
     * A file was marked or unmarked as favourite in the list: the list is loaded again.
     */
    public void favUpdatedWithChange(int viewType) {
        recentFilesFragment.pullRefresh();
    }

    public void onBackPressed() {
        if (groupsList.getVisibility() == View.VISIBLE) {
            groupsList.setVisibility(View.GONE);
        } else if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).removeFragment();
        }
    }
}
