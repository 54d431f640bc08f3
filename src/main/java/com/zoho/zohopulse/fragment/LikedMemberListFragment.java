/*
 * Shows a titled, scrollable list of people for whichever action type the "action_type" argument
 * names, such as likers, voters, followers, invitees or group members. For server-backed types it
 * builds a request URL, and loadUrlList posts it, merges the returned members into the shared
 * likedMemberList and hands that list to loadMemberListAdapter. Later pages are fetched from the
 * scroll listener. Types whose members arrive as a JSON array string in the arguments skip the
 * network and go straight to the adapter. Paging is coordinated by hasMore, which says another
 * page may exist, and isLoading, which is cleared while a request runs and set again once rows are
 * shown.
 */
package com.zoho.zohopulse.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.adapter.LikedMemberListAdapter;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.FollowUnFollowCallBack;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.TypeFaceUtil;
import com.zoho.zohopulse.main.BlogListActivity;
import com.zoho.zohopulse.main.GroupListActivity;
import com.zoho.zohopulse.main.feedconversation.ConversationActivity;
import com.zoho.zohopulse.main.profile.ProfileDetailActivity;
import com.zoho.zohopulse.main.townhall.TownhallDetailActivity;
import com.zoho.zohopulse.viewutils.CustomLinearLayoutManager;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.viewutils.ItemShadowDecorator;
import com.zoho.zohopulse.volley.AppController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Expects getArguments() to be set before onActivityCreated runs, since every branch there reads
 * action_type from it without a null check.
 */
public class LikedMemberListFragment extends Fragment{

    CustomTextView blankStateText;
    TextView titleTxt;
    ImageView backBtn, blankStateImg;
    RecyclerView likedMemberRecyclerView;

    /**
     * Chooses both the title and the data source. Most branches compare it case-insensitively, but
     * the two follower types use equals, so "userFollowers" and "userFollowings" must match
     * exactly.
     */
    String actionType;
    /**
     * requestStreamUrl is the URL actually posted, and it gains a startLmt parameter per page.
     * requestStreamUrlCopy keeps the first-page URL so each next-page URL is rebuilt from it
     * instead of stacking parameters. requestStreamUrlTag is passed to requestPost as its tag.
     */
    String requestStreamUrl ="",requestStreamUrlCopy ="",requestStreamUrlTag="";
    LinearLayout progressLayout;
    View noItemLay;
    private CustomLinearLayoutManager mLayoutManager_feed;
    LikedMemberListAdapter likedMemberListAdapter;
    /**
     * Holds the inner object of the latest reply, for example the value under "streamMembers"; it
     * is replaced on every page.
     */
    JSONObject likedObj = new JSONObject();
    /**
     * Accumulates the members of every page and is the array given to the adapter. For
     * groupMembers and directory replies on the first page it is replaced by the reply's own array
     * rather than copied into.
     */
    JSONArray likedMemberList;
    /**
     * hasMore gates loadUrlList. isLoading is false while a request is in flight and true once a
     * non-empty list has been shown, and the scroll listener only fetches when it is true, so
     * repeated scroll events do not start the same page twice.
     */
    boolean hasMore=false, isLoading;
    /**
     * A single request helper is reused for the first page and every later page.
     */
    final JsonRequest jsonRequest = new JsonRequest();
    /**
     * Set only in onAttach when the host is ProfileDetailActivity, and passed to the adapter when
     * it is created.
     */
    FollowUnFollowCallBack followUnFollowCallBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A failure during inflation is logged and null is returned, leaving the fragment without
        // a view.
        try{
            View rootView = inflater.inflate(R.layout.fragment_liked_member_list, container, false);

            // A failed lookup here is logged but rootView is still returned, so later fields may
            // be null and onActivityCreated's own try block then skips the rest of its setup.
            try {

                backBtn = (ImageView) rootView.findViewById(R.id.back_btn);
                progressLayout = rootView.findViewById(R.id.loading_layout);
                titleTxt = rootView.findViewById(R.id.title_member_list);
                noItemLay = rootView.findViewById(R.id.no_item_lay);
                blankStateText = rootView.findViewById(R.id.blank_state_text);
                blankStateImg = rootView.findViewById(R.id.blank_state_image);
                // The blank-state image is hidden here and never shown again; empty lists use only
                // the text.
                blankStateImg.setVisibility(View.GONE);
                likedMemberRecyclerView = rootView.findViewById(R.id.liked_member_list);
                titleTxt.setTypeface(TypeFaceUtil.getFontFromAssets(getContext(),getResources().getString(R.string.bold_font)));

            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }

            return rootView;

        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {

            // Every setup starts from an empty list, so pages appended by loadUrlList begin at
            // zero.
            likedMemberList=new JSONArray();
            progressLayout.setVisibility(View.VISIBLE);
            // The listener is attached before any data arrives; it cannot fetch until isLoading
            // turns true after the first non-empty list is shown.
            likedMemberRecyclerView.addOnScrollListener(recyclerViewScrollLis);
            this.mLayoutManager_feed = new CustomLinearLayoutManager(getActivity());
            this.mLayoutManager_feed.setOrientation(RecyclerView.VERTICAL);
            likedMemberRecyclerView.setLayoutManager(mLayoutManager_feed);
            Drawable drawable = ContextCompat.getDrawable(getContext(),
                    R.drawable.shadow_dw);
            // The cast expects shadow_dw to be a nine-patch; any other drawable type throws, and
            // the outer catch then skips all later setup.
            likedMemberRecyclerView.addItemDecoration(new ItemShadowDecorator((NinePatchDrawable) drawable));

            // With no arguments bundle this line throws, and the outer catch skips every branch
            // below, including wiring the back button.
            actionType = getArguments().getString("action_type");
            // A caller-supplied title is applied first. Most branches overwrite it, but
            // streamMembers and eventInvitees keep it when it is non-empty.
            if(getArguments().keySet().contains("title"))
                titleTxt.setText(getArguments().getString("title"));
            else titleTxt.setText("");

            if(actionType != null && (actionType.equals("userFollowers") || actionType.equals("userFollowings"))){

                titleTxt.setText(actionType.equals("userFollowers") ? getString(R.string.followers) : getString(R.string.following) );
                String streamId = getArguments().getString("streamId");
                Bundle bundle = new Bundle();
                // Each server request carries the current scope id plus the id of the item whose
                // people are listed. The key name (userId, streamId, commentId or partitionId)
                // depends on the type.
                bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                bundle.putString("userId", streamId );
                if(actionType.equals("userFollowers"))
                    requestStreamUrl = ConnectAPIHandler.INSTANCE.userFollowers(bundle);
                else
                    requestStreamUrl = ConnectAPIHandler.INSTANCE.userFollowings(bundle);

                requestStreamUrlTag = actionType;
                // The copy is the first-page URL that later pages append startLmt to.
                requestStreamUrlCopy = requestStreamUrl;
                // hasMore must be true before loadUrlList, which otherwise only hides the spinner.
                this.hasMore = true;
                loadUrlList();

            }else if(actionType!=null && (actionType.equalsIgnoreCase("streamLikedMembers") || actionType.equalsIgnoreCase("upVotedMembers") || actionType.equalsIgnoreCase("downVotedMembers"))) {

                // Both vote types share one title and, like likers, use the streamLikedMembers
                // endpoint.
                if(actionType.equalsIgnoreCase("upVotedMembers") || actionType.equalsIgnoreCase("downVotedMembers")) {
                    titleTxt.setText(R.string.people_who_voted);
                }else {
                    titleTxt.setText(R.string.people_who_like_this);
                }
                String streamId=getArguments().getString("streamId");
                Bundle bundle = new Bundle();
                bundle.putString( "scopeID", AppController.getInstance().getCurrentScopeId());
                bundle.putString( "streamId", streamId );

                requestStreamUrl =  ConnectAPIHandler.INSTANCE.streamLikedMembers(bundle);
                // Here the copy is taken after requestStreamUrl is assigned above.
                requestStreamUrlCopy = requestStreamUrl;
                requestStreamUrlTag = actionType;
                this.hasMore = true;
                loadUrlList();
            }
            else if(actionType!=null && actionType.equalsIgnoreCase("commentLikedMembers")) {
                titleTxt.setText(getString(R.string.people_who_like_this));
                String commentId=getArguments().getString("streamId");
                Bundle bundle = new Bundle();
                bundle.putString( "scopeID", AppController.getInstance().getCurrentScopeId());
                bundle.putString( "commentId", commentId );
                requestStreamUrl =  ConnectAPIHandler.INSTANCE.commentLikedMembers(bundle);
                requestStreamUrlCopy = requestStreamUrl;
                requestStreamUrlTag = actionType;
                this.hasMore = true;
                loadUrlList();
            }
            else if(actionType!=null && (actionType.equalsIgnoreCase("streamMembers") || actionType.equalsIgnoreCase("eventInvitees"))) {
                try {
                    // Keeps a title passed in the arguments and falls back to the shared-privately
                    // text only when that title was empty.
                    if (titleTxt.getText().toString().length()==0){
                        titleTxt.setText(getString(R.string.shared_privately));
                    }
                    String streamId=getArguments().getString("streamId");
                    Bundle bundle = new Bundle();
                    bundle.putString( "scopeID", AppController.getInstance().getCurrentScopeId());
                    bundle.putString( "streamId", streamId );
                    if(actionType.equalsIgnoreCase("streamMembers")){
                        // showUserDetails is sent for streamMembers but not for eventInvitees.
                        bundle.putBoolean("showUserDetails" , true);
                        requestStreamUrl= ConnectAPIHandler.INSTANCE.streamMembers(bundle);
                    }else{
                        requestStreamUrl= ConnectAPIHandler.INSTANCE.eventInvitees(bundle);
                    }
                    requestStreamUrlCopy = requestStreamUrl;
                    requestStreamUrlTag = actionType;
                    this.hasMore = true;
                    loadUrlList();
                }catch (Exception e){
                    PrintStackTrack.printStackTrack(e);
                }
            }
            else if(actionType != null && actionType.equalsIgnoreCase("badgemembers")){
                try {
                    titleTxt.setText(R.string.users_awarded);
                    // Badge members and private-comment members arrive whole in the arguments, so
                    // paging is switched off.
                    hasMore = false;
                    String badgeMembersList = getArguments().getString("badgemembersList", "");
                    // Only a string that starts with "[" and ends with "]" is parsed. An empty or
                    // differently shaped value leaves likedMemberList empty, and
                    // loadMemberListAdapter is not called.
                    if(!TextUtils.isEmpty(badgeMembersList) && badgeMembersList.startsWith("[") && badgeMembersList.endsWith("]")){
                        likedMemberList = new JSONArray(badgeMembersList);
                        loadMemberListAdapter();
                    }
                }catch (Exception e){
                    PrintStackTrack.printStackTrack(e);
                }
            }
            else if(actionType != null && actionType.equalsIgnoreCase("commentPrivateMembers")){
                try {
                    titleTxt.setText(R.string.shared_privately);
                    hasMore = false;
                    String commentPrivateMemberList = getArguments().getString("commentPrivateMembers", "");
                    if(!TextUtils.isEmpty(commentPrivateMemberList) && commentPrivateMemberList.startsWith("[") && commentPrivateMemberList.endsWith("]")){
                        likedMemberList = new JSONArray(commentPrivateMemberList);
                        loadMemberListAdapter();
                    }
                }catch (Exception e){
                    PrintStackTrack.printStackTrack(e);
                }
            }
            else if(actionType != null && actionType.equalsIgnoreCase("groupMembers")){
                titleTxt.setText(getString(R.string.group_members));
                // The group id is read from "partitionstreamId" and sent as partitionId.
                String  groupId = getArguments().getString("partitionstreamId");
                Bundle bundle = new Bundle();
                bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                bundle.putString("partitionId", groupId);

                requestStreamUrl = ConnectAPIHandler.INSTANCE.getGroupMembersUrl(bundle);
                requestStreamUrlCopy = requestStreamUrl;
                requestStreamUrlTag = "groupMembers";
                this.hasMore = true;
                loadUrlList();
            }
            else if(actionType != null && actionType.equalsIgnoreCase("blogLikedMembers")){
                titleTxt.setText(getString(R.string.people_who_like_this));
                String blogLikedid = getArguments().getString("streamId");

                Bundle bundle = new Bundle();
                bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                bundle.putString("streamId", blogLikedid);
                // Blog likes reuse the stream liked-members endpoint and the "streamLikedMembers"
                // tag, adding showUserDetails as streamMembers does.
                bundle.putBoolean("showUserDetails" , true);
                requestStreamUrl = ConnectAPIHandler.INSTANCE.streamLikedMembers(bundle);
                requestStreamUrlCopy = new String(requestStreamUrl);
                requestStreamUrlTag = "streamLikedMembers";
                this.hasMore = true;
                loadUrlList();
            }
            else if(actionType != null && (actionType.equalsIgnoreCase("invitees") || actionType.equalsIgnoreCase("Invited Members") || actionType.equalsIgnoreCase("Administrators")
                    || actionType.equalsIgnoreCase(getContext().getString(R.string.panelist_with_organiser)) || actionType.equalsIgnoreCase("attendees")
                    || actionType.equalsIgnoreCase("participants") || actionType.equalsIgnoreCase("follow")
                    || actionType.equalsIgnoreCase(getString(R.string.task_assignee)) || actionType.equalsIgnoreCase(getString(R.string.task_chklist_assignee)) || (actionType != null && actionType.equalsIgnoreCase("Group Members")))){
                // These types carry their members as a JSON array string stored under the
                // actionType itself as the key; for example, action_type "attendees" reads
                // getString("attendees"). Some types are matched against localized string
                // resources, so the caller must pass exactly that localized text.
                try {

                    if(actionType.equalsIgnoreCase("invitees") || actionType.equalsIgnoreCase("Invited Members")) titleTxt.setText(getString(R.string.invited_members));
                    else if(actionType.equalsIgnoreCase("Administrators")) titleTxt.setText(getString(R.string.administrators));
                    else if(actionType.equalsIgnoreCase(getContext().getString(R.string.panelist_with_organiser))) titleTxt.setText(getContext().getString(R.string.panelist_with_organiser));
                    else if(actionType.equalsIgnoreCase("attendees")) titleTxt.setText(getString(R.string.attendees));
                    else if(actionType.equalsIgnoreCase("participants")) titleTxt.setText(getString(R.string.participants_text));
                    else if(actionType.equalsIgnoreCase("follow")) titleTxt.setText(getString(R.string.people_being_followed));

                    else if(actionType.equalsIgnoreCase(getString(R.string.task_assignee)) || actionType.equalsIgnoreCase(getString(R.string.task_chklist_assignee)) || (actionType != null && actionType.equalsIgnoreCase("Group Members"))){
                        // For the task assignee types, the raw actionType, which equals a
                        // localized resource string, becomes the title.
                        if(actionType.equalsIgnoreCase("Group Members")){
                            titleTxt.setText(getString(R.string.group_members));
                        }else{
                            titleTxt.setText(actionType);
                        }
                    }
                    // A value that cannot be parsed as a JSON array lands in the catch below,
                    // leaving the list empty without calling loadMemberListAdapter.
                    likedMemberList=new JSONArray(getArguments().getString(actionType));
                    loadMemberListAdapter();
                }catch (Exception e){
                    PrintStackTrack.printStackTrack(e);
                }
            }
            else if(actionType != null && actionType.equalsIgnoreCase("groupAdminList")){
                titleTxt.setText(getString(R.string.group_administrators));
                try {
                    // Admin members are read from the arguments under the key "groupAdminList",
                    // the same as the action type.
                    likedMemberList=new JSONArray(getArguments().getString(actionType));
                    loadMemberListAdapter();
                }catch (Exception e){
                    PrintStackTrack.printStackTrack(e);
                }
            }else if(actionType != null && actionType.equalsIgnoreCase("votedMembers")){
                titleTxt.setText(getString(R.string.people_who_vote));
                try {
                    likedMemberList=new JSONArray(getArguments().getString(actionType));
                    loadMemberListAdapter();
                }catch (Exception e){
                    PrintStackTrack.printStackTrack(e);
                }
            }else if(actionType != null && actionType.startsWith("STATUS_FOR")){
                if(actionType.equalsIgnoreCase("STATUS_FOR_ADDED_MEMBER")) titleTxt.setText(getString(R.string.people_added_group));
                else if(actionType.equalsIgnoreCase("STATUS_FOR_JOINED_MEMBER")) titleTxt.setText(getString(R.string.people_joined_grp));
                else if(actionType.equalsIgnoreCase("STATUS_FOR_MEMBER_REMOVED")) titleTxt.setText(getString(R.string.people_removed_grp));
                else if(actionType.equalsIgnoreCase("STATUS_FOR_MEMBER_LEFT")) titleTxt.setText(R.string.people_left_grp);
                try {
                    likedMemberList=new JSONArray(getArguments().getString(actionType));
                    loadMemberListAdapter();
                }catch (Exception e){
                    PrintStackTrack.printStackTrack(e);
                }
            }

            // The back button is wired last, so any exception earlier in this try block leaves it
            // without a listener.
            backBtn.setOnClickListener(v -> {
                try {
                    removeItself();
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            });

        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Created as a field initializer, so it reads this fragment's flags, layout manager and
     * adapter each time it fires.
     */
    RecyclerView.OnScrollListener recyclerViewScrollLis = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            try {
                // When offline, each scroll state change shows the network toast and fetches
                // nothing.
                if(NetworkUtil.isInternetavailable(getContext())) {
                    // Load the next page once the last item is visible
                    if ((mLayoutManager_feed.getItemCount() - 1 == mLayoutManager_feed.findLastVisibleItemPosition()) && hasMore && isLoading) {
                        // The adapter footer is enabled before the request, and
                        // loadMemberListAdapter disables it when the next page is shown. The fetch
                        // needs the last row visible, hasMore true and isLoading true; loadUrlList
                        // clears isLoading at once, so a second state change cannot start the same
                        // page again.
                        likedMemberListAdapter.setFooterEnabled(true);
                        likedMemberListAdapter.notifyDataSetChanged();
                        loadUrlList();
                    }
                }else{
                    CommonUtilUI.showToast(getResources().getString(R.string.network_not_available));
                }
            }catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };

    /**
     * Posts requestStreamUrl and merges the reply into likedMemberList. When hasMore is false or
     * the device is offline it only hides the spinner.
     */
    public void loadUrlList() {
        try {
            if(hasMore){
                // Cleared before the request so the scroll listener will not request again until
                // loadMemberListAdapter sets it back after rows are shown.
                isLoading = false;

                    // Offline here means no toast and no request; isLoading stays false.
                    if (NetworkUtil.isInternetavailable(getContext())){
                        RestRequestCallback requestCallback = new RestRequestCallback() {
                            @Override
                            public void onSuccess(JSONObject response) {
                                try {
                                    progressLayout.setVisibility(View.GONE);
                                    // The reply is recognised by which top-level key it contains,
                                    // and only the first matching key in this order is read.
                                    if (response.has("streamLikedMembers")){
                                        likedObj = response.getJSONObject("streamLikedMembers");
                                        appendMembers(likedObj.getJSONArray("usersDetails"));
                                    }
                                    else if (response.has("commentLikedMembers")){
                                        likedObj = response.getJSONObject("commentLikedMembers");
                                        appendMembers(likedObj.getJSONArray("usersDetails"));
                                    }
                                    else if(response.has("streamMembers")) {
                                        likedObj = response.getJSONObject("streamMembers");
                                        if(likedObj.has("usersDetails")){
                                            for(int i=0; i<likedObj.getJSONArray("usersDetails").length(); i++){
                                                // The signed-in user is left out of member and
                                                // invitee lists by a case-insensitive id comparison.
                                                // getString throws if an entry has no "id", which
                                                // abandons the rest of this reply.
                                                if(!likedObj.getJSONArray("usersDetails").getJSONObject(i).getString("id").equalsIgnoreCase(CommonUtils.getUserId())) {
                                                    likedMemberList.put(likedObj.getJSONArray("usersDetails").getJSONObject(i));
                                                }
                                            }
                                        }
                                        // Partitions are appended after the users of each page,
                                        // each tagged with isPartition true. JSONObject.put
                                        // returns the same object, so the tagged entry itself is
                                        // what gets appended.
                                        if(likedObj.has("partitions")){
                                            for(int i=0; i<likedObj.getJSONArray("partitions").length(); i++){
                                                likedMemberList.put(likedObj.getJSONArray("partitions").getJSONObject(i).put("isPartition", true));
                                            }
                                        }
                                    }
                                    else if(response.has("eventInvitees")) {
                                        likedObj = response.getJSONObject("eventInvitees");
                                        if(likedObj.has("usersDetails")){
                                            for(int i=0; i<likedObj.getJSONArray("usersDetails").length(); i++){
                                                if(!likedObj.getJSONArray("usersDetails").getJSONObject(i).getString("id").equalsIgnoreCase(CommonUtils.getUserId()))
                                                    likedMemberList.put(likedObj.getJSONArray("usersDetails").getJSONObject(i));
                                            }
                                        }
                                        if(likedObj.has("partitions")){
                                            for(int i=0; i<likedObj.getJSONArray("partitions").length(); i++){
                                                likedMemberList.put(likedObj.getJSONArray("partitions").getJSONObject(i).put("isPartition", true));
                                            }
                                        }
                                    }
                                    else if(response.has("groupMembers")) {
                                        likedObj = response.getJSONObject("groupMembers");
                                        // On the first page the reply's array replaces
                                        // likedMemberList instead of being copied; later pages
                                        // append to it.
                                        if(likedMemberList.length()>0){
                                            for(int i=0; i<likedObj.getJSONArray("usersDetails").length(); i++){
                                                likedMemberList.put(likedObj.getJSONArray("usersDetails").getJSONObject(i));
                                            }
                                        }else
                                            likedMemberList = likedObj.getJSONArray("usersDetails");
                                    }
                                    else if(response.has("getDirectoryUserDetails")) {
                                        likedObj = response.getJSONObject("getDirectoryUserDetails");
                                        if(likedMemberList.length()>0){
                                            for(int i=0; i<likedObj.getJSONArray("usersDetails").length(); i++){
                                                likedMemberList.put(likedObj.getJSONArray("usersDetails").getJSONObject(i));
                                            }
                                        }else
                                            likedMemberList = likedObj.getJSONArray("usersDetails");
                                        // The next offset is computed here and overwrites any
                                        // startLmt in the reply. With 0 members it is 0, which
                                        // stops paging; with 20 members it is 21.
                                        response.put("startLmt", likedMemberList.length()==0?0:likedMemberList.length()+1);
                                    }
                                    else if(response.has("blogLikedMembers")) {
                                        likedObj = response.getJSONObject("blogLikedMembers");
                                        appendMembers(likedObj.getJSONArray("usersDetails"));
                                    }
                                    else if(response.has("userFollowers")) {
                                        likedObj = response.getJSONObject("userFollowers");
                                        appendMembers(likedObj.getJSONArray("usersDetails"));
                                    }
                                    else if(response.has("userFollowings")) {
                                        likedObj = response.getJSONObject("userFollowings");
                                        appendMembers(likedObj.getJSONArray("usersDetails"));
                                    }
                                    // A positive startLmt keeps paging, and hasMore drops only
                                    // when the reply has a top-level usersDetails array that is
                                    // empty. A missing or zero startLmt ends paging.
                                    if(response.has("startLmt") && response.getInt("startLmt")>0) {
                                        if(response.has("usersDetails") && response.getJSONArray("usersDetails").length()==0)
                                            hasMore = false;
                                        else hasMore = true;

                                        // Rebuilt from the first-page URL each time so only one
                                        // startLmt parameter is present; for example, a startLmt
                                        // of 40 gives the base URL plus "&startLmt=40".
                                        requestStreamUrl = new String(requestStreamUrlCopy);

                                        requestStreamUrl=requestStreamUrl+"&startLmt="+response.getInt("startLmt");
                                    }else hasMore = false;

                                    // Runs after every successful reply, even when nothing was
                                    // added, so the footer and empty state are refreshed.
                                    loadMemberListAdapter();

                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }


                            }

                            @Override
                            public void onError(String error) {
                                try {
                                    // Any error, whatever its text, hides the spinner and shows
                                    // the network toast. hasMore is left unchanged and isLoading
                                    // stays false, so scrolling does not start another request.
                                    progressLayout.setVisibility(View.GONE);
                                    CommonUtilUI.showToast(getResources().getString(R.string.network_not_available));
                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            }
                        };
                    // requireContext throws once the fragment is detached; the outer catch logs it
                    // and no request is sent.
                    jsonRequest.requestPost(requireContext(), requestStreamUrlTag, requestStreamUrl, requestCallback);
                }else progressLayout.setVisibility(View.GONE);
            }else progressLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Copies each entry onto likedMemberList in order. It throws JSONException when an entry is
     * not an object, and the caller's catch then logs it, leaving any entries already copied in
     * place.
     */
    private void appendMembers(JSONArray members) throws JSONException {
        for (int i = 0; i < members.length(); i++) {
            likedMemberList.put(members.getJSONObject(i));
        }
    }

    /**
     * Asks the first matching host to hide its fragment container, checking parent-fragment and
     * activity hosts in a fixed order. It then removes this fragment with zoom animations and pops
     * the back stack.
     */
    public void removeItself(){
        try {
            if(getParentFragment()!=null && getParentFragment() instanceof BlogListActivity) {
                ((BlogListActivity) getParentFragment()).goneFragmentContainer();
            } else if(getActivity() instanceof ProfileDetailActivity){
                ((ProfileDetailActivity) getActivity()).goneFragmentContainer();
            } else if(getParentFragment() instanceof GroupListActivity){
                ((GroupListActivity) getParentFragment()).goneFragmentContainer();
            } else if(getActivity() instanceof ConversationActivity){
                ((ConversationActivity) getActivity()).goneFragmentContainer();
            } else if(getActivity() instanceof TownhallDetailActivity){
                ((TownhallDetailActivity) getActivity()).goneFragmentContainer();
            }
            // getActivity() returns null once the fragment is detached, so this throws and the
            // removal is only logged.
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction().setCustomAnimations(R.anim.zoom_in, R.anim.zoom_out);
            ft.remove(this);
            ft.commit();
            // The back-stack pop is queued after the removal commit.
            fm.popBackStack();
        } catch (Exception e) {
            try {
                PrintStackTrack.printStackTrack(e);
            } catch (Exception e1) {
                PrintStackTrack.printStackTrack(e1);
            }
        }
    }

    /**
     * Shows likedMemberList. The adapter is created for the first non-empty list; after that the
     * list is only swapped in and refreshed, so the callback and the RecyclerView binding are set
     * just once.
     */
    public void loadMemberListAdapter(){
        try {
            progressLayout.setVisibility(View.GONE);
            noItemLay.setVisibility(View.GONE);
            if(likedMemberList!=null && likedMemberList.length()>0){
                if(likedMemberListAdapter==null){
                    likedMemberListAdapter = new LikedMemberListAdapter(likedMemberList,getActivity(),null,false);
                    // The callback is handed over only when the adapter is first built; one set
                    // later never reaches it.
                    if(followUnFollowCallBack!=null) likedMemberListAdapter.setFollowUnFollowCallBack(followUnFollowCallBack);
                    likedMemberRecyclerView.setAdapter(likedMemberListAdapter);
                }else {
                    likedMemberListAdapter.setFooterEnabled(false);
                    likedMemberListAdapter.updateAdapterValues(likedMemberList, false);
                    likedMemberListAdapter.notifyDataSetChanged();
                }
                // Set only when rows exist, which re-enables scroll-triggered paging.
                isLoading = true;
            }else {
                // An empty list shows the blank state only for the two follower types, choosing
                // self or other wording from the isUserProfile argument. Every other type hides it
                // and leaves an empty list.
                if(actionType!=null){
                    noItemLay.setVisibility(View.VISIBLE);
                    if(actionType.equalsIgnoreCase("userFollowings")){
                        if (getArguments()!=null && getArguments().containsKey("isUserProfile") && getArguments().getBoolean("isUserProfile"))
                        blankStateText.setText(getText(R.string.you_not_followed_anyone));
                        else blankStateText.setText(getText(R.string.not_following_anyone));
                    }
                    else if(actionType.equalsIgnoreCase("userFollowers")){
                        if (getArguments()!=null && getArguments().containsKey("isUserProfile") && getArguments().getBoolean("isUserProfile"))
                            blankStateText.setText(getText(R.string.you_no_follower));
                        else blankStateText.setText(getText(R.string.follow_this_user));
                    }else noItemLay.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Uses the Activity overload of onAttach. Only a ProfileDetailActivity host supplies the
     * follow callback, and it must implement FollowUnFollowCallBack, otherwise the cast throws and
     * is logged.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            if(activity instanceof ProfileDetailActivity){
                followUnFollowCallBack = (FollowUnFollowCallBack) activity;
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }
}
