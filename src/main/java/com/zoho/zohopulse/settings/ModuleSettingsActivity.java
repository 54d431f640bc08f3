/*
 * Builds a tabbed settings screen for one entity and holds the state its tabs share. onCreate
 * reads the intent extras, queues the tab fragments through addTab and posts the general-info
 * request. However that request ends, showTabs stops the refresh spinner and attaches the pager
 * adapter, but only the first time. Public getters hand out the type, id, request parameter name,
 * privacy code and last general-info response. The update menu item saves the general tab's edits
 * through updateNameAndDesc and sets isChanged, which onBackPressed turns into the activity
 * result.
 */
package com.zoho.zohopulse.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.fragment.AdvancedFragment;
import com.zoho.zohopulse.fragment.GeneralFragment;
import com.zoho.zohopulse.fragment.GroupModerationFragment;
import com.zoho.zohopulse.fragment.MembersFragment;
import com.zoho.zohopulse.fragment.PermissionFragment;
import com.zoho.zohopulse.fragment.SettingsFragment;
import com.zoho.zohopulse.volley.AppController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The settings of a group (type 2), manual (3) or channel (4), "id": its name and privacy,
 * members, moderation and permissions (groups only) and advanced options, one tab each. The
 * caller gets RESULT_OK when something was changed.
 */
public class ModuleSettingsActivity extends ParentActivity {

    /**
     * Id given to the update item in onCreateOptionsMenu and matched again in
     * onOptionsItemSelected.
     */
    private static final int UPDATE_MENU_ID = Menu.FIRST;
    public ViewPager viewPager;
    /**
     * Set to true only after a successful name and description save; onBackPressed reads it.
     */
    public boolean isChanged;
    /**
     * Falls back to 2 when the extra is absent. It decides which tabs exist, the id parameter name
     * and the update URL.
     */
    private int type;
    private String partitionId;
    private boolean admin;
    private boolean canAddMembers;
    private boolean isPrivate;
    private boolean isClosed;
    /**
     * Starts as an empty object, so getPartitionGenResponse never returns null before the first
     * load or after a failed one. Each successful load, a pull-to-refresh included, replaces it
     * whole.
     */
    private JSONObject partitionGenResponse = new JSONObject();
    private SwipeRefreshLayout pullRefresh;
    /**
     * Kept in step with tabTitles: an index in either list is the pager position and the
     * fragment's "position" argument.
     */
    private final List<SettingsFragment> tabs = new ArrayList<>();
    private final List<Integer> tabTitles = new ArrayList<>();
    private boolean showUpdateMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.module_settings_layout, parentContainer);
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 2);
        partitionId = intent.getStringExtra("id");
        admin = intent.getBooleanExtra("isAdmin", false);
        // When the extra is missing, adding members is allowed exactly when the user is an admin.
        canAddMembers = intent.getBooleanExtra("canAddMembers", admin);
        isPrivate = intent.getBooleanExtra("isPrivate", false);
        isClosed = intent.getBooleanExtra("isClosed", false);
        viewPager = findViewById(R.id.settings_view_pager);
        pullRefresh = findViewById(R.id.pullRefresh);
        // A refresh reloads only partitionGenResponse; showTabs keeps the adapter it set before,
        // so the tab fragments are not rebuilt.
        pullRefresh.setOnRefreshListener(this::loadGeneralInfo);
        // The order fixes the positions: General 0 and Members 1, then Moderation 2, Permissions 3
        // and Advanced 4 for type 2, or Advanced 2 otherwise. changeRole, deleteUser and the
        // update item look tabs up by these indexes.
        addTab(new GeneralFragment(), R.string.general);
        addTab(new MembersFragment(), R.string.members);
        if (type == 2) {
            addTab(new GroupModerationFragment(), R.string.moderation);
            addTab(new PermissionFragment(), R.string.permissions);
        }
        addTab(new AdvancedFragment(), R.string.advanced);
        // The pager stays empty until this request answers.
        loadGeneralInfo();
    }

    private void addTab(SettingsFragment fragment, int title) {
        Bundle arguments = new Bundle();
        // The size before the add is this tab's index, for example 1 for the members tab.
        arguments.putInt("position", tabs.size());
        fragment.setArguments(arguments);
        tabs.add(fragment);
        tabTitles.add(title);
    }

    /**
     * Reads the name, description and privacy, then shows the tabs.
     */
    private void loadGeneralInfo() {
        Bundle bundle = new Bundle();
        bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
        bundle.putString(getPartitionIdParam(), partitionId);
        new JsonRequest().requestPost(this, "partitionGeneralInfo", ConnectAPIHandler.INSTANCE.partitionGeneralInfo(bundle), new RestRequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                partitionGenResponse = response;
                showTabs();
            }

            @Override
            public void onError(String errorResponse) {
                snackBar(getString(R.string.something_went_wrong));
                // On failure the tabs still show, reading the previous or empty response.
                showTabs();
            }
        });
    }

    private void showTabs() {
        pullRefresh.setRefreshing(false);
        // The adapter is set once; later calls from pull-to-refresh only stop the spinner.
        if (viewPager.getAdapter() != null) {
            return;
        }
        // A limit equal to the tab count keeps every page's fragment alive, so the isAdded check
        // in updateOtherTabsWithPrivacy can find them.
        viewPager.setOffscreenPageLimit(tabs.size());
        // With this behaviour only the shown tab is resumed; the other tabs stop at started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return tabs.get(position);
            }

            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(tabTitles.get(position));
            }
        });
        ((TabLayout) findViewById(R.id.settings_tabs)).setupWithViewPager(viewPager);
    }

    public int getType() {
        return type;
    }

    public String getPartitionId() {
        return partitionId;
    }

    /**
     * The request parameter that names the entity: a channel's id, else the partition's.
     */
    public String getPartitionIdParam() {
        return type == 4 ? "channelId" : "partitionId";
    }

    public boolean isAdmin() {
        return admin;
    }

    public boolean getCanAddMembers() {
        return canAddMembers;
    }

    /**
     * 0 open, 1 closed, 2 private.
     */
    public int getPrivacy() {
        // Private wins over closed: isPrivate and isClosed both true give 2.
        return isPrivate ? 2 : isClosed ? 1 : 0;
    }

    public JSONObject getPartitionGenResponse() {
        return partitionGenResponse;
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    /**
     * Pull to refresh works only while the shown tab is scrolled to its top.
     */
    public void setRefreshEnabled(boolean enabled, int position) {
        // A call from a tab that is not the one shown is ignored, so offscreen pages cannot switch
        // pull-to-refresh on or off.
        if (position == viewPager.getCurrentItem()) {
            pullRefresh.setEnabled(enabled);
        }
    }

    public void showHideUpdateMenu(boolean show) {
        showUpdateMenu = show;
        // Invalidating makes onCreateOptionsMenu run again, and it reads the new flag.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is added on every menu build; only its visibility follows showUpdateMenu.
        menu.add(Menu.NONE, UPDATE_MENU_ID, Menu.NONE, R.string.update)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.findItem(UPDATE_MENU_ID).setVisible(showUpdateMenu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == UPDATE_MENU_ID && tabs.get(0) instanceof GeneralFragment) {
            updateNameAndDesc((GeneralFragment) tabs.get(0));
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Saves the name and description typed in the general tab.
     */
    private void updateNameAndDesc(GeneralFragment general) {
        Bundle bundle = new Bundle();
        bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
        bundle.putString(getPartitionIdParam(), partitionId);
        JSONObject info = general.getUpdateInfo();
        // optString yields an empty string for a missing key; both values are URI-encoded before
        // going into the request.
        bundle.putString("name", Uri.encode(info.optString("name")));
        bundle.putString("desc", Uri.encode(info.optString("desc")));
        // Channels (type 4) are saved through the channel endpoint, every other type through the
        // partition one.
        String url = type == 4 ? ConnectAPIHandler.INSTANCE.updateChannel(bundle) : ConnectAPIHandler.INSTANCE.updatePartition(bundle);
        new JsonRequest().requestPost(this, "", url, new RestRequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                isChanged = true;
                // Hiding the item after a save stops the same edits from being sent again until
                // the menu is shown once more.
                showHideUpdateMenu(false);
            }

            @Override
            public void onError(String errorResponse) {
                // On failure the menu item stays visible, so the user can retry.
                snackBar(getString(R.string.something_went_wrong));
            }
        });
    }

    public void updatePrivacy(boolean isPrivate, boolean isClosed) {
        this.isPrivate = isPrivate;
        this.isClosed = isClosed;
    }

    public void checkAndSetPrivacy(boolean isPrivate, boolean isClosed) {
        updatePrivacy(isPrivate, isClosed);
    }

    /**
     * The partition's type changed: its new details are kept for the tabs that read them.
     */
    public void checkAndSetGroupTabs(JSONObject updatePartitionType) {
        try {
            // put replaces any earlier value under this key; if it throws, the user sees the
            // generic snackbar.
            partitionGenResponse.put("updatePartitionType", updatePartitionType);
        } catch (Exception e) {
            snackBar(getString(R.string.something_went_wrong));
        }
    }

    /**
     * Tabs that depend on the privacy are drawn again.
     */
    public void updateOtherTabsWithPrivacy() {
        for (SettingsFragment tab : tabs) {
            if (tab != tabs.get(viewPager.getCurrentItem()) && tab.isAdded()) {
                // Detaching and then attaching destroys and recreates the tab's view, which makes
                // it read the privacy again. commitNow runs each step before the next one.
                getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
                getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
            }
        }
    }

    /**
     * A role picked in the members tab's popup (the popup's rows name these in android:onClick).
     */
    public void changeRole(View view) {
        ((MembersFragment) tabs.get(1)).changeRole(view);
    }

    /**
     * Like changeRole, this forwards to the members tab at index 1.
     */
    public void deleteUser(View view) {
        ((MembersFragment) tabs.get(1)).deleteUser(view);
    }

    public void snackBar() {
        snackBar(getString(R.string.something_went_wrong));
    }

    public void snackBar(String message) {
        Utils.toastMsgSnackBar(message, parentContainer);
    }

    @Override
    public void onBackPressed() {
        if (isChanged) {
            // With nothing changed, no result is set here and the caller gets the default
            // cancelled result.
            setResult(RESULT_OK, new Intent().putExtra("isChanged", true));
        }
        super.onBackPressed();
    }
}
