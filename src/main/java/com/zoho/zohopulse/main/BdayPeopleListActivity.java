/*
 * Shows a list of users passed in as a JSON string extra and lets the user send a wish to one of
 * them through a popup. onCreate inflates the layout into the inherited container, reads the extra
 * and the card colours, and then builds the list, so the data is ready before the adapter is made.
 * Tapping a row reads the row's position and user object back from view tags and builds a popup
 * tinted by that position. The popup's send action posts a request, dismisses the popup on
 * success, and shows a snackbar on failure or when offline.
 */
package com.zoho.zohopulse.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.viewutils.CircularImageView;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;

import org.json.JSONArray;
import org.json.JSONObject;

public class BdayPeopleListActivity extends ParentActivity {

    BdayBuddiesListAdapter adapter;
    Context context;

    RecyclerView bdayRecView;
    LinearLayoutManager layoutManager;
    LayoutInflater layoutInflater;
    com.zoho.zohopulse.viewutils.CustomTextView toolbarTitle;
    /**
     * Starts as an empty array, so if reading the extra throws, the exception is caught and the
     * list simply shows no rows.
     */
    JSONArray userArray = new JSONArray();
    Toolbar toolbar;

    /**
     * Filled by setCardColors; stays null if loading fails, and getCardColorAtIndex then falls
     * back to a single colour.
     */
    int cardColors[];
    RelativeLayout widgetsLayoutParent;
    PopupWindow popupWindow;
    View popUpView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout goes into the container inherited from ParentActivity rather than through
        // setContentView.
        getLayoutInflater().inflate(R.layout.activity_bday_buddies, parentContainer);
        try {
            // initValues must run before initAllViews because the adapter is built from the
            // userArray that initValues reads from the intent.
            initValues();
            initAllViews();
        } catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    void initToolbar() {
        try {
            toolbar = findViewById(R.id.tool_bar);
            toolbarTitle = findViewById(R.id.toolbar_title);
            toolbarTitle.setText("Birthday Buddies");
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    void initValues() {
        try {
            context = this;
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            getIntentValues();
            setCardColors();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    void getIntentValues() {
        try {
            if (getIntent() != null) {
                Intent intent = getIntent();
                // The extra is expected to hold a JSON array string; a malformed or missing value
                // throws and is caught below.
                userArray = new JSONArray(intent.getStringExtra("userDetails"));
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void setCardColors(){
        try{
            // Reads the colours through the application-wide resources rather than this activity's
            // resources.
            cardColors = AppController.getInstance().getResources().getIntArray(R.array.article_icon_colors);
        } catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    void initAllViews() {
        try {
            initToolbar();
            widgetsLayoutParent = findViewById(R.id.widgets_layout);
            bdayRecView = findViewById(R.id.bday_recview);
            layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            bdayRecView.setLayoutManager(layoutManager);
            // The adapter gets this same array instance, not a copy.
            adapter = new BdayBuddiesListAdapter(this, userArray);
            bdayRecView.setAdapter(adapter);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * A non-static inner class so its click listener can call the activity's showBdayWishPopUp
     * directly.
     */
    public class BdayBuddiesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Shadows the activity's userArray; the constructor replaces it with the array passed in.
         */
        JSONArray userArray = new JSONArray();
        Activity context;

        public BdayBuddiesListAdapter(Activity context, JSONArray jsonArray) {
            try {
                this.context = context;
                setUserArray(jsonArray);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }

        public void setUserArray(JSONArray userArray) {
            this.userArray = userArray;
        }

        public JSONArray getUserArray() {
            return userArray;
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            try {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.people_list_view, parent, false);
                return new BdayUserHolder(v);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
                return null;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            try {
                if (holder instanceof BdayUserHolder) {
                    setBdayUserDetails(position, (BdayUserHolder) holder);
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }

        @Override
        public int getItemCount() {
            try {
                // A null array counts as zero rows rather than throwing.
                return getUserArray() != null ? getUserArray().length() : 0;
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
                return 0;
            }
        }

        void setBdayUserDetails(int position, BdayUserHolder holder) {
            try {
                JSONObject jsonObject = getUserArray().getJSONObject(position);
                // hasCustomImg picks which image URL builder is used; both use the user's zuid
                // (empty if absent) and show no_img while loading and on error.
                if (jsonObject.optBoolean("hasCustomImg", false)) {
                    ApiUtils.setBitmapImage(CommonUtils.getCustomUserImage(jsonObject.optString("zuid", "")), holder.memberImage, R.drawable.no_img, R.drawable.no_img, false, null);
                } else {
                    ApiUtils.setBitmapImage(CommonUtils.getZohoUserImage(jsonObject.optString("zuid", "")), holder.memberImage, R.drawable.no_img, R.drawable.no_img, false, null);
                }
                holder.userName.setText(jsonObject.optString("name", ""));

                // position and user data are read back in the click listener
                holder.bdayUserLayout.setTag(R.id.tag1, position);
                // The click listener turns this object into a string and parses it again, so the
                // popup works on a fresh copy rather than the adapter's element.
                holder.bdayUserLayout.setTag(R.id.tag2, jsonObject);
                holder.bdayUserLayout.setOnClickListener(wishPeopleLis);

            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }

        /**
         * One listener instance is shared by every row; it tells rows apart only by their tags,
         * for example tag1 holding 3 becomes "3" and then parseInt gives 3.
         */
        View.OnClickListener wishPeopleLis = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int position = Integer.parseInt(v.getTag(R.id.tag1).toString());
                    JSONObject userObject = new JSONObject(v.getTag(R.id.tag2).toString());
                    showBdayWishPopUp(userObject,position);
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            }
        };

        /**
         * Caches the row's views so binding does not repeat findViewById.
         */
        public class BdayUserHolder extends RecyclerView.ViewHolder {

            CircularImageView memberImage;
            RelativeLayout bdayUserLayout;
            CustomTextView userName;
            ImageView candleIcon;

            public BdayUserHolder(View itemView) {
                super(itemView);
                try {
                    bdayUserLayout = itemView.findViewById(R.id.tagPplLayout_parent);
                    memberImage = itemView.findViewById(R.id.userImage);
                    userName = itemView.findViewById(R.id.userName);
                    candleIcon = itemView.findViewById(R.id.can_follow_img);
                    // Every row shows the same ic_post_like drawable in this icon slot, whatever
                    // its user.
                    candleIcon.setImageResource(R.drawable.ic_post_like);
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            switch (item.getItemId()) {
                // The toolbar's up arrow behaves like the back button.
                case android.R.id.home:
                    onBackPressed();
                    break;

            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        // The superclass is still called and its result returned, even after handling home.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Cycles through the colour array by index, for example 7 with five colours gives 7 % 5 = 2. A
     * negative index, a null array, or an empty array (where % 0 throws) falls back to article_1.
     */
    public int getCardColorAtIndex(Context context, int index){
        if(index > -1){
            try {
                return getCardColors()[index % getCardColors().length];
            } catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }
        }
        return context.getResources().getColor(R.color.article_1);
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public int[] getCardColors() {
        return cardColors;
    }

    /**
     * Passed into the popup view when it is built, so the popup's send control triggers
     * writeWishAPI.
     */
    View.OnClickListener sendWishClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                writeWishAPI();
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };

    /**
     * Builds the URL from the current scope id, checks the network first, and only then posts.
     * Success dismisses the popup; both an error response and no connection show a snackbar.
     */
    public void writeWishAPI() {
        try {

            Bundle bundle = new Bundle();
            String scopeId = AppController.getInstance().getCurrentScopeId();
            bundle.putString("scopeID", scopeId);

            String url = ConnectAPIHandler.INSTANCE.getMyFeedWidgetsUrl(bundle);

            if (NetworkUtil.isInternetavailable(context)) {

                new JsonRequest().requestPost(this, "myfeedWidgets", url, new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject jsonResponse) {
                        try {
                            // Relies on setPopupWindow having already stored the popup; if it is
                            // null, the exception is caught and only logged.
                            getPopupWindow().dismiss();
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        showWishError(getResources().getString(R.string.something_went_wrong));
                    }
                });
            } else {
                showWishError(getResources().getString(R.string.network_not_available));
            }
        } catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * The keyboard is hidden first so the snackbar, anchored on widgetsLayoutParent, is not
     * covered.
     */
    void showWishError(String errorString){
        try {
            CommonUtilUI.hideKeyboard(BdayPeopleListActivity.this);
            Utils.toastMsgSnackBar(errorString,widgetsLayoutParent);
        } catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * A new view and popup are built on every call and replace the previous ones in popUpView and
     * popupWindow.
     */
    public void setPopupWindow(JSONObject userobject, int position) {
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            popUpView = inflater.inflate(R.layout.bday_popup_layout, null, false);
            // The row position picks the popup colour through getCardColorAtIndex, so a given row
            // always gets the same colour.
            popUpView = CommonUtilUI.customizeBDayPopupView(BdayPeopleListActivity.this, popUpView, getCardColorAtIndex(BdayPeopleListActivity.this,position), userobject, sendWishClickLis);
            this.popupWindow = CommonUtilUI.getPopupWindow(this.context, popUpView);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * setPopupWindow must run first, because showBdayPopup reads the popUpView and popupWindow
     * fields that it fills in.
     */
    void showBdayWishPopUp(JSONObject userobject, int position){
        try {
            setPopupWindow(userobject,position);
            // placeholder anchor view for the popup
            ImageView view = new ImageView(this);
            view.setTag(0);
            CommonUtilUI.showBdayPopup(this,view,getPopupWindow(),popUpView);
        } catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }
}
