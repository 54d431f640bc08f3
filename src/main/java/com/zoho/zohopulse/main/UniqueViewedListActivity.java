/*
 * Shows the users who viewed a stream post or a comment, with search and a sort popup. onCreate
 * binds the views and reads "action_type" from the intent before the first load, because
 * checkAndLoadList uses that value to choose the request URL. loadUrlList posts the request and
 * reads the payload stored under the action-type key. It passes the payload's "usersDetails" array
 * to loadMemberListAdapter, which converts it with Gson and fills or refreshes the list. The sort
 * popup saves the chosen order in sortByType and isAscSort and reloads. getStringValue is the
 * CallBackJSONObject hook handed to UniqueViewedUsersListAdapter, and it switches the blank state
 * and sort icon from an "isEmpty" flag.
 */
package com.zoho.zohopulse.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.adapter.LikedMemberListAdapter;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.CallBackJSONObject;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.callback.SnackBarCallBack;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.TypeFaceUtil;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel;
import com.zoho.zohopulse.main.userslists.UniqueViewedUsersListAdapter;
import com.zoho.zohopulse.viewutils.CustomEditText;
import com.zoho.zohopulse.viewutils.CustomLinearLayoutManager;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.viewutils.SimpleDividerItemDecoration;
import com.zoho.zohopulse.volley.AppController;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UniqueViewedListActivity extends ParentActivity implements View.OnClickListener, CallBackJSONObject {

    ImageView backBtn, sortIcon,blankStateImage;
    ProgressBar progressLayout;
    RelativeLayout parentLayout;
    TextView titleTxt;
    RecyclerView likedMemberRecyclerView;
    LinearLayout blanksStateLayout;
    CustomLinearLayoutManager mLayoutManager_feed;
    CustomTextView blankStateText,blankStateTitle;
    CustomEditText searchView;
    View searchLine;
    /**
     * Has three roles: it chooses the endpoint in checkAndLoadList, it is the response key the
     * payload is read from, and it is the tag passed to requestPost.
     */
    String actionType;

    /**
     * Every search, error and callback path checks likedMemberListAdapter first and then
     * uniqueViewedUsersListAdapter; loadMemberListAdapter creates the second on the first
     * non-empty result and reuses it after that.
     */
    LikedMemberListAdapter likedMemberListAdapter;
    UniqueViewedUsersListAdapter uniqueViewedUsersListAdapter;

    /**
     * Null means no sort has been picked yet: the request carries no sort arguments and the popup
     * opens with "recent" checked in the time group.
     */
    String sortByType = null;
    /**
     * Together with sortByType: "byTime" plus false means recent first, "byTime" plus true means
     * oldest first, and "byAlpha" selects asc or desc the same way.
     */
    boolean isAscSort = false;
    /**
     * Stored as fields so that each group's listener can put the other group's listener back after
     * clearing that group silently.
     */
    RadioGroup.OnCheckedChangeListener alphaListener = null, timeListener = null;
    /**
     * One request helper serves this activity, so every reload after a sort or a retry goes
     * through the same instance.
     */
    final JsonRequest jsonRequest = new JsonRequest();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views must be bound before the adapter setup and the load, and
        // actionType must be read before checkAndLoadList picks a URL.
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.fragment_liked_member_list, parentContainer);
        initView();
        initRecyclerView();
        getValueFromIntent();
        checkAndLoadList();
        clickListener();
        setTitle();

    }

    /**
     * The back button is routed through onClick, and the sort icon opens a fresh popup on every
     * tap.
     */
    private void clickListener() {
        backBtn.setOnClickListener(this);
        sortIcon.setOnClickListener(view -> setSortPopUp());
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //No-need to implement
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Filtering is done by the adapter; the result returns through getStringValue,
                // which updates the blank state and sort icon.
                if (likedMemberListAdapter != null) {
                    likedMemberListAdapter.getFilter().filter(charSequence);
                } else if (uniqueViewedUsersListAdapter != null) {
                    uniqueViewedUsersListAdapter.getFilter().filter(charSequence);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //No-need to implement
            }
        });
    }

    private void setTitle() {
            // The title is the same "views" string for both stream and comment view lists.
            titleTxt.setText(getString(R.string.views));
    }

    private void initRecyclerView() {
        // The divider decoration is added only here; adding it again would draw a second divider
        // under each row.
        mLayoutManager_feed = new CustomLinearLayoutManager(this);
        mLayoutManager_feed.setOrientation(RecyclerView.VERTICAL);
        likedMemberRecyclerView.setLayoutManager(mLayoutManager_feed);
        likedMemberRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getResources()));
    }

    private void getValueFromIntent() {
        // When the extra is missing, actionType becomes an empty string, which matches neither
        // branch of checkAndLoadList. No request is sent and only the progress bar is shown.
        if (getIntent().hasExtra("action_type")){
            actionType=getIntent().getStringExtra("action_type");
        }else {
            actionType="";
        }
    }



    private void initView() {
        // A failed lookup is logged and swallowed, so onCreate continues and any view not yet
        // assigned stays null.
        try {
            backBtn = findViewById(R.id.back_btn);
            sortIcon = findViewById(R.id.sort_icon);
            progressLayout = findViewById(R.id.progress_bar);
            titleTxt = findViewById(R.id.title_member_list);
            parentLayout = findViewById(R.id.parent_layout);
            likedMemberRecyclerView = findViewById(R.id.liked_member_list);
            searchView = findViewById(R.id.search_view);
            // The search hint is set here in code, so the layout's own hint is replaced.
            searchView.setHint(getString(R.string.search_users));
            searchLine = findViewById(R.id.list_start_line);
            blanksStateLayout = findViewById(R.id.no_item_lay);
            blankStateText = findViewById(R.id.blank_state_text);
            blankStateTitle = findViewById(R.id.blank_state_title);
            blankStateImage=findViewById(R.id.blank_state_image);
            titleTxt.setTypeface(TypeFaceUtil.getFontFromAssets(this, this.getResources().getString(R.string.bold_font)));
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Each call inflates a new layout and popup. The radio groups are pre-checked to match the
     * current sort before their listeners are attached, so this setup does not start a reload.
     */
    private void setSortPopUp() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") final View sortLayout = inflater.inflate(R.layout.time_alphabet_sort_layout, null, false);
        @SuppressLint("InflateParams") final PopupWindow popupWindow = CommonUtilUI.getPopupWindow(this,sortLayout);
        if (sortLayout != null) {
            ConstraintLayout sortContainer = sortLayout.findViewById(R.id.parent_layout);
            RadioGroup byTimeGroup = sortLayout.findViewById(R.id.sort_by_time_group);
            RadioGroup byAlphaGroup = sortLayout.findViewById(R.id.alphabetical_group);
            // For example, on the first open sortByType is null and isAscSort is false, so
            // recent_option is checked and the alphabetical group is cleared.
            if (sortByType == null || sortByType.equals("byTime")) {
                byTimeGroup.check(isAscSort ? R.id.oldest_option : R.id.recent_option);
                byAlphaGroup.clearCheck();
            } else {
                byTimeGroup.clearCheck();
                byAlphaGroup.check(isAscSort ? R.id.asc_option : R.id.desc_option);
            }
            // Tapping the background closes the popup and leaves the sort unchanged.
            sortContainer.setOnClickListener(view -> {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            });

            // Picking oldest_option gives "byTime" with isAscSort true, and recent_option gives
            // false. clearCheck on the other group reports a change with id -1, so that group's
            // listener is detached during the clear; otherwise it would set "byAlpha" and reload a
            // second time.
            timeListener = (radioGroup, checkedRadioButtonId) -> {
                sortByType = "byTime";
                isAscSort = checkedRadioButtonId == R.id.oldest_option;
                if (byAlphaGroup != null) {
                    byAlphaGroup.setOnCheckedChangeListener(null);
                    byAlphaGroup.clearCheck();
                    byAlphaGroup.setOnCheckedChangeListener(alphaListener);
                }
                // The list is reloaded with the new sort fields before the popup closes.
                checkAndLoadList();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            };

            // This mirrors timeListener: asc_option sets isAscSort to true, desc_option sets it to
            // false, and the time group is cleared while its listener is detached.
            alphaListener = (radioGroup, checkedRadioButtonId) -> {
                sortByType = "byAlpha";
                isAscSort = checkedRadioButtonId == R.id.asc_option;
                if (byTimeGroup != null) {
                    byTimeGroup.setOnCheckedChangeListener(null);
                    byTimeGroup.clearCheck();
                    byTimeGroup.setOnCheckedChangeListener(timeListener);
                }
                checkAndLoadList();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            };

            // The listeners are attached only now, after the initial check above, so that
            // pre-check triggers no callback.
            if (byTimeGroup != null) {

                byTimeGroup.setOnCheckedChangeListener(timeListener);
            }
            if (byAlphaGroup != null) {
                byAlphaGroup.setOnCheckedChangeListener(alphaListener);
            }
        }

        if (popupWindow != null) {
            // The popup is centred over the whole screen layout.
            popupWindow.showAtLocation(parentLayout, Gravity.CENTER, 0, 0);
        }
    }

    private void checkAndLoadList() {

        // The progress bar is hidden again in the success and error callbacks or in the offline
        // branch of loadUrlList.
        progressLayout.setVisibility(View.VISIBLE);

        if (actionType!=null && actionType.equalsIgnoreCase("streamViewUniqueUsers")){
            // The stream request always sends the current scope id and the stream id; sort
            // arguments are added only once a sort has been picked in the popup.
            String streamId=getIntent().getStringExtra("streamId");
            Bundle args=new Bundle();
            args.putString("scopeID",AppController.getInstance().getCurrentScopeId());
            args.putString("streamId",streamId);
            if (sortByType!=null){
                args.putString("sortByType",sortByType);
                args.putBoolean("isAscSort",isAscSort);
            }
            loadUrlList(ConnectAPIHandler.INSTANCE.getViewCountStreamUrl(args));
        } else if (actionType!=null && actionType.equalsIgnoreCase("viewCountComment")){
            // The comment id comes from the same "streamId" extra. This branch sends no sort
            // arguments, so a picked sort does not reach the comment request.
            String commentId=getIntent().getStringExtra("streamId");
            Bundle args=new Bundle();
            args.putString("scopeID",AppController.getInstance().getCurrentScopeId());
            args.putString("commentId",commentId);
            loadUrlList(ConnectAPIHandler.INSTANCE.getViewCountCommentUrl(args));
        }

    }

    /**
     * It checks connectivity first. When online, it posts to the URL and handles the JSON in the
     * callback; when offline, it skips the request and shows feedback straight away.
     */
    private void loadUrlList(String urlStr) {
        try {
            if (NetworkUtil.isInternetavailable(this)) {
                RestRequestCallback uniqueViewCountListCallBack = new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        progressLayout.setVisibility(View.GONE);

                        // A response without the actionType key is handled in the else branch
                        // below, which shows the error and keeps the screen open.
                        if (jsonObject.has(actionType)) {
                            try {
                                // A "result" that is absent defaults to "success", so only an
                                // explicit "failure" takes this branch. Any other result reads
                                // "usersDetails".
                                if (jsonObject.getJSONObject(actionType).optString("result","success").equalsIgnoreCase("failure")){
                                    // When a list is already on screen the failure appears only as
                                    // a snackbar, so the rows the user is looking at are kept.
                                    if (likedMemberListAdapter != null && likedMemberListAdapter.getItemCount() > 0) {
                                        // The GUEST_COMMENTS error code gets a fixed warning. Any
                                        // other failure shows the server's "reason", or a generic
                                        // message when "reason" is missing.
                                        if (!StringUtils.isEmpty(jsonObject.getJSONObject(actionType).optString("error",""))
                                        && jsonObject.getJSONObject(actionType).optString("error","").equalsIgnoreCase("GUEST_COMMENTS")
                                        ) {
                                            Utils.toastMsgSnackBar(getString(R.string.guest_comments_post_view_count_warning), parentLayout);
                                        } else {
                                            Utils.toastMsgSnackBar(jsonObject.getJSONObject(actionType).optString("reason",getString(R.string.something_went_wrong)), parentLayout);
                                        }
                                    } else if (uniqueViewedUsersListAdapter != null && uniqueViewedUsersListAdapter.getItemCount() > 0) {
                                        if (!StringUtils.isEmpty(jsonObject.getJSONObject(actionType).optString("error",""))
                                                && jsonObject.getJSONObject(actionType).optString("error","").equalsIgnoreCase("GUEST_COMMENTS")
                                        ) {
                                            Utils.toastMsgSnackBar(getString(R.string.guest_comments_post_view_count_warning), parentLayout);
                                        } else {
                                            Utils.toastMsgSnackBar(jsonObject.getJSONObject(actionType).optString("reason",getString(R.string.something_went_wrong)), parentLayout);
                                        }
                                    } else {
                                        // The title is hidden first and shown again only for the
                                        // guest case, so a generic failure shows just the image
                                        // and text.
                                        blanksStateLayout.setVisibility(View.VISIBLE);
                                        blankStateTitle.setVisibility(View.GONE);
                                        if (!StringUtils.isEmpty(jsonObject.getJSONObject(actionType).optString("error","")) &&
                                                jsonObject.getJSONObject(actionType).optString("error","").equalsIgnoreCase("GUEST_COMMENTS")
                                        ) {
                                            blankStateTitle.setVisibility(View.VISIBLE);
                                            blankStateTitle.setText(getString(R.string.info_not_available));
                                            blankStateText.setText(getString(R.string.guest_comments_post_view_count_warning));
                                            blankStateImage.setImageResource(R.drawable.ic_hidepost);
                                        } else {
                                            blankStateImage.setImageResource(R.drawable.blank_state_views);
                                            blankStateText.setText(jsonObject.getJSONObject(actionType).optString("reason",getString(R.string.something_went_wrong)));
                                        }
                                    }
                                }else {
                                    // A missing "usersDetails" array throws JSONException. It is
                                    // logged below, and the progress bar has already been hidden.
                                    JSONArray userList = jsonObject.getJSONObject(actionType).getJSONArray("usersDetails");
                                    loadMemberListAdapter(userList);

                                }


                            } catch (JSONException e) {
                                PrintStackTrack.printStackTrack(e);
                            }
                        }else{
                            if (likedMemberListAdapter != null && likedMemberListAdapter.getItemCount() > 0) {
                                Utils.toastMsgSnackBar(getString(R.string.something_went_wrong), parentLayout);
                            } else if (uniqueViewedUsersListAdapter != null && uniqueViewedUsersListAdapter.getItemCount() > 0) {
                                Utils.toastMsgSnackBar(getString(R.string.something_went_wrong), parentLayout);
                            } else {
                                blanksStateLayout.setVisibility(View.VISIBLE);
                                blankStateText.setText(getString(R.string.something_went_wrong));
                            }
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // A transport error only hides the progress bar and shows no message or
                        // blank state.
                        progressLayout.setVisibility(View.GONE);
                    }
                };
                // actionType is also passed as the request's tag.
                jsonRequest.requestPost(this, actionType, urlStr, uniqueViewCountListCallBack);
            } else {
                // If a list is already shown, the offline message is a snackbar whose retry calls
                // checkAndLoadList again. If nothing is shown, the blank state displays the
                // offline text.
                progressLayout.setVisibility(View.GONE);
                if (likedMemberListAdapter != null && likedMemberListAdapter.getItemCount() > 0) {
                    Utils.snackBarNoNetwork(getString(R.string.network_not_available), getString(R.string.retry), new SnackBarCallBack() {
                        @Override
                        public void onClick(View view) {
                            checkAndLoadList();
                        }
                    }, parentLayout);
                } else if (uniqueViewedUsersListAdapter != null && uniqueViewedUsersListAdapter.getItemCount() > 0) {
                    Utils.snackBarNoNetwork(getString(R.string.network_not_available), getString(R.string.retry), new SnackBarCallBack() {
                        @Override
                        public void onClick(View view) {
                            checkAndLoadList();
                        }
                    }, parentLayout);
                } else {
                    blanksStateLayout.setVisibility(View.VISIBLE);
                    blankStateText.setText(getString(R.string.network_not_available));
                }

            }

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }

    /**
     * It converts the array into UserDetailsMainModel objects with Gson. The first non-empty
     * result creates the adapter; later results replace its data through updateUsersList and force
     * a full redraw.
     */
    public void loadMemberListAdapter(JSONArray userList) {
        try {
            progressLayout.setVisibility(View.GONE);
            if (userList != null && userList.length() > 0) {
                blanksStateLayout.setVisibility(View.GONE);
                // The search box appears only for more than eight users: nine entries show it, and
                // eight or fewer hide it together with its divider line.
                if (userList.length() > 8) {
                    searchView.setVisibility(View.VISIBLE);
                    searchLine.setVisibility(View.VISIBLE);
                } else {
                    searchView.setVisibility(View.GONE);
                    searchLine.setVisibility(View.GONE);
                }
                // The sort icon is shown for any non-empty result; getStringValue may hide it
                // again while a search is active.
                sortIcon.setVisibility(View.VISIBLE);
                Gson gson = new Gson();
                // The array is converted to a string and parsed again, so the field names in each
                // user object must match UserDetailsMainModel for Gson to fill them.
                ArrayList<UserDetailsMainModel> usersDetails = gson.fromJson((userList.toString()), new TypeToken<ArrayList<UserDetailsMainModel>>() {
                }.getType());

                if (uniqueViewedUsersListAdapter == null) {
                    uniqueViewedUsersListAdapter = new UniqueViewedUsersListAdapter(usersDetails, this);
                    likedMemberRecyclerView.setAdapter(uniqueViewedUsersListAdapter);
                } else {
                    uniqueViewedUsersListAdapter.updateUsersList(usersDetails, false);
                    uniqueViewedUsersListAdapter.notifyDataSetChanged();
                }
            } else {
                // With a null or empty array, search and sort are hidden and the "none viewed"
                // text is shown. The adapter is left as it was.
                searchView.setVisibility(View.GONE);
                searchLine.setVisibility(View.GONE);
                sortIcon.setVisibility(View.GONE);
                blanksStateLayout.setVisibility(View.VISIBLE);
                blankStateText.setText(getString(R.string.none_viewed_this_post));
            }

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }


    }


    @Override
    public void onClick(View v) {
        // Only the back button registers this activity as its click listener, so any other id is
        // ignored.
        if (v.getId() == R.id.back_btn) {
            finish();
        }

    }

    @Override
    public void getStringValue(JSONObject jsonObject) {
        if (jsonObject != null) {
            if (jsonObject.optBoolean("isEmpty", false)) {
                blanksStateLayout.setVisibility(View.VISIBLE);
                if (searchView.getText() != null && !searchView.getText().toString().isEmpty()) {
                    blankStateText.setText(getString(R.string.empty_search_result));
                } else {
                    blankStateText.setText(getString(R.string.none_viewed_this_post));
                }
                sortIcon.setVisibility(View.GONE);
            } else {
                // While a query is typed the sort icon stays hidden. With an empty query it
                // reappears only if one of the adapters has items; for example, clearing the
                // search on a three-user list shows it again.
                if (searchView.getText() != null && !searchView.getText().toString().isEmpty()) {
                    sortIcon.setVisibility(View.GONE);
                } else {
                    if (likedMemberListAdapter != null && likedMemberListAdapter.getItemCount() > 0) {
                        sortIcon.setVisibility(View.VISIBLE);
                    } else if (uniqueViewedUsersListAdapter != null && uniqueViewedUsersListAdapter.getItemCount() > 0) {
                        sortIcon.setVisibility(View.VISIBLE);
                    } else {
                        sortIcon.setVisibility(View.GONE);
                    }

                }
                blanksStateLayout.setVisibility(View.GONE);
            }
        }
    }

}
