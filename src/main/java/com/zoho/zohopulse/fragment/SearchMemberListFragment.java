/*
 * Shows a read-only list of search results that the caller passes in the fragment arguments.
 * onCreateView wires the views and a vertical layout manager. onActivityCreated reads
 * "action_type" to pick the title and "searchMemberList" to fill a UserSelectionAdapter. The back
 * button removes the fragment, and an empty or missing list shows the no-result blank slate
 * instead.
 */
package com.zoho.zohopulse.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.adapter.UserSelectionAdapter;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.main.model.TagPeople;
import com.zoho.zohopulse.viewutils.CustomTextView;

import java.util.ArrayList;

public class SearchMemberListFragment extends Fragment {
     TextView titleTxt;
     RecyclerView likedMemberRecyclerView;
     ArrayList<TagPeople> likedMemberList;
    UserSelectionAdapter userSelectionAdapter;
    ImageView backBtn,blankSlateImg;
    CustomTextView blankSlatetext;
    LinearLayout blankSlateLay;
    LinearLayout loadingLayout;

    public SearchMemberListFragment() {
    }

    /**
     * The layout manager is set here so onActivityCreated only has to attach an adapter. If any
     * lookup fails, the view is still returned and later steps that touch the missing view fail
     * and are logged.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            View view = inflater.inflate(R.layout.fragment_liked_member_list, container, false);
            try {
                LinearLayoutManager mLayoutManager_page = null;
                backBtn = (ImageView) view.findViewById(R.id.back_btn);
                titleTxt = (TextView) view.findViewById(R.id.title_member_list);
                likedMemberRecyclerView = (RecyclerView) view.findViewById(R.id.liked_member_list);
                loadingLayout = (LinearLayout) view.findViewById(R.id.loading_layout);
                initBlankSlate(view);
                mLayoutManager_page = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                likedMemberRecyclerView.setLayoutManager(mLayoutManager_page);

            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
            return view;
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return null;
    }

    /**
     * Sets the blank slate to the search-specific text and image; loadUserListAdapter decides
     * whether it is visible.
     */
    public void initBlankSlate(View view) {

        blankSlateLay = (LinearLayout) view.findViewById(R.id.no_item_lay);
        blankSlatetext = (CustomTextView) view.findViewById(R.id.blank_state_text);
        blankSlateImg = (ImageView) view.findViewById(R.id.blank_state_image);
        blankSlatetext.setText(getString(R.string.search_no_result));
        blankSlateImg.setImageResource(R.drawable.blank_state_search);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // The action type is matched, ignoring case, against the localized users and groups
            // strings, so callers must pass those resource values; any other value leaves the
            // title as laid out. A null getArguments() throws here and skips all remaining setup,
            // including the back button.
            String actionType= getArguments().getString("action_type");
            if(actionType != null && actionType.equalsIgnoreCase(getResources().getString(R.string.users))) {
                titleTxt.setText(getResources().getString(R.string.users_small));
            }else if(actionType != null && actionType.equalsIgnoreCase(getResources().getString(R.string.groups))){
                titleTxt.setText(getResources().getString(R.string.groups_small));
            }
            // Has its own try so that a bad or missing list still lets the back button be wired
            // below.
            try{
                likedMemberList = getArguments().getParcelableArrayList( "searchMemberList");
                loadUserListAdapter(likedMemberList);
            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        removeItself();

                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }
            });
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Removes this fragment with a fade-out animation and also pops the top back-stack entry; a
     * detached fragment makes getActivity() null, and the resulting exception is only logged.
     */
    public void removeItself() {

        try {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction().setCustomAnimations(R.anim.fade_out, R.anim.fade_out);
            ft.remove(this);
            ft.commit();
            fm.popBackStack();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private void loadUserListAdapter(ArrayList<TagPeople> finalUserFilteredArray) {

        try {
            // The loading indicator is hidden in every case, because the data arrives complete in
            // the arguments and nothing is fetched.
            loadingLayout.setVisibility(View.GONE);
            if (finalUserFilteredArray != null && finalUserFilteredArray.size() > 0) {
               blankSlateLay.setVisibility(View.GONE);
                userSelectionAdapter = new UserSelectionAdapter(getActivity(), R.layout.search_user_group_adapter, finalUserFilteredArray, false);
                likedMemberRecyclerView.setAdapter(userSelectionAdapter);
            } else {
                blankSlateLay.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
}
