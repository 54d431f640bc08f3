/*
 * Shows a vertical, shadow-decorated list of members built from a JSON array string passed in the
 * fragment arguments under "response". onCreateView inflates the layout, and onViewCreated finds
 * the RecyclerView and then calls onActivityCreated. That method reads the optional "action_type"
 * into reactionType, parses the array and hands it to LikedMemberListAdapter.
 */
package com.zoho.zohopulse.fragment;

import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.adapter.LikedMemberListAdapter;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.viewutils.CustomLinearLayoutManager;
import com.zoho.zohopulse.viewutils.ItemShadowDecorator;

import org.json.JSONArray;

public class LikedMemberReactionListFragment extends Fragment {
    /**
     * Set only when "action_type" is among the arguments, otherwise null, and public so other
     * classes can read it.
     */
    public String reactionType;


    RecyclerView reactionRecyclerView;

    JSONArray likedMemberList;

    LikedMemberListAdapter likedMemberListAdapter;
    private CustomLinearLayoutManager mLayoutManager_feed;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // If inflation fails, the error is logged and null is returned, so no view is created.
            return inflater.inflate(R.layout.recycler_view, container, false);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
            return null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        reactionRecyclerView = view.findViewById(R.id.reaction_recycler_view);
        onActivityCreated();

    }

    /**
     * A no-argument method called from onViewCreated, not the framework's
     * onActivityCreated(Bundle), and reactionRecyclerView must already be found. Any exception,
     * such as absent arguments or a response that does not parse as a JSON array, is logged and
     * leaves the list without an adapter.
     */
    public void onActivityCreated() {
        try {
            if (getArguments().containsKey("action_type")) {
                reactionType = getArguments().getString("action_type");
            }

            mLayoutManager_feed = new CustomLinearLayoutManager(getActivity());
            mLayoutManager_feed.setOrientation(LinearLayoutManager.VERTICAL);
            reactionRecyclerView.setLayoutManager(mLayoutManager_feed);

            // getDrawable returns a plain Drawable, so it is cast to the NinePatchDrawable that
            // ItemShadowDecorator's constructor takes.
            reactionRecyclerView.addItemDecoration(new ItemShadowDecorator((NinePatchDrawable) ContextCompat.getDrawable(getContext(), R.drawable.list_item_shadow)));

            String response = getArguments().getString("response");

            likedMemberList = new JSONArray(response);
            likedMemberListAdapter = new LikedMemberListAdapter(likedMemberList, getActivity(), null, false);
            reactionRecyclerView.setAdapter(likedMemberListAdapter);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

}
