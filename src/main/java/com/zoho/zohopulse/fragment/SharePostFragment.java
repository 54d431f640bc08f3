/*
 * Builds a group picker from the user's groups stored in preferences; tapping a group records its
 * position and hides the picker. The post button sends a POST to the move url when canMove is set,
 * or else to the share url with the typed message, each carrying the scope, the post's id and the
 * chosen group's id. All setup runs inside one try, so an exception part way through stops the
 * steps after it.
 */
package com.zoho.zohopulse.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.adapter.OptionArrayAdapter;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.volley.AppController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shares the post in "selectedObj" into one of the user's groups, with a message; with "canMove"
 * it moves the post there instead. Closes itself when the server has answered.
 */
public class SharePostFragment extends Fragment {

    private JSONObject selectedObj;
    private boolean canMove;
    private JSONArray groups;
    /**
     * -1 means no group has been picked yet; sharePost refuses to send until a tap in the picker
     * sets it.
     */
    private int selectedGroup = -1;
    private TextView selectedGroupText;
    /**
     * The list of groups to pick from, shown over the form while a group is being picked.
     */
    public View groupSelectionFrame;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.share_post_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Without arguments, canMove is false and the post is an empty object, so
            // optString("id") later yields an empty id.
            canMove = getArguments() != null && getArguments().getBoolean("canMove", false);
            selectedObj = new JSONObject(getArguments() != null ? getArguments().getString("selectedObj", "{}") : "{}");
            groups = CommonUtils.getUserGroupsFromPrefs(false);
            List<String> names = new ArrayList<>();
            // Names are added in the same order as groups, so a tapped position indexes both.
            for (int i = 0; i < groups.length(); i++) {
                names.add(groups.getJSONObject(i).optString("name"));
            }
            groupSelectionFrame = view.findViewById(R.id.share_group_selection_frame);
            selectedGroupText = view.findViewById(R.id.share_selected_group);
            // Tapping the chosen group's text opens the picker again.
            selectedGroupText.setOnClickListener(v -> groupSelectionFrame.setVisibility(View.VISIBLE));
            RecyclerView groupList = view.findViewById(R.id.share_group_list);
            groupList.setLayoutManager(new LinearLayoutManager(getContext()));
            OptionArrayAdapter adapter = new OptionArrayAdapter(getContext(), names, false, true, -1);
            adapter.setListItemClickListener((parent, v, position, id) -> {
                selectedGroup = position;
                selectedGroupText.setText(names.get(position));
                goneContainer();
            });
            groupList.setAdapter(adapter);
            EditText message = view.findViewById(R.id.share_message);
            // A move takes no message, so the box is hidden; its text is still read on tap but
            // sent only when sharing.
            message.setVisibility(canMove ? View.GONE : View.VISIBLE);
            view.findViewById(R.id.share_post_button).setOnClickListener(v -> sharePost(message.getText().toString()));
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Closes the group list.
     */
    public void goneContainer() {
        groupSelectionFrame.setVisibility(View.GONE);
    }

    private void sharePost(String message) {
        try {
            if (selectedGroup < 0) {
                CommonUtilUI.showToast(getString(R.string.select_group));
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
            bundle.putString("streamId", selectedObj.optString("id"));
            bundle.putString("partitionId", groups.getJSONObject(selectedGroup).optString("id"));
            String url;
            if (canMove) {
                url = ConnectAPIHandler.INSTANCE.moveStream(bundle);
            } else {
                bundle.putString("content", message);
                url = ConnectAPIHandler.INSTANCE.shareStream(bundle);
            }
            new JsonRequest().requestPost(getContext(), "", new JSONObject(), 1, url, new RestRequestCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    // Closes only on success; an error shows a toast and leaves the form open.
                    close();
                }

                @Override
                public void onError(String errorResponse) {
                    // The answer can arrive after the fragment has left; getString needs an
                    // attached fragment, so the toast is skipped then.
                    if (isAdded()) {
                        CommonUtilUI.showToast(getString(R.string.something_went_wrong));
                    }
                }
            });
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private void close() {
        if (isAdded()) {
            // Pops the parent manager's top back stack entry, which closes this form only when it
            // was added as that entry.
            getParentFragmentManager().popBackStack();
        }
    }
}
