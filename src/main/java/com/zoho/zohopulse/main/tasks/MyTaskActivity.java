package com.zoho.zohopulse.main.tasks;

import android.os.Bundle;
import android.view.View;

import com.zoho.zohopulse.ParentActivity;

/**
 * The user's own tasks of the kind in "taskType" (tasks, checklists assigned to the user, ...),
 * listed by TasksToMeFragment.
 */
public class MyTaskActivity extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String taskType = getIntent().getStringExtra("taskType");
        Bundle arguments = new Bundle();
        arguments.putString("taskTypeUrl", taskType != null ? taskType : "tasks");
        TasksToMeFragment fragment = new TasksToMeFragment();
        fragment.setArguments(arguments);
        if (parentContainer.getId() == View.NO_ID) {
            parentContainer.setId(View.generateViewId());
        }
        getSupportFragmentManager().beginTransaction().replace(parentContainer.getId(), fragment).commit();
    }
}
