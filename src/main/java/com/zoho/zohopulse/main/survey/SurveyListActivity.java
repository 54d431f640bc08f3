/*
 * Puts a SurveyListFragment of all surveys inside this group-picker screen and keeps it current.
 * The child list is made in onViewCreated with api name "all" and the optional "partitionId"
 * argument. Picking a group sets its id on the list and refreshes it. The publish, close and
 * delete callbacks each reload the whole list from the server.
 */
package com.zoho.zohopulse.main.survey;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.toyota.mithra.R;
import com.zoho.zohopulse.main.GroupPickerFragment;
import com.zoho.zohopulse.main.survey.model.SurveyModel;

/**
 * The surveys screen: the portal's surveys, or a group's when "partitionId" is given; the toolbar
 * title picks another group. A survey published, closed or deleted in the list reloads it.
 */
public class SurveyListActivity extends GroupPickerFragment {

    /**
     * Null until onViewCreated, so the pick and refresh callbacks need the view to exist.
     */
    private SurveyListFragment surveyListFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.file_main_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        surveyListFragment = new SurveyListFragment();
        surveyListFragment.setApiName("all");
        // Without "partitionId" the list covers the whole portal.
        if (getArguments() != null && getArguments().containsKey("partitionId")) {
            surveyListFragment.setPartitionId(getArguments().getString("partitionId"));
        }
        // The list added here is the one the field points to, even when the fragment is created
        // again.
        getChildFragmentManager().beginTransaction().replace(R.id.files_container, surveyListFragment).commit();
    }

    @Override
    protected void onPartitionPicked(String partitionId) {
        surveyListFragment.setPartitionId(partitionId);
        surveyListFragment.pullRefresh();
    }

    /**
     * Reloads the whole list rather than placing the survey in it.
     */
    public void addPublishedItem(SurveyModel survey) {
        surveyListFragment.pullRefresh();
    }

    public void deleteClosedPublish(SurveyModel survey) {
        surveyListFragment.pullRefresh();
    }

    public void deleteItem(SurveyModel survey) {
        surveyListFragment.pullRefresh();
    }
}
