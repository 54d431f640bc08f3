package com.zoho.zohopulse.main.survey;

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
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.survey.model.SurveyModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The surveys screen: the portal's surveys, or a group's when "partitionId" is given; the toolbar
 * title picks another group. A survey published, closed or deleted in the list reloads it.
 */
public class SurveyListActivity extends Fragment {

    private SurveyListFragment surveyListFragment;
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
        surveyListFragment = new SurveyListFragment();
        surveyListFragment.setApiName("all");
        if (getArguments() != null && getArguments().containsKey("partitionId")) {
            surveyListFragment.setPartitionId(getArguments().getString("partitionId"));
        }
        getChildFragmentManager().beginTransaction().replace(R.id.files_container, surveyListFragment).commit();
    }

    public View.OnClickListener toggleGroupVisibilty = v -> {
        if (groupsList.getVisibility() == View.VISIBLE) {
            groupsList.setVisibility(View.GONE);
            return;
        }
        JSONArray groups = CommonUtils.getUserGroupsFromPrefs(false);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < groups.length(); i++) {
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
        surveyListFragment.setPartitionId(group != null ? group.optString("id") : null);
        surveyListFragment.pullRefresh();
    }

    public void addPublishedItem(SurveyModel survey) {
        surveyListFragment.pullRefresh();
    }

    public void deleteClosedPublish(SurveyModel survey) {
        surveyListFragment.pullRefresh();
    }

    public void deleteItem(SurveyModel survey) {
        surveyListFragment.pullRefresh();
    }

    public void onBackPressed() {
        if (groupsList.getVisibility() == View.VISIBLE) {
            groupsList.setVisibility(View.GONE);
        } else if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).removeFragment();
        }
    }
}
