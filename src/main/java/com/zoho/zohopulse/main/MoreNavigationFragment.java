/*
 * Builds and runs the "More" navigation screen: a profile header, a bar showing the current
 * portal, and one list that shows either menu entries or the user's other portals. onViewCreated
 * finds the views, sets the listeners, then calls loadScreenDetails. That method turns menu JSON
 * saved in shared preferences into moreAppsData, builds morePortalData from AppController.scopeObj
 * (requesting it first if it is absent), attaches an adapter and fills in the profile. Tapping the
 * portal bar flips isPortalOptionsOpen and swaps which adapter the RecyclerView shows. The inner
 * drawer adapter sends each tap, by item type, to an activity, a dialog or a fragment placed in
 * the host's container, and updates the shared navigation fields in AppController.
 */
package com.zoho.zohopulse.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.toyota.mithra.R;
import com.zoho.zohopulse.adapter.MoreNavigationPortalAdapter;
import com.zoho.zohopulse.apiUtils.ApiRequests;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants;
import com.zoho.zohopulse.gamification.badgefeedlist.BadgeFeedListActivity;
import com.zoho.zohopulse.langualgesettings.LanguageChangeBottomSheetDialog;
import com.zoho.zohopulse.langualgesettings.RecreateCallBack;
import com.zoho.zohopulse.main.customApps.CustomAppStartActivity;
import com.zoho.zohopulse.main.groups.GroupDetailTabActivity;
import com.zoho.zohopulse.main.model.GroupsListModel;
import com.zoho.zohopulse.main.model.WebtabModel;
import com.zoho.zohopulse.main.profile.ProfileDetailActivity;
import com.zoho.zohopulse.main.search.SearchActivity;
import com.zoho.zohopulse.main.settings.PrivacySettingsFragment;
import com.zoho.zohopulse.viewutils.CircularImageView;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment shown inside BaseActivity; several steps cast the context to BaseActivity or Activity,
 * and they only take effect when hosted there.
 */
public class MoreNavigationFragment extends Fragment  {

    /**
     * Root view inflated in onCreateView; initViews looks up every child through it, so it must be
     * set before initViews runs, which the onCreateView then onViewCreated order ensures.
     */
    View morefragmentView;
    CustomTextView profileName,networlWallName;
    LinearLayout profileDetailLayout,backBtnLayout;
    CircularImageView profileImage;
    ImageView networkWallIcon,networkWallDropdown,backBtn;
    RecyclerView moreNavAppsRecyclerView;
    /**
     * Created once, on the first call of initRecyclerViewAdapter, and reused after that; on later
     * loads only its listItems reference is replaced.
     */
    MoreNavigationDrawerAdapter appsMenuAdapter;
    /**
     * Adapter for the other-portals list, shown in the same RecyclerView as appsMenuAdapter and
     * swapped with it by handlePortalNameBarClick.
     */
    MoreNavigationPortalAdapter portalMenuAdapter;
    /**
     * Filled in place by setMenuArrayList, which clears and rebuilds it, so the object stays the
     * same across reloads.
     */
    ArrayList<GroupsListModel> moreAppsData = new ArrayList<>();
    /**
     * Replaced by a new list on each successful scope load in initSlidePortalMenuScopes, so any
     * adapter holding the old list has to be pointed at the new one.
     */
    ArrayList<GroupsListModel> morePortalData = new ArrayList<>();
    RelativeLayout currentNetworkLayout;
    /**
     * Menu entries parsed from the saved preference string; it is reset to an empty array at the
     * start of every load, so a missing or empty preference yields an empty menu.
     */
    JSONArray moreMenuArray;
    /**
     * hasExternalNetwork records whether the external-network header row has been added during the
     * current scope pass; getPortalMenu resets it before each pass.
     */
    boolean isPortalOptionsOpen = false, hasExternalNetwork = false; // used to toggle the sidemenu options between other-portals and more-menu

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        morefragmentView = inflater.inflate(R.layout.fragment_more_navigation,container,false);
        return morefragmentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: setListeners and onActivityCreated use views that initViews has just
        // looked up, and using them first would throw a NullPointerException.
        initViews();
        setListeners();
        onActivityCreated();
    }

    /**
     * Plain method called from onViewCreated, not the framework's lifecycle callback; it styles
     * the back button, refreshes the host toolbar and starts loading the screen.
     */
    @SuppressLint("RestrictedApi")
    public void onActivityCreated() {
        try {
            // Tints the back arrow with the disabled navigation icon colour, resolved from a
            // colour resource into an HTML colour string.
            CommonUtils.setTintColor(backBtn,CommonUtils.getHtmlColorCodeFromColor(requireContext(),R.color.bottom_nav_disable_icon_color),null);
            // Only a BaseActivity host has its options menu rebuilt and its toolbar shown; under
            // any other host these two steps are skipped and loading still goes on.
            if(getContext() instanceof BaseActivity) {
                ((BaseActivity)getContext()).invalidateOptionsMenu();
                ((BaseActivity)getContext()).translateShowToolbar();
            }
            // Any exception thrown while loading is logged here, so a failure leaves the screen
            // partly filled rather than crashing.
            loadScreenDetails();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Loads everything the screen shows. Menu rows are built before the adapter exists, so the
     * first adapter starts out with them. Portal rows are either built in the same pass, when
     * scope data is cached, or filled in later by the request callback.
     */
    public void loadScreenDetails(){
        try {
            moreMenuArray = new JSONArray();
            // getActivity() returns null once the fragment is detached; the NullPointerException
            // that follows is caught below, and nothing is loaded.
            SharedPreferences prefs = getActivity().getSharedPreferences(PreferenceConstants.PREFS_FILE_NAME, Context.MODE_PRIVATE);
            if(prefs != null){
                // The stored value is read twice: once to test for emptiness and once to parse.
                // Malformed JSON throws, and the catch then skips every later step, including the
                // profile header.
                if(!StringUtils.isEmpty(prefs.getString(PreferenceConstants.SHARED_PREFS_BOTTOM_MENU_MORE_APPS, "")))
                    moreMenuArray = new JSONArray(prefs.getString(PreferenceConstants.SHARED_PREFS_BOTTOM_MENU_MORE_APPS, ""));
            }
            // Must run before initRecyclerViewAdapter, because the drawer adapter's constructor
            // copies moreAppsData at the moment it is created.
            setMenuArrayList();
            // When AppController.scopeObj is already set, this fills morePortalData synchronously
            // before the adapters are created; otherwise the list is filled later from the network
            // callback.
            getPortalMenu();
            // Creates the adapters on the first load, or rebinds them on later loads, and attaches
            // whichever matches isPortalOptionsOpen.
            initRecyclerViewAdapter();
            // Runs last, so a failure earlier in this try block also skips the profile header.
            setUserProfileDetails();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(getContext() instanceof BaseActivity) {
            // Resetting these shared fields lets the drawer's click guards open any list screen
            // again; they skip a tap when navigationClickedOption already equals the target, so a
            // stale value would block reopening that screen.
            AppController.getInstance().lastClickedMenu = "MORE_NAVIGATION";
            AppController.getInstance().navigationClickedOption = AppController.clickMenu.MORE_NAVIGATION;
            ((BaseActivity) getContext()).singleFragmentSetup(getArguments());
        }
    }

    /**
     * Each lookup can return null if the layout lacks that id; later calls would then throw, and
     * most of those are caught and logged.
     */
    void initViews(){
        profileName = morefragmentView.findViewById(R.id.more_nav_profile_name);
        profileDetailLayout = morefragmentView.findViewById(R.id.more_navigation_profile_layout);
        networlWallName = morefragmentView.findViewById(R.id.network_wall_text);
        profileImage = morefragmentView.findViewById(R.id.user_nav_profile_img);
        networkWallIcon = morefragmentView.findViewById(R.id.current_network_wall_img);
        networkWallDropdown = morefragmentView.findViewById(R.id.networkwall_dropdown);
        backBtn = morefragmentView.findViewById(R.id.back_btn);
        backBtnLayout = morefragmentView.findViewById(R.id.back_btn_layout);
        currentNetworkLayout = morefragmentView.findViewById(R.id.current_network_layout);
        moreNavAppsRecyclerView = morefragmentView.findViewById(R.id.more_nav_apps_recyclerview);
    }

    /**
     * Wires the portal bar and the profile header. The menu rows get their click listener from the
     * adapter at bind time instead.
     */
    void setListeners(){
        currentNetworkLayout.setOnClickListener(view -> {
            // With no other portals there is nothing to switch to, so the tap is ignored and
            // isPortalOptionsOpen stays false.
            if(morePortalData == null || morePortalData.size() < 1)
                return;
            // Toggle example: starting false, the first tap sets it true and shows portals with an
            // up arrow, and a second tap sets it false and shows the menu with a down arrow.
            isPortalOptionsOpen = !isPortalOptionsOpen;
            handlePortalNameBarClick();
        });
        profileDetailLayout.setOnClickListener(profileViewLis);
    }

    /**
     * Shared listener for the profile header; errors from starting the profile screen are logged,
     * not thrown.
     */
    View.OnClickListener profileViewLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                loadUserProfile();
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };

    /**
     * Opens the signed-in user's profile, passing the current user id and user name as extras.
     */
    void loadUserProfile(){
        try {
            // The local variable is named Intent, so it shadows the class name from this line
            // onward in this method.
            Intent Intent = new Intent(getContext(), ProfileDetailActivity.class);
            Intent.putExtra("user_id", CommonUtils.getUserId());
            Intent.putExtra("selectedPartitionName", CommonUtils.getUserName());
            startActivity(Intent);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Safe to call more than once: existing adapters are kept and their data refreshed, and
     * setAdapter is only called when the attached adapter is of the other type.
     */
    void initRecyclerViewAdapter(){
        RecyclerView.LayoutManager mLayoutManager;
        // Vertical list, not reversed; a new layout manager is created on every call.
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayout.VERTICAL, false);
        moreNavAppsRecyclerView.setLayoutManager(mLayoutManager);
        if(portalMenuAdapter == null){
            portalMenuAdapter = new MoreNavigationPortalAdapter(morePortalData,getActivity());
        }else{
            // Points the existing portal adapter at the current list object, because
            // morePortalData may have been replaced since the adapter was built.
            portalMenuAdapter.portalData = morePortalData;
            portalMenuAdapter.notifyDataSetChanged();
        }
        if(appsMenuAdapter == null){
            appsMenuAdapter = new MoreNavigationDrawerAdapter(moreAppsData);
        }else{
            // Later reloads share moreAppsData directly, whereas the constructor copied it; both
            // ways the adapter shows the rows just built by setMenuArrayList.
            appsMenuAdapter.listItems = moreAppsData;
            appsMenuAdapter.notifyDataSetChanged();
        }
        // Re-attaching an adapter of the same type is skipped, so the view keeps the adapter it
        // already has when nothing needs to change.
        if(isPortalOptionsOpen){
            if(!(moreNavAppsRecyclerView.getAdapter() instanceof MoreNavigationPortalAdapter))
                moreNavAppsRecyclerView.setAdapter(portalMenuAdapter);
        }else{
            if(!(moreNavAppsRecyclerView.getAdapter() instanceof MoreNavigationDrawerAdapter))
                moreNavAppsRecyclerView.setAdapter(appsMenuAdapter);
        }
    }

    /**
     * Applies the new isPortalOptionsOpen value: it sets the arrow icon, swaps the RecyclerView's
     * adapter and refreshes the incoming list. Both adapters must exist, which holds once
     * initRecyclerViewAdapter has run.
     */
    void handlePortalNameBarClick(){
        if(isPortalOptionsOpen){
            networkWallDropdown.setImageResource(R.drawable.ic_up_arrow);
            moreNavAppsRecyclerView.setAdapter(portalMenuAdapter);
            portalMenuAdapter.notifyDataSetChanged();
        }else{
            networkWallDropdown.setImageResource(R.drawable.ic_down_arrow);
            moreNavAppsRecyclerView.setAdapter(appsMenuAdapter);
            appsMenuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Picks the user's photo URL, a custom image when one is set and the default user image
     * otherwise, then fills the header.
     */
    void setUserProfileDetails(){
        try {
            if(CommonUtils.hasCustomImage()) {
                // The URL is stored in the shared AppController.userPhotoUrl, so other screens
                // reading that field see the same choice.
                AppController.userPhotoUrl = CommonUtils.getCustomUserImage(CommonUtils.getUserId());
            } else {
                AppController.userPhotoUrl = CommonUtils.getZohoUserImage(CommonUtils.getUserId());
            }
            // View updates are posted to the UI thread; getActivity() must not be null here, and a
            // NullPointerException is caught below.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Loads the photo into the circular image view, using no_img as the
                    // placeholder and as the error image.
                    ApiUtils.setBitmapImage(AppController.userPhotoUrl, profileImage, R.drawable.no_img, R.drawable.no_img, false, null, true);
                    // The name is only set when one is available; otherwise the layout's text
                    // stays.
                    if(CommonUtils.getUserName() != null)
                        profileName.setText(CommonUtils.getUserName());
                }
            });
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Fills the portal list from cached scope data when present, and otherwise requests all scopes
     * and fills it when the request succeeds.
     */
    public void getPortalMenu() {
        try {
            // Reset so the external-network header is added again in this pass; without it, a
            // reload would leave the header out.
            hasExternalNetwork = false;
            if(AppController.scopeObj != null) {
                initSlidePortalMenuScopes(AppController.scopeObj);
            }else{
                // Cancels any earlier request tagged "allScopes", so only one of these fetches is
                // in flight at a time.
                AppController.getInstance().cancelRequest("allScopes");
                ApiRequests apiReq=new ApiRequests(getActivity());
                // Uses the activity as context; the fetch runs asynchronously, and its callback
                // may arrive after this method returns.
                apiReq.getAllScopesRequest(new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        try {
                            // Reads the shared AppController.scopeObj rather than the response
                            // object passed in, so it relies on that field having been set by the
                            // time the callback runs.
                            initSlidePortalMenuScopes(AppController.scopeObj);
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }
                    // A failed request leaves the portal list, the dropdown and the adapters
                    // exactly as they were.
                    @Override
                    public void onError(String errorType) {

                    }
                });
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Rebuilds the other-portals list from an array of scope objects: the current scope goes to
     * the header bar and every other scope becomes a list row. A null array records an analytics
     * event instead and changes nothing on screen.
     */
    public void initSlidePortalMenuScopes(JSONArray scopeObj){
        try {
            ArrayList<GroupsListModel> portalData = new ArrayList<>();
            if(scopeObj != null) {
                for (int i = 0; i < scopeObj.length(); i++) {
                    // Each element is routed by setPortalData; an element that throws while being
                    // read is logged and skipped, and the loop goes on.
                    portalData = setPortalData(portalData, scopeObj.getJSONObject(i));
                }
                // The portal adapter keeps the list it got at construction or in
                // initRecyclerViewAdapter, so an existing adapter is pointed at the new list here.
                morePortalData = new ArrayList<GroupsListModel>(portalData);
                if(portalMenuAdapter != null){
                    portalMenuAdapter.portalData = morePortalData;
                    portalMenuAdapter.notifyDataSetChanged();
                }
                // Gets portalData itself, while the adapter holds the copy in morePortalData, so
                // the two hold separate list objects with the same items.
                UserGroupControllerValue.setUserPortalList(portalData);
                // Shows the dropdown arrow only when there is at least one other portal, in line
                // with the early return in the portal bar's click listener.
                networkWallDropdown.setVisibility(morePortalData == null || morePortalData.size() < 1 ? View.GONE : View.VISIBLE);
            }else{
                // Reached only when the array itself is null; an empty array takes the branch
                // above and hides the dropdown.
                addNullScopeObjEvent();
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Records a "ScopeEmpty" event under the "MoreScreen" category; a tracking failure is logged
     * and otherwise ignored.
     */
    void addNullScopeObjEvent(){
        try {
            JanalyticsUtil.trackEvent("ScopeEmpty", "MoreScreen");
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Sends a named event with a metadata object under the "MoreScreen" category; the drawer's
     * click handler calls it before most navigation.
     */
    void addJanalyticsEvent(String eventName, JSONObject meta_data){
        try {
            JanalyticsUtil.trackEvent(eventName, "MoreScreen", meta_data);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public void onStart() {
        // Sets the shared option as soon as the fragment starts, before onResume, which sets it
        // again along with lastClickedMenu.
        super.onStart();
        AppController.getInstance().navigationClickedOption = AppController.clickMenu.MORE_NAVIGATION;
    }

    /**
     * Routes one scope: the scope whose id equals AppController's scopeID updates the header bar
     * and is left out of the list, and any other scope is appended. It returns the list the caller
     * should keep using.
     */
    ArrayList<GroupsListModel> setPortalData(ArrayList<GroupsListModel> portalData, JSONObject scopeObj) {
        try {
            // A missing "id" makes getString throw; the catch logs it and returns portalData
            // unchanged, so that scope is dropped.
            if(scopeObj != null && portalData!= null && scopeObj.getString("id").equals(AppController.getInstance().scopeID)){
                setCurrentPortalIcon(scopeObj);
            }else{
                portalData = addToOtherPortalsList(portalData, scopeObj);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return portalData;
    }

    /**
     * Appends one scope row, and before the first non-default scope adds a header row. Example,
     * with current scope A: [A, B(default), C, D] gives [B, header, C, D]. A is skipped, B is
     * added directly, C adds the header and then itself, and D sees hasExternalNetwork already
     * true.
     */
    ArrayList<GroupsListModel> addToOtherPortalsList(ArrayList<GroupsListModel> portalData, JSONObject scopeObj) {
        try {
            if (portalData != null && scopeObj != null) {
                // Default scopes never add a header. A default scope that comes after external
                // ones is simply appended after them.
                if (hasExternalNetwork || scopeObj.optBoolean("isDefault")) {
                    // Missing notificationCount becomes "0"; a missing name or id throws, is
                    // caught below, and the list is returned without that scope.
                    portalData.add(setPortalList(scopeObj.getString("name"), scopeObj.getString("id"),
                            scopeObj.has("notificationCount") ? scopeObj.getString("notificationCount") : "0",
                            R.color.sidemenu_item_text_color, R.dimen.nav_item_text_size, scopeObj.optBoolean("isDefault")));
                } else {
                    hasExternalNetwork = true;
                    // Header row: localized external-network title, empty id and count, title
                    // styling, and marked not private.
                    portalData.add(setPortalList(getString(R.string.external_network), "", "",
                            R.color.nav_more_groups_text_color, R.dimen.nav_title_text_size, false));
                    // Rows for external scopes always get isPrivate false, while default scopes
                    // take it from isDefault above.
                    portalData.add(setPortalList(scopeObj.getString("name"), scopeObj.getString("id"),
                            scopeObj.has("notificationCount") ? scopeObj.getString("notificationCount") : "0",
                            R.color.sidemenu_item_text_color, R.dimen.nav_item_text_size, false));
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return portalData;
    }

    /**
     * Builds one portal row. textColor and titleSize hold resource ids, not resolved values;
     * isPrivate carries the scope's isDefault flag. It returns null only if the model throws.
     */
    private GroupsListModel setPortalList(String name, String id, String notificationCount, int textColor, int titleSize, boolean isPrivate) {
        try {
            GroupsListModel portalListValues = new GroupsListModel();
            portalListValues.setTitle(name);
            portalListValues.setName(name);
            portalListValues.setItemId(id);
            portalListValues.setTextColor(textColor);
            portalListValues.setTextSize(titleSize);
            portalListValues.setNotificationCount(notificationCount);
            portalListValues.setIsPrivate(isPrivate);
            return portalListValues;
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
            return null;
        }
    }

    /**
     * Shows the current scope in the portal bar: the private icon for a default scope, otherwise
     * the network icon tinted with the disabled navigation colour, then the scope name.
     */
    void setCurrentPortalIcon(JSONObject scopeObj){
        try {
            if(scopeObj != null){
                if(scopeObj.optBoolean("isDefault")) {
                    networkWallIcon.setImageResource(R.drawable.ic_privat_icon);
                }else {
                    networkWallIcon.setImageResource(R.drawable.ic_supernetwork_icon);
                    CommonUtils.setTintColor(networkWallIcon, CommonUtils.getHtmlColorCodeFromColor(requireContext(), R.color.bottom_nav_disable_icon_color),null);
                }
                // A missing "name" throws here, after the icon has already been set; the catch
                // leaves the previous name on screen.
                networlWallName.setText(scopeObj.getString("name"));
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Turns moreMenuArray into list rows. Title and subtitle rows are kept with no icon. Other
     * entries are kept only when getLeftMenuDrawable knows their type, so unknown types are
     * silently dropped.
     */
    void setMenuArrayList(){
        try {
            // Clearing first keeps a reload from adding every row twice, since the same list
            // object is reused.
            moreAppsData.clear();
            for(int itemi = 0; itemi < moreMenuArray.length(); itemi ++){
                JSONObject menuObj = moreMenuArray.getJSONObject(itemi);
                // menuType is compared without regard to case and defaults to "", so entries
                // without it fall through to the icon check.
                if(menuObj.optString("menuType", "").equalsIgnoreCase("title")) {
                    // Title rows use getString for name and type, so one missing field throws and
                    // ends the whole loop, keeping only the rows built before it. menuType is
                    // stored in the logoUrl slot, and bgColor becomes "#".
                    moreAppsData.add(setUserGroupValue(menuObj.getString("name"), -1, null, menuObj.getString("type"),
                            menuObj.getString("menuType"), "", "", R.color.nav_groups_title_color, R.dimen.nav_title_text_size, menuObj.optString("itemType", ""), null, null, -1));
                }else if(menuObj.optString("menuType", "").equalsIgnoreCase("subtitle")) {
                    // Subtitles differ from titles only in an empty rather than null itemId and in
                    // their colour and size resources.
                    moreAppsData.add(setUserGroupValue(menuObj.getString("name"), -1, "", menuObj.getString("type"),
                            menuObj.getString("menuType"), "", "", R.color.nav_more_groups_text_color, R.dimen.nav_more_groups_text_size, menuObj.optString("itemType", ""), null, null, -1));
                }else if (getLeftMenuDrawable(menuObj) != -1) {
                    // Regular rows read every field with optString defaults, so missing keys
                    // become "" instead of throwing. The icon tint is resolved per row, using its
                    // position in the array.
                    moreAppsData.add(setUserGroupValue(menuObj.optString("name", ""), getLeftMenuDrawable(menuObj), menuObj.optString("id", ""), menuObj.optString("type", ""), menuObj.optString("logoUrl", ""), menuObj.optString("bgColor", ""), menuObj.optString("logo", ""),
                            R.color.sidemenu_item_text_color, R.dimen.nav_item_text_size, menuObj.optString("itemType", ""), menuObj.optString("configurationId", ""), menuObj.optString("iframeUrl", ""), getIconTint(menuObj, itemi)));
                    // Attached to the row just added; it is read back as creatorURL when a
                    // favourite custom app is opened.
                    if(menuObj.has("creatorURL")){
                        if(!StringUtils.isEmpty(menuObj.getString("creatorURL")))
                            moreAppsData.get(moreAppsData.size() - 1).setCreatorURL(menuObj.getString("creatorURL"));
                    }
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Maps a menu entry to its icon resource, or returns -1 for unknown types or a null entry.
     * Favourites use their own small mapping; all other entries share the large switch, where type
     * matching is case-sensitive.
     */
    public int getLeftMenuDrawable(JSONObject menuObj){
        if(menuObj != null){
            try {
                // optString with no default returns "" for a missing key, so entries without
                // menuType use the general mapping.
                if(menuObj.optString("menuType").equals("favourites")){
                    switch (menuObj.optString("type","")){
                        case "GROUPS":
                            return R.drawable.ic_menu_groups;
                        case "MANUALS":
                            return R.drawable.ic_sidemenu_manuals;
                        case "CUSTOM_APP":
                            return R.drawable.ic_custom_apps_icon;
                    }
                }else{
                    switch (menuObj.optString("type","")){
                        case "MY_PULSE":
                            return R.drawable.ic_sidemenu_my_feed;
                        case "EVENTS":
                            // Side effect: seeing an events entry marks events as available in
                            // AppController. setMenuArrayList calls this method twice per entry,
                            // which sets the flag again with the same value.
                            AppController.canShowEvent = true;
                            return R.drawable.ic_sidemenu_event;
                        case "BLOGS":
                            return R.drawable.ic_sidemenu_form;
                        case "CHANNELS":
                            return R.drawable.ic_sidemenu_channel;
                        case "MANUALS":
                            return R.drawable.ic_sidemenu_manuals;
                        case "COMPONENT_APP_GROUP":
                            return R.drawable.ic_custom_apps_icon;
                        case "TASKS":
                            // Side effect, as with events: a tasks entry marks tasks as available
                            // in the shared AppController.
                            AppController.canShowTask = true;
                            return R.drawable.ic_task;
                        case "PEOPLE":
                            return R.drawable.ic_browsepeople_ic;
                        case "GROUPS":
                            return R.drawable.ic_menu_groups;
                        case "SURVEY":
                            return R.drawable.ic_sidemenu_survey;
                        case "FILES":
                            return R.drawable.ic_files;
                        case "TOWNHALL":
                            return R.drawable.ic_townhall;
                        case "PUSH_NOTIFICATION":
                            return R.drawable.ic_push_notification;
                        case "LANGUAGE_SETTINGS":
                            return R.drawable.ic_language;
                        case "DEFAULT":
                            return R.drawable.ic_privat_icon;
                        case "FEEDBACK":
                            return R.drawable.ic_sidemenu_feedback;
                        case "darkModeSetting":
                            return R.drawable.ic_sidemenu_darkmode;
                        case "DATA_POLICY":
                            return R.drawable.ic_gdpr_icon;
                        case "APP_VERSION":
                            return R.drawable.ic_sidemenuversion;
                        case "SIGN_OUT":
                            return R.drawable.ic_signout_iconic;
                        case "DESK_INTEGRATION":
                            return R.drawable.ic_headset;
                        case "PRIVACY_POLICY":
                            return R.drawable.ic_ivoriconic;
                        case "WEBTAB":
                            return R.drawable.ic_webtab_menu;
                        case "download":
                            return R.drawable.ic_download;
                        case "logs":
                            return R.drawable.ic_webtab_files;
                        case "GAMIFICATION":
                            return R.drawable.ic_prof_badge;
                    }
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
        // Also returned when a favourites entry has a type outside its three cases, even when the
        // general switch would have an icon for it.
        return -1;
    }

    /**
     * Returns the per-item tint chosen by CommonUtils from the entry's type and position, but only
     * when the string resource equals the fixed literal; in every other case, including a null
     * entry or an error, it returns -1.
     */
    public int getIconTint(JSONObject menuObj, int pos) {
        try {
            if ("com.toyota.mithra".equals(getString(R.string.sriram_connect))) {
                return menuObj != null ? new CommonUtils().getIconTint(menuObj.optString("type", ""), pos) : -1;
            } else {
                return -1;
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
        return -1;
    }

    /**
     * Builds one menu row. textColor and textSize are resource ids, and iconID -1 means the row
     * has no icon. It returns null only if the model throws, and setMenuArrayList would add that
     * null to the list.
     */
    public GroupsListModel setUserGroupValue(String name, int iconID, String itemId, String type,
                                             String logoUrl, String bgcolor, String logo, int textColor,
                                             int textSize, String itemType, String configurationId, String iFrameUrl, int iconTintColor) {
        try {
            GroupsListModel userSectionListValues = new GroupsListModel();
            userSectionListValues.setTitle(name);
            userSectionListValues.setName(name);
            userSectionListValues.setIconRId(iconID);
            userSectionListValues.setItemId(itemId);
            userSectionListValues.setType(type);
            userSectionListValues.setLogoUrl(logoUrl);
            userSectionListValues.setLogo(logo);
            // Always prefixes "#": "ff0000" becomes "#ff0000", and an empty value becomes "#".
            userSectionListValues.setBgColor("#" + bgcolor);
            userSectionListValues.setTextColor(textColor);
            userSectionListValues.setTextSize(textSize);
            userSectionListValues.setItemType(itemType);
            userSectionListValues.setConfigurationId(configurationId);
            userSectionListValues.setIframeUrl(iFrameUrl);
            userSectionListValues.setIconTintColor(iconTintColor);
            return userSectionListValues;
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
            return null;
        }
    }

    /**
     * Handles the toolbar items: home finishes the host with an exit animation, the widgets item
     * opens WidgetsActivity in feed mode, and the search item opens SearchActivity. The superclass
     * result is always returned.
     */
    @SuppressLint("WrongConstant")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            int id = item.getItemId();
            if (id == android.R.id.home) {
                ((Activity)getContext()).finish();
                ((Activity) getContext()).overridePendingTransition(0, R.anim.push_right_out);
            } else if (id == R.id.widgets_menu) {
                Intent Intent4 = new Intent(getContext(), WidgetsActivity.class);
                Intent4.putExtra("widgetType", "feed");
                ((Activity)getContext()).overridePendingTransition(R.anim.enter_from_right, R.anim.no_anim);
                startActivity(Intent4);
            } else if (id == R.id.search_menu) {
                startActivity(new Intent(getContext(), SearchActivity.class));
                ((Activity) getContext()).overridePendingTransition(R.anim.enter_from_right, R.anim.enter_from_right);
            }
        }  catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        // Returns the base Fragment result even when an item was handled above, so the framework
        // keeps dispatching the event.
        return super.onOptionsItemSelected(item);
    }

    //performs the backButton click action
    public void onBackPressed(){
        // Removes this fragment through the BaseActivity host; when detached or under another
        // host, it does nothing.
        if(getContext() != null && getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).removeFragment();
        }
    }

    /**
     * Adapter for menu rows that binds text, icon and dividers, and turns each tap into
     * navigation. It keeps its own listItems reference, which initRecyclerViewAdapter may replace.
     */
    class MoreNavigationDrawerAdapter extends RecyclerView.Adapter<MoreNavigationFragment.MyViewHolder> {
        ArrayList<GroupsListModel> listItems;
        private LayoutInflater inflater;
        /**
         * Captured when the adapter is created, while the fragment is attached; all row binding
         * and every started activity use this context.
         */
        private Context context = getContext();
        SharedPreferences prefs = null;

        public MoreNavigationDrawerAdapter(ArrayList<GroupsListModel> listItems) {
            // The first data is copied, so changes to moreAppsData after construction are not seen
            // until listItems is reassigned.
            this.listItems = new ArrayList<>(listItems);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public MoreNavigationFragment.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same layout; title and subtitle rows differ only in the text size
            // bound into it.
            View myView = inflater.inflate(R.layout.navigation_drawer_row, parent, false);
            MoreNavigationFragment.MyViewHolder myViewHolder = new MoreNavigationFragment.MyViewHolder(myView);
            return myViewHolder;
        }

        /**
         * Binds one row. It resets the visibility of the shared views, picks localized text for
         * built-in types, applies the size and icon, sets the group divider, and stores the
         * position for the click listener.
         */
        @Override
        public void onBindViewHolder(final MoreNavigationFragment.MyViewHolder holder, final int position) {
            try {
                prefs = context.getSharedPreferences(PreferenceConstants.PREFS_FILE_NAME, Context.MODE_PRIVATE);
                // Holds a colour resource id: the row's own tint when the string resource equals
                // the fixed literal, otherwise the disabled navigation colour.
                int iconTinColor = "com.toyota.mithra".equals(AppController.getInstance().getString(R.string.sriram_connect)) ? listItems.get(position).getIconTintColor() : R.color.bottom_nav_disable_icon_color;
                holder.itemClickableLayout.setEnabled(true);
                holder.topGroupViewLine.setVisibility(View.GONE);
                // Sets 12dp top and bottom padding on every bind, keeping the start and end
                // padding set when the view holder was created.
                holder.itemClickableLayout.setPaddingRelative(holder.itemClickableLayout.getPaddingStart(), Utils.int2dp(context, 12), holder.itemClickableLayout.getPaddingEnd(), Utils.int2dp(context, 12));
                // A divider goes above the support and feedback rows by type; the item-type check
                // further down can override this.
                if (listItems.get(position).getType().equalsIgnoreCase("DESK_INTEGRATION")) {
                    holder.topGroupViewLine.setVisibility(View.VISIBLE);
                } else if (listItems.get(position).getType().equalsIgnoreCase("FEEDBACK")) {
                    holder.topGroupViewLine.setVisibility(View.VISIBLE);
                } else {
                    holder.topGroupViewLine.setVisibility(View.GONE);
                }
                holder.navMenuItemLayout.setVisibility(View.VISIBLE);
                holder.sidemenuSubtitle.setVisibility(View.GONE);
                holder.sidemenuActionIcon.setVisibility(View.GONE);
                holder.sidemenuTitle.setVisibility(View.GONE);
                holder.sidemenuItem.setVisibility(View.VISIBLE);
                // Built-in types show localized labels instead of the server-sent name; any other
                // type shows the name stored on the row.
                if (listItems.get(position).getType().equalsIgnoreCase("FEEDBACK")) {
                    holder.sidemenuItem.setText(getContext().getResources().getString(R.string.feedback));
                } else if (listItems.get(position).getType().equalsIgnoreCase("darkModeSetting")) {
                    holder.sidemenuItem.setText(getContext().getResources().getString(R.string.dark_mode));
                } else if (listItems.get(position).getType().equalsIgnoreCase("download")) {
                    holder.sidemenuItem.setText(getContext().getResources().getString(R.string.downloads));
                }else if (listItems.get(position).getType().equalsIgnoreCase("logs")) {
                    holder.sidemenuItem.setText(getContext().getResources().getString(R.string.logs));
                } else if (listItems.get(position).getType().equalsIgnoreCase("GAMIFICATION")) {
                    holder.sidemenuItem.setText(getContext().getResources().getString(R.string.gamification));
                } else if (listItems.get(position).getType().equalsIgnoreCase("PUSH_NOTIFICATION")) {
                    holder.sidemenuItem.setText(getContext().getResources().getString(R.string.push_notification));
                } else if (listItems.get(position).getType().equalsIgnoreCase("LANGUAGE_SETTINGS")) {
                    holder.sidemenuItem.setText(getContext().getResources().getString(R.string.language_settings));
                } else if (listItems.get(position).getType().equalsIgnoreCase("PRIVACY_POLICY")) {
                    holder.sidemenuItem.setText(getContext().getResources().getString(R.string.privacy_setting));
                } else if (listItems.get(position).getType().equalsIgnoreCase("SIGN_OUT")) {
                    holder.sidemenuItem.setText(getContext().getResources().getString(R.string.sign_out));
                    // Only the sign-out row changes its text colour, and recycled views keep this
                    // colour when later bound to other rows.
                    holder.sidemenuItem.setTextColor(ColorStateList.valueOf(Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(requireContext(),R.color.nav_sign_out_color))));
                } else if (listItems.get(position).getType().equalsIgnoreCase("APP_VERSION")) {
                    // The version row's text is the localized label followed by a version string
                    // fixed in the code.
                    String version = getContext().getResources().getString(R.string.app_version) + ": 1.0.14";
                    holder.sidemenuItem.setText(version);
                } else {
                    holder.sidemenuItem.setText(listItems.get(position).getName());
                }
                // getTextSize holds a dimension resource id, so it is first resolved to pixels and
                // then applied in pixel units.
                holder.sidemenuItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(listItems.get(position).getTextSize()));
                // Title and subtitle rows store -1, so their icon views are left as the layout or
                // an earlier bind set them.
                if (listItems.get(position).getIconRId() != -1) {
                    holder.iconGroupCap.setVisibility(View.GONE);
                    holder.menuIcon.setVisibility(View.VISIBLE);
                    holder.menuImg.setVisibility(View.GONE);
                    holder.navigationIconLayout.setVisibility(View.VISIBLE);
                    holder.menuIcon.setImageResource(listItems.get(position).getIconRId());
                    // mutate() gives this row its own drawable state, so tinting it does not
                    // change other views that use the same icon resource.
                    holder.menuIcon.setImageDrawable(CommonUtils.getTintedDrawable(holder.menuIcon.getDrawable().mutate(),CommonUtils.getHtmlColorCodeFromColor(requireContext(),iconTinColor)));
                    holder.menuIcon.setBackground(null);
                }
                // Draws a divider where item groups change: previous itemType "a" and current "b"
                // shows it, while equal or empty previous types hide it, overriding the type-based
                // choice above.
                if (!StringUtils.isEmpty(listItems.get(position).getItemType())) {
                    if (position > 0 && !StringUtils.isEmpty(listItems.get(position - 1).getItemType()) &&
                            !StringUtils.isEmpty(listItems.get(position).getItemType()) && !listItems.get(position - 1).getItemType().equals(listItems.get(position).getItemType())
                    ) {
                        holder.topGroupViewLine.setVisibility(View.VISIBLE);
                    } else {
                        holder.topGroupViewLine.setVisibility(View.GONE);
                    }
                }
                // The position is read back by the shared click listener; the row view itself is
                // stored under the second tag.
                holder.itemClickableLayout.setTag(R.id.tag1, position);
                holder.itemClickableLayout.setTag(R.id.tag2, holder.itemView);
                holder.itemClickableLayout.setOnClickListener(sideMenuItemClickListener);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }

        @Override
        public int getItemCount() {
            return listItems.size();
        }

        /**
         * One listener shared by all rows; it finds the tapped row from the tag set in
         * onBindViewHolder. Rows not matched by any branch do nothing when tapped.
         */
        View.OnClickListener sideMenuItemClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                int position;
                JSONObject jobj = new JSONObject();
                try {
                    // The tag holds an Integer; it is converted through toString and parseInt back
                    // to the row index.
                    position = Integer.parseInt(v.getTag(R.id.tag1).toString());
                    // Branches on the stored logoUrl being "favourites". For regular rows that
                    // value comes from the entry's "logoUrl" field, so only favourites entries
                    // carrying it take this branch.
                    if(listItems.get(position).getLogoUrl().equals("favourites")){
                        // Every favourites tap is tracked with category "favorites"; regular taps
                        // send an empty metadata object except for logs.
                        jobj.put("Category", "favorites");
                        switch (listItems.get(position).getType()){
                            // Opens the group screen with the row's id and title, marking the
                            // source as the More menu.
                            case "GROUPS":
                                addJanalyticsEvent("Group", jobj);
                                Intent grp_intent = new Intent(context, GroupDetailTabActivity.class);
                                grp_intent.putExtra("activity_type", "GROUP");
                                grp_intent.putExtra("partitionstreamId", listItems.get(position).getItemId());
                                grp_intent.putExtra("partitionstream", listItems.get(position).getTitle());
                                grp_intent.putExtra("from", "Moremenu");
                                context.startActivity(grp_intent);
                                break;
                            case "MANUALS":
                                addJanalyticsEvent("Manual", jobj);
                                // Builds a manual route string from the item id and the current
                                // scope id, and CommonUtils.parseRfid resolves it to an intent.
                                Intent man_intent = CommonUtils.parseRfid(context, "mid/" + listItems.get(position).getItemId() + "/" + AppController.getInstance().currentScopeId,null);
                                man_intent.putExtra("from", "Moremenu");
                                context.startActivity(man_intent);
                                break;
                            case "CUSTOM_APP":
                                addJanalyticsEvent("CustomApp", jobj);
                                // creatorlinkurl comes from the row's logo field and creatorURL
                                // from the value attached in setMenuArrayList; the app is always
                                // sent as published.
                                JSONObject customAppObj = new JSONObject();
                                customAppObj.put("name", listItems.get(position).getName());
                                customAppObj.put("id", listItems.get(position).getItemId());
                                customAppObj.put("creatorlinkurl", listItems.get(position).getLogo());
                                customAppObj.put("creatorURL", listItems.get(position).getCreatorURL());
                                customAppObj.put("isPublished", true);
                                Intent custom_intent = new Intent(context, CustomAppStartActivity.class);
                                custom_intent.putExtra("customAppObj", customAppObj.toString());
                                custom_intent.putExtra("from", "Moremenu");
                                context.startActivity(custom_intent);
                                break;
                        }
                    } else {
                        // Most list types follow one pattern: track the tap and, unless that list
                        // is already the current navigation option, record it in AppController and
                        // ask the host to show it in its container, hidden-fragment flag included.
                        if (listItems.get(position).getType().equalsIgnoreCase("BLOGS")) {
                            addJanalyticsEvent("Forum", jobj);
                            // Guard example: after opening forums, navigationClickedOption is
                            // FORUMS_LIST, and a second tap does nothing until onStart or onResume
                            // here resets it to MORE_NAVIGATION.
                            if (!AppController.getInstance().navigationClickedOption.equals(AppController.clickMenu.FORUMS_LIST)) {
                                AppController.getInstance().lastClickedMenu = listItems.get(position).getType();
                                AppController.getInstance().navigationClickedOption = AppController.clickMenu.FORUMS_LIST;
                                Bundle bundle = new Bundle();
                                bundle.putString("activity_type", listItems.get(position).getTitle());
                                bundle.putString("selectedPartitionName", listItems.get(position).getName());
                                bundle.putString("from", "Moremenu");
                                bundle.putBoolean("shouldHideFragment", true);
                                ((BaseActivity) context).setFragmentInContainer(AppController.getInstance().navigationClickedOption, bundle);
                            }
                        } else if (listItems.get(position).getType().equalsIgnoreCase("EVENTS")) {
                            addJanalyticsEvent("Events", jobj);
                            if (!AppController.getInstance().navigationClickedOption.equals(AppController.clickMenu.EVENTS_LIST)) {
                                AppController.getInstance().lastClickedMenu = listItems.get(position).getType();
                                AppController.getInstance().navigationClickedOption = AppController.clickMenu.EVENTS_LIST;
                                Bundle bundle = new Bundle();
                                bundle.putString("activity_type", listItems.get(position).getTitle());
                                bundle.putString("selectedPartitionName", listItems.get(position).getName());
                                bundle.putBoolean("shouldHideFragment", true);
                                bundle.putString("from", "Moremenu");
                                ((BaseActivity) context).setFragmentInContainer(AppController.getInstance().navigationClickedOption, bundle);
                            }
                        } else if (listItems.get(position).getType().equalsIgnoreCase("CHANNELS")) {
                            addJanalyticsEvent("Channel", jobj);
                            if (!AppController.getInstance().navigationClickedOption.equals(AppController.clickMenu.CHANNELS_LIST)) {
                                AppController.getInstance().lastClickedMenu = listItems.get(position).getType();
                                AppController.getInstance().navigationClickedOption = AppController.clickMenu.CHANNELS_LIST;
                                Bundle bundle = new Bundle();
                                // Channels pass a fixed "channels" activity type instead of the
                                // row title, and send no partition name.
                                bundle.putString("activity_type", "channels");
                                bundle.putBoolean("shouldHideFragment", true);
                                bundle.putString("from", "Moremenu");
                                ((BaseActivity) context).setFragmentInContainer(AppController.getInstance().navigationClickedOption, bundle);
                            }
                        } else if (listItems.get(position).getType().equalsIgnoreCase("MANUALS")) {
                            addJanalyticsEvent("Manual", jobj);
                            if (!AppController.getInstance().navigationClickedOption.equals(AppController.clickMenu.MANUALS_LIST)) {
                                AppController.getInstance().lastClickedMenu = listItems.get(position).getType();
                                AppController.getInstance().navigationClickedOption = AppController.clickMenu.MANUALS_LIST;
                                Bundle bundle = new Bundle();
                                bundle.putString("activity_type", listItems.get(position).getTitle());
                                bundle.putString("from", "Moremenu");
                                bundle.putBoolean("shouldHideFragment", true);
                                ((BaseActivity) context).setFragmentInContainer(AppController.getInstance().navigationClickedOption, bundle);
                            }
                        } else if (listItems.get(position).getType().equalsIgnoreCase("COMPONENT_APP_GROUP")) {
                            addJanalyticsEvent("CustomApp", jobj);
                            if (!AppController.getInstance().navigationClickedOption.equals(AppController.clickMenu.CUSTOM_APPS_LIST)) {
                                AppController.getInstance().lastClickedMenu = listItems.get(position).getType();
                                AppController.getInstance().navigationClickedOption = AppController.clickMenu.CUSTOM_APPS_LIST;
                                Bundle bundle = new Bundle();
                                bundle.putString("activity_type", listItems.get(position).getTitle());
                                bundle.putString("from", "Moremenu");
                                bundle.putBoolean("shouldHideFragment", true);
                                ((BaseActivity) context).setFragmentInContainer(AppController.getInstance().navigationClickedOption, bundle);
                            }
                        } else if (listItems.get(position).getType().equalsIgnoreCase("TASKS")) {
                            addJanalyticsEvent("Task", jobj);
                            if (!AppController.getInstance().navigationClickedOption.equals(AppController.clickMenu.TASKS_LIST)) {
                                AppController.getInstance().lastClickedMenu = listItems.get(position).getType();
                                AppController.getInstance().navigationClickedOption = AppController.clickMenu.TASKS_LIST;
                                Bundle bundle = new Bundle();
                                bundle.putString("activity_type", listItems.get(position).getTitle());
                                bundle.putString("selectedPartitionName", listItems.get(position).getName());
                                bundle.putString("from", "Moremenu");
                                bundle.putBoolean("shouldHideFragment", true);
                                ((BaseActivity) context).setFragmentInContainer(AppController.getInstance().navigationClickedOption, bundle);
                            }
                        } else if (listItems.get(position).getType().equalsIgnoreCase("PEOPLE")) {
                            addJanalyticsEvent("People", jobj);
                            if (!AppController.getInstance().navigationClickedOption.equals(AppController.clickMenu.PEOPLE)) {
                                AppController.getInstance().lastClickedMenu = listItems.get(position).getType();
                                AppController.getInstance().navigationClickedOption = AppController.clickMenu.PEOPLE;
                                Bundle bundle = new Bundle();
                                bundle.putString("activity_type", listItems.get(position).getTitle());
                                bundle.putBoolean("shouldHideFragment", true);
                                bundle.putString("from", "Moremenu");
                                bundle.putString("selectedPartitionName", listItems.get(position).getName());
                                ((BaseActivity) context).setFragmentInContainer(AppController.getInstance().navigationClickedOption, bundle);
                            }
                        } else if (listItems.get(position).getType().equalsIgnoreCase("SURVEY")) {
                            addJanalyticsEvent("Survey", jobj);
                            if (!AppController.getInstance().navigationClickedOption.equals(AppController.clickMenu.SURVEY_LIST)) {
                                AppController.getInstance().lastClickedMenu = listItems.get(position).getType();
                                AppController.getInstance().navigationClickedOption = AppController.clickMenu.SURVEY_LIST;
                                Bundle bundle = new Bundle();
                                bundle.putString("activity_type", listItems.get(position).getTitle());
                                bundle.putBoolean("shouldHideFragment", true);
                                bundle.putString("from", "Moremenu");
                                bundle.putString("selectedPartitionName", listItems.get(position).getName());
                                ((BaseActivity) context).setFragmentInContainer(AppController.getInstance().navigationClickedOption, bundle);
                            }
                        } else if (listItems.get(position).getType().equalsIgnoreCase("GROUPS")) {
                            addJanalyticsEvent("Group", jobj);
                            if (!AppController.getInstance().navigationClickedOption.equals(AppController.clickMenu.GROUPS_LIST)) {
                                AppController.getInstance().lastClickedMenu = listItems.get(position).getType();
                                AppController.getInstance().navigationClickedOption = AppController.clickMenu.GROUPS_LIST;
                                Bundle bundle = new Bundle();
                                bundle.putString("activity_type", listItems.get(position).getTitle());
                                bundle.putString("selectedPartitionName", listItems.get(position).getName());
                                bundle.putString("from", "Moremenu");
                                bundle.putBoolean("shouldHideFragment", true);
                                ((BaseActivity) context).setFragmentInContainer(AppController.getInstance().navigationClickedOption, bundle);
                            }
                        } else if (listItems.get(position).getType().equalsIgnoreCase("FILES")) {
                            addJanalyticsEvent("Files", jobj);
                            if (!AppController.getInstance().navigationClickedOption.equals(AppController.clickMenu.FILES_LIST)) {
                                AppController.getInstance().lastClickedMenu = listItems.get(position).getType();
                                AppController.getInstance().navigationClickedOption = AppController.clickMenu.FILES_LIST;
                                Bundle bundle = new Bundle();
                                bundle.putString("activity_type", listItems.get(position).getTitle());
                                bundle.putString("selectedPartitionName", listItems.get(position).getName());
                                bundle.putString("from", "Moremenu");
                                bundle.putBoolean("shouldHideFragment", true);
                                ((BaseActivity) context).setFragmentInContainer(AppController.getInstance().navigationClickedOption, bundle);
                            }
                        } else if (listItems.get(position).getType().equalsIgnoreCase("TOWNHALL")) {
                            addJanalyticsEvent("townhall", jobj);
                            if (!AppController.getInstance().navigationClickedOption.equals(AppController.clickMenu.TOWNHALL)) {
                                AppController.getInstance().lastClickedMenu = listItems.get(position).getType();
                                AppController.getInstance().navigationClickedOption = AppController.clickMenu.TOWNHALL;
                                Bundle bundle = new Bundle();
                                bundle.putString("activity_type", listItems.get(position).getTitle());
                                bundle.putString("selectedPartitionName", listItems.get(position).getName());
                                bundle.putString("from", "Moremenu");
                                bundle.putBoolean("shouldHideFragment", true);
                                ((BaseActivity) context).setFragmentInContainer(AppController.getInstance().navigationClickedOption, bundle);
                            }
                        } else if (listItems.get(position).getType().equalsIgnoreCase("SIGN_OUT")) {
                            // Sign-out bypasses tracking and the navigation guard and calls the
                            // shared logout helper straight away.
                            new CommonUtils().logout(context);
                        } else if (listItems.get(position).getType().equalsIgnoreCase("PRIVACY_POLICY")) {
                            addJanalyticsEvent("PrivacyPolicy", jobj);
                            if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
                                // Added on top in R.id.content without addToBackStack, so the back
                                // stack gets no entry for it.
                                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.content,PrivacySettingsFragment.newInstance()).commit();
                            }
                        } else if (listItems.get(position).getType().equalsIgnoreCase("PUSH_NOTIFICATION")) {
                            addJanalyticsEvent("PushNotification_Settings", jobj);
                            Intent NSIntent = new Intent(context, NotificationSettingsActivity.class);
                            context.startActivity(NSIntent);
                        } else if (listItems.get(position).getType().equalsIgnoreCase("LANGUAGE_SETTINGS")) {
                            try {
                                if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
                                    // Shows the language sheet. When a locale is chosen, the
                                    // locale is applied, the app restarts from SplashActivity and
                                    // the current activity is finished.
                                    LanguageChangeBottomSheetDialog.Companion.newInstance(new RecreateCallBack() {
                                        @Override
                                        public void onRecreateCalled(String localeCode) {
                                            // A non-Activity context skips the restart, leaving
                                            // the chosen locale unapplied.
                                            if (context instanceof Activity) {
                                                CommonUtils.setLocale((Activity) context, localeCode);
                                                Intent intent = new Intent(getActivity(), SplashActivity.class);
                                                startActivity(intent);
                                                ((Activity) context).finish();
                                            }
                                        }
                                    }).show(getActivity().getSupportFragmentManager(), "language_change_dialog_fragment");
                                }
                            } catch (Exception e) {
                                PrintStackTrack.printStackTrack(e);
                            }
                        } else if (listItems.get(position).getType().equalsIgnoreCase("DEFAULT")) {
                            addJanalyticsEvent("NetworkWall", jobj);
                            Intent privatefeed_intent = new Intent(context, GroupDetailTabActivity.class);
                            // Opens the private network wall, passing the row type as the activity
                            // type and the item id as the stream id.
                            privatefeed_intent.putExtra("activity_type", listItems.get(position).getType());
                            privatefeed_intent.putExtra("partitionstreamId", listItems.get(position).getItemId());
                            privatefeed_intent.putExtra("partitionstream", listItems.get(position).getTitle());
                            privatefeed_intent.putExtra("isClickedFrom", "navigationDrawer");
                            context.startActivity(privatefeed_intent);
                        } else if (listItems.get(position).getType().equalsIgnoreCase("FEEDBACK")) {
                            addJanalyticsEvent("Feedback", jobj);
                            Intent f_intent = new Intent(context, FeedbackActivity.class);
                            context.startActivity(f_intent);
                        } else if (listItems.get(position).getType().equalsIgnoreCase("darkModeSetting")) {
                            addJanalyticsEvent("DarkMode", jobj);
                            if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
                                // Like the privacy screen, the dark-mode settings fragment is
                                // added over the content area with no back-stack entry.
                                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.content,
                                        new DarkModeSettingsFragment()).commit();
                            }
                        } else if (listItems.get(position).getType().equalsIgnoreCase("download")) {
                            addJanalyticsEvent("Download", jobj);
                            if (!AppController.getInstance().navigationClickedOption.equals(AppController.clickMenu.DOWNLOADED_FILE)) {
                                AppController.getInstance().lastClickedMenu = listItems.get(position).getType();
                                AppController.getInstance().navigationClickedOption = AppController.clickMenu.DOWNLOADED_FILE;
                                Bundle bundle = new Bundle();
                                bundle.putString("activity_type", listItems.get(position).getTitle());
                                bundle.putString("selectedPartitionName", listItems.get(position).getName());
                                bundle.putString("from", "Moremenu");
                                bundle.putBoolean("shouldHideFragment", true);
                                ((BaseActivity) context).setFragmentInContainer(AppController.getInstance().navigationClickedOption, bundle);
                            }
                        }else if (listItems.get(position).getType().equalsIgnoreCase("logs")) {
                            // Logs taps are tracked under the same "Download" event name, told
                            // apart by the "logs" category.
                            jobj.put("Category", "logs");
                            addJanalyticsEvent("Download", jobj);
                            if (!AppController.getInstance().navigationClickedOption.equals(AppController.clickMenu.LOGS_FILE)) {
                                AppController.getInstance().lastClickedMenu = listItems.get(position).getType();
                                AppController.getInstance().navigationClickedOption = AppController.clickMenu.LOGS_FILE;
                                Bundle bundle = new Bundle();
                                bundle.putString("activity_type", listItems.get(position).getTitle());
                                bundle.putString("selectedPartitionName", listItems.get(position).getName());
                                bundle.putString("from", "Moremenu");
                                bundle.putBoolean("shouldHideFragment", true);
                                ((BaseActivity) context).setFragmentInContainer(AppController.getInstance().navigationClickedOption, bundle);
                            }
                        } else if(listItems.get(position).getType().equalsIgnoreCase("DESK_INTEGRATION")){
                            addJanalyticsEvent("DeskIntegration", jobj);
                            Intent deskIntent = new Intent(context, SupportIntegrationActivity.class);
                            context.startActivity(deskIntent);
                        }else if (listItems.get(position).getType().equalsIgnoreCase("GAMIFICATION")) {
                            // The badges screen opens with no tracking event and no navigation
                            // guard.
                            Intent gamificationIntent = new Intent(context, BadgeFeedListActivity.class);
                            context.startActivity(gamificationIntent);
                        }else if(listItems.get(position).getType().equalsIgnoreCase("WEBTAB")){
                            addJanalyticsEvent("WebTab", jobj);
                            // Web tabs are guarded by their configuration id, not by an option, so
                            // each tab can open even while another web tab is the current option.
                            if (!AppController.getInstance().lastClickedMenu.equals(listItems.get(position).getConfigurationId())) {
                                // An empty configuration id leaves lastClickedMenu as it was, but
                                // navigation goes ahead.
                                if(!StringUtils.isEmpty(listItems.get(position).getConfigurationId()))
                                    AppController.getInstance().lastClickedMenu = listItems.get(position).getConfigurationId();
                                AppController.getInstance().navigationClickedOption = AppController.clickMenu.WEB_TAB;
                                Bundle bundle = new Bundle();
                                bundle.putString("activity_type", listItems.get(position).getTitle());
                                bundle.putString("selectedPartitionName", listItems.get(position).getName());
                                bundle.putString("from", "Moremenu");
                                // The row is copied into a WebtabModel by serializing it to JSON
                                // and parsing it back; only fields whose names match between the
                                // two models carry over.
                                Gson gson = new Gson();
                                String webtabDetails = gson.toJson(listItems.get(position));
                                if (webtabDetails != null) {
                                    WebtabModel webTabModel = gson.fromJson(webtabDetails, WebtabModel.class);
                                    bundle.putParcelable("webtabModel", webTabModel);
                                }
                                bundle.putBoolean("shouldHideFragment", true);
                                ((BaseActivity) context).setFragmentInContainer(AppController.getInstance().navigationClickedOption, bundle);
                            }
                        }

                    }
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            }
        };
    }

    /**
     * Holds the views of one menu row and sets its 24dp start padding once, when created;
     * onBindViewHolder only changes top and bottom padding after that.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        CustomTextView sidemenuTitle, sidemenuItem, sidemenuSubtitle, iconGroupCap;
        FrameLayout sidemenuActionIcon;
        ImageView menuIcon;
        RelativeLayout itemClickableLayout,navigationIconLayout,navMenuItemLayout;
        CircularImageView menuImg;
        View topViewLine, topGroupViewLine;
        LinearLayout navigationDrawerItemLayout,moreGroupsLayout;
        MyViewHolder(View itemView) {
            super(itemView);
            try {
                sidemenuTitle = itemView.findViewById(R.id.sidemenu_title);
                sidemenuItem = itemView.findViewById(R.id.sidemenu_item);
                sidemenuSubtitle = itemView.findViewById(R.id.sidemenu_subtitle);
                sidemenuActionIcon = itemView.findViewById(R.id.action_icon_layout);
                iconGroupCap = itemView.findViewById(R.id.icon_group_cap);
                navMenuItemLayout = itemView.findViewById(R.id.nav_menu_item_layout);
                navigationIconLayout = itemView.findViewById(R.id.group_image_rl);
                navigationDrawerItemLayout = itemView.findViewById(R.id.navigation_drawer_item_layout);
                moreGroupsLayout = itemView.findViewById(R.id.more_groups_layout);
                itemClickableLayout = itemView.findViewById(R.id.navitem_click_layout);
                // 24 is converted to pixels for the current display density.
                int width = Utils.int2dp(getContext(), 24);
                itemClickableLayout.setPaddingRelative(width , itemClickableLayout.getPaddingTop(), itemClickableLayout.getPaddingEnd(), itemClickableLayout.getBottom());
                menuIcon = itemView.findViewById(R.id.side_menu_icon);
                menuImg = itemView.findViewById(R.id.side_menu_image);
                topViewLine = itemView.findViewById(R.id.top_view_line);
                // The divider that onBindViewHolder turns on for group changes and for the support
                // and feedback rows.
                topGroupViewLine = itemView.findViewById(R.id.top_view_group_line);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    }
}
