package com.zoho.zohopulse.files;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.toyota.mithra.R;
import com.zoho.zohopulse.files.fragment.RecentFilesFragment;
import com.zoho.zohopulse.main.GroupPickerFragment;

/**
 * The files screen: the recent files of the portal, or of the group in "partitionId". The toolbar
 * title opens the list of the user's groups; picking one shows that group's files.
 */
public class FileMainActivity extends GroupPickerFragment {

    private RecentFilesFragment recentFilesFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.file_main_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recentFilesFragment = new RecentFilesFragment();
        recentFilesFragment.setApiName("recentFiles");
        if (getArguments() != null && getArguments().containsKey("partitionId")) {
            recentFilesFragment.setPartitionId(getArguments().getString("partitionId"));
        }
        getChildFragmentManager().beginTransaction().replace(R.id.files_container, recentFilesFragment).commit();
    }

    /**
     * Shows the files of the picked group.
     */
    @Override
    protected void onPartitionPicked(String partitionId) {
        recentFilesFragment.setPartitionId(partitionId);
        recentFilesFragment.pullRefresh();
    }

    /**
     * A file was marked or unmarked as favourite in the list: the list is loaded again.
     */
    public void favUpdatedWithChange(int viewType) {
        recentFilesFragment.pullRefresh();
    }
}
