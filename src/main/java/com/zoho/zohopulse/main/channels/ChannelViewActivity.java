/*
 * Shows one channel's details. onCreate inflates the layout, works out how many admin avatars fit
 * on a row, reads the channel JSON from the launching intent, binds the views and posts a
 * "channel" request; fillValues runs only when that request returns a nested channel object.
 * channelObj and addedMembers are shared state: the fetch, the user-list screen's result (request
 * code 8) and the popup actions all read or replace them. The popup's items depend on isAdmin,
 * which fillValues sets from the fetched role, and a delete signal from settings (request code 4)
 * or the menu ends the screen with a deletion result for the caller.
 */
package com.zoho.zohopulse.main.channels;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.callback.SnackBarCallBack;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.UserPartition.UserPartitionActivity;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.ChannelListActivity;
import com.zoho.zohopulse.settings.ModuleSettingsActivity;
import com.zoho.zohopulse.viewutils.CircularImageView;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelViewActivity extends ParentActivity {

    CoordinatorLayout coordinatorLayout;
    CollapsingToolbarLayout collapsingToolbarLayout;
    AppBarLayout appBarLayout;
    CustomTextView channelName, channelDesc, memberCount, titleAnimationText;
    Context context;
    NestedScrollView scrollView;
    boolean isTitleVisible = false;
    JSONObject channelObj = new JSONObject();
    LinearLayout adminImages, memberImages, progressLayout, descLayout;
    /**
     * Upper bound on admin avatars per row; 5 until calculateMemberImageCount replaces it, and it
     * stays 5 if that calculation throws.
     */
    int adminImagesMaxCount = 5;
    /**
     * Member zuids in array order, refreshed by parseMemberArray each time a member array is
     * parsed.
     */
    ArrayList<String> userIds = new ArrayList<>();
    /**
     * Member objects currently shown; the same array instance is decorated in place by
     * getIdsFromArray and handed to the user-list screen.
     */
    JSONArray addedMembers = new JSONArray();
    Toolbar toolbar;
    LinearLayout startChatLayout;
    /**
     * True only when the fetched channel's role is exactly "ADMIN"; it decides which popup items
     * exist.
     */
    boolean isAdmin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Application context, used for the network check and the size conversions.
            context = AppController.getInstance();
            getLayoutInflater().inflate(R.layout.channel_info_layout, parentContainer);

            // initViewIDs must run before fetchChannelInfo because the fetch toggles scrollView
            // and progressLayout; getIntentData must also run first so the id is available.
            calculateMemberImageCount();
            getIntentData();
            initViewIDs();
            // Stays false until fillValues reads the role from the server, so a non-admin menu is
            // shown before the fetch completes.
            isAdmin = false;
            try {
                // If the intent carried no usable channel, getString("id") throws here and no
                // fetch is made.
                fetchChannelInfo(channelObj.getString("id"));
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void calculateMemberImageCount() {
        try {
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            int screenWidth = outMetrics.widthPixels;
            // Usable row width is the screen width minus a 16dp-sized inset on each side.
            int imagesWidth = screenWidth - 2 * (int) getResources().getDimension(R.dimen.text_size_16dp);
            // Width of one avatar slot: the image size plus its gap, both converted by
            // Utils.int2dp.
            int imageWithMargin = Utils.int2dp(context, 33) + Utils.int2dp(context, 5);
            // Integer division drops the remainder: e.g. with 984 px of row and a 114 px slot, 984
            // / 114 gives 8 avatars.
            int maxCount = imagesWidth / imageWithMargin;
            setAdminImagesMaxCount(maxCount);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public int getAdminImagesMaxCount() {
        return adminImagesMaxCount;
    }

    public void setAdminImagesMaxCount(int adminImagesMaxCount) {
        this.adminImagesMaxCount = adminImagesMaxCount;
    }

    /**
     * Rebuilds both avatar rows from addedMembers; clearing first keeps repeated calls (after the
     * fetch and after the member list returns) from stacking duplicates.
     */
    public void addMemberImages() {
        try {
            adminImages.removeAllViews();
            memberImages.removeAllViews();
            ArrayList<String> members = new ArrayList<>(getRoleIds("MEMBER"));
            ArrayList<String> admins = new ArrayList<>(getRoleIds("ADMIN"));
            // Regular members are capped at the first 5 with no overflow tile; admins are not
            // capped here but collapse into a "+N" tile once they exceed getAdminImagesMaxCount.
            if (members.size() > 5) {
                members = new ArrayList<>(members.subList(0, 5));
            }
            // A negative start margin makes member avatars overlap, while admins below get a
            // positive 5dp gap.
            drawMembersImages(members, false, Utils.dp2px(getResources(), -5f), memberImages);
            drawMembersImages(admins, admins.size() > getAdminImagesMaxCount(), Utils.dp2px(getResources(), 5f), adminImages);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }


    /**
     * Collects zuids whose "role" equals the given string exactly; a member missing "role" or
     * "zuid" throws, which ends the scan and returns the ids found so far.
     */
    ArrayList<String> getRoleIds(String role) {
        ArrayList<String> returnList = new ArrayList<>();
        try {
            for (int i = 0; i < getAddedMembers().length(); i++) {
                JSONObject member = getAddedMembers().getJSONObject(i);
                if (member.getString("role").equals(role)) {
                    returnList.add(member.getString("zuid"));
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return returnList;
    }


    /**
     * Shared click handler for the member count, both avatar rows and every avatar tile; it opens
     * the member list in view mode.
     */
    View.OnClickListener viewMembers = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                viewMembersActivity(false);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };

    PopupWindow popupWindow;
    View popUpView;

    /**
     * Sends the current members under countObject.userDetails; the user-list screen is expected to
     * return the same key, which onActivityResult parses for request code 8. openForCreateMode is
     * true only from the "Add members" popup item.
     */
    void viewMembersActivity(boolean openForCreateMode) {
        try {
            Intent intent = new Intent(ChannelViewActivity.this, UserPartitionActivity.class);
            intent.putExtra("usersListType", UserPartitionActivity.Type.CHANNEL.toString());
            intent.putExtra("isCreateMode", openForCreateMode);

            // Throws if channelObj has no id, in which case the list screen is not started.
            intent.putExtra("channelId", channelObj.getString("id"));
            intent.putExtra("isEditMode", true);
            intent.putExtra("isAdmin", isAdmin);

            JSONObject object = new JSONObject();
            try {
                object.put("userDetails", getAddedMembers());
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
            intent.putExtra("countObject", object.toString());

            intent.putExtra("activity_type", "addMemberToChannel");
            startActivityForResult(intent, 8);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void setUserIds(ArrayList<String> userIds) {
        this.userIds = new ArrayList<>(userIds);
    }

    public JSONArray getAddedMembers() {
        return addedMembers;
    }

    public void setAddedMembers(JSONArray addedMembers) {
        this.addedMembers = addedMembers;
    }

    /**
     * setAddedMembers must precede addMemberImages because getRoleIds reads addedMembers;
     * getIdsFromArray also decorates the same objects before they are drawn or passed on.
     */
    public void parseMemberArray(JSONArray memberArray) {
        try {
            // The count includes every entry, even the current user whose avatar drawMembersImages
            // skips: three entries give "3 Members".
            memberCount.setText(memberArray.length() + " Members");
            setAddedMembers(memberArray);
            setUserIds(getIdsFromArray(memberArray));
            addMemberImages();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Returns the zuids in order and writes imageurl, isAdded=true and isGroup=false into each
     * member object; because the array is the same instance stored in addedMembers, these fields
     * travel to the user-list screen.
     */
    public ArrayList<String> getIdsFromArray(JSONArray array) {
        ArrayList<String> ids = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                ids.add(array.getJSONObject(i).getString("zuid"));
                // hasCustomImg defaults to false, so members without the flag get the standard
                // user image URL.
                if (!array.getJSONObject(i).optBoolean("hasCustomImg", false)) {
                    array.getJSONObject(i).put("imageurl", CommonUtils.getZohoUserImage(array.getJSONObject(i).getString("zuid")));
                } else {
                    array.getJSONObject(i).put("imageurl", CommonUtils.getCustomUserImage(array.getJSONObject(i).getString("zuid")));
                }
                array.getJSONObject(i).put("isAdded", true);
                array.getJSONObject(i).put("isGroup", false);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return ids;
    }

    /**
     * When showMoreCount is set, draws only max-1 avatars and then a "+N" tile for the rest;
     * otherwise draws every id. Example: 10 admins with a max of 8 give 7 avatars and "+3".
     */
    public void drawMembersImages(ArrayList<String> ids, boolean showMoreCount, int leftMargin, LinearLayout imagesLayout) {
        try {
            int loopCount = ids.size();
            if (showMoreCount) {
                loopCount = getAdminImagesMaxCount() - 1;
            }

            // One LayoutParams instance is shared by every tile after the first, so all get the
            // same start margin.
            int Dpmargin = leftMargin;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(Dpmargin, 0, 0, 0);
            params.setMarginStart(Dpmargin);
            params.setMarginEnd(0);
            for (int i = 0; i < loopCount; i++) {
                // The signed-in user is skipped but still consumes a loop slot, so a row
                // containing that user shows one avatar fewer.
                if (!ids.get(i).equals(CommonUtils.getUserId())) {

                    View view = getLayoutInflater().inflate(R.layout.channel_member_image, null, false);
                    // The first tile keeps default params so the row starts flush; later tiles
                    // take the given margin.
                    if (i > 0) {
                        view.setLayoutParams(params);
                    }
                    try {
                        CircularImageView imageView = view.findViewById(R.id.member_image);
                        ApiUtils.setBitmapImage(CommonUtils.getZohoUserImage(ids.get(i)), imageView, R.drawable.no_img, R.drawable.no_img, false, null, false);
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                    view.setOnClickListener(viewMembers);
                    imagesLayout.addView(view);
                }
            }
            // The overflow tile reuses the avatar layout but hides the image and shows the count
            // text instead.
            if (showMoreCount) {
                View view = getLayoutInflater().inflate(R.layout.channel_member_image, null, false);
                view.setLayoutParams(params);
                view.findViewById(R.id.member_image).setVisibility(View.GONE);
                // N is everything not covered by the loop, including ids beyond loopCount only.
                int count = ids.size() - loopCount;
                CustomTextView tv = view.findViewById(R.id.more_member_count);
                tv.setText("+" + count);
                tv.setVisibility(View.VISIBLE);
                view.setOnClickListener(viewMembers);
                imagesLayout.addView(view);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Get values from previous Activity
     */
    void getIntentData() {
        try {
            // If the extra is absent or not valid JSON, the exception is logged and channelObj
            // keeps its empty initial value.
            channelObj = new JSONObject(getIntent().getStringExtra("channelObj"));
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Reads the channel from the clicked view's tag rather than the field; the tag holds the
     * intent's channel until fillValues replaces it with the fetched one.
     */
    View.OnClickListener startChatListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                Intent intent = new Intent(ChannelViewActivity.this, ChannelChatActivity.class);
                intent.putExtra("channelObj", v.getTag().toString());
                startActivityForResult(intent, 1);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };

    /**
     * Needs a "role" and "name" in the fetched object; if either is missing the exception skips
     * the rest, leaving the progress layout showing and the content hidden.
     */
    public void fillValues() {
        try {
            isAdmin = channelObj.getString("role").equals("ADMIN");
            channelName.setText(channelObj.getString("name"));
            titleAnimationText.setText(channelObj.getString("name"));
            // Without a description the whole description row is hidden; "-" is only set as a
            // placeholder text.
            if (channelObj.has("desc")) {
                channelDesc.setText(channelObj.getString("desc"));
                descLayout.setVisibility(View.VISIBLE);
            } else {
                channelDesc.setText("-");
                descLayout.setVisibility(View.GONE);
            }
            if (channelObj != null) {
                // A channel object without "members" leaves the previous count and avatars
                // untouched.
                if (channelObj.has("members"))
                    parseMemberArray(channelObj.getJSONArray("members"));
            }
            scrollView.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);


            // channelObj was replaced by the fetch, so the tag is refreshed for the start-chat
            // click.
            startChatLayout.setTag(channelObj);

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Only two request codes are handled: 4 (settings) closes the screen when it reports isDeleted
     * true, and 8 (member list) re-parses the returned members; results for edit (0) and chat (1)
     * change nothing here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Checking hasExtra plus the boolean means a missing or false flag never triggers
            // deletion.
            if (requestCode == 4 && data != null && data.hasExtra("isDeleted") && data.getBooleanExtra("isDeleted", false)) {
                setChannelDeleted();
            } else if (requestCode == 8 && data != null && data.getStringExtra("countObject") != null) {

                // Re-parsing updates the count, addedMembers, userIds and both avatar rows in one
                // pass.
                JSONObject object = new JSONObject(data.getStringExtra("countObject"));
                parseMemberArray(object.getJSONArray("userDetails"));

            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Fetch channel information from back end
     */
    void fetchChannelInfo(String channelId) {
        try {
            Bundle extras = new Bundle();
            extras.putString("scopeID", AppController.getInstance().getCurrentScopeId());
            extras.putString("channelId", channelId);
            String postData = ConnectAPIHandler.INSTANCE.channel(extras);
            scrollView.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
            if (NetworkUtil.isInternetavailable(context)) {
                new JsonRequest().requestPost(ChannelViewActivity.this, "channel", postData, new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject responseObj) {
                        try {
                            // A response without an outer "channel" object throws here and is only
                            // logged, so the progress layout stays visible.
                            JSONObject object = responseObj.getJSONObject("channel");
                            if (object.has("channel")) {
                                // The nested object replaces channelObj entirely, so later reads
                                // (role, name, members, tag) use server data rather than the
                                // intent's copy.
                                channelObj = responseObj.getJSONObject("channel").getJSONObject("channel");
                                fillValues();
                            } else {
                                // No inner channel means there is nothing to show: after 1000 ms
                                // the screen returns result code 1 and slides out.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            setResult(1);
                                            finish();
                                            overridePendingTransition(0, R.anim.push_right_out);
                                        } catch (Exception e) {
                                            PrintStackTrack.printStackTrack(e);
                                        }
                                    }
                                }, 1000L);

                            }
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // Same path as having no network, so the snackbar's retry re-runs the
                        // fetch.
                        snackBar();
                    }
                });
            } else {
                snackBar();
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Initialize view IDs
     */
    void initViewIDs() {
        // Binds views and listeners; it must run before any method that touches these fields,
        // since they are null until here.
        try {
            toolbar = (Toolbar) findViewById(R.id.channel_info_toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            coordinatorLayout = findViewById(R.id.channel_info_coordinator_layout);
            appBarLayout = findViewById(R.id.channel_info_appbar_layout);
            collapsingToolbarLayout = findViewById(R.id.channel_detail_collapsing_toolbar);
            // A single space keeps the collapsing layout's own title blank, leaving
            // titleAnimationText as the only toolbar title.
            collapsingToolbarLayout.setTitle(" ");
            channelName = findViewById(R.id.channel_name);
            scrollView = findViewById(R.id.channel_scroll_view);
            memberCount = findViewById(R.id.member_count);
            memberCount.setOnClickListener(viewMembers);
            titleAnimationText = findViewById(R.id.channel_toolbar_title);
            descLayout = findViewById(R.id.channel_desc_layout);
            channelDesc = findViewById(R.id.channel_desc);
            adminImages = findViewById(R.id.admin_images);
            memberImages = findViewById(R.id.member_images);
            adminImages.setOnClickListener(viewMembers);
            memberImages.setOnClickListener(viewMembers);
            progressLayout = findViewById(R.id.progress_layout);
            // The title toggle is registered only on API 23 and later, so older devices keep the
            // expanded header text without the animated toolbar title.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                appBarLayout.addOnOffsetChangedListener(toggleToolbarTitle);
            startChatLayout = findViewById(R.id.start_chat_layout);
            // Initial tag is the intent's channel so chat can open before the fetch returns.
            startChatLayout.setTag(channelObj);
            startChatLayout.setOnClickListener(startChatListener);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Show snackbar if there is no internet
     */
    void snackBar() {
        try {
            progressLayout.setVisibility(View.GONE);
            Utils.snackBarNoNetwork(getResources().getString(R.string.network_not_available), "Retry", new SnackBarCallBack() {
                @Override
                public void onClick(View v) {
                    try {
                        // Retry reads the id from channelObj at click time, which is still the
                        // intent's object when the fetch never succeeded.
                        fetchChannelInfo(channelObj.getString("id"));
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }
            }, coordinatorLayout);

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen as the current activity with the application controller each time
        // it comes to the foreground.
        AppController.getInstance().setCurrentActivity(ChannelViewActivity.this);
    }


    Menu menu;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.channel_menu, menu);
        this.menu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * Item order must match the switch in menuItemClickLis: 0 Settings, 1 Edit, 2 Add members, 3
     * Delete this channel. Non-admins get only Settings, so only position 0 can be chosen.
     */
    void setPopupView(MenuItem item) {
        if (item != null) {
            try {
                List<String> list = new ArrayList<>();
                list.add("Settings");
                if (isAdmin) {
                    list.add("Edit");
                    list.add("Add members");
                    list.add("Delete this channel");
                }
                ImageView imageView = new ImageView(ChannelViewActivity.this);
                imageView.setTag(0);
                // A fresh popup view and window are built for every menu tap.
                setPopupWindow();
                CommonUtilUI.showPopup(ChannelViewActivity.this, imageView, popupWindow, popUpView, list, findViewById(R.id.channel_menu_settings), menuItemClickLis, false);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    }

    public void setPopupWindow() {
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popUpView = inflater.inflate(R.layout.feed_more_option_recview, null, false);
            popupWindow = CommonUtilUI.getPopupWindow(ChannelViewActivity.this, popUpView);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Logic to add Toolbar title if scroll to minimum.
     */
    AppBarLayout.OnOffsetChangedListener toggleToolbarTitle = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            try {
                if (verticalOffset > -5) {
                    if (isTitleVisible) {
                        // Slides the toolbar title down out of view only if it was showing.
                        titleAnimationText.animate().translationY(150).setDuration(500);
                    }
                    isTitleVisible = false;
                    memberImages.setVisibility(View.VISIBLE);
                    channelName.setText(channelObj.getString("name"));
                    channelName.setVisibility(View.VISIBLE);
                } else {
                    if (isTitleVisible == false) {
                        isTitleVisible = true;
                        titleAnimationText.setVisibility(View.VISIBLE);
                        titleAnimationText.setText(channelObj.getString("name"));
                        // Slides the title up to just below its resting place as it appears.
                        titleAnimationText.animate().translationY(-5).setDuration(400);
                        memberImages.setVisibility(View.GONE);
                        channelName.setVisibility(View.GONE);
                    }
                }

            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };

    @Override
    public void onBackPressed() {
        try {
            // previousActivity already finishes with RESULT_OK and the exit animation before the
            // default back handling runs.
            previousActivity();

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        super.onBackPressed();
    }

    void previousActivity() {
        try {
            setResult(RESULT_OK);
            finish();
            overridePendingTransition(R.anim.exit_to_right, R.anim.exit_to_right);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Opens the create screen in edit mode with the current channel JSON; the result for request
     * code 0 is not handled in onActivityResult.
     */
    void editChannel() {
        try {
            Intent editChannelIntent = new Intent(ChannelViewActivity.this, CreateChannelActivity.class);
            editChannelIntent.putExtra("isEditMode", true);
            editChannelIntent.putExtra("channelObj", channelObj.toString());
            startActivityForResult(editChannelIntent, 0);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        try {
            int id = item.getItemId();
            if (id == android.R.id.home) {
                previousActivity();
            } else if (id == R.id.channel_menu_settings) {
                try {
                    setPopupView(item);
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Dismisses the popup before acting so it does not stay over the next screen.
     */
    AdapterView.OnItemClickListener menuItemClickLis = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            try {
                if (getPopupWindow() != null && getPopupWindow().isShowing()) {
                    getPopupWindow().dismiss();
                }
                switch (position) {
                    case 0: {
                        openSettingsActivity();
                        break;
                    }

                    case 1: {
                        editChannel();
                        break;
                    }
                    case 2: {
                        viewMembersActivity(true);
                        break;
                    }
                    case 3: {
                        // Ends this screen through setChannelDeleted, reporting deletion to the
                        // caller.
                        setChannelDeleted();
                        break;
                    }
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };

    /**
     * Passes type 4, the channel id, name and description (empty if absent) to the settings
     * screen; its admin flag comes from channelObj's own "isAdmin" key, defaulting to false, not
     * from the role-derived isAdmin field. Request code 4 lets onActivityResult react to a
     * deletion.
     */
    public void openSettingsActivity() {
        try {
            Intent settingsIntent = new Intent(ChannelViewActivity.this, ModuleSettingsActivity.class);
            settingsIntent.putExtra("type", 4);
            settingsIntent.putExtra("id", channelObj.getString("id"));
            settingsIntent.putExtra("isAdmin", (channelObj.has("isAdmin") ? channelObj.getBoolean("isAdmin") : false));
            settingsIntent.putExtra("name", channelObj.getString("name"));
            settingsIntent.putExtra("desc", (channelObj.has("desc") ? channelObj.getString("desc") : ""));
            startActivityForResult(settingsIntent, 4);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Returns RESULT_OK with an intent addressed to BaseActivity carrying isDeleted=true and the
     * channel list class name as fragmentToOpen, then finishes, so the caller can return to the
     * channel list.
     */
    public void setChannelDeleted() {

        try {
            Intent isDeletedIntent = new Intent(this, BaseActivity.class);
            isDeletedIntent.putExtra("isDeleted", true);
            isDeletedIntent.putExtra("fragmentToOpen", ChannelListActivity.class.getName());
            setResult(RESULT_OK, isDeletedIntent);
            finish();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
}
