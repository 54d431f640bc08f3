/*
 * Shows one row per portal, labelled with its name or, when that is null, its title. A tap writes
 * the portal's id and name into the scope fields of the AppController singleton and saves the id
 * as the present-scope preference. It then starts BaseActivity in a cleared task, so no screen of
 * the previous portal stays on the back stack.
 */
package com.zoho.zohopulse.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.commonUtils.PreferenceUtils;
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.model.GroupsListModel;
import com.zoho.zohopulse.volley.AppController;

import java.util.ArrayList;

/**
 * The user's other portals in the more menu; picking one makes it the current portal and opens
 * the home screen again for it.
 */
public class MoreNavigationPortalAdapter extends RecyclerView.Adapter<MoreNavigationPortalAdapter.PortalHolder> {

    public ArrayList<GroupsListModel> portalData;
    private final Activity activity;

    public MoreNavigationPortalAdapter(ArrayList<GroupsListModel> portalData, Activity activity) {
        this.portalData = portalData;
        this.activity = activity;
    }

    @Override
    public PortalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the gallery option row layout; its option_text view holds the portal's label.
        return new PortalHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_option_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PortalHolder holder, int position) {
        GroupsListModel portal = portalData.get(position);
        holder.name.setText(portal.getName() != null ? portal.getName() : portal.getTitle());
        // The portal is looked up by the holder's position when the row is tapped, not the
        // position it was bound at.
        holder.itemView.setOnClickListener(v -> switchPortal(portalData.get(holder.getAdapterPosition())));
    }

    private void switchPortal(GroupsListModel portal) {
        AppController appController = AppController.getInstance();
        // The scope fields and the current-scope fields get the same id and name; the preference
        // keeps the choice across restarts.
        appController.scopeID = portal.getItemId();
        appController.currentScopeId = portal.getItemId();
        appController.scopeName = portal.getName();
        appController.currentScopeName = portal.getName();
        PreferenceUtils.INSTANCE.saveToPreference(PreferenceConstants.SHARED_PREFS_PRESENT_SCOPE, portal.getItemId());
        Intent intent = new Intent(activity, BaseActivity.class);
        // CLEAR_TASK together with NEW_TASK ends every activity in the task before BaseActivity
        // starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return portalData != null ? portalData.size() : 0;
    }

    static class PortalHolder extends RecyclerView.ViewHolder {
        final TextView name;

        PortalHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.option_text);
        }
    }
}
