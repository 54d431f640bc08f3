/*
 * Fetches a board's sections and shows them as tabs of a view pager, one SectionFragment each. The
 * sections array is the one data source: the pager adapter reads its size, names and objects,
 * fetchData replaces it from the response, and notifyDataSetChanged together with POSITION_NONE
 * rebuilds the tabs. The add button starts the task screen for the shown section, and any screen
 * that returns triggers fetchData again. Section fragments reach back through the public methods
 * for the pull spinner, the add button, renames, snackbars and a progress dialog.
 */
package com.zoho.zohopulse.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.main.taskBoards.SectionFragment;
import com.zoho.zohopulse.main.tasks.ConnectSingleTaskActivity;
import com.zoho.zohopulse.volley.AppController;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A task board ("id", "name"): one tab per section, each listing its tasks in SectionFragment,
 * with a button that adds a task to the shown section.
 */
public class BoardSectionsActivity extends ParentActivity {

    /**
     * Set from the intent; onSectionClick can replace both, and a response can replace the name.
     */
    private String boardId;
    private String boardName;
    /**
     * Read by the pager adapter and the add button, so tab n is sections[n]; empty until the first
     * answer, which gives zero tabs.
     */
    private JSONArray sections = new JSONArray();
    private ViewPager viewPager;
    private SwipeRefreshLayout pullRefresh;
    private View taskFab;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates into parentContainer from ParentActivity instead of setting a content view.
        getLayoutInflater().inflate(R.layout.board_sections_layout, parentContainer);
        boardId = getIntent().getStringExtra("id");
        boardName = getIntent().getStringExtra("name");
        viewPager = findViewById(R.id.board_sections_pager);
        pullRefresh = findViewById(R.id.pullRefresh);
        taskFab = findViewById(R.id.board_add_task);
        ((TabLayout) findViewById(R.id.board_sections_tabs)).setupWithViewPager(viewPager);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Each section fragment gets the board id and name and its section object as a
                // JSON string, a snapshot taken when the page is made.
                Bundle arguments = new Bundle();
                arguments.putString("id", boardId);
                arguments.putString("name", boardName);
                arguments.putString("sectionObj", sections.optJSONObject(position).toString());
                SectionFragment fragment = new SectionFragment();
                fragment.setArguments(arguments);
                return fragment;
            }

            @Override
            public int getCount() {
                return sections.length();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return sections.optJSONObject(position).optString("name");
            }

            // Returning POSITION_NONE for every page makes the pager drop and recreate its pages
            // on notifyDataSetChanged, so reloaded or renamed sections get new fragments with the
            // current data.
            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
        pullRefresh.setOnRefreshListener(this::fetchData);
        taskFab.setOnClickListener(v -> {
            Intent intent = new Intent(this, ConnectSingleTaskActivity.class);
            intent.putExtra("createMode", true);
            intent.putExtra("boardId", boardId);
            // Uses the shown tab's section id; with no sections, position 0 finds nothing and an
            // empty sectionId is sent.
            intent.putExtra("sectionId", sections.optJSONObject(viewPager.getCurrentItem()) != null ? sections.optJSONObject(viewPager.getCurrentItem()).optString("id") : "");
            // Request code 40; onActivityResult refetches on any return.
            startActivityForResult(intent, 40);
        });
        fetchData();
    }

    /**
     * Loads the board's sections and shows a tab for each.
     */
    public void fetchData() {
        Bundle bundle = new Bundle();
        bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
        bundle.putString("boardId", boardId);
        // The spinner shows for every load, not only for a pull.
        setRefreshing(true);
        new JsonRequest().requestPost(this, "boardSections", ConnectAPIHandler.INSTANCE.boardSections(bundle), new RestRequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject board = response.optJSONObject("boardSections");
                if (board != null) {
                    // The fallback keeps the current name when the response has none.
                    boardName = board.optString("name", boardName);
                    // A board without a sections array gives zero tabs, while a response without
                    // boardSections leaves the old sections in place.
                    sections = board.optJSONArray("sections") != null ? board.optJSONArray("sections") : new JSONArray();
                }
                setRefreshing(false);
                // Notifying after sections is replaced, together with POSITION_NONE, rebuilds all
                // tabs.
                viewPager.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onError(String errorResponse) {
                setRefreshing(false);
                // On an error the sections and tabs stay as they were.
                snackBar();
            }
        });
    }

    /**
     * These two let section fragments read and drive the activity's shared pull spinner.
     */
    public boolean isRefreshing() {
        return pullRefresh.isRefreshing();
    }

    public void setRefreshing(boolean refreshing) {
        pullRefresh.setRefreshing(refreshing);
    }

    public View getTaskFab() {
        return taskFab;
    }

    public void setTaskFabVisibility() {
        taskFab.setVisibility(View.VISIBLE);
    }

    /**
     * A section renamed in its tab gets the new name in its title.
     */
    public void updateCurSectionName(String name, JSONObject sectionObj) {
        try {
            // The rename is applied to the tab shown now.
            int position = viewPager.getCurrentItem();
            // Guards positions past the array, such as item 0 when there are no sections.
            if (position < sections.length()) {
                sections.getJSONObject(position).put("name", name);
                // Notifying rebuilds the tabs so the title changes; the section fragments are
                // recreated as well.
                viewPager.getAdapter().notifyDataSetChanged();
            }
        } catch (Exception e) {
            // A JSON error here only shows the general error snackbar.
            snackBar();
        }
    }

    /**
     * A board or section picked in the group list opens that board.
     */
    public void onSectionClick(JSONObject jsonObject) {
        // Fields missing from the picked object keep the current id and name, then the board
        // reloads.
        boardId = jsonObject.optString("id", boardId);
        boardName = jsonObject.optString("name", boardName);
        fetchData();
    }

    public void snackBar() {
        snackBarWithoutRetry(getString(R.string.something_went_wrong));
    }

    public void snackBarWithoutRetry(String message) {
        Utils.toastMsgSnackBar(message, parentContainer);
    }

    public void showProgressDialog() {
        // Keeps the dialog so hideProgressLayout can dismiss it; hiding before any show does
        // nothing.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.loading));
    }

    public void hideProgressLayout() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning screen reloads the board, whatever the request or result code.
        fetchData();
    }
}
