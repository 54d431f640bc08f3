/*
 * Shows a member's profile screen. It has a collapsing header with picture, name, department,
 * level, badges, follow counters and action buttons, and below it a ViewPager2 of Profile,
 * Activity and, on the signed-in member's own profile, Anonymous Posts tabs. onCreate wires the
 * views, reads the intent extras and builds the pager. setProfileDetail later fills the header
 * from a profile JSON object and decides whether the viewer gets edit and upload controls or
 * follow and chat controls. Feed actions the activity receives go to whichever tab fragment is
 * current. A new picture goes from the attachment sheet's GalleryRecAdapter through
 * onActivityResult and cropPic into ProfileUploadFragment, and upload progress and results arrive
 * through the GalleryMethodCallback methods.
 */
package com.zoho.zohopulse.main.profile;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.adapter.GalleryRecAdapter;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.FollowUnFollowCallBack;
import com.zoho.zohopulse.callback.GalleryMethodCallback;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.constants.BuildConstants;
import com.zoho.zohopulse.commonUtils.constants.PulseConstants;
import com.zoho.zohopulse.commonUtils.constants.StringConstants;
import com.zoho.zohopulse.fileupload.ProfileUploadFragment;
import com.zoho.zohopulse.fragment.LikedMemberListFragment;
import com.zoho.zohopulse.fragment.SharePostFragment;
import com.zoho.zohopulse.gamification.UserBadgesListFragment;
import com.zoho.zohopulse.gamification.rewardBadges.RewardBadgeListFragment;
import com.zoho.zohopulse.main.NewPollActivity;
import com.zoho.zohopulse.main.StatusActivity;
import com.zoho.zohopulse.main.channels.ChannelChatActivity;
import com.zoho.zohopulse.reportPostAndUser.ReportUserOrPost;
import com.zoho.zohopulse.viewutils.AttachmentHelperUtil;
import com.zoho.zohopulse.viewutils.AttachmentOptionBottomSheet;
import com.zoho.zohopulse.viewutils.CircularImageView;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hosts the profile header and tabs, and also acts as the click listener for the back and upload
 * icons, the gallery callback for picture uploads and the follow-count callback.
 */
public class ProfileDetailActivity extends ParentActivity implements View.OnClickListener, GalleryMethodCallback, FollowUnFollowCallBack {

    AppBarLayout mAppBarLayout;
    CircularImageView profilePicView;
    CustomTextView userDesignationTxt;
    CircularImageView badgeImg;
    CustomTextView userNameTxt, titleNameTxt, badgeNameTxt, badgePointTxt;
    ShapeableImageView uploadButton;
    ProgressBar profileImageProgress;
    RecyclerView galleryRecView;
    /**
     * Attachment sheet whose visibility doubles as its open or closed state; back handling and the
     * upload icon both check it before acting.
     */
    View bottomSheet;
    /**
     * isFollowing sets the follow button label and the sign of the local count change;
     * isUserProfile is true only when checkIfLoginUser decided the profile is the viewer's own.
     */
    boolean isUploadStarted, isPeopleSynced, isFollowing, isUserProfile, profileUploadFlag;
    ImageView reportUserImg, backBtn, chatIcon, callIcon, videoIcon, rewardBadgeImg;
    CustomTextView editProfBtn, followingTotalNoAdminTxt, followerTotalNoAdminTxt, followUnFollowTxt;
    RelativeLayout editProfBtnLay, followUnFollowTxtLay;
    LinearLayout followerAdminLl, badgeViewLayout;
    LinearLayout followingAdminLl;
    ViewPager2 viewpager;
    /**
     * editProfile is the request code EditProfile is started with and is matched in
     * onActivityResult; the two counts are seeded by checkIfLoginUser and then changed locally.
     */
    int editEvent = 6, editProfile = 7, followerCount, followingCount;
    /**
     * Set by setProfileDetail from the profile's hasCustomImg flag and passed on to EditProfile.
     */
    public boolean hasCustomImg = false;
    /**
     * Tab titles, kept index-aligned with the fragments added to viewPagerProfileAdapter, so title
     * N labels fragment N.
     */
    ArrayList<String> tabList = new ArrayList<>();
    TabLayout profileTabLayout;
    TabLayoutMediator tabLayoutMediator = null;
    ViewPagerAdapter viewPagerProfileAdapter;
    /**
     * Adapter behind the attachment sheet; camera, gallery and folder requests all go through it,
     * and request code 2 reads its captured-image URI.
     */
    GalleryRecAdapter currentGalleryRecAdapter;
    String profileUrl, userName;
    String userId, from, profileRedirectURL;
    ConstraintLayout profileBadgeLayout;
    /**
     * Follower or following list fragment, cleared when goneFragmentContainer removes it.
     */
    LikedMemberListFragment likedMemberListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.checkSignInAndProceed(this, getIntent());
        // Inflates the screen into the parent activity's container rather than calling
        // setContentView.
        getLayoutInflater().inflate(R.layout.profile_activity, parentContainer);
        // Order matters here: views must exist before the gallery adapter receives profilePicView
        // and before listeners attach, and the intent extras must be read before the header and
        // tabs use userId, profileUrl and userName.
        initView();
        initGalleryView();
        initClick();
        scrollInit();
        getIntentData();
        loodIntentValue();
        loadViewPager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the report icon, which its click listener disables when tapped, so it works
        // again after returning to this screen.
        if (reportUserImg != null) {
            reportUserImg.setEnabled(true);
        }
    }
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
    @Override
    public void onBackPressed() {
        // Back first closes a visible attachment sheet; normal back navigation runs only when the
        // sheet is missing or hidden.
        if(bottomSheet==null || bottomSheet.getVisibility()!=View.VISIBLE) {
            super.onBackPressed();
        }
        else{
            bottomSheet.setVisibility(View.GONE);
        }
    }

    private void initClick() {
        backBtn.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
    }

    /**
     * Shows the picture URL and name passed in the intent, so the header has content until
     * setProfileDetail replaces them.
     */
    private void loodIntentValue() {
        ApiUtils.setBitmapImage(profileUrl, profilePicView, R.drawable.no_img, R.drawable.no_img, false, null);
        userNameTxt.setText(userName);
    }

    private void initView() {
        profileTabLayout = findViewById(R.id.profile_activity_tabs);
        mAppBarLayout = findViewById(R.id.id_appbar);
        profilePicView = findViewById(R.id.profile_img);
        userNameTxt = findViewById(R.id.user_name);
        titleNameTxt = findViewById(R.id.title_name_txt);
        userDesignationTxt = findViewById(R.id.user_designation_txt);
        uploadButton = findViewById(R.id.upload_icon);
        profileImageProgress = findViewById(R.id.profile_img_loader);
        followerTotalNoAdminTxt = findViewById(R.id.followers_bottom_no_txt);
        followingTotalNoAdminTxt = findViewById(R.id.following_bottom_no_txt);
        followerAdminLl = findViewById(R.id.follower_bottom_ll);
        followingAdminLl = findViewById(R.id.following_bottom_ll);
        viewpager = findViewById(R.id.viewpager);
        backBtn =  findViewById(R.id.back_btn);
        editProfBtn =  findViewById(R.id.edit_prof);
        followUnFollowTxt = findViewById(R.id.follow_unfollow_text_btn);
        followUnFollowTxtLay = findViewById(R.id.follow_unfollow_text_btn_lay);
        editProfBtnLay = findViewById(R.id.edit_prof_btn_lay);
        chatIcon = findViewById(R.id.chat_icon);
        callIcon = findViewById(R.id.audio_call);
        videoIcon = findViewById(R.id.video_call);
        profileBadgeLayout = findViewById(R.id.profile_badge_layout);
        badgeViewLayout = findViewById(R.id.badge_view_lay);
        badgeNameTxt = findViewById(R.id.badge_name_txt);
        badgePointTxt = findViewById(R.id.badge_point_txt);
        badgeImg = findViewById(R.id.badge_img);
        rewardBadgeImg = findViewById(R.id.reward_badge_img);
        reportUserImg = findViewById(R.id.report_user_img);
    }



    /**
     * Shared by the chat, audio and video icons, so all three open the same chat screen.
     */
    View.OnClickListener chatOpen = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startChatWithUser();
        }
    };

    View.OnClickListener followUnfollowClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (NetworkUtil.isInternetavailable(AppController.getInstance())) {
                    String action;

                    // The UI is updated before the request is sent. For example, while following
                    // with followerCount 12, a tap flips the label to Follow, shows 11 and sends
                    // unfollowUser.
                    if (isFollowing) {
                        action = "unfollowUser";
                        isFollowing = false;
                        followUnFollowTxt.setText(getString(R.string.follow));
                        followerCount--;
                        followerTotalNoAdminTxt.setText(followerCount + "");
                    } else {
                        action = "followUser";
                        isFollowing = true;
                        followUnFollowTxt.setText(getString(R.string.following).toUpperCase());
                        followerCount++;
                        followerTotalNoAdminTxt.setText(followerCount + "");
                    }
                    // Builds the endpoint from the action name, this profile's userId and the
                    // app-wide scopeID.
                    String api = BuildConstants.pULSE_API_URL + action + "?userId=" + userId + "&scopeID=" + AppController.getInstance().scopeID;
                    followOrUnFollowApi(action, api);
                } else {
                    // Without a connection nothing changes locally; only a toast is shown.
                    CommonUtilUI.showToast(getResources().getString(R.string.network_not_available));
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };
    /**
     * Receives a follow-count delta through FollowUnFollowCallBack and applies it only on the
     * viewer's own profile; for example, a count of -1 with followingCount 10 shows 9.
     */
    @Override
    public void followUnFollowCount(int count) {

        if(isUserProfile) {
            followingCount = followingCount + count;
            followingTotalNoAdminTxt.setText(followingCount + "");
        }
    }

    View.OnClickListener viewFollowingUsers = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            try {

                // Opens the list of members this user follows in the content container.
                loadLikedListMembers(userId, "userFollowings");
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }


        }
    };

    View.OnClickListener viewFollowers = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            try {
                // Opens the list of this user's followers in the content container.
                loadLikedListMembers(userId, "userFollowers");
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }

        }
    };

    void scrollInit() {
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // state starts as null, so the first offset event always counts as a change and sets
            // the title.
            private State state;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means fully expanded; the big header shows the name, so the bar
                // shows the generic Profile title.
                if (verticalOffset == 0) {
                    if (state != State.EXPANDED) {
                        titleNameTxt.setText(ProfileDetailActivity.this.getString(R.string.profile));


                    }
                    state = State.EXPANDED;
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    // Fully collapsed once the offset reaches the total scroll range, so the name
                    // moves into the bar; the title is rewritten only on a state change, not on
                    // every scroll frame.
                    if (state != State.COLLAPSED) {
                        titleNameTxt.setText(userName);

                    }
                    state = State.COLLAPSED;
                } else {
                    // Partly scrolled: the title keeps whatever the last full state set.
                    state = State.IDLE;
                }
            }
        });
    }


    void getIntentData() {
        try {
            Intent intent = getIntent();
            if (intent != null) {

                // Missing extras default to empty strings, so the later equals and isEmpty checks
                // don't meet null from an absent key.
                profileUrl = intent.hasExtra("imgUrl")?intent.getStringExtra("imgUrl"):"";
                userId = intent.hasExtra("user_id")?intent.getStringExtra("user_id"):"";
                from = intent.hasExtra("from")?intent.getStringExtra("from"):"";
                userName = intent.hasExtra("selectedPartitionName")?intent.getStringExtra("selectedPartitionName"):"";
                // Arriving from a notification removes that user's entry from the notification
                // list.
                if(from.equals("Notifications")){
                    ApiUtils.removeNotificationFromList(userId);
                }

            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Removes the top fragment in the content container only when it is the follower or following
     * list, leaving badge or share fragments in place.
     */
    public void goneFragmentContainer() {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager != null ) {
                if (fragmentManager.findFragmentById(R.id.content) instanceof LikedMemberListFragment )
                {
                    fragmentManager.beginTransaction().remove(fragmentManager.findFragmentById(R.id.content) ).commit();
                    likedMemberListFragment = null;
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    void loadViewPager() {
        try {
            // Builds the tabs: each fragment gets the profile's userId as an argument, and its
            // title is appended to tabList in the same order the fragment is added, which
            // attachTabLayout relies on.
            viewPagerProfileAdapter = new ViewPagerAdapter(getSupportFragmentManager(), getLifecycle());

            //profile
            Fragment profileFragment = new ProfileFragment();

            Bundle profileBundle = new Bundle();
            profileBundle.putString("userId", userId);
            profileFragment.setArguments(profileBundle);
            tabList.add(getString(R.string.profile));
            viewPagerProfileAdapter.addFragment(profileFragment);



            //activity
            Fragment activityFragment = new ProfileListActivityFragment();
            Bundle activityBundle = new Bundle();
            activityBundle.putString("userId", userId);
            activityFragment.setArguments(activityBundle);
            tabList.add(getString(R.string.activity));

            viewPagerProfileAdapter.addFragment(activityFragment);

            // check anonymous posts visibility.
            if (!TextUtils.isEmpty(userId) && userId.equals(AppController.userZuid) && AppController.canShowAnonymous) {
                Fragment anonymousPostFragment = new AnonymousPostListActivityFragment();
                Bundle anonymousPostBundle = new Bundle();
                anonymousPostBundle.putString("userId", userId);
                anonymousPostBundle.putString("type", "anonymousPosts");
                anonymousPostFragment.setArguments(anonymousPostBundle);
                tabList.add(getString(R.string.anonymous_post));

                viewPagerProfileAdapter.addFragment(anonymousPostFragment);
            }

            // The adapter must be set before the mediator attaches, because TabLayoutMediator
            // needs the pager's adapter at attach time.
            viewpager.setAdapter(viewPagerProfileAdapter);



            attachTabLayout();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    void attachTabLayout() {
        try {
            // Both flags are on: tabs are rebuilt when the adapter's data changes, and tapping a
            // tab smooth-scrolls the pager.
            tabLayoutMediator = new TabLayoutMediator(profileTabLayout, viewpager, true, true, new TabLayoutMediator.TabConfigurationStrategy() {
                @Override
                public void onConfigureTab(TabLayout.Tab tab, int position) {
                    try {
                        // Titles are looked up in tabList by position; an out-of-range position is
                        // caught and leaves that tab untitled.
                        tab.setText(tabList.get(position));
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }
            });
            tabLayoutMediator.attach();
        }
        catch(Exception e)
        {
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public void onClick(View view) {

        // The back icon hides an open attachment sheet; otherwise it goes through onBackPressed,
        // which repeats the same check.
        if(view.getId() == R.id.back_btn){
            if(bottomSheet!=null && bottomSheet.getVisibility() == View.VISIBLE){
                bottomSheet.setVisibility(View.GONE);
            } else {
                onBackPressed();
            }
        }
        else if(view.getId() ==R.id.upload_icon){
            try {
                // Hides the keyboard and clears focus first, then toggles the sheet 200 ms later
                // on the main looper, so a second tap on the icon closes an open sheet.
                CommonUtilUI.hideKeyboard(this);
                clearCurrentFocus();
                new Handler().postDelayed(()->{
                    if(bottomSheet.getVisibility() == View.GONE) {
                        bottomSheet.setVisibility(View.VISIBLE);
                    }
                    else{
                        collapseBottomSheet();
                    }
                },200);

            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    }

    private void clearCurrentFocus()
    {
        CommonUtilUI.hideKeyboard(this);
        // getCurrentFocus returns null when no view holds focus, hence the check.
        if(getCurrentFocus()!=null)
            getCurrentFocus().clearFocus();
    }

    void setProfilePicUrl(String profilePicUrl){
        try {
            ApiUtils.setBitmapImage(profilePicUrl, profilePicView, R.drawable.no_img, R.drawable.no_img, false, null, true);
            // Records the URL last requested for this view under the tag1 key.
            profilePicView.setTag(R.id.tag1,profilePicUrl);
        }
        catch(Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Fills the header from a profile JSON object. isFollowing must be set before
     * checkIfLoginUser, because setNonLoginUserValues uses it to label the follow button.
     */
    public void setProfileDetail(JSONObject profileObj)
    {
        try {
            userName = profileObj.optString("name","");
            userNameTxt.setText(userName);
            isFollowing = profileObj.optBoolean("isFollowing");

            // A custom upload selects the custom-image URL for the zuid; otherwise the default
            // user-image URL is used.
            if (profileObj.has("hasCustomImg") && profileObj.optBoolean("hasCustomImg", false)) {

                hasCustomImg = true;
                setProfilePicUrl(CommonUtils.getCustomUserImage(profileObj.optString("zuid","")));
            } else {

                hasCustomImg = false;
                setProfilePicUrl(CommonUtils.getZohoUserImage(profileObj.optString("zuid","")));
            }
            checkAndSetDesignation(profileObj);
            checkIfLoginUser(profileObj);
            setBadgeLevel(profileObj.optJSONObject("points"));
            checkAndSetBadges(profileObj.optJSONArray("badges"));
            // profileRedirectURL is read only when isPeopleSynced is present; when that flag is
            // true, the edit button opens this URL instead of EditProfile.
            if(profileObj.has("isPeopleSynced")){
                isPeopleSynced = profileObj.getBoolean("isPeopleSynced");
                if(profileObj.has("profileRedirectURL")){
                    profileRedirectURL = profileObj.getString("profileRedirectURL");
                }
            }

            // Missing permission flags default to false, which hides the report and reward icons.
            canShowReport(profileObj.optBoolean("canReportSpam", false));

            canShowRewardImg(profileObj.optBoolean("canAssignBadge", false));

        } catch(Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private void canShowReport(boolean canReportSpam) {

        if(canReportSpam){
            reportUserImg.setVisibility(View.VISIBLE);
            reportUserImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Disabled on tap so repeated taps don't start several reports; onResume
                    // enables it again.
                    reportUserImg.setEnabled(false);
                    ReportUserOrPost reportUserOrPost = new ReportUserOrPost();
                    reportUserOrPost.reportUserOrPost(userId, StringConstants.ReportEntityType.USERS.entityName, ProfileDetailActivity.this);
                }
            });
        } else {
            reportUserImg.setVisibility(View.GONE);

        }
    }
    private void canShowRewardImg(boolean canAssignBadge)
    {
        try
        {
            if(canAssignBadge)
            {
                rewardBadgeImg.setVisibility(View.VISIBLE);
                rewardBadgeImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Fragment rewardBadgeListFragment = new RewardBadgeListFragment();
                            Bundle data = new Bundle();
                            data.putString("memberId", userId);
                            data.putString("name", userName);
                            rewardBadgeListFragment.setArguments(data);
                            // Added over the profile in the content container and pushed on the
                            // back stack, so back returns to the profile.
                            getSupportFragmentManager().beginTransaction().add(R.id.content, rewardBadgeListFragment).addToBackStack("rewardBadgesListFragment").commit();

                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }

                    }
                });
            }
            else
            {
                rewardBadgeImg.setVisibility(View.GONE);
            }
        }
        catch(Exception e)
        {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private void checkAndSetBadges(JSONArray badges){

        try {
            // A null or empty badges array hides the whole badge row.
            if (badges != null && badges.length() > 0) {
                profileBadgeLayout.setVisibility(View.VISIBLE);
                profileBadgeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openMembersBadge();
                    }
                });
                // Passes the activity as the Context used to inflate the badge items.
                addBadgeView(badges, badgeViewLayout, this);
            } else {
                profileBadgeLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Opens the full badge list for this member on top of the profile, under the back-stack name
     * userBadgesListFragment.
     */
    private void openMembersBadge() {
        try {
            Fragment badgeFragment = new UserBadgesListFragment();
            Bundle data = new Bundle();
            data.putString("memberId", userId);
            data.putString("name", userName);
            badgeFragment.setArguments(data);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, badgeFragment).addToBackStack("userBadgesListFragment").commit();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Renders a compact row of overlapping badge logos into inflateLayout. It clears earlier items
     * first, so a repeat render doesn't duplicate them, and it uses only its arguments plus the
     * app-wide current scope id.
     */
    public static void addBadgeView(JSONArray badgeArray, LinearLayout inflateLayout, Context context){


        inflateLayout.removeAllViews();
        for (int count = 0; count < badgeArray.length(); count++) {
            // Each item has its own try, so one malformed badge is skipped without stopping the
            // rest of the row.
            try {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View itemView = inflater.inflate(R.layout.badge_list_item, null, false);
                CircularImageView badgeImgView = itemView.findViewById(R.id.badge_img);
                CustomTextView remainingCount = itemView.findViewById(R.id.extra_badge_count_text);
                badgeImgView.setOutlineProvider(ViewOutlineProvider.BOUNDS);
                // Every item after the first gets a -20 px margin toward the previous one so the
                // circles overlap; in RTL layouts the overlap goes on the right margin instead of
                // the left.
                if (CommonUtils.isRTLLanguage()){
                    if (count != 0){
                        // Set margin programmatically

                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, 0, -20, 0);

                        // Apply the layout parameters to the itemView
                        itemView.setLayoutParams(layoutParams);
                    }
                }else {
                    if (count != 0){
                        // Set margin programmatically
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(-20, 0, 0, 0);

                        itemView.setLayoutParams(layoutParams);
                    }

                }
                // At index 5 the loop ends with an overflow bubble. For 7 badges, indices 0 to 4
                // show logos and the sixth item reads +3 (7 - 4); with five or fewer badges this
                // branch never runs.
                if (count > 4){
                    //Change background
                    badgeImgView.setBackground( CommonUtils.getDrawable(context,R.drawable.circular_with_app_bg_color_border_white));
                    badgeImgView.setImageDrawable( CommonUtils.getDrawable(context,R.drawable.circular_with_app_bg_color_border_white));
                    //Add padding
                    badgeImgView.setPaddingRelative(5, 5, 5, 5);

                    remainingCount.setVisibility(View.VISIBLE);
                    remainingCount.setText("+"+(badgeArray.length()-4));

                    inflateLayout.addView(itemView);
                    break;
                }
                // Each logo URL is built from the current scope id and that badge's id.
                JSONObject object = badgeArray.getJSONObject(count);
                Bundle args = new Bundle();
                args.putString("scopeID", AppController.getInstance().currentScopeId);
                args.putString("badgeId", object.optString("id"));

                //Load data
                String URL = ConnectAPIHandler.INSTANCE.badgeLogo(args);
                ApiUtils.setBitmapImage(URL, badgeImgView, R.drawable.no_img, R.drawable.no_img, false, null);

                badgeImgView.setBackground( CommonUtils.getDrawable(context,R.drawable.manual_detail_image_border));
                badgeImgView.setPaddingRelative(5, 5, 5, 5);
                badgeImgView.setVisibility(View.VISIBLE);
                remainingCount.setVisibility(View.GONE);
                inflateLayout.addView(itemView);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    }

    /**
     * Shows points and level. A non-empty point sets the number and labels it with the generic
     * points string; a named level then overwrites that label and shows the level logo. A null
     * object changes nothing.
     */
    private void setBadgeLevel(JSONObject levelObj) {
        if (levelObj != null){
            try {
                if (!TextUtils.isEmpty(levelObj.optString("point", ""))) {
                    badgePointTxt.setText(levelObj.optString("point", ""));
                    badgeNameTxt.setText(getString(R.string.points));
                }
                if (levelObj.has("level")) {
                    JSONObject levelObject = levelObj.optJSONObject("level");
                    // A level object with no name hides the logo but keeps the points label.
                    if (levelObject != null && !TextUtils.isEmpty(levelObject.optString("name", ""))) {

                        badgeNameTxt.setText(levelObject.optString("name", ""));
                        Bundle args = new Bundle();
                        args.putString("scopeID", AppController.getInstance().currentScopeId);
                        args.putString("levelId", levelObject.optString("id"));

                        //Load logo
                        String URL = ConnectAPIHandler.INSTANCE.gameLevelLogo(args);

                        badgeImg.setVisibility(View.VISIBLE);
                        ApiUtils.setBitmapImage(URL, badgeImg, R.drawable.no_img, R.drawable.no_img, false, null);
                    }
                    else{
                        badgeImg.setVisibility(View.GONE);
                    }

                }  else {
                    badgeImg.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    }

    /**
     * Seeds both counters and picks the own-profile or other-member layout. isLoginUser falls back
     * to canEdit when absent, and both default to false.
     */
    void checkIfLoginUser(JSONObject profileObj) {
        try {
            followingCount = profileObj.optInt("followingCount", 0);
            followerCount = profileObj.optInt("followerCount", 0);

            boolean isLoginUser = profileObj.optBoolean("isLoginUser", profileObj.optBoolean("canEdit", false));


            if (!isLoginUser) {
                // Counts are passed as strings because they are shown as text and stored as view
                // tags.
                setNonLoginUserValues(""+followingCount, ""+followerCount, profileObj
                        .optBoolean("canShowChatOption"));
                isUserProfile = false;
            } else {
                isUserProfile = true;
                setLoginUserValues(""+followingCount, ""+followerCount);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Shows the first value of the first DEPARTMENTS field (id matched case-insensitively) that
     * has a non-empty value array; every other outcome ends with the text hidden.
     */
    void checkAndSetDesignation(JSONObject profileObj){
        try {
            JSONArray fieldArray;
            if (profileObj.has("profileFields")) {
                fieldArray = profileObj.getJSONArray("profileFields");
            } else {
                fieldArray = new JSONArray();
            }
            for (int previewCount = 0; previewCount < fieldArray.length(); previewCount++) {
                JSONObject mainObj = fieldArray.getJSONObject(previewCount);
                if (mainObj.getString("id").equalsIgnoreCase("DEPARTMENTS") && mainObj.has("value")) {
                    JSONArray valueArray = mainObj.getJSONArray("value");
                    if (valueArray.length() > 0){
                        userDesignationTxt.setVisibility(View.VISIBLE);
                        userDesignationTxt.setText(valueArray.getJSONObject(0).getString("value"));
                        return;
                    } else {
                        // An empty value array hides the text but keeps scanning later fields.
                        userDesignationTxt.setVisibility(View.GONE);
                    }
                }
            }
            userDesignationTxt.setVisibility(View.GONE);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
    void setNonLoginUserValues(String followingNo, String followerNo, boolean showChatOption) {
        try {
            // Another member's profile gets no edit or upload controls.
            editProfBtnLay.setVisibility(View.GONE);
            uploadButton.setVisibility(View.GONE);
            // canShowChatOption from the profile decides the chat, audio and video icons together.
            if (showChatOption) {
                chatIcon.setVisibility(View.VISIBLE);
                callIcon.setVisibility(View.VISIBLE);
                videoIcon.setVisibility(View.VISIBLE);
                chatIcon.setOnClickListener(chatOpen);
                callIcon.setOnClickListener(chatOpen);
                videoIcon.setOnClickListener(chatOpen);
            } else {
                chatIcon.setVisibility(View.GONE);
                callIcon.setVisibility(View.GONE);
                videoIcon.setVisibility(View.GONE);

            }


            // When either client-id string resource equals the fixed package string compared here,
            // the counters and follow button stay hidden; otherwise they are shown, filled and
            // wired.
            if ("com.toyota.mithra".equals(AppController.getInstance().getString(R.string.zoho_connect_client)) || "com.toyota.mithra".equals(AppController.getInstance().getString(R.string.zoho_connect_client_debug))) {
                followerAdminLl.setVisibility(View.GONE);
                followingAdminLl.setVisibility(View.GONE);
                followUnFollowTxtLay.setVisibility(View.GONE);

            } else {
                followingAdminLl.setVisibility(View.VISIBLE);
                followerAdminLl.setVisibility(View.VISIBLE);
                followUnFollowTxtLay.setVisibility(View.VISIBLE);
                followingAdminLl.setOnClickListener(viewFollowingUsers);

                // Each count is also kept as a tag on its layout.
                followingAdminLl.setTag(followingNo);
                followingTotalNoAdminTxt.setText(followingNo);
                followerTotalNoAdminTxt.setText(followerNo);
                followerAdminLl.setOnClickListener(viewFollowers);

                followerAdminLl.setTag(followerNo);
                // The label reflects isFollowing, which setProfileDetail assigned before this
                // call.
                if (isFollowing) {
                    followUnFollowTxt.setText(getString(R.string.following).toUpperCase());
                } else {
                    followUnFollowTxt.setText(getString(R.string.follow));
                }
                followUnFollowTxt.setOnClickListener(followUnfollowClickLis);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    void setLoginUserValues(String followingNo, String followerNo) {
        try {
            // Own profile: edit and upload are shown and the follow button is hidden; counter
            // visibility follows the same client-string check as setNonLoginUserValues.
            editProfBtnLay.setVisibility(View.VISIBLE);
            uploadButton.setVisibility(View.VISIBLE);
            followUnFollowTxtLay.setVisibility(View.GONE);

            if ("com.toyota.mithra".equals(AppController.getInstance().getString(R.string.zoho_connect_client)) || "com.toyota.mithra".equals(AppController.getInstance().getString(R.string.zoho_connect_client_debug))) {
                followingAdminLl.setVisibility(View.GONE);
                followerAdminLl.setVisibility(View.GONE);
            } else {
                followingAdminLl.setVisibility(View.VISIBLE);
                followingAdminLl.setTag(followingNo);
                followingAdminLl.setOnClickListener(viewFollowingUsers);
                followingTotalNoAdminTxt.setText(followingNo);
                followerAdminLl.setVisibility(View.VISIBLE);
                followerAdminLl.setTag(followerNo);
                followerAdminLl.setOnClickListener(viewFollowers);
                followerTotalNoAdminTxt.setText(followerNo);
            }

            editProfBtnLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // A synced profile is edited through the redirect URL in a browser, and an
                        // empty URL makes the tap do nothing. Otherwise EditProfile opens with
                        // request code editProfile, and onActivityResult reloads the Profile tab
                        // on return.
                        if(isPeopleSynced) {
                            if(!TextUtils.isEmpty(profileRedirectURL)) {
                                CommonUtils.openInBrowser(ProfileDetailActivity.this, profileRedirectURL);

                            }
                        } else{
                            Intent intent = new Intent(getApplicationContext(), EditProfile.class);
                            intent.putExtra("hasCustomImg", hasCustomImg);
                            intent.putExtra("user_id", userId);
                            startActivityForResult(intent, editProfile);
                        }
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
     * Sends the follow or unfollow POST tagged with the action name; the click listener has
     * already updated the UI, and these callbacks leave it unchanged.
     */
    private void followOrUnFollowApi(String action, String endURL) {
        try {
            JsonRequest jsonRequest = new JsonRequest();
            if (NetworkUtil.isInternetavailable(getApplicationContext())) {
                jsonRequest.requestPost(this, action, endURL, new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject result) {

                    }

                    @Override
                    public void onError(String syncFailureBeanObj) {

                    }
                });
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
    /**
     * Opens LikedMemberListFragment over the profile. For follow, groupAdminList and votedMembers
     * the id goes under the action-type key; other types, including userFollowings and
     * userFollowers used on this screen, put it under streamId.
     */
    public void loadLikedListMembers(String groupid, String actionType) {
        try {
            Bundle data = new Bundle();

            if(actionType.equalsIgnoreCase("follow") || actionType.equalsIgnoreCase("groupAdminList") || actionType.equalsIgnoreCase("votedMembers")){
                data.putString(actionType, groupid);
            } else {
                data.putString("streamId", groupid);

            }
            data.putString("action_type", actionType);
            data.putBoolean("isUserProfile", isUserProfile);
            likedMemberListFragment = new LikedMemberListFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            transaction.addToBackStack("likedList");
            transaction.add(R.id.content, likedMemberListFragment);
            // Arguments are set after add but before commit, which is still in time because the
            // transaction hasn't run yet.
            likedMemberListFragment.setArguments(data);
            transaction.commit();

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
    void startChatWithUser(){
        try {
            // Passes a minimal profile JSON holding only the zuid, plus isProfileView, to
            // ChannelChatActivity.
            JSONObject profileObj = new JSONObject();
            profileObj.put("zuid", userId);
            Intent intent = new Intent(this, ChannelChatActivity.class);
            intent.putExtra("profileObj",profileObj.toString());
            intent.putExtra("isProfileView",true);
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Opens SharePostFragment with the post JSON and the canMove flag, using zoom_out for both
     * enter and exit, on the sharePost back-stack entry.
     */
    public void loadSharePostFragment(boolean isMove, JSONObject jsonObject) {
        try {
            Bundle data = new Bundle();
            data.putBoolean("canMove", isMove);
            data.putString("selectedObj", jsonObject.toString());
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.zoom_out, R.anim.zoom_out).addToBackStack("sharePost");
            Fragment sharePostFragment = new SharePostFragment();
            transaction.add(R.id.content, sharePostFragment);
            sharePostFragment.setArguments(data);
            transaction.commit();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }


    public void redirectingToDetail(String streamId, int position) {
        try {
            // Forwards to whichever page is current; only the activity and anonymous-post list
            // fragments handle it, so on the Profile tab the call does nothing.
            if(viewPagerProfileAdapter.getFragmentArrayList().get(viewpager.getCurrentItem()) instanceof ProfileListActivityFragment)
            {
                ((ProfileListActivityFragment)viewPagerProfileAdapter.getFragmentArrayList().get(viewpager.getCurrentItem())).redirectingToDetail( streamId,  position);
            }
            else if(viewPagerProfileAdapter.getFragmentArrayList().get(viewpager.getCurrentItem()) instanceof AnonymousPostListActivityFragment)
            {
                ((AnonymousPostListActivityFragment)viewPagerProfileAdapter.getFragmentArrayList().get(viewpager.getCurrentItem())).redirectingToDetail( streamId,  position);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void startActivityForResultUpdateFeedEvent(String feedId,  int position, boolean isForLike)
    {
        try
        {
            // Same current-page forwarding as redirectingToDetail; the Profile tab ignores it.
            if(viewPagerProfileAdapter.getFragmentArrayList().get(viewpager.getCurrentItem()) instanceof ProfileListActivityFragment)
            {
                ((ProfileListActivityFragment)viewPagerProfileAdapter.getFragmentArrayList().get(viewpager.getCurrentItem())).startActivityForResultUpdateFeedEvent(feedId,  position, isForLike);
            }
            else if(viewPagerProfileAdapter.getFragmentArrayList().get(viewpager.getCurrentItem()) instanceof AnonymousPostListActivityFragment)
            {
                ((AnonymousPostListActivityFragment)viewPagerProfileAdapter.getFragmentArrayList().get(viewpager.getCurrentItem())).startActivityForResultUpdateFeedEvent(feedId,  position, isForLike);
            }
        }
        catch(Exception e)
        {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void openStatusActivityFromList(final JSONObject selectedObj, int position) {
        try {
            // Same current-page forwarding; the list fragment opens the status screen for the
            // selected item.
            if(viewPagerProfileAdapter.getFragmentArrayList().get(viewpager.getCurrentItem()) instanceof ProfileListActivityFragment)
            {
                ((ProfileListActivityFragment)viewPagerProfileAdapter.getFragmentArrayList().get(viewpager.getCurrentItem())).openStatusActivityFromList(selectedObj,  position);
            }
            else if(viewPagerProfileAdapter.getFragmentArrayList().get(viewpager.getCurrentItem()) instanceof AnonymousPostListActivityFragment)
            {
                ((AnonymousPostListActivityFragment)viewPagerProfileAdapter.getFragmentArrayList().get(viewpager.getCurrentItem())).openStatusActivityFromList(selectedObj,  position);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void startMeetingActivity(String streamId, int position) {
        try {
            // Same current-page forwarding, for meeting items.
            if(viewPagerProfileAdapter.getFragmentArrayList().get(viewpager.getCurrentItem()) instanceof ProfileListActivityFragment)
            {
                ((ProfileListActivityFragment)viewPagerProfileAdapter.getFragmentArrayList().get(viewpager.getCurrentItem())).startMeetingActivity(streamId,  position);
            }
            else if(viewPagerProfileAdapter.getFragmentArrayList().get(viewpager.getCurrentItem()) instanceof AnonymousPostListActivityFragment)
            {
                ((AnonymousPostListActivityFragment)viewPagerProfileAdapter.getFragmentArrayList().get(viewpager.getCurrentItem())).startMeetingActivity(streamId,  position);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void openPollStatusActivityFromList(JSONObject selectedObj, int position) {

        try {
            // A post whose type is POLL (any case) opens the poll editor, and every other type
            // opens the status editor; a missing type throws, is caught, and opens nothing.
            if(selectedObj.getString("type").equalsIgnoreCase("POLL"))
            {
                openPollActivity(selectedObj, position);
            }
            else{
                openStatusActivity(selectedObj, position);
            }

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }

    void openPollActivity(JSONObject pollObject, int position) {
        try {
            // Started with request code 10 and the UPDATE flag, along with the post JSON and its
            // list position.
            Intent pollActivity = new Intent(this, NewPollActivity.class);
            pollActivity.putExtra("selectedObj", pollObject.toString());
            pollActivity.putExtra("position", position);
            pollActivity.putExtra("UPDATE", true);
            startActivityForResult(pollActivity, 10);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    void openStatusActivity( JSONObject selectedObj, int position) {
        try {
            Intent statusActivity = new Intent(this, StatusActivity.class);
            statusActivity.putExtra("selectedObj", selectedObj.toString());
            statusActivity.putExtra("UPDATE", true);
            statusActivity.putExtra("position", position);
            // streamId defaults to an empty string when the post has no id.
            statusActivity.putExtra("streamId", selectedObj.has("id") ? selectedObj.getString("id") : "");
            // Mention maps sit in their own try, so a value that isn't a HashMap skips the
            // remaining maps but still lets the editor open.
            try {
                statusActivity.putExtra("mentionedUsersMap", (HashMap)selectedObj.opt("mentionedUsersMap"));
                statusActivity.putExtra("mentionedGroupsMap", (HashMap)selectedObj.opt("mentionedGroupsMap"));
                statusActivity.putExtra("mentionedOrgUserMap", (HashMap)selectedObj.opt("mentionedOrgUserMap"));

            }
            catch(Exception e)
            {
                PrintStackTrack.printStackTrack(e);
            }
            // Partition extras are added unless isPrivate is true; a missing isPrivate counts as
            // false, so they are added.
            if(!selectedObj.optBoolean("isPrivate"))
            {
                statusActivity.putExtra("partitionId", selectedObj.optString("partitionstreamId",""));
                statusActivity.putExtra("partitionName", selectedObj.optString("partitionstream",""));
            }
            if(selectedObj.has("isPrivate"))
            {
                statusActivity.putExtra("isPrivatePost", selectedObj.optBoolean("isPrivate",false));

            }
            // activity_type comes from the post type, compared case-insensitively: ANNOUNCEMENT,
            // QUESTION and IDEA map to their update actions, and anything else maps to
            // Update_Status.
            if (selectedObj.getString("type").equalsIgnoreCase("ANNOUNCEMENT")) {
                statusActivity.putExtra("activity_type", "updateAnnouncement");
            } else if (selectedObj.getString("type").equalsIgnoreCase("QUESTION")) {
                statusActivity.putExtra("activity_type", "updateQuestion");
            } else if (selectedObj.getString("type").equalsIgnoreCase("IDEA")) {
                statusActivity.putExtra("activity_type", "updateIDEA");
            } else {
                statusActivity.putExtra("activity_type", "Update_Status");
            }
            startActivityForResult(statusActivity, 24);

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public void setProgress(String filename, int indexInList, int progress) {
        runOnUiThread(() -> {
            // Only shows the loader while progress is below 100; the completion, error and
            // upload-finished paths hide it.
            if(progress<100)
            {
                profileImageProgress.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onErrorUploadFile(String filename, Exception e, int indexInList) {
        // View changes are posted with runOnUiThread so this callback can be invoked from any
        // thread.
        runOnUiThread(()->{
            collapseBottomSheet();
            profileImageProgress.setVisibility(View.GONE);
            CommonUtilUI.showToast(getResources().getString(R.string.error_upload));
            setIsProfileImageUploaded(true);
        });
    }

    @Override
    public void setCompleteStatus(String filename, int indexInList, String result, int StatusCode) {
        runOnUiThread(()->{
            collapseBottomSheet();
            profileImageProgress.setVisibility(View.GONE);
            // Success is detected by the literal substring "result":"success" in the raw response
            // text, not by the status code. The image cache is cleared on success so the new
            // picture is fetched again.
            if (result.contains("\"result\":\"success\"")) {
                CommonUtilUI.showToast(getResources().getString(R.string.profile_pic_success_msg));
                AppController.getInstance().clearGlideCache();
                displayUserProfilePic();
            } else {
                CommonUtilUI.showToast(getResources().getString(R.string.profile_pic_failure_msg));
                // On failure the picture view is reloaded through setUserProfilePic with an empty
                // path.
                setUserProfilePic("");
            }
            setIsProfileImageUploaded(true);
        });

    }

    @Override
    public void openCamera() {
        // Sheet options forward to the gallery adapter, which stays null if initGalleryView
        // failed.
        if(currentGalleryRecAdapter!=null)
            currentGalleryRecAdapter.openCamera();
    }

    @Override
    public void openGallery() {
        if(currentGalleryRecAdapter!=null)
            currentGalleryRecAdapter.openGallery(false);
    }

    @Override
    public void openFolder() {
        if(currentGalleryRecAdapter!=null)
            currentGalleryRecAdapter.openFolder(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result closes the attachment sheet first. The edit-profile request reloads the
        // Profile tab. An OK result for request code 3, 2 or 1 sends the image to cropPic. Result
        // codes 25, 24, 10 or 42 that carry an actionType refresh the current list.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            collapseBottomSheet();
            if (requestCode == editProfile) {
                try {
                    // Index 0 holds the Profile tab because loadViewPager adds it first; the
                    // instanceof check guards the cast anyway.
                    if(viewPagerProfileAdapter.getFragmentArrayList().get(0) instanceof ProfileFragment)
                    {
                        ((ProfileFragment)viewPagerProfileAdapter.getFragmentArrayList().get(0)).loadUserProfile();
                    }
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            }
            else if (resultCode == RESULT_OK && currentGalleryRecAdapter != null) {
                if (requestCode == 3) {

                    if(data.getData()!=null)
                        cropPic(data.getData().toString(), requestCode);

                } else if (requestCode == 2 && currentGalleryRecAdapter.getCurrentCapturedImageUri() != null) {

                    // Code 2 takes the image from the adapter's stored capture URI rather than
                    // from the result intent.
                    if(currentGalleryRecAdapter.getCurrentCapturedImageUri()!=null)
                        cropPic(currentGalleryRecAdapter.getCurrentCapturedImageUri().toString(), requestCode);
                } else if (requestCode == 1) {

                    if(data.getData()!=null)
                        cropPic(data.getData().toString(), requestCode);
                }
            } else if (resultCode == 25 || resultCode == 24 || resultCode == 10 || resultCode == 42) {

                if (data != null) {

                    try {
                        // Comment actions pass viewType 16, reply actions 17, and status, poll or
                        // idea updates 1, each with the returned result string and list position
                        // (-1 if absent).
                        if (data.hasExtra("actionType") && (data.getStringExtra("actionType").equals("Comment") || data.getStringExtra("actionType").equals("updateComment"))) {
                            updateCommentList(data.getStringExtra("result"), 16, data.getIntExtra("position", -1));
                        } else if (data.hasExtra("actionType") && (data.getStringExtra("actionType").equals("Reply") || data.getStringExtra("actionType").equals("Update_reply"))) {
                            updateCommentList(data.getStringExtra("result"), 17, data.getIntExtra("position", -1));
                        } else if (data.hasExtra("actionType") && (data.getStringExtra("actionType").equals("Update_Status") || data.getStringExtra("actionType").equals("Update_poll") || data.getStringExtra("actionType").equals("updateIDEA"))) {
                            updateCommentList(data.getStringExtra("result"), 1, data.getIntExtra("position", -1));
                        }
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }
    public void updateCommentList(final String result, final int viewType, final int position)
    {

        try {
            // Forwards to the current page's list fragment like the other feed methods; a Profile
            // tab page ignores the update.
            if(viewPagerProfileAdapter.getFragmentArrayList().get(viewpager.getCurrentItem()) instanceof ProfileListActivityFragment)
            {
                ((ProfileListActivityFragment)viewPagerProfileAdapter.getFragmentArrayList().get(viewpager.getCurrentItem())).updateCommentList( result,  viewType,  position);
            }
            else if(viewPagerProfileAdapter.getFragmentArrayList().get(viewpager.getCurrentItem()) instanceof AnonymousPostListActivityFragment)
            {
                ((AnonymousPostListActivityFragment)viewPagerProfileAdapter.getFragmentArrayList().get(viewpager.getCurrentItem())).updateCommentList( result,  viewType,  position);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void setUserProfilePic(String filepath) {
        try {
            // Prefixes the local path with file:/ before loading it into the picture view.
            ApiUtils.setBitmapImage("file:/" + filepath, profilePicView, R.drawable.no_img, R.drawable.no_img, false, null);
        } catch(Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Reloads the picture after a successful upload. userId is refreshed from the intent when
     * present, and the intent's hasCustomImg extra, not the field set by setProfileDetail, picks
     * between the custom and default image URL.
     */
    void displayUserProfilePic() {
        try {
            if (getIntent() != null && getIntent().hasExtra("user_id") &&
                    !StringUtils.isEmpty(getIntent().getStringExtra("user_id"))) {
                userId = getIntent().getStringExtra("user_id");
            }
            if (userId != null && !StringUtils.isEmpty(userId)) {
                if (getIntent().hasExtra("hasCustomImg") && getIntent().getBooleanExtra("hasCustomImg", false)) {

                    ApiUtils.setBitmapImage(CommonUtils.getCustomUserImage(userId), profilePicView, R.drawable.no_img, R.drawable.no_img, false, null,true);
                } else {

                    ApiUtils.setBitmapImage(CommonUtils.getZohoUserImage(userId), profilePicView, R.drawable.no_img, R.drawable.no_img, false, null,true);
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }


    void cropPic(String uri, final int requestCode) {

        // Resolves the content URI to a file path, then either adds ProfileUploadFragment with it
        // or shows the size dialog; the size check gets 5 and the dialog text names 5 MB.
        String filePath = AttachmentHelperUtil.getPath(this, Uri.parse(uri));
        if(!CommonUtils.checkSizeGreaterThan10Mb(filePath, 5)) {
            // The upload fragment is added without a back-stack entry.
            getSupportFragmentManager().beginTransaction().add(R.id.content, ProfileUploadFragment.newInstance(filePath, requestCode, userId, true, uri, null)).commit();
        } else {
            CommonUtils.showAlertSingleDialog(this, null, getString(R.string.file_size_exceeds_general_msg)
                  .replace("*^$@_SIZE_*^$@", "5 MB"), getString(R.string.dialog_button_ok), false, null);
        }
    }

    public void setIsProfileImageUploaded(final boolean value){

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                profileImageProgress.setVisibility(View.GONE);
            }
        });
        // The flag is written at once on the calling thread, while hiding the loader is posted to
        // the UI thread.
        profileUploadFlag = value;

    }

    public void smoothScrollPosition(int position) {
    }

    public void collapseBottomSheet() {

        // Wrapped in try so a null sheet, left when initGalleryView failed, doesn't crash callers
        // such as the upload callbacks.
        try {
            bottomSheet.setVisibility(View.GONE);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    void initGalleryView() {
        try {
            bottomSheet = findViewById(R.id.attachment_outer_layout);

            // Any touch on the sheet's outer layout hides it; returning false leaves the event
            // unconsumed, so normal touch handling still runs.
            bottomSheet.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    bottomSheet.setVisibility(View.GONE);
                    return false;
                }
            });
            galleryRecView = findViewById(R.id.gallery_rec_view);
            galleryRecView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            // The adapter receives profilePicView, so initView must already have run; it is set to
            // the IMAGE file type and flagged for profile use.
            currentGalleryRecAdapter = new GalleryRecAdapter(this, profilePicView, new ArrayList<String>(), this, AttachmentOptionBottomSheet.FileType.IMAGE);
            currentGalleryRecAdapter.setForUserProfile(true);
            galleryRecView.setAdapter(currentGalleryRecAdapter);
            // The sheet starts hidden.
            collapseBottomSheet();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        try {
            if(requestCode == 2)
            {
                // When isTiramisuPlus is true, only the first result is checked; otherwise all
                // three must be granted. For example, results [granted, granted, denied] on the
                // older path fall through to the settings dialog.
                if (PulseConstants.isTiramisuPlus() && grantResults.length>0&&grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    currentGalleryRecAdapter.openCamera();
                } else if( grantResults.length>2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    currentGalleryRecAdapter.openCamera();
                } else {
                    CommonUtilUI.sendToSettingsDialog(this, getString(R.string.permission_not_granted_camera).replace("APP_NAME",getString(R.string.app_name)), getString(R.string.allow_permission), getString(R.string.settings),getString(R.string.dialog_button_cancel));
                }
            } else if(requestCode == 3)
            {
                // Gallery needs the first grant when isTiramisuPlus is true, or the first two
                // otherwise.
                if (PulseConstants.isTiramisuPlus() && grantResults.length>0&&grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    currentGalleryRecAdapter.openGallery(false);
                } else if( grantResults.length> 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    currentGalleryRecAdapter.openGallery(false);
                } else {
                    CommonUtilUI.sendToSettingsDialog(this, getString(R.string.permission_not_granted_gallery).replace("APP_NAME",getString(R.string.app_name)), getString(R.string.allow_permission), getString(R.string.settings),getString(R.string.dialog_button_cancel));
                }
            } else if(requestCode == 1)
            {
                // Folder needs three grants when isTiramisuPlus is true, but the next branch opens
                // it with two granted results regardless of version.
                if (PulseConstants.isTiramisuPlus() && grantResults.length>2  && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED
                        && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    currentGalleryRecAdapter.openFolder(false);
                } else if( grantResults.length> 1 &&grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    currentGalleryRecAdapter.openFolder(false);
                } else {
                    CommonUtilUI.sendToSettingsDialog(this, getString(R.string.permission_not_granted_gallery).replace("APP_NAME",getString(R.string.app_name)), getString(R.string.allow_permission), getString(R.string.settings),getString(R.string.dialog_button_cancel));
                }
            }
            else {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Shows the loader when value is true and hides it when false, on the UI thread; the flag
     * itself is set immediately on the caller's thread.
     */
    public void setIsProfileImageUploadStarted(final boolean value){

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(value)
                    profileImageProgress.setVisibility(View.VISIBLE);
                else
                    profileImageProgress.setVisibility(View.GONE);
            }
        });
        isUploadStarted = value;
    }


    /**
     * Header scroll states tracked by scrollInit: EXPANDED at offset 0, COLLAPSED at the full
     * scroll range, IDLE in between.
     */
    private enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

}
