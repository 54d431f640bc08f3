/*
 * Lists custom apps fetched for the current scope, narrowed to a group when one is set.
 * onViewCreated reads the starting group from the arguments and loads. Pull-to-refresh and a group
 * picked through the GroupPickerFragment parent both load again through loadApps. Each answer goes
 * to showApps, which builds a new adapter and shows or hides the blank slate with a "no items" or
 * error text.
 */
package com.zoho.zohopulse.main.customApps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.creator.CustomAppSettingFragment;
import com.zoho.zohopulse.main.GroupPickerFragment;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The custom apps of the portal, or of the group in "partitionId"; the toolbar title picks
 * another group. A row opens its app through CustomListAdapter, here or in its own app as the
 * toolbar's settings (CustomAppSettingFragment) choose.
 */
public class CustomAppListActivity extends GroupPickerFragment {

    /**
     * Null means no group filter; the value is replaced when another group is picked.
     */
    private String partitionId;
    private RecyclerView appsList;
    private SwipeRefreshLayout pullRefresh;
    private View blankSlateLay;
    private CustomTextView blankSlateText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.custom_app_list_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        partitionId = getArguments() != null ? getArguments().getString("partitionId") : null;
        appsList = view.findViewById(R.id.feed_list_recycler_view);
        appsList.setLayoutManager(new LinearLayoutManager(getContext()));
        pullRefresh = view.findViewById(R.id.pullRefresh);
        blankSlateLay = view.findViewById(R.id.blank_slate_lay);
        blankSlateText = view.findViewById(R.id.blank_state_text);
        pullRefresh.setOnRefreshListener(this::loadApps);
        // the host builds this screen's toolbar menu (the settings) anew
        requireActivity().invalidateOptionsMenu();
        loadApps();
    }

    private void loadApps() {
        Bundle bundle = new Bundle();
        bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
        if (partitionId != null) {
            bundle.putString("partitionId", partitionId);
        }
        // The request is a POST with an empty JSON body, and its URL is built from the scope and
        // group bundle.
        new JsonRequest().requestPost(getContext(), "", new JSONObject(), 0, ConnectAPIHandler.INSTANCE.customApps(bundle), new RestRequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject result = response.optJSONObject("customApps");
                JSONArray apps = result != null ? result.optJSONArray("customApps") : null;
                // A missing result or list gives an empty list, which brings up the blank slate.
                ArrayList<CustomAppModel> models = apps == null ? new ArrayList<>()
                        : new Gson().fromJson(apps.toString(), new TypeToken<ArrayList<CustomAppModel>>() {}.getType());
                showApps(models, getString(R.string.no_item_available));
            }

            @Override
            public void onError(String errorResponse) {
                showApps(new ArrayList<>(), getString(R.string.something_went_wrong));
            }
        });
    }

    private void showApps(ArrayList<CustomAppModel> models, String emptyText) {
        // An answer can arrive after the fragment is detached; its views are then left alone.
        if (!isAdded()) {
            return;
        }
        pullRefresh.setRefreshing(false);
        // A new adapter is built per load, so the rows always match the last answer.
        appsList.setAdapter(new CustomListAdapter(this, models));
        blankSlateLay.setVisibility(models.isEmpty() ? View.VISIBLE : View.GONE);
        // The text is set even for a non-empty list, where the blank slate is hidden anyway.
        blankSlateText.setText(emptyText);
    }

    /**
     * This holds the same listener object as the parent's toggleGroupVisibilty, taken when this
     * fragment is constructed.
     */
    public View.OnClickListener toggleGroupVisibility = toggleGroupVisibilty;

    @Override
    protected void onPartitionPicked(String partitionId) {
        // The group is stored before loading, so later pull-to-refresh loads keep using it.
        this.partitionId = partitionId;
        loadApps();
    }

    /** The toolbar's settings choose whether an app opens here or in its own app. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.custom_app_settings) {
            // The settings open as a dialog through the parent fragment manager; returning true
            // marks the item handled.
            CustomAppSettingFragment.Companion.newInstance().show(getParentFragmentManager(), "custom_app_setting_fragment");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
