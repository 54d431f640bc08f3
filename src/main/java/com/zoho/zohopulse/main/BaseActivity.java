/*
 * Hosts the main screen: a toolbar, a side drawer, a bottom navigation bar built from a server
 * menu array, a floating post menu, and one container whose fragment changes as the user moves
 * between screens. onCreate inflates the layout and wires the views. The first onResume picks the
 * opening fragment and starts background loads once an access token arrives. Later taps flow from
 * onNavigationItemSelected through changeActivity and handleChangeActivity into
 * setFragmentInContainer. The chosen screen is kept in
 * AppController.getInstance().navigationClickedOption, which getNavigationMenuItemId maps back to
 * a bottom item so the bar's checked state follows it. Back presses, option menus, permission
 * results and activity results are forwarded to whichever fragment fills R.id.fragment_container.
 */
package com.zoho.zohopulse.main;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.gson.Gson;
import com.toyota.mithra.BuildConfig;
import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.apiUtils.APIErrorHandler;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.IAMSupportCallback;
import com.zoho.zohopulse.callback.SnackBarCallBack;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.MandatoryReadDialogFragment;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.commonUtils.constants.BuildConstants;
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants;
import com.zoho.zohopulse.dashboard.DashBoardActivity;
import com.zoho.zohopulse.downloadedFile.DownloadedFileListActivity;
import com.zoho.zohopulse.files.FileMainActivity;
import com.zoho.zohopulse.flavourSpecific.IAMSDKUtils;
import com.zoho.zohopulse.gamification.badgeHistory.UserBadgesHistoryListFragment;
import com.zoho.zohopulse.main.customApps.CustomAppListActivity;
import com.zoho.zohopulse.main.groups.GroupListFragment;
import com.zoho.zohopulse.main.login.LoginUtils;
import com.zoho.zohopulse.main.manual.ManualsOrganizerFragment;
import com.zoho.zohopulse.main.model.TownhallStreamModel;
import com.zoho.zohopulse.main.model.WebtabModel;
import com.zoho.zohopulse.main.peoplelist.PeopleListActivity;
import com.zoho.zohopulse.main.sidemenu.SideNavigation;
import com.zoho.zohopulse.main.survey.SurveyListActivity;
import com.zoho.zohopulse.main.tasks.listorganizer.ui.BoardListingActivity;
import com.zoho.zohopulse.main.webtab.ui.main.WebtabFragment;
import com.zoho.zohopulse.main.webtab.ui.main.WebtabViewModel;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements NavigationBarView.OnItemSelectedListener so that taps on the bottom bar arrive in
 * onNavigationItemSelected; initBaseActViews registers this activity as the listener.
 */
public class BaseActivity extends ParentActivity implements NavigationBarView.OnItemSelectedListener {
    /**
     * Extras of the launching intent, set by getIntentValue and null when the intent carries none.
     * The first onResume reads fragmentToOpen from it, executeAPITasksBackground reads
     * hasUserMeta, and the WEB_TAB branch of setFragmentInContainer hands it to the fragment.
     */
    Bundle arguments;
    /**
     * Home dashboard address. It is first taken from the dashboardUrl extra, then overwritten
     * while setBottomNavigationView builds a DASHBOARD item, because that runs later in onCreate.
     * handleChangeActivity and the first onResume pass it on to the home fragment.
     */
    String dashboardUrl;

    /**
     * landingScreenObject
     **/
    JSONObject landingScreenObject = CommonUtils.getLandingScreenObject();

    /**
     * fabLay - its for making whole screen as blur
     **/
    protected FrameLayout fabMainLay, mainContainer;

    /**
     * FloatingActionButtons
     **/
    protected FloatingActionButton fabAnnouncementBtn;
    /**
     * Each post-type button gets its click listener from the current FeedMainActivity in
     * setCreateFabListeners. Each time the menu opens, launchReveal decides again whether the
     * event, task, campaign and idea buttons are shown.
     */
    protected FloatingActionButton fabEventBtn;
    protected FloatingActionButton fabTaskBtn;
    protected FloatingActionButton fabPollBtn;
    protected FloatingActionButton fabQuestionBtn;
    protected FloatingActionButton fabStatusBtn;
    protected FloatingActionButton socialCampignBtn;
    protected FloatingActionButton ideaBtn;

    /**
     * floatingMenuMain - its for open fab menus
     **/
    FloatingActionMenu floatingMenuMain;

    /**
     * RelativeLayout
     * fabMainRl - its for detech whole screen touch
     **/
    public RelativeLayout fabMainRl;

    /**
     * LinearLayout
     * linearFabView - fabMain extra Lay
     **/
    public LinearLayout linearFabView;


    /**
     * createMainFab - its for all other screen create mine
     **/
    private com.github.clans.fab.FloatingActionButton createMainFab;

    /**
     * Fragment Manager
     **/
    FragmentManager fragmentManager;
    /**
     * Holds the transaction begun by setFragmentInContainer; every call starts a new one, so
     * nothing carries over between navigations.
     */
    FragmentTransaction fragmentTransaction;

    /**
     * Both popups are built by the current FeedMainActivity in singleFragmentSetup.
     * feedToolbarTitleLayoutClickLis shows the first one, and dismissPopup closes whichever of the
     * two is showing.
     */
    PopupWindow feedPopupWindow, filterPopupWindow;

    /**
     * Drawer layout
     *
     * @drawerLayout - layout for opening navigation drawer
     **/
    public DrawerLayout drawerLayout;
    /**
     * Side menu fragment looked up by id in setNavigationDrawer. resetNavigationDrawer reloads its
     * data, and onBackPressed closes it before doing anything else.
     */
    public SideNavigation drawerFragment;

    /**
     * Menu arrays cached by getCanShowForum while it looks for a BLOGS entry.
     */
    JSONArray leftMenuAvailable;

    /**
     * coordinatorLayout
     **/
    CoordinatorLayout coordinatorLayout;

    /**
     * @float pixelDensity - for style
     **/
    float pixelDensity;

    /**
     * appBarLayout - toolbar container
     **/
    AppBarLayout appBarLayout;

    /**
     * JsonRequest - its for post my comments
     **/
    JsonRequest jsonRequest;

    /**
     * Toolbar
     **/
    public Toolbar baseToolbar;


    /**
     * Layout from toolbar
     **/
    public RelativeLayout toolbarTitleLayout;
    /**
     * Besides displaying text, the title is compared with the recent_stream and home strings in
     * setFragmentInContainer and changeActivity to decide whether a feed or home fragment is
     * rebuilt or just shown again.
     */
    public CustomTextView toolbarTitle, toolbarSubtitle;

    /**
     * Bottom Navigation
     **/
    public LinearLayout bottomNavigationLl;
    /**
     * Its menu is rebuilt from the server menu array in setBottomNavigationView. Its checked item
     * follows navigationClickedOption through updateNavigationBarState, not the tap itself.
     */
    protected BottomNavigationView navigationView;
    /**
     * Item container captured in disableShiftMode; the first onResume checks whether its first
     * child is the home dashboard item before choosing the opening screen.
     */
    BottomNavigationMenuView menuView;
    /**
     * Marker next to the drawer icon. It is visible only when canShowRedDot finds pending
     * moderation items and the drawer is not locked by canShowSingle.
     */
    public CustomTextView roundedDot;
    /**
     * View of the Notifications bottom item, recorded while disableShiftMode walks the item views.
     */
    BottomNavigationItemView notificationItem;

    /**
     * Fully qualified class names of the fragments treated as top-level screens. The list is empty
     * until the first onResume fills it. A setFragmentInContainer call before then always adds its
     * fragment on top, with a back stack entry, and does not hide or remove the current one.
     */
    ArrayList<String> fragmentArrayList = new ArrayList<>();

    /**
     * isNavigationMenuLoaded - drawer and toolbar are set up only once
     **/
    boolean isNavigationMenuLoaded = false;

    /**
     * isOneTimeLoaded - at the time of activity created, dont want to call again when resume
     **/
    boolean isOneTimeLoaded = false;

    /**
     * Registered while the activity is being constructed, which the Activity Result API requires
     * before the activity starts. When the returned intent carries unMarkAsReadLater, that string
     * list goes to the current FeedMainActivity. Results without data, and results that arrive
     * while another fragment is shown, are ignored.
     */
    public ActivityResultLauncher readLaterLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getData() != null) {
                        if (result.getData().hasExtra("unMarkAsReadLater")) {
                            Fragment fragment = getCurrentFragment();
                            if (fragment instanceof FeedMainActivity) {
                                ((FeedMainActivity) fragment).checkAndChangeStatusForReadLater(result.getData().getStringArrayListExtra("unMarkAsReadLater"));
                            }
                        }
                    }
                }
            });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            AppController.getInstance().setCurrentActivity(this);
            // Cleared so that setBaseToolbar, reached through initBaseActViews, looks up the
            // toolbar views. setNavigationDrawer sets the flag back to true after wiring the
            // drawer, so that lookup happens once per activity instance.
            isNavigationMenuLoaded = false;
            // onNavigationItemSelected scrolls the feed to the top on a repeated Feeds tap only
            // while lastClickedMenu still holds this value, so resetting it here enables that
            // behaviour for this activity.
            AppController.getInstance().lastClickedMenu = "MY_PULSE";
            // Must come first, since every later step finds its views inside this layout. The
            // inflated views are added to parentContainer, which the parent activity supplies.
            getLayoutInflater().inflate(R.layout.base_activity_layout, parentContainer);
            // getIntentValue must run before setNavigationDrawer, which reads the canShowSingle
            // value it sets.
            getIntentValue();
            removeNotificationFromPrefs();
            initBaseActValues();
            initBaseActViews();
            // Runs after initBaseActViews. setUp receives baseToolbar, and getSupportActionBar
            // only works once the toolbar has been registered through setSupportActionBar.
            setNavigationDrawer();
            // an invitation link that the app was opened with is accepted
            new AcceptInvitation().acceptInvitationAndProceed(this, getIntent().getDataString());
        } catch (Exception e) {
            // A failure anywhere in the setup chain is only logged. The activity stays open with
            // whatever views were wired up to that point.
            PrintStackTrack.printStackTrack(e);
        }
    }


    /**
     * When the activity was opened from Notifications with a groupById extra, that id is passed to
     * ApiUtils.removeNotificationFromList; otherwise nothing happens.
     */
    void removeNotificationFromPrefs() {
        if (getIntent() != null &&
                getIntent().hasExtra("from") &&
                (getIntent().getStringExtra("from").equals("Notifications")) &&
                (getIntent().hasExtra("groupById"))) {
            ApiUtils.removeNotificationFromList(getIntent().getStringExtra("groupById"));
        }
    }

    /**
     * Captures the extras and derives canShowSingle. A from value of tabGroups forces it true;
     * otherwise the shouldHideFragment boolean decides; with neither key present it is false.
     * singleFragmentSetup repeats the same rule on the bundle it receives.
     */
    void getIntentValue() {
        if (getIntent() != null)
            arguments = getIntent().getExtras();
        if (arguments != null && arguments.containsKey("dashboardUrl")) {
            dashboardUrl = arguments.getString("dashboardUrl");
        }
        if (arguments != null && arguments.containsKey("from") && arguments.getString("from") != null && arguments.getString("from").equals("tabGroups")) {
            canShowSingle = true;
        } else if (arguments != null && arguments.containsKey("shouldHideFragment")) {
            canShowSingle = arguments.getBoolean("shouldHideFragment", false);
        } else {
            canShowSingle = false;
        }
    }

    /**
     * Id of the web tab last opened. It is the numeric config id from a WebtabModel in
     * setFragmentInContainer, or the tapped menu item id in changeActivity; resetWebtabInfo sets
     * it to -1.
     */
    int webtabId;
    /**
     * Shown as the toolbar title by singleFragmentSetup while a WebtabFragment is current;
     * resetWebtabInfo empties it.
     */
    String webtabName;

    public void resetWebtabInfo() {
        webtabId = -1;
        webtabName = "";
    }

    public void setFabMainLayVisibility(boolean shouldShow) {
        if (fabMainLay != null)
            if (shouldShow) fabMainLay.setVisibility(View.VISIBLE);
            else fabMainLay.setVisibility(View.GONE);
    }

    /**
     * Only the superclass runs, so getIntent, arguments and the shown fragment stay those of the
     * intent that created the activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * True for a single-screen view: the bottom bar is hidden, the drawer is locked closed, and
     * the toolbar shows an up arrow instead of the drawer toggle.
     */
    public boolean canShowSingle = false;

    /**
     * The drawer fragment is looked up and set up only once per instance. The lock mode and home
     * indicator that follow are reapplied from canShowSingle on every call.
     */
    void setNavigationDrawer() {
        try {
            if (!isNavigationMenuLoaded) {
                isNavigationMenuLoaded = true;
                drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawerFragment = (SideNavigation)
                        getSupportFragmentManager().findFragmentById(R.id.fragment_swipeable_tab);
                // drawerFragment is the SideNavigation declared in the layout under
                // fragment_swipeable_tab; setUp receives both the drawer layout and the toolbar.
                drawerFragment.setUp(drawerLayout, baseToolbar);
            }

            roundedDot = findViewById(R.id.hamburger_count);
            if (canShowSingle) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                drawerFragment.setDrawerIndicatorEnabled(false);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                roundedDot.setVisibility(View.GONE);
            } else {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                drawerFragment.setDrawerIndicatorEnabled(true);
                // In the unlocked view the marker's visibility depends on the moderation count.
                canShowRedDot();
            }

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void setFragmentInContainer(AppController.clickMenu navigationClickedOption, Bundle arguments) {
        // The choice is stored globally first, so that updateNavigationBarState below and
        // getNavigationMenuItemId already see the new screen.
        AppController.getInstance().navigationClickedOption = navigationClickedOption;
        // For web tabs the numeric id comes from configId, falling back to configurationId; for
        // example, a configId of "42" gives webtabId 42. A non-numeric id throws
        // NumberFormatException, which is not caught here and propagates to the caller.
        if (navigationClickedOption == AppController.clickMenu.WEB_TAB && arguments.containsKey("webtabModel") && arguments.getParcelable("webtabModel") instanceof WebtabModel) {
            WebtabModel model = arguments.getParcelable("webtabModel");
            if (!StringUtils.isEmpty(model.getConfigId()))
                webtabId = Long.valueOf(model.getConfigId()).intValue();
            else if (!StringUtils.isEmpty(model.getConfigurationId())) {
                webtabId = Long.valueOf(model.getConfigurationId()).intValue();
            }

            if (!StringUtils.isEmpty(model.getName()))
                webtabName = model.getName();
        }

        // Checks the bottom item that matches the new screen before any transaction runs.
        updateNavigationBarState();

        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // True only when the container already holds one of the fragments listed in
        // fragmentArrayList. When it is false, the new fragment is simply added on top with a back
        // stack entry.
        boolean isFragmentContains = false;
        if (getCurrentFragment() != null && fragmentArrayList.contains(getCurrentFragment().getClass().getName())) {
            isFragmentContains = true;
        }
        // shouldHideFragment keeps the current fragment alive but hidden under the new one, with a
        // back stack entry, so that Back can return to it.
        boolean shouldHideFragment = false;
        if (arguments != null && arguments.containsKey("shouldHideFragment") && arguments.getBoolean("shouldHideFragment")) {
            shouldHideFragment = true;
        }

        String source = arguments != null && arguments.containsKey("from") && arguments.getString("from", "").equals("Moremenu") ? "more_menu" : "bottom_menu";
        Map<String, String> map = new HashMap<>();
        map.put("from", source);

        // Most branches share one pattern. A FeedMainActivity underneath, or shouldHideFragment,
        // leads to hide plus add with a back stack entry. Any other listed fragment is removed,
        // and the new one is added without an entry. An empty or unlisted container gets an add
        // with an entry. Each new fragment receives the bundle as its arguments.
        switch (navigationClickedOption) {
            case MORE_NAVIGATION: {
                Fragment fragment = new MoreNavigationFragment();
                if (arguments != null) {
                    fragment.setArguments(arguments);
                }
                // More ignores shouldHideFragment: only a FeedMainActivity underneath is kept
                // hidden, and any other screen is removed.
                if (isFragmentContains) {
                    if (getCurrentFragment() instanceof FeedMainActivity) {
                        fragmentTransaction.hide(getCurrentFragment()).add(R.id.fragment_container, fragment).addToBackStack(null).commit();
                    } else {
                        // commitNow applies the swap immediately. It cannot be combined with
                        // addToBackStack, which this path does not use.
                        fragmentTransaction.remove(getCurrentFragment()).add(R.id.fragment_container, fragment).commitNow();
                    }
                } else {
                    fragmentTransaction.add(R.id.fragment_container, fragment).addToBackStack(null).commit();
                }
            }
            break;
            case FEED: {
                addAnalyticsEvent("Feeds");
                Fragment fragment = new FeedMainActivity();
                if (arguments != null) {
                    fragment.setArguments(arguments);
                }
                // A HomeDashboardFragment underneath is kept hidden under the new feed. When a
                // feed is already current, shouldHideFragment stacks a second feed over it. A
                // title other than the recent_stream string replaces the current feed with a fresh
                // one. With that title, the existing feed is simply shown.
                if (isFragmentContains) {
                    if (getCurrentFragment() instanceof HomeDashboardFragment) {
                        fragmentTransaction.hide(getCurrentFragment()).add(R.id.fragment_container, fragment).addToBackStack(null).commit();
                    } else if (getCurrentFragment() instanceof FeedMainActivity) {
                        if (shouldHideFragment) {
                            fragmentTransaction.hide(getCurrentFragment()).add(R.id.fragment_container, fragment).addToBackStack(null).commit();
                        } else if (toolbarTitle.getText() != null && (StringUtils.isEmpty(toolbarTitle.getText().toString()) || StringUtils.isEmpty(toolbarTitle.getText().toString()) || !toolbarTitle.getText().equals(getString(R.string.recent_stream)))) {
                            fragmentTransaction.replace(R.id.fragment_container, fragment).commit();
                        } else {
                            fragmentTransaction.show(getCurrentFragment()).commit();
                        }
                    } else {
                        // replace removes every fragment added to the container, hidden ones
                        // included, before adding the new feed.
                        fragmentTransaction.replace(R.id.fragment_container, fragment).commit();
                    }
                } else {
                    fragmentTransaction.add(R.id.fragment_container, fragment).addToBackStack(null).commit();
                }
            }
            break;

            case DASH_BOARD_HOME: {
                addAnalyticsEvent("HomeDashboard");
                Fragment fragment = new HomeDashboardFragment();
                if (arguments != null) {
                    fragment.setArguments(arguments);
                }
                // Mirrors the FEED branch, using the home string as the title check. A
                // FeedMainActivity underneath is replaced here rather than hidden.
                if (isFragmentContains) {
                    if (getCurrentFragment() instanceof HomeDashboardFragment) {
                        if (shouldHideFragment) {
                            fragmentTransaction.hide(getCurrentFragment()).add(R.id.fragment_container, fragment).addToBackStack(null).commit();
                        } else if (toolbarTitle.getText() != null && (StringUtils.isEmpty(toolbarTitle.getText().toString()) || StringUtils.isEmpty(toolbarTitle.getText().toString()) || !toolbarTitle.getText().equals(getString(R.string.home)))) {
                            fragmentTransaction.replace(R.id.fragment_container, fragment).commit();
                        } else {
                            fragmentTransaction.show(getCurrentFragment()).commit();
                        }
                    } else {
                        fragmentTransaction.replace(R.id.fragment_container, fragment).commit();
                    }
                } else {
                    fragmentTransaction.add(R.id.fragment_container, fragment).addToBackStack(null).commit();
                }
            }
            break;

            case PEOPLE: {
                addAnalyticsEvent("People");
                Fragment fragment = new PeopleListActivity();
                if (arguments != null) {
                    fragment.setArguments(arguments);
                }
                if (isFragmentContains) {

                    if (getCurrentFragment() instanceof FeedMainActivity) {
                        fragmentTransaction.hide(getCurrentFragment()).add(R.id.fragment_container, fragment).addToBackStack(null).commit();
                    } else if (shouldHideFragment) {
                        fragmentTransaction.hide(getCurrentFragment()).add(R.id.fragment_container, fragment).addToBackStack(null).commit();
                    } else {
                        // The previous screen is removed without a back stack entry, so Back
                        // cannot return to it through the back stack.
                        fragmentTransaction.remove(getCurrentFragment()).add(R.id.fragment_container, fragment).commit();
                    }
                } else {
                    fragmentTransaction.add(R.id.fragment_container, fragment).addToBackStack(null).commit();
                }
            }
            break;
            case NOTIFICATIONS_LIST: {
                // No analytics event is recorded for the notifications list.
                Fragment fragment = new NotificationsListActivity();
                if (arguments != null) {
                    fragment.setArguments(arguments);
                }
                if (isFragmentContains) {
                    if (getCurrentFragment() instanceof FeedMainActivity) {
                        fragmentTransaction.hide(getCurrentFragment()).add(R.id.fragment_container, fragment).addToBackStack(null).commit();
                    } else if (shouldHideFragment) {
                        fragmentTransaction.hide(getCurrentFragment()).add(R.id.fragment_container, fragment).addToBackStack(null).commit();
                    } else {
                        fragmentTransaction.remove(getCurrentFragment()).add(R.id.fragment_container, fragment).commit();
                    }
                } else {
                    fragmentTransaction.add(R.id.fragment_container, fragment).addToBackStack(null).commit();
                }
            }
            break;
            case DASH_BOARD: {
                addAnalyticsEvent("Dashboard");
                Fragment fragment = new DashBoardActivity();
                if (arguments != null) {
                    fragment.setArguments(arguments);
                }
                if (isFragmentContains) {
                    if (getCurrentFragment() instanceof FeedMainActivity) {
                        fragmentTransaction.hide(getCurrentFragment()).add(R.id.fragment_container, fragment).addToBackStack(null).commit();
                    } else if (shouldHideFragment) {
                        fragmentTransaction.hide(getCurrentFragment()).add(R.id.fragment_container, fragment).addToBackStack(null).commit();
                    } else {
                        fragmentTransaction.remove(getCurrentFragment()).add(R.id.fragment_container, fragment).commit();
                    }
                } else {
                    fragmentTransaction.add(R.id.fragment_container, fragment).addToBackStack(null).commit();
                }
            }
            break;

            case GROUPS_LIST: {
                addAnalyticsEvent("Group");
                Fragment fragment = new GroupListActivity();
                if (arguments != null) {
                    fragment.setArguments(arguments);
                }
                if (isFragmentContains) {
                    if (getCurrentFragment() instanceof FeedMainActivity) {
                        fragmentTransaction.hide(getCurrentFragment()).add(R.id.fragment_container, fragment).addToBackStack(null).commit();
                    } else if (shouldHideFragment) {
                        fragmentTransaction.hide(getCurrentFragment()).add(R.id.fragment_container, fragment).addToBackStack(null).commit();
                    } else {
                        fragmentTransaction.remove(getCurrentFragment()).add(R.id.fragment_container, fragment).commit();
                    }
                } else {
                    fragmentTransaction.add(R.id.fragment_container, fragment).addToBackStack(null).commit();
                }
            }
            break;
            case FORUMS_LIST: {
                addAnalyticsEvent("Forum");
                Fragment fragment = new BlogListActivity();
                if (arguments != null) {
                    fragment.setArguments(arguments);
                }
                if (isFragmentContains) {
                    if (getCurrentFragment() instanceof FeedMainActivity) {
                        fragmentTransaction.hide(getCurrentFragment()).add(R.id.fragment_container, fragment).addToBackStack(null).commit();
                    } else if (shouldHideFragment) {
                        fragmentTransaction.hide(getCurrentFragment()).add(R.id.fragment_container, fragment).addToBackStack(null).commit();
                    } else {
                        fragmentTransaction.remove(getCurrentFragment()).add(R.id.fragment_container, fragment).commit();
                    }
                } else {
                    fragmentTransaction.add(R.id.fragment_container, fragment).addToBackStack(null).commit();
                }
            }
            break;
            case EVENTS_LIST: {
                addAnalyticsEvent("Events");
                Fragment fragment = new EventActivity();
                if (arguments != null) {
                    fragment.setArguments(arguments);
                }
                if (isFragmentContains) {
                    if (getCurrentFragment() instanceof FeedMainActivity) {
                        fragmentTransaction.hide(getCurrentFragment()).add(R.id.fragment_container, fragment).addToBackStack(null).commit();
                    } else if (shouldHideFragment) {
                        fragmentTransaction.hide(getCurrentFragment()).add(R.id.fragment_container, fragment).addToBackStack(null).commit();
                    } else {
                        fragmentTransaction.remove(getCurrentFragment()).add(R.id.fragment_container, fragment).commit();
                    }
                } else {
                    fragmentTransaction.add(R.id.fragment_container, fragment).addToBackStack(null).commit();
                }
            }
            break;
            case CHANNELS_LIST: {
                addAnalyticsEvent("Channel");
                Fragment fragment = new ChannelListActivity();
                if (arguments != null) {
                    fragment.setArguments(arguments);
                }
                if (isFragmentContains) {
                    if (getCurrentFragment() instanceof FeedMainActivity) {
                        fragmentTransaction.hide(getCurrentFragment()).add(R.id.fragment_container, fragment).addToBackStack(null).commit();
                    } else if (shouldHideFragment) {
                        fragmentTransaction.hide(getCurrentFragment()).add(R.id.fragment_container, fragment).addToBackStack(null).commit();
                    } else {
                        fragmentTransaction.remove(getCurrentFragment()).add(R.id.fragment_container, fragment).commit();
                    }
                } else {
                    fragmentTransaction.add(R.id.fragment_container, fragment).addToBackStack(null).commit();
                }
            }
            break;
            case CUSTOM_APPS_LIST: {
                addAnalyticsEvent("CustomApp");
                Fragment fragment = new CustomAppListActivity();
                if (arguments != null) {
                    fragment.setArguments(arguments);
                }
                if (isFragmentContains) {
                    if (getCurrentFragment() instanceof FeedMainActivity) {
                        fragmentTransaction.hide(getCurrentFragment()).add(R.id.fragment_container, fragment).addToBackStack(null).commit();
                    } else if (shouldHideFragment) {
                        fragmentTransaction.hide(getCurrentFragment()).add(R.id.fragment_container, fragment).addToBackStack(null).commit();
                    } else {
                        fragmentTransaction.remove(getCurrentFragment()).add(R.id.fragment_container, fragment).commit();
                    }
                } else {
                    fragmentTransaction.add(R.id.fragment_container, fragment).addToBackStack(null).commit();
                }
            }
            break;
            case MANUALS_LIST: {
                addAnalyticsEvent("Manual");
                Fragment fragment = new ManualsOrganizerFragment();
                if (arguments != null) {
                    fragment.setArguments(arguments);
                }
                if (isFragmentContains) {
                    if (getCurrentFragment() instanceof FeedMainActivity) {
                        fragmentTransaction.hide(getCurrentFragment()).add(R.id.fragment_container, fragment).addToBackStack(null).commit();
                    } else if (shouldHideFragment) {
                        fragmentTransaction.hide(getCurrentFragment()).add(R.id.fragment_container, fragment).addToBackStack(null).commit();
                    } else {
                        fragmentTransaction.remove(getCurrentFragment()).add(R.id.fragment_container, fragment).commit();
                    }
                } else {
                    fragmentTransaction.add(R.id.fragment_container, fragment).addToBackStack(null).commit();
                }
            }
            break;
            case FILES_LIST: {
                addAnalyticsEvent("Files");
                Fragment fragment = new FileMainActivity();
                if (arguments != null) {
                    fragment.setArguments(arguments);
                }
                if (isFragmentContains) {
                    if (getCurrentFragment() instanceof FeedMainActivity) {
                        fragmentTransaction.hide(getCurrentFragment()).add(R.id.fragment_container, fragment).addToBackStack(null).commit();
                    } else if (shouldHideFragment) {
                        fragmentTransaction.hide(getCurrentFragment()).add(R.id.fragment_container, fragment).addToBackStack(null).commit();
                    } else {
                        fragmentTransaction.remove(getCurrentFragment()).add(R.id.fragment_container, fragment).commit();
                    }
                } else {
                    fragmentTransaction.add(R.id.fragment_container, fragment).addToBackStack(null).commit();
                }
            }
            break;
            case SURVEY_LIST: {
                addAnalyticsEvent("Survey");
                Fragment fragment = new SurveyListActivity();
                if (arguments != null) {
                    fragment.setArguments(arguments);
                }
                if (isFragmentContains) {
                    if (getCurrentFragment() instanceof FeedMainActivity) {
                        fragmentTransaction.hide(getCurrentFragment()).add(R.id.fragment_container, fragment).addToBackStack(null).commit();
                    } else if (shouldHideFragment) {
                        fragmentTransaction.hide(getCurrentFragment()).add(R.id.fragment_container, fragment).addToBackStack(null).commit();
                    } else {
                        fragmentTransaction.remove(getCurrentFragment()).add(R.id.fragment_container, fragment).commit();
                    }
                } else {
                    fragmentTransaction.add(R.id.fragment_container, fragment).addToBackStack(null).commit();
                }
            }
            break;

            // Starts a separate activity and leaves the container untouched;
            // navigationClickedOption keeps the value set at the top of this method.
            case DOWNLOADED_FILE: {
                addAnalyticsEvent("Download");
                Intent intent = new Intent(BaseActivity.this, DownloadedFileListActivity.class);
                startActivity(intent);
            }
            break;
            case LOGS_FILE: {
                // Opens the same list activity with type logs, recorded under the same analytics
                // name as DOWNLOADED_FILE.
                addAnalyticsEvent("Download");
                Intent intent = new Intent(BaseActivity.this, DownloadedFileListActivity.class);
                intent.putExtra("type", "logs");
                startActivity(intent);
            }
            break;

            case TASKS_LIST: {
                addAnalyticsEvent("Task");
                Fragment fragment = new BoardListingActivity();
                if (arguments != null) {
                    fragment.setArguments(arguments);
                }
                if (isFragmentContains) {
                    if (getCurrentFragment() instanceof FeedMainActivity) {
                        fragmentTransaction.hide(getCurrentFragment()).add(R.id.fragment_container, fragment).addToBackStack(null).commit();
                    } else if (shouldHideFragment) {
                        fragmentTransaction.hide(getCurrentFragment()).add(R.id.fragment_container, fragment).addToBackStack(null).commit();
                    } else {
                        fragmentTransaction.remove(getCurrentFragment()).add(R.id.fragment_container, fragment).commit();
                    }
                } else {
                    fragmentTransaction.add(R.id.fragment_container, fragment).addToBackStack(null).commit();
                }

            }
            break;

            case TOWNHALL: {
                addAnalyticsEvent("townhall");
                TownHallListingFragment fragment = new TownHallListingFragment();
                if (arguments != null) {
                    fragment.setArguments(arguments);
                }
                if (isFragmentContains) {
                    if (getCurrentFragment() instanceof FeedMainActivity) {
                        fragmentTransaction.hide(getCurrentFragment()).add(R.id.fragment_container, fragment).addToBackStack(null).commit();
                    } else if (shouldHideFragment) {
                        fragmentTransaction.hide(getCurrentFragment()).add(R.id.fragment_container, fragment).addToBackStack(null).commit();
                    } else {
                        fragmentTransaction.remove(getCurrentFragment()).add(R.id.fragment_container, fragment).commit();
                    }
                } else {
                    fragmentTransaction.add(R.id.fragment_container, fragment).addToBackStack(null).commit();
                }

            }
            break;

            case WEB_TAB: {
                addAnalyticsEvent("WebTab");
                // The view model is scoped to this activity, so each WebtabFragment created here
                // shares the one instance the activity holds.
                WebtabViewModel webtabViewModel = new ViewModelProvider(BaseActivity.this).get(WebtabViewModel.class);
                // Without a WebtabModel in the bundle, no fragment is created and the container
                // keeps its current content.
                if (arguments != null && arguments.containsKey("webtabModel") && arguments.getParcelable("webtabModel") instanceof WebtabModel) {
                    WebtabModel model = arguments.getParcelable("webtabModel");
                    Fragment fragment = new WebtabFragment(model, webtabViewModel);
                    // The fragment receives the activity's own intent extras, not the bundle
                    // passed to this method; the model itself travels through the constructor.
                    fragment.setArguments(this.arguments);
                    if (isFragmentContains) {
                        if (getCurrentFragment() instanceof FeedMainActivity) {
                            fragmentTransaction.hide(getCurrentFragment()).add(R.id.fragment_container, fragment).addToBackStack(null).commit();
                        } else if (shouldHideFragment) {
                            fragmentTransaction.hide(getCurrentFragment()).add(R.id.fragment_container, fragment).addToBackStack(null).commit();
                        } else {
                            fragmentTransaction.remove(getCurrentFragment()).add(R.id.fragment_container, fragment).commit();
                        }
                    } else {
                        fragmentTransaction.add(R.id.fragment_container, fragment).addToBackStack(null).commit();
                    }
                }
            }

        }
        // Runs the committed transactions at once, so getCurrentFragment returns the new fragment
        // as soon as this method returns.
        getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * Decides what Back does once a screen has nothing left to handle itself: finish the activity,
     * pop back to a hidden screen, or open the landing screen.
     */
    public void removeFragment() {
        fragmentManager = getSupportFragmentManager();
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            // tag is the current fragment's activity_type argument, or empty when it is absent;
            // hash_tag marks a feed showing a single tag.
            String tag = "";
            if (currentFragment.getArguments() != null && !TextUtils.isEmpty(currentFragment.getArguments().getString("activity_type"))) {
                tag = currentFragment.getArguments().getString("activity_type");
            }
            LoginUtils loginUtils = new LoginUtils(this);
            // Class of the landing screen for the type in landingScreenObject; FEEDS is used when
            // the object is missing or has no type.
            Class fragmentToOpen = loginUtils.getFragmentToOpenbyType(landingScreenObject != null ? landingScreenObject.optString("type", "FEEDS") : "FEEDS");
            // Finishes when CommonUtils.hasAnyEntryInStack reports true. It also finishes when
            // that check reports false and the current fragment is the landing class showing no
            // hashtag. Example: on a plain feed with FEEDS as landing and the check false, Back
            // closes the activity.
            if ((!CommonUtils.hasAnyEntryInStack(this) && currentFragment.getClass().equals(fragmentToOpen) && !tag.equals("hash_tag")) || CommonUtils.hasAnyEntryInStack(this)) {
                finish();
            } else if (fragmentArrayList.contains(currentFragment.getClass().getName())) {
                // Removes the current fragment and pops the back stack, then runs both immediately
                // so that getCurrentFragment below returns the screen underneath.
                getSupportFragmentManager().beginTransaction().remove(currentFragment).commit();
                getSupportFragmentManager().popBackStack();
                getSupportFragmentManager().executePendingTransactions();
                if (getCurrentFragment() != null && fragmentArrayList.contains(getCurrentFragment().getClass().getName())) {
                    // A screen hidden by a hide-plus-add transition is shown again, and the
                    // activity's own onResume is rerun. Because isOneTimeLoaded is already true,
                    // only its second block runs: it refreshes the notification dot and forwards
                    // onResume to the fragment.
                    if (getCurrentFragment().isHidden()) {
                        fragmentManager.beginTransaction().show(getCurrentFragment()).commit();
                    }
                    onResume();
                } else {
                    // Nothing listed is underneath. If present, shouldHideFragment is dropped from
                    // the intent; otherwise from is dropped. This happens before the redirect to
                    // the landing screen.
                    if (getIntent() != null) {
                        if (getIntent().hasExtra("shouldHideFragment")) {
                            getIntent().removeExtra("shouldHideFragment");
                        } else if (getIntent().hasExtra("from")) {
                            getIntent().removeExtra("from");
                        }
                    }
                    new CommonUtils().redirectToLanding(this);
                }
            } else {
                new CommonUtils().redirectToLanding(this);
            }
        } else {
            new CommonUtils().redirectToLanding(this);
        }
    }

    /**
     * pixelDensity converts the dp offsets used in launchReveal into pixels.
     */
    void initBaseActValues() {
        try {
            AppController application = (AppController) getApplicationContext();
            application.setCurrentActivity(this);
            jsonRequest = new JsonRequest();
            fragmentManager = getSupportFragmentManager();
            pixelDensity = getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * closeFabBG - closes the fab menu
     **/
    public void closeFabBG() {
        // flag is set to false before launchReveal so that it runs the closing animation.
        // launchReveal then flips flag back to true, so the next reveal opens the menu.
        try {
            floatingMenuMain.toggle(true);
            flag = false;
            floatingMenuMain.getMenuIconView().setImageResource(R.drawable.ic_fab_add);
            launchReveal(floatingMenuMain);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Only a FeedMainActivity in the container supplies the post button listeners; with any other
     * fragment the buttons keep whatever listeners they had. The backdrop touch handler and the
     * main menu click handler are attached in every case.
     */
    public void setCreateFabListeners() {
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof FeedMainActivity) {
            fabEventBtn.setOnClickListener(((FeedMainActivity) currentFragment).fabEventBtnClickLis);
            fabStatusBtn.setOnClickListener(((FeedMainActivity) currentFragment).fabStatusBtnClickLis);
            fabTaskBtn.setOnClickListener(((FeedMainActivity) currentFragment).fabTaskBtnClickLis);
            fabAnnouncementBtn.setOnClickListener(((FeedMainActivity) currentFragment).fabAnnouncementBtnClickLis);
            fabQuestionBtn.setOnClickListener(((FeedMainActivity) currentFragment).fabQuestionBtnClickLis);
            fabPollBtn.setOnClickListener(((FeedMainActivity) currentFragment).fabPollBtnClickLis);
            socialCampignBtn.setOnClickListener(((FeedMainActivity) currentFragment).fabSocialCampBtnClickLis);
            ideaBtn.setOnClickListener(((FeedMainActivity) currentFragment).fabIdeaBtnClickLis);
        }
        fabMainRl.setOnTouchListener(fabMainRlTouchLis);
        floatingMenuMain.setOnMenuButtonClickListener(floatingMenuMainClickLis);
    }

    /**
     * View lookups happen only while isNavigationMenuLoaded is false, which onCreate ensures
     * before calling initBaseActViews.
     */
    void setBaseToolbar() {
        if (!isNavigationMenuLoaded) {
            appBarLayout = findViewById(R.id.app_bar_layout);
            baseToolbar = findViewById(R.id.tool_bar);
            // A null outline provider removes the shadow cast by the toolbar's elevation.
            baseToolbar.setOutlineProvider(null);
            setSupportActionBar(baseToolbar);
            toolbarTitleLayout = findViewById(R.id.toolbar_l);
            toolbarTitle = findViewById(R.id.toolbar_title);
            toolbarSubtitle = findViewById(R.id.toolbar_subtitle);
        }
        // Show the fabs when the app bar is fully expanded, hide them when it is fully collapsed
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, verticalOffset) -> {
            // An offset of 0 means fully expanded. When fully collapsed, the offset equals minus
            // the layout height, for example -168 on a 168 px bar. Offsets in between change
            // nothing.
            if (verticalOffset == 0) {
                toolbarAnimateShow();
            } else if (Math.abs(verticalOffset) == layout.getHeight()) {
                toolbarAnimateHide();
            }
        });
    }

    public void setToolbarTitle(String msg) {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText(msg);
    }

    /**
     * Returns whatever the FragmentManager finds for R.id.fragment_container, or null when nothing
     * was added there; the instanceof checks used throughout this activity are simply false for
     * null.
     */
    public Fragment getCurrentFragment() {
        fragmentManager = getSupportFragmentManager();
        return fragmentManager.findFragmentById(R.id.fragment_container);
    }

    /**
     * The subtitle is hidden, rather than shown blank, when StringUtils.isEmpty reports the
     * message empty.
     */
    public void setSubtitleText(String msg) {
        if (!StringUtils.isEmpty(msg)) {
            toolbarSubtitle.setVisibility(View.VISIBLE);
            toolbarSubtitle.setText(msg);
        } else
            toolbarSubtitle.setVisibility(View.GONE);
    }

    /**
     * Reconfigures the toolbar, drawer, bottom bar and post buttons for whichever fragment is in
     * the container. It uses the given bundle both for canShowSingle and for the feed title.
     * Because it reads getCurrentFragment, it only reflects a fragment that has already been
     * committed.
     */
    public void singleFragmentSetup(Bundle arguments) {
        AppController appController = (AppController) this.getApplicationContext();
        appController.setCurrentActivity(this);

        if (arguments != null && arguments.containsKey("from") && arguments.getString("from") != null && arguments.getString("from").equals("tabGroups")) {
            canShowSingle = true;
        } else if (arguments != null && arguments.containsKey("shouldHideFragment")) {
            canShowSingle = arguments.getBoolean("shouldHideFragment", false);
        } else {
            canShowSingle = false;
        }

        // Same locked or unlocked drawer setup as setNavigationDrawer, plus hiding or showing the
        // bottom bar.
        if (canShowSingle) {
            bottomNavigationLl.setVisibility(View.GONE);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            drawerFragment.setDrawerIndicatorEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            roundedDot.setVisibility(View.GONE);
        } else {
            bottomNavigationLl.setVisibility(View.VISIBLE);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            drawerFragment.setDrawerIndicatorEnabled(true);
            canShowRedDot();
        }
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        bottomNavigationLl.setVisibility(canShowSingle ? View.GONE : View.VISIBLE);
        // The title's dropdown arrow is cleared here and added back only for a feed without a
        // hashtag. The subtitle always gets the arrow, and the single-screen branches below clear
        // it again.
        toolbarTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        toolbarSubtitle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_toolbar_dropdown_arrow), null);

        Fragment currentFragment = getCurrentFragment();
        // The bottom item is checked again and the options menu is invalidated, so
        // onCreateOptionsMenu runs for the new screen.
        updateNavigationBarState();
        invalidateOptionsMenu();

        if (currentFragment != null) {
            if (currentFragment instanceof FeedMainActivity) {
                // activity_type defaults to the recent_stream string, tag_name to empty, and
                // selectedPartitionName to null.
                String activityType = arguments != null && arguments.containsKey("activity_type") ? arguments.getString("activity_type") : getResources().getString(R.string.recent_stream);
                String tagName = arguments != null && arguments.containsKey("tag_name") ? arguments.getString("tag_name") : "";
                String selectedPartitionName = arguments != null && arguments.containsKey("selectedPartitionName") ? arguments.getString("selectedPartitionName") : null;

                toolbarTitleLayout.setOnClickListener(feedToolbarTitleLayoutClickLis);
                baseToolbar.setOnClickListener(((FeedMainActivity) currentFragment).toolbarClickLis);

                // The feed builds both popups anchored to the title layout;
                // feedToolbarTitleLayoutClickLis shows them and dismissPopup closes them.
                feedPopupWindow = ((FeedMainActivity) currentFragment).loadPopUpOptions(toolbarTitleLayout);
                filterPopupWindow = ((FeedMainActivity) currentFragment).loadFilterPopUpOptions(toolbarTitleLayout);

                createMainFab.setVisibility(View.GONE);
                toolbarTitle.setVisibility(View.VISIBLE);
                toolbarSubtitle.setVisibility(View.GONE);
                // A hashtag feed shows '#' followed by tag_name, for example '#news' for tag_name
                // news. It hides the post menu and makes the title layout unclickable.
                if (activityType.equals("hash_tag")) {
                    fabMainLay.setVisibility(View.GONE);
                    setToolbarTitle("#" + tagName);
                    toolbarTitleLayout.setClickable(false);
                } else {
                    // In builds whose application ID equals one of the two client IDs held in
                    // string resources, the post menu appears only when
                    // AppController.clientHasGroup is true. Every other build always shows it.
                    String clientId = (getString(R.string.zoho_connect_client_debug));
                    if (!BuildConfig.APPLICATION_ID.equals(clientId) && !BuildConfig.APPLICATION_ID.equals(getString(R.string.zoho_connect_client)))
                        fabMainLay.setVisibility(View.VISIBLE);
                    else {
                        if (AppController.clientHasGroup)
                            fabMainLay.setVisibility(View.VISIBLE);
                        else
                            fabMainLay.setVisibility(View.GONE);
                    }
                    toolbarTitleLayout.setClickable(true);
                    toolbarTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_toolbar_dropdown_arrow), null);
                    // Title priority is selectedPartitionName, then activity_type, then the
                    // recent_stream string. A Feeds tap sets both values to that string, so a feed
                    // opened that way shows it.
                    if (!StringUtils.isEmpty(selectedPartitionName)) {
                        setToolbarTitle(selectedPartitionName);
                    } else if (!StringUtils.isEmpty(activityType))
                        setToolbarTitle(activityType);
                    else
                        setToolbarTitle(getResources().getString(R.string.recent_stream));
                }
            } else if (currentFragment instanceof PeopleListActivity) {
                getSupportActionBar().setDisplayShowTitleEnabled(true);
                setToolbarTitle(getString(R.string.people));
                toolbarTitle.setVisibility(View.VISIBLE);
                toolbarSubtitle.setVisibility(View.GONE);
                createMainFab.setVisibility(View.GONE);
                fabMainLay.setVisibility(View.GONE);
            } else if (currentFragment instanceof NotificationsListActivity) {
                toolbarTitle.setText(getString(R.string.notification));
                toolbarTitle.setVisibility(View.VISIBLE);
                toolbarSubtitle.setVisibility(View.VISIBLE);
                toolbarTitleLayout.setOnClickListener(((NotificationsListActivity) currentFragment).filterListener);
                createMainFab.setVisibility(View.GONE);
                fabMainLay.setVisibility(View.GONE);
            } else if (currentFragment instanceof GroupListActivity) {
                toolbarTitle.setText(getString(R.string.groups_small));
                // The create button is shown when the stored preferences allow creating either a
                // private group or a public group.
                SharedPreferences mSharedPreferences = getSharedPreferences(PreferenceConstants.PREFS_FILE_NAME, MODE_PRIVATE);
                if (mSharedPreferences.getBoolean(PreferenceConstants.SHARED_PREFS_CAN_CREATE_PVTGRP, false) || mSharedPreferences.getBoolean(PreferenceConstants.SHARED_PREFS_CAN_CREATE_PUBLICGRP, false)) {
                    createMainFab.setVisibility(View.VISIBLE);
                } else {
                    createMainFab.setVisibility(View.GONE);
                }
                toolbarSubtitle.setVisibility(View.GONE);
                toolbarTitle.setVisibility(View.VISIBLE);
                fabMainLay.setVisibility(View.GONE);
                // The create button's listener comes from the groups fragment and is set even
                // while the button is hidden.
                getCreateFab().setOnClickListener(((GroupListActivity) currentFragment).getCreateGroupClickLis());
            } else if (currentFragment instanceof BlogListActivity) {
                toolbarTitle.setText(getString(R.string.forums_small));
                toolbarSubtitle.setText(getString(R.string.all_small));
                toolbarSubtitle.setVisibility(View.VISIBLE);
                toolbarTitle.setVisibility(View.VISIBLE);
                fabMainLay.setVisibility(View.GONE);
                createMainFab.setVisibility(View.GONE);
                toolbarTitleLayout.setOnClickListener(((BlogListActivity) currentFragment).toolbarTitleClickLis);
            } else if (currentFragment instanceof EventActivity) {
                toolbarTitle.setText(getString(R.string.events));
                toolbarTitle.setVisibility(View.VISIBLE);
                toolbarSubtitle.setVisibility(View.VISIBLE);
                toolbarSubtitle.setText(getString(R.string.all_events));
                createMainFab.setVisibility(View.VISIBLE);
                fabMainLay.setVisibility(View.GONE);
                toolbarTitleLayout.setOnClickListener(((EventActivity) currentFragment).toolbarLLClickLis);
                getCreateFab().setOnClickListener(((EventActivity) currentFragment).createEventFabClickLis);

                // canShowSingle with no shouldHideFragment key can only come from a from value of
                // tabGroups. In that view the subtitle arrow is removed, the title layout is
                // disabled, and the create button is hidden.
                if (canShowSingle && arguments != null && !arguments.containsKey("shouldHideFragment")) {
                    toolbarSubtitle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                    toolbarTitleLayout.setClickable(false);
                    createMainFab.setVisibility(View.GONE);
                } else {
                    toolbarTitleLayout.setClickable(true);
                }

                // A partitionName in the bundle replaces the all_events subtitle.
                if (arguments != null && arguments.containsKey("partitionName")) {
                    String partitionName = arguments.getString("partitionName");
                    toolbarSubtitle.setText(partitionName);
                }
            } else if (currentFragment instanceof ChannelListActivity) {
                toolbarTitle.setText(getString(R.string.channels));
                toolbarSubtitle.setVisibility(View.GONE);
                toolbarTitle.setVisibility(View.VISIBLE);
                fabMainLay.setVisibility(View.GONE);
                createMainFab.setVisibility(View.VISIBLE);
                getCreateFab().setOnClickListener(((ChannelListActivity) currentFragment).createChannel);
            } else if (currentFragment instanceof CustomAppListActivity) {
                toolbarTitle.setText(getString(R.string.custom_apps));
                toolbarSubtitle.setVisibility(View.VISIBLE);
                toolbarTitle.setVisibility(View.VISIBLE);
                createMainFab.setVisibility(View.GONE);
                fabMainLay.setVisibility(View.GONE);
                toolbarTitleLayout.setOnClickListener(((CustomAppListActivity) currentFragment).toggleGroupVisibility);
                baseToolbar.setOnClickListener(((CustomAppListActivity) currentFragment).hideGroupsLis);

                // Same single-screen rule as for events: no subtitle arrow and an unclickable
                // title when canShowSingle came from tabGroups.
                if (canShowSingle && arguments != null && !arguments.containsKey("shouldHideFragment")) {
                    toolbarSubtitle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                    toolbarTitleLayout.setClickable(false);
                } else {
                    toolbarTitleLayout.setClickable(true);
                }

            } else if (currentFragment instanceof ManualsOrganizerFragment) {
                toolbarTitle.setText(getString(R.string.manuals_small));
                toolbarSubtitle.setVisibility(View.GONE);
                toolbarTitle.setVisibility(View.VISIBLE);
                createMainFab.setVisibility(View.GONE);
                fabMainLay.setVisibility(View.GONE);

                if (canShowSingle && arguments != null && !arguments.containsKey("shouldHideFragment")) {
                    toolbarSubtitle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                    toolbarTitleLayout.setClickable(false);
                } else {
                    toolbarTitleLayout.setClickable(true);
                }
            } else if (currentFragment instanceof FileMainActivity) {
                toolbarTitle.setText(getString(R.string.files_small));
                toolbarSubtitle.setVisibility(View.VISIBLE);
                toolbarTitle.setVisibility(View.VISIBLE);
                createMainFab.setVisibility(View.GONE);
                fabMainLay.setVisibility(View.GONE);
                // The files screen hides its add_folder and upload_files items through
                // disableActionButtons; the survey branch below does the same.
                disableActionButtons();
                toolbarTitleLayout.setOnClickListener(((FileMainActivity) currentFragment).toggleGroupVisibilty);
                baseToolbar.setOnClickListener(((FileMainActivity) currentFragment).hideGroupsLis);
                if (canShowSingle && arguments != null && !arguments.containsKey("shouldHideFragment")) {
                    toolbarSubtitle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                    toolbarTitleLayout.setClickable(false);
                } else {
                    toolbarTitleLayout.setClickable(true);
                }

            } else if (currentFragment instanceof SurveyListActivity) {
                toolbarTitle.setText(getString(R.string.survey));
                toolbarSubtitle.setVisibility(View.VISIBLE);
                toolbarTitle.setVisibility(View.VISIBLE);
                createMainFab.setVisibility(View.GONE);
                fabMainLay.setVisibility(View.GONE);
                disableActionButtons();
                toolbarTitleLayout.setOnClickListener(((SurveyListActivity) currentFragment).toggleGroupVisibilty);
                baseToolbar.setOnClickListener(((SurveyListActivity) currentFragment).hideGroupsLis);
                if (canShowSingle && arguments != null && !arguments.containsKey("shouldHideFragment")) {
                    toolbarSubtitle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                    toolbarTitleLayout.setClickable(false);
                } else {
                    toolbarTitleLayout.setClickable(true);
                }

            } else if (currentFragment instanceof BoardListingActivity) {
                toolbarTitle.setText(getString(R.string.tasks_small));
                toolbarTitle.setVisibility(View.VISIBLE);
                toolbarSubtitle.setVisibility(View.GONE);
                createMainFab.setVisibility(View.VISIBLE);
                fabMainLay.setVisibility(View.GONE);
                // The create button's listener is taken from the task board fragment.
                getCreateFab().setOnClickListener(((BoardListingActivity) currentFragment).getCreateNewTaskLis());
            } else if (currentFragment instanceof DashBoardActivity) {
                toolbarTitle.setText(getString(R.string.dash_board));
                toolbarTitle.setVisibility(View.VISIBLE);
                toolbarSubtitle.setVisibility(View.GONE);
                createMainFab.setVisibility(View.GONE);
                fabMainLay.setVisibility(View.GONE);
            } else if (currentFragment instanceof HomeDashboardFragment) {
                toolbarTitle.setText(getString(R.string.home));
                toolbarTitle.setVisibility(View.VISIBLE);
                toolbarSubtitle.setVisibility(View.GONE);
                createMainFab.setVisibility(View.GONE);
                fabMainLay.setVisibility(View.GONE);
            } else if (currentFragment instanceof MoreNavigationFragment) {
                toolbarTitle.setVisibility(View.GONE);
                toolbarSubtitle.setVisibility(View.GONE);
                fabMainLay.setVisibility(View.GONE);
                createMainFab.setVisibility(View.GONE);
            } else if (currentFragment instanceof WebtabFragment) {
                toolbarTitle.setVisibility(View.VISIBLE);
                // webtabName comes from the model handled in setFragmentInContainer, and is empty
                // after resetWebtabInfo.
                toolbarTitle.setText(webtabName);
                toolbarSubtitle.setVisibility(View.GONE);
                createMainFab.setVisibility(View.GONE);
                fabMainLay.setVisibility(View.GONE);
            } else if (currentFragment instanceof TownHallListingFragment) {
                toolbarTitle.setText(getString(R.string.townhall));
                toolbarTitle.setVisibility(View.VISIBLE);
                toolbarSubtitle.setVisibility(View.GONE);
                fabMainLay.setVisibility(View.GONE);
                // The create button is shown and wired only when CommonUtils.canCreateTownhall
                // allows it.
                if (CommonUtils.canCreateTownhall()) {
                    createMainFab.setVisibility(View.VISIBLE);
                    getCreateFab().setOnClickListener(((TownHallListingFragment) currentFragment).createTownhallListener);
                } else {
                    createMainFab.setVisibility(View.GONE);
                }
            } else {
                // Any other fragment only loses the title click handler; the toolbar and buttons
                // keep whatever visibility they already had.
                toolbarTitleLayout.setOnClickListener(null);
            }
        }
    }

    /**
     * Items are looked up by id and skipped when the current menu lacks them.
     */
    public void disableActionButtons() {
        try {
            Menu menu = baseToolbar.getMenu();
            if (menu != null) {
                if (menu.findItem(R.id.add_folder) != null)
                    menu.findItem(R.id.add_folder).setVisible(false);
                if (menu.findItem(R.id.upload_files) != null)
                    menu.findItem(R.id.upload_files).setVisible(false);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Works by position, not by id. Index 1 is shown when the menu has at least two items, and
     * index 2 when it has at least three; with a two-item menu only the second item is made
     * visible.
     */
    public void enableActionButtons() {
        try {
            Menu menu = baseToolbar.getMenu();
            if (menu != null) {
                if (menu.size() >= 2)
                    menu.getItem(1).setVisible(true);
                if (menu.size() >= 3)
                    menu.getItem(2).setVisible(true);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Driven by the global AppController.awaitingModerationCount: any value above zero shows the
     * marker.
     */
    public void canShowRedDot() {
        if (AppController.awaitingModerationCount > 0)
            roundedDot.setVisibility(View.VISIBLE);
        else
            roundedDot.setVisibility(View.GONE);
    }


    /**
     * An open post menu is closed first. fabMainLay takes precedence, so the create button is
     * animated only when the post menu layout is not visible.
     */
    public void toolbarAnimateShow() {
        try {
            if (floatingMenuMain.isOpened())
                floatingMenuMain.close(true);
            if (fabMainLay.getVisibility() == View.VISIBLE) {
                CommonUtilUI.toolbarAnimateShow(fabMainLay);
            } else if (createMainFab.getVisibility() == View.VISIBLE) {
                CommonUtilUI.toolbarAnimateShow(createMainFab);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void setCreateMainFabVisibility(boolean shouldShow) {
        if (shouldShow)
            createMainFab.setVisibility(View.VISIBLE);
        else
            createMainFab.setVisibility(View.GONE);
    }


    /**
     * After a 100 ms delay, closes the feed popup if it is showing, otherwise the filter popup; at
     * most one popup is closed per call.
     */
    public void dismissPopup() {
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            if (feedPopupWindow != null && feedPopupWindow.isShowing()) {
                feedPopupWindow.dismiss();
            } else {
                if (filterPopupWindow != null && filterPopupWindow.isShowing()) {
                    filterPopupWindow.dismiss();
                }
            }
        }, 100);
    }

    /**
     * setBaseToolbar runs first, so the toolbar exists before the rest. setBottomNavigationView
     * builds the menu and, through disableShiftMode, sets menuView, which the first onResume
     * reads.
     */
    void initBaseActViews() {
        try {
            setBaseToolbar();
            drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            mainContainer = findViewById(R.id.fragment_container);
            bottomNavigationLl = findViewById(R.id.bottom_navigation_ll);
            bottomNavigationLl.setVisibility(View.VISIBLE);
            navigationView = findViewById(R.id.navigation);
            // Registers this activity as the bottom bar listener, so taps reach
            // onNavigationItemSelected.
            navigationView.setOnItemSelectedListener(this);
            coordinatorLayout = findViewById(R.id.base_activity_coordinator_layout);
            initCreatePostFab();
            setBottomNavigationView();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }


    /**
     * Looks up the create button, the post menu with its buttons, and the full-screen layout whose
     * touches close the menu. Their listeners are attached later, in setCreateFabListeners.
     */
    void initCreatePostFab() {
        createMainFab = (FloatingActionButton) findViewById(R.id.create_fab);
        floatingMenuMain = findViewById(R.id.main_fab);
        fabMainLay = findViewById(R.id.fab_main_lay);
        linearFabView = findViewById(R.id.linearFabView);
        fabAnnouncementBtn = findViewById(R.id.announcement_fab);
        socialCampignBtn = findViewById(R.id.social_camp_fab);
        ideaBtn = findViewById(R.id.idea_fab);
        fabQuestionBtn = findViewById(R.id.question_fab);
        fabEventBtn = findViewById(R.id.events_fab);
        fabPollBtn = findViewById(R.id.poll_fab);
        fabStatusBtn = findViewById(R.id.status_fab);
        fabTaskBtn = findViewById(R.id.task_fab);
        fabMainRl = findViewById(R.id.fab_Main_Rl);

    }

    @Override
    protected void onResume() {
        super.onResume();
        AppController.getInstance().setCurrentActivity(this);
        // The first block runs only on the first resume: it fills fragmentArrayList, opens the
        // first screen, and starts background loading. Later resumes, including the direct calls
        // from removeFragment, run only the second block.
        if (!isOneTimeLoaded) {
            isOneTimeLoaded = true;
            try {
                AppController.clickMenu menuClicked;

                // The class names listed here are the screens that setFragmentInContainer and
                // removeFragment treat as top-level. A container fragment missing from this list
                // is left in place when a new screen is added over it.
                fragmentArrayList = new ArrayList<>();
                fragmentArrayList.add(FeedMainActivity.class.getName());

                fragmentArrayList.add(PeopleListActivity.class.getName());
                fragmentArrayList.add(NotificationsListActivity.class.getName());
                fragmentArrayList.add(ChannelListActivity.class.getName());
                fragmentArrayList.add(BoardListingActivity.class.getName());
                fragmentArrayList.add(GroupListActivity.class.getName());
                fragmentArrayList.add(EventActivity.class.getName());
                fragmentArrayList.add(BlogListActivity.class.getName());
                fragmentArrayList.add(CustomAppListActivity.class.getName());
                fragmentArrayList.add(ManualsOrganizerFragment.class.getName());
                fragmentArrayList.add(FileMainActivity.class.getName());
                fragmentArrayList.add(MoreNavigationFragment.class.getName());
                fragmentArrayList.add(DashBoardActivity.class.getName());
                fragmentArrayList.add(HomeDashboardFragment.class.getName());
                fragmentArrayList.add(TownHallListingFragment.class.getName());
                fragmentArrayList.add(SurveyListActivity.class.getName());
                fragmentArrayList.add(WebtabFragment.class.getName());

                // fragmentToOpen holds a fully qualified fragment class name. Each known name maps
                // to a menu option; the badge history list opens as an overlay in R.id.content;
                // any other name falls back to the feed.
                if (arguments != null && arguments.containsKey("fragmentToOpen")) {
                    if (arguments.getString("fragmentToOpen").equals(NotificationsListActivity.class.getName())) {
                        menuClicked = AppController.clickMenu.NOTIFICATIONS_LIST;
                        AppController.getInstance().navigationClickedOption = menuClicked;
                        setFragmentInContainer(menuClicked, arguments);
                    } else if (arguments.getString("fragmentToOpen").equals(ChannelListActivity.class.getName())) {
                        menuClicked = AppController.clickMenu.CHANNELS_LIST;
                        AppController.getInstance().navigationClickedOption = menuClicked;
                        setFragmentInContainer(menuClicked, arguments);
                    } else if (arguments.getString("fragmentToOpen").equals(GroupListActivity.class.getName())) {
                        menuClicked = AppController.clickMenu.GROUPS_LIST;
                        AppController.getInstance().navigationClickedOption = menuClicked;
                        setFragmentInContainer(menuClicked, arguments);
                    } else if (arguments.getString("fragmentToOpen").equals(EventActivity.class.getName())) {
                        menuClicked = AppController.clickMenu.EVENTS_LIST;
                        AppController.getInstance().navigationClickedOption = menuClicked;
                        setFragmentInContainer(menuClicked, arguments);
                    } else if (arguments.getString("fragmentToOpen").equals(BlogListActivity.class.getName())) {
                        menuClicked = AppController.clickMenu.FORUMS_LIST;
                        AppController.getInstance().navigationClickedOption = menuClicked;
                        setFragmentInContainer(menuClicked, arguments);
                    } else if (arguments.getString("fragmentToOpen").equals(PeopleListActivity.class.getName())) {
                        menuClicked = AppController.clickMenu.PEOPLE;
                        AppController.getInstance().navigationClickedOption = menuClicked;
                        setFragmentInContainer(menuClicked, arguments);
                    } else if (arguments.getString("fragmentToOpen").equals(CustomAppListActivity.class.getName())) {
                        menuClicked = AppController.clickMenu.CUSTOM_APPS_LIST;
                        AppController.getInstance().navigationClickedOption = menuClicked;
                        setFragmentInContainer(menuClicked, arguments);
                    } else if (arguments.getString("fragmentToOpen").equals(ManualsOrganizerFragment.class.getName())) {
                        menuClicked = AppController.clickMenu.MANUALS_LIST;
                        AppController.getInstance().navigationClickedOption = menuClicked;
                        setFragmentInContainer(menuClicked, arguments);
                    } else if (arguments.getString("fragmentToOpen").equals(FileMainActivity.class.getName())) {
                        menuClicked = AppController.clickMenu.FILES_LIST;
                        AppController.getInstance().navigationClickedOption = menuClicked;
                        setFragmentInContainer(menuClicked, arguments);
                    } else if (arguments.getString("fragmentToOpen").equals(MoreNavigationFragment.class.getName())) {
                        menuClicked = AppController.clickMenu.MORE_NAVIGATION;
                        AppController.getInstance().navigationClickedOption = menuClicked;
                        setFragmentInContainer(menuClicked, arguments);
                    } else if (arguments.getString("fragmentToOpen").equals(DashBoardActivity.class.getName())) {
                        menuClicked = AppController.clickMenu.DASH_BOARD;
                        AppController.getInstance().navigationClickedOption = menuClicked;
                        setFragmentInContainer(menuClicked, arguments);
                    } else if (arguments.getString("fragmentToOpen").equals(HomeDashboardFragment.class.getName())) {
                        menuClicked = AppController.clickMenu.DASH_BOARD_HOME;
                        AppController.getInstance().navigationClickedOption = menuClicked;
                        setFragmentInContainer(menuClicked, arguments);
                    } else if (arguments.getString("fragmentToOpen").equals(TownHallListingFragment.class.getName())) {
                        menuClicked = AppController.clickMenu.TOWNHALL;
                        AppController.getInstance().navigationClickedOption = menuClicked;
                        setFragmentInContainer(menuClicked, arguments);
                    } else if (arguments.getString("fragmentToOpen").equals(SurveyListActivity.class.getName())) {
                        menuClicked = AppController.clickMenu.SURVEY_LIST;
                        AppController.getInstance().navigationClickedOption = menuClicked;
                        setFragmentInContainer(menuClicked, arguments);
                    } else if (arguments.getString("fragmentToOpen").equals(UserBadgesHistoryListFragment.class.getName())) {
                        openBadgeHistoryFragment(arguments);
                    } else if (arguments.getString("fragmentToOpen").equals(WebtabFragment.class.getName())) {
                        menuClicked = AppController.clickMenu.WEB_TAB;
                        AppController.getInstance().navigationClickedOption = menuClicked;
                        setFragmentInContainer(menuClicked, arguments);
                    } else {
                        menuClicked = AppController.clickMenu.FEED;
                        AppController.getInstance().navigationClickedOption = menuClicked;
                        setFragmentInContainer(menuClicked, arguments);
                    }
                } else {
                    // With no fragmentToOpen, the home dashboard opens when it is the first bottom
                    // item. That happens only when the server menu lists DASHBOARD first and
                    // already contains FEEDS, since otherwise Feeds is put in front. In every
                    // other case the feed opens.
                    if (menuView != null && menuView.getChildCount() > 0 && menuView.getChildAt(0) != null &&
                            menuView.getChildAt(0) instanceof BottomNavigationItemView && ((BottomNavigationItemView) menuView.getChildAt(0)).getId() == R.id.dashboard_home_id) {
                        menuClicked = AppController.clickMenu.DASH_BOARD_HOME;
                        AppController.getInstance().navigationClickedOption = menuClicked;
                        // a home screen opened with no extras has no arguments yet
                        arguments = arguments != null ? arguments : new Bundle();
                        // dashboardUrl was filled in by setBottomNavigationView during onCreate
                        // and reaches the home fragment through this bundle.
                        arguments.putString("dashboardUrl", dashboardUrl);
                        setFragmentInContainer(menuClicked, arguments);
                    } else {
                        menuClicked = AppController.clickMenu.FEED;
                        AppController.getInstance().navigationClickedOption = menuClicked;
                        setFragmentInContainer(menuClicked, arguments);
                    }
                }
                // Started once, after the first screen has been chosen.
                executeAPITasksBackground();
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }

        try {
            AppController appController = (AppController) this.getApplicationContext();
            appController.setCurrentActivity(this);

            // Each resume refreshes the Notifications badge from preferences, then forwards
            // onResume to the current fragment when it is one of the types listed below.
            setBottomBarNotificationDot();
            Fragment currentFragment = getCurrentFragment();
            if (currentFragment != null) {
                if (currentFragment instanceof FeedMainActivity) {
                    currentFragment.onResume();
                } else if (currentFragment instanceof PeopleListActivity) {
                    currentFragment.onResume();
                } else if (currentFragment instanceof ChannelListActivity) {
                    currentFragment.onResume();
                } else if (currentFragment instanceof BlogListActivity) {
                    currentFragment.onResume();
                } else if (currentFragment instanceof ManualsOrganizerFragment) {
                    currentFragment.onResume();
                } else if (currentFragment instanceof BoardListingActivity) {
                    currentFragment.onResume();
                } else if (currentFragment instanceof EventActivity) {
                    currentFragment.onResume();
                } else if (currentFragment instanceof CustomAppListActivity) {
                    currentFragment.onResume();
                } else if (currentFragment instanceof FileMainActivity) {
                    currentFragment.onResume();
                } else if (currentFragment instanceof GroupListActivity) {
                    currentFragment.onResume();
                } else if (currentFragment instanceof NotificationsListActivity) {
                    currentFragment.onResume();
                } else if (currentFragment instanceof MoreNavigationFragment) {
                    currentFragment.onResume();
                } else if (currentFragment instanceof TownHallListingFragment) {
                    currentFragment.onResume();
                } else if (currentFragment instanceof DashBoardActivity) {
                    currentFragment.onResume();
                } else if (currentFragment instanceof HomeDashboardFragment) {
                    currentFragment.onResume();
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }


    /**
     * Shows a snack bar with an empty action label inside coordinatorLayout, through
     * Utils.snackBarNoNetwork; any failure is only logged.
     */
    void snackBar(String message, final SnackBarCallBack snackBarCallBack) {
        try {
            Utils.snackBarNoNetwork(message, "", snackBarCallBack, this.coordinatorLayout);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }


    /**
     * True when the next launchReveal call should open the post menu backdrop. launchReveal flips
     * it after every run; closeFabBG and the touch handler set it to false beforehand to force a
     * closing animation.
     */
    boolean flag = true;
    /**
     * The view last used to open the menu. The touch handler passes it to launchReveal, which
     * disables that view while the closing animation runs.
     */
    View mainActionFabClick = null;

    /**
     * Used by the reveal listeners to block taps on the triggering view while the circle grows or
     * shrinks.
     */
    void setEnabledAnimView(final View view, boolean enabled) {
        try {
            view.setEnabled(enabled);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * While the menu is open, any touch on the full-screen layout closes it with the shrinking
     * reveal and consumes the event. When the menu is closed, it returns false so the touch
     * reaches the views below.
     */
    View.OnTouchListener fabMainRlTouchLis = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            try {
                if (floatingMenuMain.isOpened()) {
                    flag = false;
                    if (mainActionFabClick != null) {
                        launchReveal(mainActionFabClick);
                    } else {
                        launchReveal(floatingMenuMain);
                    }
                    // toggle followed by close leaves the menu closed, whichever state the toggle
                    // produced.
                    floatingMenuMain.toggle(true);
                    floatingMenuMain.close(true);
                    floatingMenuMain.getMenuIconView().setImageResource(R.drawable.ic_fab_add);
                    return true;
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
            return false;
        }
    };


    /**
     * float button implentation
     **/
    public void launchReveal(final View view) {
        // Both the opening and the closing circle are centred at the bottom of fabMainRl, on the
        // side chosen by the fab_menu_position integer. A value of 0 starts from the right edge
        // and moves inward; any other value starts from the left edge and moves outward.
        try {
            int fabRl_cx;
            if (getResources().getInteger(R.integer.fab_menu_position) == 0) {
                fabRl_cx = fabMainRl.getRight();
            } else {
                fabRl_cx = fabMainRl.getLeft();
            }
            final int fabRl_cy = fabMainRl.getBottom();

            final int particular_fab_cx;
            if (getResources().getInteger(R.integer.fab_menu_position) == 0) {
                // The centre is offset by 28 dp plus 16 dp, converted to pixels. At a density of
                // 2.0 that is 88 px, so a right edge at 1080 gives a centre x of 992.
                particular_fab_cx = (int) (fabRl_cx - (28 * pixelDensity + 16 * pixelDensity));
            } else {
                particular_fab_cx = (int) (fabRl_cx + (28 * pixelDensity + 16 * pixelDensity));
            }

            final int particular_fab_cy = fabRl_cy;

            // The radius is the diagonal of fabMainRl, so the circle covers the whole layout from
            // a corner; a 1080 by 1920 layout gives about 2202 px.
            int main_fab_radius = (int) Math.hypot(fabMainRl.getWidth(), fabMainRl.getHeight());
            Animator animator;
            // Both listeners disable the triggering view while they run and enable it again on end
            // or cancel. Only the exit listener also hides linearFabView when the animation ends.
            Animator.AnimatorListener animListener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    try {
                        setEnabledAnimView(view, false);
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    try {
                        setEnabledAnimView(view, true);
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    try {
                        setEnabledAnimView(view, true);
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            };

            Animator.AnimatorListener animListenerExit = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    setEnabledAnimView(view, false);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    try {
                        linearFabView.setVisibility(View.GONE);
                        setEnabledAnimView(view, true);
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }

                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    try {
                        setEnabledAnimView(view, true);
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            };

            // flag chooses the direction. The opening branch grows the circle from 0 to the
            // diagonal over 400 ms; the closing branch shrinks it back over 600 ms.
            if (flag) {

                // linearFabView is stretched to the full height of fabMainRl before the circle
                // grows, matching the area the radius was computed for.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) linearFabView.getLayoutParams();
                params.height = fabMainRl.getHeight();
                linearFabView.setLayoutParams(params);

                animator = ViewAnimationUtils.createCircularReveal(linearFabView, particular_fab_cx, particular_fab_cy,
                        0, main_fab_radius);
                animator.setDuration(400);
                animator.addListener(animListener);

                // The optional post types are checked again on every opening, against
                // AppController flags and CommonUtils checks.
                fabEventBtn.setVisibility(AppController.canShowEvent ? View.VISIBLE : View.GONE);
                fabTaskBtn.setVisibility(AppController.canShowTask ? View.VISIBLE : View.GONE);
                socialCampignBtn.setVisibility(CommonUtils.canShowCampaign() ? View.VISIBLE : View.GONE);
                ideaBtn.setVisibility(CommonUtils.canCreateIdeaPost() ? View.VISIBLE : View.GONE);

                linearFabView.setVisibility(View.VISIBLE);
                animator.start();

            } else {
                animator = ViewAnimationUtils.createCircularReveal(linearFabView, particular_fab_cx, particular_fab_cy, main_fab_radius, 0);
                animator.setDuration(600);
                animator.addListener(animListenerExit);
                animator.start();

            }
            // Flipped after either branch, so, unless callers change flag themselves, successive
            // calls alternate between opening and closing.
            flag = !flag;
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Only FileMainActivity receives the forwarded permission results.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof FileMainActivity) {
            currentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results of this activity's own startActivityForResult calls, including request codes 29
        // to 33 from openStatusActivity and replyAndCmntBtnClick, are forwarded only to the
        // fragment types listed below.
        super.onActivityResult(requestCode, resultCode, data);
        Fragment currentFragment = getCurrentFragment();

        if (currentFragment instanceof FeedMainActivity) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        } else if (currentFragment instanceof BlogListActivity) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        } else if (currentFragment instanceof GroupListActivity) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        } else if (currentFragment instanceof ChannelListActivity) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        } else if (currentFragment instanceof ManualsOrganizerFragment) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        } else if (currentFragment instanceof EventActivity) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        } else if (currentFragment instanceof BoardListingActivity) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        } else if (currentFragment instanceof FileMainActivity) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        } else if (currentFragment instanceof DashBoardActivity) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        } else if (currentFragment instanceof TownHallListingFragment) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * True when an entry in the more-apps array or in the bottom menu array has type BLOGS,
     * compared without regard to case. An entry that cannot be read is logged and skipped without
     * ending the search.
     */
    public boolean getCanShowForum() {
        try {
            if (leftMenuAvailable == null)
                leftMenuAvailable = CommonUtils.getBottomMenuMoreAppsArray();
            if (leftMenuAvailable != null) {
                for (int i = 0; leftMenuAvailable.length() > i; i++) {
                    try {
                        if (leftMenuAvailable.getJSONObject(i).getString("type").equalsIgnoreCase("BLOGS")) {
                            return true;
                        }
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }

                }
            }
            leftMenuAvailable = CommonUtils.getBottomMenuArray();
            if (leftMenuAvailable != null) {
                for (int i = 0; leftMenuAvailable.length() > i; i++) {
                    try {
                        if (leftMenuAvailable.getJSONObject(i).getString("type").equalsIgnoreCase("BLOGS")) {
                            return true;
                        }
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }

                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return false;
    }


    //This is onBackPressed method to handle back button pressed
    @Override
    public void onBackPressed() {
        // The checks run in order. An open drawer is closed first. Then an overlay in R.id.content
        // is handled. Then the visible container fragment gets the press. With none of these, the
        // landing screen opens.
        try {
            Fragment currentFragment = getCurrentFragment();
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerFragment.closeDrawer();
            } else if (getSupportFragmentManager().findFragmentById(R.id.content) != null) {
                if (getSupportFragmentManager().findFragmentById(R.id.content) instanceof GroupListFragment) {
                    ((GroupListFragment) getSupportFragmentManager().findFragmentById(R.id.content)).onBackBtn();
                } else if (currentFragment instanceof ManualsOrganizerFragment) {
                    ((ManualsOrganizerFragment) currentFragment).onBackPressed();
                } else if (currentFragment instanceof BoardListingActivity) {
                    ((BoardListingActivity) currentFragment).onBackPressed();
                } else if (currentFragment instanceof GroupListActivity) {
                    ((GroupListActivity) currentFragment).onBackPressed();
                } else {
                    getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentById(R.id.content)).commit();
                    // After the overlay is removed, a screen opened from Notifications or from a
                    // deep link finishes. With an empty container, the home dashboard opens when
                    // dashboardUrl is set, and the feed opens otherwise.
                    if (getIntent() != null && ((getIntent().hasExtra("from") && getIntent().getStringExtra("from").equals("Notifications")) || (getIntent().hasExtra("fromDeepLink") && getIntent().getBooleanExtra("fromDeepLink", false)))) {
                        finish();
                    } else if (currentFragment == null) {
                        if (!StringUtils.isEmpty(dashboardUrl)) {
                            setFragmentInContainer(AppController.clickMenu.DASH_BOARD_HOME, new Bundle());
                        } else {
                            setFragmentInContainer(AppController.clickMenu.FEED, new Bundle());
                        }
                    }
                }
            } else if (currentFragment != null && currentFragment.isVisible()) {
                if (currentFragment instanceof FeedMainActivity) {
                    // In the feed, an open post menu is closed before the feed itself receives
                    // Back.
                    if (floatingMenuMain.isOpened()) {
                        closeFabBG();
                    } else {
                        ((FeedMainActivity) currentFragment).onBackPressed();
                    }
                } else if (currentFragment instanceof GroupListActivity) {
                    ((GroupListActivity) currentFragment).onBackPressed();
                } else if (currentFragment instanceof ChannelListActivity) {
                    ((ChannelListActivity) currentFragment).onBackPressed();
                } else if (currentFragment instanceof BlogListActivity) {
                    ((BlogListActivity) currentFragment).onBackPressed();
                } else if (currentFragment instanceof EventActivity) {
                    ((EventActivity) currentFragment).onBackPressed();
                } else if (currentFragment instanceof CustomAppListActivity) {
                    ((CustomAppListActivity) currentFragment).onBackPressed();
                } else if (currentFragment instanceof ManualsOrganizerFragment) {
                    // Manuals opened from Notifications or a deep link finish the activity instead
                    // of going back inside the manuals screen.
                    if (getIntent() != null && ((getIntent().hasExtra("from") && getIntent().getStringExtra("from").equals("Notifications")) || (getIntent().hasExtra("fromDeepLink") && getIntent().getBooleanExtra("fromDeepLink", false)))) {
                        finish();
                    } else {
                        ((ManualsOrganizerFragment) currentFragment).onBackPressed();
                    }
                } else if (currentFragment instanceof FileMainActivity) {
                    ((FileMainActivity) currentFragment).onBackPressed();
                } else if (currentFragment instanceof NotificationsListActivity) {
                    ((NotificationsListActivity) currentFragment).onBackPressed();
                } else if (currentFragment instanceof DashBoardActivity) {
                    ((DashBoardActivity) currentFragment).onBackPressed();
                } else if (currentFragment instanceof HomeDashboardFragment) {
                    ((HomeDashboardFragment) currentFragment).onBackPressed();
                } else if (currentFragment instanceof MoreNavigationFragment) {
                    ((MoreNavigationFragment) currentFragment).onBackPressed();
                } else if (currentFragment instanceof TownHallListingFragment) {
                    ((TownHallListingFragment) currentFragment).onBackPressed();
                } else if (currentFragment instanceof PeopleListActivity) {
                    ((PeopleListActivity) currentFragment).onBackPressed();
                } else if (currentFragment instanceof BoardListingActivity) {
                    ((BoardListingActivity) currentFragment).onBackPressed();
                } else if (currentFragment instanceof SurveyListActivity) {
                    ((SurveyListActivity) currentFragment).onBackPressed();
                } else if (currentFragment instanceof MandatoryReadDialogFragment) {
                    ((MandatoryReadDialogFragment) currentFragment).onBackPressed();
                } else if (currentFragment instanceof WebtabFragment) {
                    ((WebtabFragment) currentFragment).onBackPressed();
                } else {
                    // Any other visible fragment falls back to removeFragment.
                    removeFragment();
                }
            } else {
                // No visible container fragment: the landing screen opens.
                new CommonUtils().redirectToLanding(this);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }

    /**
     * Records the tapped view, runs the reveal in the direction given by flag, and toggles the
     * menu. The icon is chosen after the toggle: a menu reported as not opened gets the close
     * icon, otherwise the add icon.
     */
    View.OnClickListener floatingMenuMainClickLis = new View.OnClickListener() {

        @Override
        public void onClick(View finalView) {
            try {
                mainActionFabClick = finalView;
                launchReveal(finalView);
                floatingMenuMain.toggle(true);
                if (!floatingMenuMain.isOpened()) {
                    floatingMenuMain.getMenuIconView().setImageResource(R.drawable.ic_fab_close);
                } else {
                    floatingMenuMain.getMenuIconView().setImageResource(R.drawable.ic_fab_add);
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };

    /**
     * Shows the feed popup at the window's top-left origin, only while the container holds a feed
     * and singleFragmentSetup has built the popup.
     */
    View.OnClickListener feedToolbarTitleLayoutClickLis = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            try {
                if (getCurrentFragment() instanceof FeedMainActivity) {
                    if (feedPopupWindow != null) {
                        feedPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
                    }
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };

    /**
     * Passing 0 for both animations turns off the transition for this activity as it leaves the
     * foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            overridePendingTransition(0, 0);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Null until initCreatePostFab has found the button.
     */
    public FloatingActionButton getCreateFab() {
        if (createMainFab != null) {
            return createMainFab;
        }
        return null;
    }

    /**
     * Expanding the app bar makes the offset listener from setBaseToolbar see offset 0 and call
     * toolbarAnimateShow.
     */
    public void translateShowToolbar() {
        appBarLayout.setExpanded(true, true);
    }

    /**
     * toolbar translation view animation hide
     **/
    public void toolbarAnimateHide() {
        // Same precedence as toolbarAnimateShow: fabMainLay before the create button. An open post
        // menu is not closed first here.
        if (fabMainLay.getVisibility() == View.VISIBLE) {
            CommonUtilUI.toolbarAnimateHide(fabMainLay);
        } else if (createMainFab.getVisibility() == View.VISIBLE) {
            CommonUtilUI.toolbarAnimateHide(createMainFab);
        }
    }

    /**
     * fragment Recreate Fragment
     **/
    public void recreateFragments(Fragment fragment) {
        // Detaching and reattaching the given fragment destroys and rebuilds its view. This
        // happens only while the container holds some fragment.
        if (getCurrentFragment() != null && getCurrentFragment() instanceof Fragment)
            getSupportFragmentManager().beginTransaction().detach(fragment).attach(fragment).commit();

    }

    /**
     * Reports a disabled notification status to analytics and registers scope hosts. It then
     * starts the data loads once an access token is available.
     */
    protected void executeAPITasksBackground() {
        try {
            CommonUtils commonUtils = new CommonUtils();
            boolean isNotificationsEnabled = commonUtils.areNotificationsEnabled(this);
            // The status event is sent only when notifications are off; nothing is sent when they
            // are on.
            if (!isNotificationsEnabled) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("isNotificationEnabled", isNotificationsEnabled);
                JanalyticsUtil.trackEvent("OnOffStatus", "DeviceNotificationStatus", jsonObject);
            }
            // Each scope entry that has an isDefault key adds the host and port of its url to
            // BuildConstants.scopeAuthority, skipping any already present. A malformed url throws
            // MalformedURLException, which ends this method before the token is requested.
            if (AppController.scopeObj != null && AppController.scopeObj.length() > 0) {
                for (int i = 0; i < AppController.scopeObj.length(); i++) {
                    JSONObject jsonObject = AppController.scopeObj.getJSONObject(i);
                    if (jsonObject.has("isDefault") && BuildConstants.scopeAuthority != null && !BuildConstants.scopeAuthority.contains((new URL(jsonObject.optString("url"))).getAuthority()))
                        BuildConstants.scopeAuthority.add((new URL(jsonObject.optString("url"))).getAuthority());
                }
            }

            // All loads wait for the token; an initiated or failed fetch starts none of them.
            IAMSDKUtils.getAccessToken(this, new IAMSupportCallback() {
                @Override
                public void onTokenFetchCompleted(Bundle bundle) {
                    commonUtils.loadBadgeNotificationCount(BaseActivity.this);
                    ApiUtils.getBoards(BaseActivity.this, null);
                    commonUtils.loadNotificationCount(BaseActivity.this);
                    commonUtils.loadEventTypes(BaseActivity.this);
                    // Forum categories are loaded only when some menu array contains BLOGS.
                    if (getCanShowForum())
                        commonUtils.loadBlogCategories(BaseActivity.this);
                    // hasUserMeta in the intent starts the all-scope worker. Otherwise, builds
                    // with one of the two client application IDs start the user meta worker and
                    // ApiUtils.sequenceCall, and other builds start neither.
                    if (arguments != null && arguments.getBoolean("hasUserMeta", false))
                        commonUtils.loadAllScopeFetchWorker(BaseActivity.this);
                    else if (BuildConfig.APPLICATION_ID.equals(getString(R.string.zoho_connect_client_debug)) || BuildConfig.APPLICATION_ID.equals(getString(R.string.zoho_connect_client))) {
                        new CommonUtils().loadUserMetaScopeWorker(BaseActivity.this);
                        new ApiUtils().sequenceCall(BaseActivity.this);
                    }
                    commonUtils.fetchMentionUsersList(BaseActivity.this);
                    commonUtils.fetchGroupsList(BaseActivity.this);
                }

                @Override
                public void onTokenFetchInitiated() {

                }

                @Override
                public void onTokenFetchFailed(Exception error, String errorDescription, String errorCode) {

                }
            });
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * The consent dialog is shown from the callback passed to checkNotificationPermission.
     */
    public void callAnalyticsDialog() {
        checkNotificationPermission(() -> new IAMSDKUtils(BaseActivity.this).callZanalyticsConsentDialog(BaseActivity.this));
    }

    /**
     * Api call backs
     **/
    /* Blog Category Listvalue setup*/
    public void setBlogCategories(JSONObject jsonObjectRead) {
        // Response callback. The categories array under blogCategories is saved as a JSON string
        // through saveBlogCategoriesList. When blogCategories has no categories key, it is treated
        // as an error payload and shown through APIErrorHandler. A response without blogCategories
        // is ignored.
        try {
            if (jsonObjectRead != null) {
                if (jsonObjectRead.has("blogCategories")) {
                    if (jsonObjectRead.getJSONObject("blogCategories").has("categories")) {
                        saveBlogCategoriesList(jsonObjectRead.getJSONObject("blogCategories").getJSONArray("categories").toString());
                    } else {
                        new APIErrorHandler(this).handleErrorAndShowMessage(jsonObjectRead.getJSONObject("blogCategories"));
                    }
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }

    /* Event type list setup*/
    public void setEventType(JSONObject jsonObjectRead) {
        // Same flow as setBlogCategories, for the customEventTypes array under eventTypes.
        try {
            if (jsonObjectRead != null) {
                if (jsonObjectRead.has("eventTypes")) {
                    if (jsonObjectRead.getJSONObject("eventTypes").has("customEventTypes")) {
                        saveEventTypesList(jsonObjectRead.getJSONObject("eventTypes").getJSONArray("customEventTypes").toString());
                    } else {
                        new APIErrorHandler(this).handleErrorAndShowMessage(jsonObjectRead.getJSONObject("eventTypes"));
                    }
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * apply updates the in-memory preferences immediately and writes them to disk in the
     * background.
     */
    void saveBlogCategoriesList(String arrayList) {
        try {
            SharedPreferences mSharedPreferences;
            mSharedPreferences = getSharedPreferences(PreferenceConstants.PREFS_FILE_NAME, MODE_PRIVATE);
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString(PreferenceConstants.BLOG_CATEGORIES_LIST, arrayList);
            editor.apply();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    void saveEventTypesList(String arrayList) {
        try {
            SharedPreferences mSharedPreferences;
            mSharedPreferences = getSharedPreferences(PreferenceConstants.PREFS_FILE_NAME, MODE_PRIVATE);
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString(PreferenceConstants.EVENT_TYPES_LIST, arrayList);
            editor.apply();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }


    /**
     * The badge follows the SHARED_PREFS_SHOW_NOTIFICATION_DOT preference, which counts as false
     * when absent.
     */
    public void setBottomBarNotificationDot() {
        try {
            SharedPreferences mSharedPreferences = getSharedPreferences(PreferenceConstants.PREFS_FILE_NAME, MODE_PRIVATE);
            boolean showNewNotificationDot = mSharedPreferences.getBoolean(PreferenceConstants.SHARED_PREFS_SHOW_NOTIFICATION_DOT, false);
            if (showNewNotificationDot) {
                showNewNotificationDot();
            } else {
                hideNewNotificationDot();
            }
        } catch (Exception e) {
            try {
                PrintStackTrack.printStackTrack(e);
            } catch (Exception e2) {
                PrintStackTrack.printStackTrack(e2);
            }
        }
    }

    /**
     * Does nothing before setNavigationDrawer has found the drawer fragment.
     */
    public void resetNavigationDrawer() {
        if (drawerFragment != null)
            drawerFragment.loadSideMenuData();
    }

    public void showNewNotificationDot() {
        try {
            // Posted to the UI thread because the badge belongs to the bottom bar. No badge is
            // added while the notifications list itself is showing, or while the container is
            // empty.
            runOnUiThread(() -> {
                try {
                    Fragment fragment = getCurrentFragment();
                    if (fragment != null && !(fragment instanceof NotificationsListActivity))
                        addBadge(R.id.notification_id);
                } catch (Exception exception) {
                    PrintStackTrack.printStackTrack(exception);
                }
            });

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }

    void hideNewNotificationDot() {
        try {
            // The badge is removed on the UI thread for the same reason.
            runOnUiThread(() -> {
                try {
                    removeBadge(R.id.notification_id);
                } catch (Exception exception) {
                    PrintStackTrack.printStackTrack(exception);
                }
            });
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The item goes first to the listed fragment types. The superclass then handles it as
        // well, whatever the fragment returned.
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof NotificationsListActivity)
            currentFragment.onOptionsItemSelected(item);
        else if (currentFragment instanceof FeedMainActivity)
            currentFragment.onOptionsItemSelected(item);
        else if (currentFragment instanceof GroupListActivity)
            currentFragment.onOptionsItemSelected(item);
        else if (currentFragment instanceof PeopleListActivity)
            currentFragment.onOptionsItemSelected(item);
        else if (currentFragment instanceof EventActivity)
            currentFragment.onOptionsItemSelected(item);
        else if (currentFragment instanceof ManualsOrganizerFragment)
            currentFragment.onOptionsItemSelected(item);
        else if (currentFragment instanceof FileMainActivity)
            currentFragment.onOptionsItemSelected(item);
        else if (currentFragment instanceof BoardListingActivity)
            currentFragment.onOptionsItemSelected(item);
        else if (currentFragment instanceof DashBoardActivity)
            currentFragment.onOptionsItemSelected(item);
        else if (currentFragment instanceof MoreNavigationFragment)
            currentFragment.onOptionsItemSelected(item);
        else if (currentFragment instanceof TownHallListingFragment)
            currentFragment.onOptionsItemSelected(item);
        else if (currentFragment instanceof HomeDashboardFragment)
            currentFragment.onOptionsItemSelected(item);
        else if (currentFragment instanceof CustomAppListActivity)
            currentFragment.onOptionsItemSelected(item);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void invalidateOptionsMenu() {
        super.invalidateOptionsMenu();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Only GroupListActivity gets to adjust the menu before it is shown.
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof GroupListActivity)
            currentFragment.onPrepareOptionsMenu(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    public void changeUploadIconColor(Menu menu) {
        try {
            // The white color resource is turned into an HTML color code, used to tint the icon of
            // the item at index 2, and the result is set on upload_files.
            int toColor = R.color.white;
            menu.findItem(R.id.upload_files).setIcon(CommonUtils.setTintMenuIcon(menu.getItem(2), CommonUtils.getHtmlColorCodeFromColor(this, toColor)));
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }


    /**
     * Bottom Navigation
     **/
    JSONArray leftmenu = new JSONArray();

    @SuppressLint("RestrictedApi")
    public void disableShiftMode(BottomNavigationView navView) {
        try {
            // The item container is the navigation view's first child; it is kept in menuView for
            // the first onResume.
            menuView = (BottomNavigationMenuView) navView.getChildAt(0);
            int visibleChildCount = 0;
            try {
                for (int i = 0; i < menuView.getChildCount(); i++) {
                    BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(i);
                    if (itemView.getVisibility() == View.VISIBLE) {
                        visibleChildCount = visibleChildCount + 1;
                    }
                }

                final int screenWidth = CommonUtils.getScreenWidth(this);
                final int availableItemsCount = visibleChildCount;
                // Visible items share the screen width equally; for example, 1080 px over 5 items
                // gives 216 px each. With no visible item, the integer division throws, and the
                // catch below skips the rest of the layout work.
                final int itemWidth = screenWidth / availableItemsCount;
                for (int i = 0; i < menuView.getChildCount(); i++) {
                    BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(i);
                    ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                    layoutParams.width = itemWidth;
                    itemView.setLayoutParams(layoutParams);
                    // Shifting is turned off so that items keep a fixed size instead of changing
                    // when selected.
                    itemView.setShifting(false);

                    // For one particular application ID from resources, item icons get a tint by
                    // position from CommonUtils.getIconTint.
                    if (BuildConfig.APPLICATION_ID.equals(getString(R.string.sriram_connect))) {
                        ColorStateList iconTintList = ColorStateList.valueOf(ContextCompat.getColor(BaseActivity.this, new CommonUtils().getIconTint("", i)));
                        itemView.setIconTintList(iconTintList);
                    }

                    if (itemView.getId() == R.id.notification_id) notificationItem = itemView;
                    // Copies each item's checked state from its menu data into the item view.
                    itemView.setChecked(itemView.getItemData().isChecked());
                }

            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void setBottomNavigationView() {
        try {
            // The server bottom menu is used when it exists and its text is not empty. Otherwise
            // the fallback holds Groups, plus People for builds whose application ID is not one of
            // the two client IDs.
            if (CommonUtils.getBottomMenuArray() != null && !StringUtils.isEmpty(CommonUtils.getBottomMenuArray().toString())) {
                leftmenu = CommonUtils.getBottomMenuArray();
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("name", getString(R.string.groups_small));
                jsonObject.put("type", "GROUPS");
                jsonObject.put("menuType", "apps");
                jsonObject.put("itemType", "apps");
                leftmenu.put(jsonObject);

                if (!BuildConfig.APPLICATION_ID.equals(getString(R.string.zoho_connect_client_debug)) && !BuildConfig.APPLICATION_ID.equals(getString(R.string.zoho_connect_client))) {
                    jsonObject = new JSONObject();
                    jsonObject.put("name", getString(R.string.people));
                    jsonObject.put("type", "PEOPLE");
                    jsonObject.put("menuType", "apps");
                    jsonObject.put("itemType", "apps");
                    leftmenu.put(jsonObject);
                }

            }


            final Menu menu = navigationView.getMenu();
            // The menu is rebuilt from scratch. Group 0 is checkable and exclusive, so only one
            // item is checked at a time.
            menu.clear();
            menu.setGroupCheckable(0, true, true);
            // Server items are added only when there are at most three of them; with more, the bar
            // holds only Notifications and More.
            if (leftmenu != null && leftmenu.length() <= 3) {
                // Feeds is always the first item; keep at most three items from the server
                if (!leftmenu.toString().contains("\"type\":\"FEEDS\"")) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("name", getString(R.string.feeds_small));
                    jsonObject.put("type", "FEEDS");
                    // A three-item list loses its third entry to make room for Feeds. Example:
                    // GROUPS, PEOPLE, EVENTS becomes FEEDS, GROUPS, PEOPLE. An empty list becomes
                    // FEEDS alone, because the text after its opening bracket is just the closing
                    // bracket.
                    if (leftmenu.length() == 3) {
                        leftmenu.remove(2);
                    }
                    leftmenu = new JSONArray("[" + jsonObject.toString() + (leftmenu.length() > 0 ? "," : "") + leftmenu.toString().substring(1));
                }
                // Each entry becomes an item whose order is its index k; handleChangeActivity
                // later uses a web tab item's order to find its entry in leftmenu again. Types
                // without a case add nothing.
                for (int k = 0; k < leftmenu.length(); k++) {
                    switch (leftmenu.getJSONObject(k).getString("type")) {
                        case "FEEDS": {
                            menu.add(0, R.id.feed_id, k, getResources().getString(R.string.feeds_small)).setIcon(R.drawable.ic_nav_feeds);
                        }
                        break;
                        case "BLOGS": {
                            menu.add(0, R.id.blog_id, k, getResources().getString(R.string.forums_small)).setIcon(R.drawable.ic_nav_forums);
                        }
                        break;

                        case "GROUPS": {
                            menu.add(0, R.id.group_id, k, getResources().getString(R.string.groups_small)).setIcon(R.drawable.ic_nav_groups);
                        }
                        break;

                        case "PEOPLE": {
                            menu.add(0, R.id.people_id, k, getResources().getString(R.string.people)).setIcon(R.drawable.ic_nav_people);
                        }
                        break;

                        case "CHANNELS": {
                            menu.add(0, R.id.channel_id, k, getResources().getString(R.string.channels)).setIcon(R.drawable.ic_nav_channels);
                        }
                        break;
                        case "MANUALS": {
                            menu.add(0, R.id.manual_id, k, getResources().getString(R.string.manuals_small)).setIcon(R.drawable.ic_nav_manuals);
                        }
                        break;
                        case "TASKS": {
                            menu.add(0, R.id.task_id, k, getResources().getString(R.string.tasks_small)).setIcon(R.drawable.ic_nav_tasks);
                        }
                        break;
                        case "EVENTS": {
                            menu.add(0, R.id.event_id, k, getResources().getString(R.string.events)).setIcon(R.drawable.ic_nav_events);
                        }
                        break;
                        case "COMPONENT_APP_GROUP": {
                            menu.add(0, R.id.customapp_id, k, getResources().getString(R.string.custom_apps)).setIcon(R.drawable.ic_nav_custom_apps);
                        }
                        break;
                        case "FILES": {
                            menu.add(0, R.id.files_id, k, getResources().getString(R.string.files_small)).setIcon(R.drawable.ic_nav_files);
                        }
                        break;
                        case "SURVEY": {
                            menu.add(0, R.id.survey_id, k, getResources().getString(R.string.survey)).setIcon(R.drawable.ic_nav_survey);
                        }
                        break;
                        case "TOWNHALL": {
                            menu.add(0, R.id.townhall_id, k, getResources().getString(R.string.townhall)).setIcon(R.drawable.ic_nav_townhall);
                        }
                        break;
                        case "DASHBOARD": {
                            // The dashboard address uses the current scope's url when that scope
                            // has a customDomain, and that url is also saved as
                            // AppController.customDomainUrl. Otherwise the default base URL from
                            // BuildConstants is used. The entry's url path is appended in both
                            // cases.
                            boolean isCustomDomainAvailable = false;
                            if (AppController.scopeObj != null) {
                                for (int j = 0; j < AppController.scopeObj.length(); j++) {
                                    JSONObject scopeObject = AppController.scopeObj.getJSONObject(j);
                                    if (scopeObject.optString("id", "").equals(AppController.getInstance().currentScopeId)) {
                                        if (!StringUtils.isEmpty(scopeObject.optString("customDomain", ""))) {
                                            AppController.customDomainUrl = scopeObject.optString("url", BuildConstants.pULSE_URL);
                                            dashboardUrl = scopeObject.optString("url", BuildConstants.pULSE_URL) + leftmenu.getJSONObject(k).optString("url", "");
                                            isCustomDomainAvailable = true;
                                        }
                                        break;
                                    }
                                }
                            }
                            if (!isCustomDomainAvailable) {
                                dashboardUrl = BuildConstants.pULSE_URL + leftmenu.getJSONObject(k).optString("url", "");
                            }
                            menu.add(0, R.id.dashboard_home_id, k, getString(R.string.home)).setIcon(R.drawable.ic_home);
                        }
                        break;
                        case "WEBTAB": {
                            // A web tab's item id is its configurationId, else its configId, else
                            // k plus 10, parsed as a number; for example, the entry at index 1
                            // with neither id gets 11. A non-numeric id throws, and the catch
                            // below then leaves the bar without Notifications and More.
                            int id = Long.valueOf(leftmenu.getJSONObject(k).optString("configurationId", leftmenu.getJSONObject(k).optString("configId", String.valueOf(k + 10)))).intValue();
                            menu.add(0, id, k, leftmenu.getJSONObject(k).optString("name", "Webtab")).setIcon(R.drawable.ic_webtab_menu);
                        }
                        break;
                    }
                }
            }
            // Notifications and More are appended at orders 4 and 5, after at most three Feeds or
            // server items at orders 0 to 2.
            menu.add(0, R.id.notification_id, 4, getResources().getString(R.string.notification)).setIcon(R.drawable.ic_notification);
            menu.add(0, R.id.more_navigation_id, 5, getResources().getString(R.string.more_)).setIcon(R.drawable.ic_nav_more);
            disableShiftMode(navigationView);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Reloads the More screen only while it is in the container.
     */
    public void reloadMoreFragment() {
        if (getCurrentFragment() instanceof MoreNavigationFragment)
            ((MoreNavigationFragment) getCurrentFragment()).loadScreenDetails();
    }

    /**
     * Registered at construction, like readLaterLauncher; its callback does nothing with the
     * result.
     */
    public ActivityResultLauncher noResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {

                }
            });

    /**
     * Returns the leftmenu entry at position only when the index is in range and the entry's type
     * is WEBTAB; otherwise it returns null.
     */
    private JSONObject getWebtabObject(int position) {
        if (leftmenu != null && leftmenu.length() > 0 && leftmenu.length() > position && position >= 0) {
            try {
                if (leftmenu.getJSONObject(position).optString("type", "").equals("WEBTAB")) {
                    return leftmenu.getJSONObject(position);
                }
            } catch (JSONException e) {
                PrintStackTrack.printStackTrack(e);
            }
            return null;
        } else {
            return null;
        }
    }

    @SuppressLint("NonConstantResourceId")
    private void changeActivity(MenuItem menuItem) {
        // Turns a tapped bottom item into a menu option. Web tabs are tested first, because any id
        // outside the fixed set counts as a web tab; the tapped id is stored globally and in
        // webtabId.
        try {
            int id = menuItem.getItemId();
            if (isWebtabItem(id)) {
                AppController.getInstance().navigationWebtabClickedOption = id;
                webtabId = id;
                handleChangeActivity(AppController.clickMenu.WEB_TAB, WebtabFragment.class, menuItem);
            } else if (id == R.id.feed_id) {
                // For Feeds, the drawer is closed first. When another screen is in the container,
                // each hidden FeedMainActivity in the manager triggers removeFragment, which pops
                // back to it. A current feed whose title is not recent_stream is rebuilt. The
                // local flag, unrelated to the field of the same name, records whether either path
                // ran; when neither did, a plain FEED change follows.
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawer.closeDrawer(Gravity.START);
                boolean flag = false;
                if (!(getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FeedMainActivity)) {
                    for (int i = 0; i < getSupportFragmentManager().getFragments().size(); i++) {
                        if (getSupportFragmentManager().getFragments().get(i) instanceof FeedMainActivity) {
                            if (!getSupportFragmentManager().getFragments().get(i).isVisible()) {
                                removeFragment();
                                flag = true;
                            }
                        }
                    }
                } else if (toolbarTitle.getText() != null && (StringUtils.isEmpty(toolbarTitle.getText().toString()) || StringUtils.isEmpty(toolbarTitle.getText().toString()) || !toolbarTitle.getText().equals(getString(R.string.recent_stream)))) {
                    flag = true;
                    handleChangeActivity(AppController.clickMenu.FEED, FeedMainActivity.class, menuItem);
                }
                if (!flag)
                    handleChangeActivity(AppController.clickMenu.FEED, FeedMainActivity.class, menuItem);
            } else if (id == R.id.group_id) {
                handleChangeActivity(AppController.clickMenu.GROUPS_LIST, GroupListActivity.class, menuItem);
            } else if (id == R.id.blog_id) {
                handleChangeActivity(AppController.clickMenu.FORUMS_LIST, BlogListActivity.class, menuItem);
            } else if (id == R.id.notification_id) {
                handleChangeActivity(AppController.clickMenu.NOTIFICATIONS_LIST, NotificationsListActivity.class, menuItem);
            } else if (id == R.id.manual_id) {
                handleChangeActivity(AppController.clickMenu.MANUALS_LIST, ManualsOrganizerFragment.class, menuItem);
            } else if (id == R.id.task_id) {
                handleChangeActivity(AppController.clickMenu.TASKS_LIST, BoardListingActivity.class, menuItem);
            } else if (id == R.id.channel_id) {
                handleChangeActivity(AppController.clickMenu.CHANNELS_LIST, ChannelListActivity.class, menuItem);
            } else if (id == R.id.people_id) {
                handleChangeActivity(AppController.clickMenu.PEOPLE, PeopleListActivity.class, menuItem);
            } else if (id == R.id.event_id) {
                handleChangeActivity(AppController.clickMenu.EVENTS_LIST, EventActivity.class, menuItem);
            } else if (id == R.id.customapp_id) {
                handleChangeActivity(AppController.clickMenu.CUSTOM_APPS_LIST, CustomAppListActivity.class, menuItem);
            } else if (id == R.id.files_id) {
                handleChangeActivity(AppController.clickMenu.FILES_LIST, FileMainActivity.class, menuItem);
            } else if (id == R.id.survey_id) {
                handleChangeActivity(AppController.clickMenu.SURVEY_LIST, SurveyListActivity.class, menuItem);
            } else if (id == R.id.more_navigation_id) {
                handleChangeActivity(AppController.clickMenu.MORE_NAVIGATION, MoreNavigationFragment.class, menuItem);
            } else if (id == R.id.townhall_id) {
                handleChangeActivity(AppController.clickMenu.TOWNHALL, TownHallListingFragment.class, menuItem);
            } else if (id == R.id.dashboard_id) {
                handleChangeActivity(AppController.clickMenu.DASH_BOARD, DashBoardActivity.class, menuItem);
            } else if (id == R.id.dashboard_home_id) {
                handleChangeActivity(AppController.clickMenu.DASH_BOARD_HOME, HomeDashboardFragment.class, menuItem);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }


    /**
     * Builds the arguments for the chosen screen: mostly activity_type and selectedPartitionName,
     * dashboardUrl for home, and a WebtabModel for web tabs. NOTIFICATIONS_LIST and SURVEY_LIST
     * get an empty bundle. None of these bundles holds from or shouldHideFragment, so a bottom-bar
     * tap is never treated as a hide-and-stack request.
     */
    void handleChangeActivity(AppController.clickMenu clickMenu, Class fragment, MenuItem menuItem) {
        try {
            updateLaskClickedMenu(clickMenu);
            Bundle bundle = new Bundle();
            switch (clickMenu) {
                case MORE_NAVIGATION:
                    bundle.putString("activity_type", "MoreNavigation");
                    bundle.putString("selectedPartitionName", "MoreNavigation");
                    break;
                case FEED:
                    bundle.putString("activity_type", getString(R.string.recent_stream));
                    bundle.putString("selectedPartitionName", getString(R.string.recent_stream));
                    break;
                case DASH_BOARD_HOME:
                    bundle.putString("activity_type", getString(R.string.home));
                    bundle.putString("dashboardUrl", dashboardUrl);
                    break;
                case PEOPLE:
                    bundle.putString("activity_type", "People");
                    bundle.putString("selectedPartitionName", "People");
                    break;
                case DASH_BOARD:
                    bundle.putString("activity_type", "DashBoard");
                    break;
                case GROUPS_LIST:
                    bundle.putString("activity_type", "Groups");
                    bundle.putString("selectedPartitionName", "Groups");
                    break;
                case FORUMS_LIST:
                    bundle.putString("activity_type", "Forums");
                    bundle.putString("selectedPartitionName", "Forums");
                    break;
                case EVENTS_LIST:
                    bundle.putString("activity_type", "Events");
                    bundle.putString("selectedPartitionName", "Events");
                    break;
                case CHANNELS_LIST:
                    bundle.putString("activity_type", "channels");
                    break;
                case CUSTOM_APPS_LIST:
                    bundle.putString("activity_type", "Custom Apps");
                    break;
                case MANUALS_LIST:
                    bundle.putString("activity_type", "manuals");
                    break;
                case FILES_LIST:
                    bundle.putString("activity_type", "Files");
                    bundle.putString("selectedPartitionName", "Files");
                    break;
                case TASKS_LIST:
                    bundle.putString("activity_type", "Tasks");
                    bundle.putString("selectedPartitionName", "Tasks");
                    break;
                case TOWNHALL:
                    bundle.putString("activity_type", "TOWNHALL");
                    bundle.putString("selectedPartitionName", "TOWNHALL");
                    break;
                case WEB_TAB:
                    WebtabModel webtabModel = new WebtabModel();
                    // The item's order is its index in leftmenu, as set in
                    // setBottomNavigationView, and Gson maps that JSON entry onto WebtabModel.
                    // With no matching entry the bundle has no model, and setFragmentInContainer
                    // adds no fragment.
                    JSONObject obj = getWebtabObject(menuItem != null ? menuItem.getOrder() : 0);
                    if (obj != null && leftmenu.length() > 0) {
                        Gson gson = new Gson();
                        webtabModel = gson.fromJson(obj.toString(), WebtabModel.class);
                        bundle.putParcelable("webtabModel", webtabModel);
                    }
                    break;
            }
            setFragmentInContainer(clickMenu, bundle);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    void updateLaskClickedMenu(AppController.clickMenu clickMenu) {
        try {
            AppController.getInstance().navigationClickedOption = clickMenu;
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /*This is for setup selected menu item and initialized each menu items*/
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        // A different web tab, or any item whose id differs from the current screen's mapped id,
        // switches screens. Tapping Feeds while it is current scrolls the feed to the top if
        // lastClickedMenu still holds the value set in onCreate.
        try {
            Fragment fragment = getCurrentFragment();
            if (isWebtabItem(item.getItemId()) && AppController.getInstance().navigationWebtabClickedOption != item.getItemId()) {
                changeActivity(item);
            } else if (getNavigationMenuItemId() != item.getItemId()) {
                changeActivity(item);
            } else if (item.getItemId() == R.id.feed_id) {
                if (fragment != null && fragment instanceof FeedMainActivity && AppController.getInstance().lastClickedMenu.equals("MY_PULSE"))
                    ((FeedMainActivity) fragment).scrollToPosition(0);
            }

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

        // Returning false keeps the bar from marking the tapped item itself; the checked item is
        // set by updateNavigationBarState inside setFragmentInContainer instead.
        return false;
    }

    /**
     * Works by exclusion: any id that is none of the sixteen fixed item ids counts as a web tab.
     */
    public boolean isWebtabItem(int id) {
        if (id != R.id.feed_id && id != R.id.blog_id && id != R.id.survey_id && id != R.id.group_id && id != R.id.notification_id &&
                id != R.id.manual_id && id != R.id.people_id && id != R.id.channel_id && id != R.id.event_id &&
                id != R.id.task_id && id != R.id.customapp_id && id != R.id.files_id && id != R.id.more_navigation_id &&
                id != R.id.townhall_id && id != R.id.dashboard_id && id != R.id.dashboard_home_id) {
            return true;
        } else {
            return false;
        }
    }

    //This is for selecting current item from navigation menu
    private void updateNavigationBarState() {
        // Maps the global option to an item id and checks that item; WEB_TAB maps to
        // R.id.webtab_id.
        try {
            int actionId = getNavigationMenuItemId();
            selectBottomNavigationBarItem(actionId);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    //This is adding notification badge in navigation menu
    private void addBadge(int itemId) {
        // getOrCreateBadge reuses an existing badge on the item. A badge with no number set is
        // drawn as a plain dot.
        BadgeDrawable badgeDrawable = navigationView.getOrCreateBadge(itemId);
        badgeDrawable.setVisible(true);
    }

    private void removeBadge(int itemId) {
        navigationView.removeBadge(itemId);
    }

    //This is for to set actionId by current navigation menu
    void selectBottomNavigationBarItem(int itemId) {
        // When the id has a menu item, that item is checked. Selecting Notifications clears its
        // badge; any other item refreshes the badge from preferences. For -1, or an id with no
        // item, the group is made non-exclusive so that every item can be unchecked.
        try {
            if (navigationView != null) {
                Menu menu = navigationView.getMenu();
                navigationView.getMenu().setGroupCheckable(0, true, true);
                if (itemId != -1) {
                    if (navigationView.getMenu().findItem(itemId) != null) {
                        navigationView.getMenu().findItem(itemId).setChecked(true);
                        if (itemId == R.id.notification_id)
                            removeBadge(itemId);
                        else {
                            setBottomBarNotificationDot();
                        }
                    } else {
                        navigationView.getMenu().setGroupCheckable(0, true, false);
                        int size = menu.size();
                        for (int i = 0; i < size; i++) {
                            navigationView.getMenu().getItem(i).setChecked(false);
                        }

                    }
                } else {
                    navigationView.getMenu().setGroupCheckable(0, true, false);
                    int size = menu.size();
                    for (int i = 0; i < size; i++) {
                        navigationView.getMenu().getItem(i).setChecked(false);
                    }
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Returns -1 for options that have no bottom item, such as DOWNLOADED_FILE and LOGS_FILE;
     * selectBottomNavigationBarItem then unchecks every item.
     */
    public int getNavigationMenuItemId() {
        int id;
        switch (AppController.getInstance().navigationClickedOption) {

            case MORE_NAVIGATION:
                id = R.id.more_navigation_id;
                break;
            case FEED:
                id = R.id.feed_id;
                break;
            case DASH_BOARD_HOME:
                id = R.id.dashboard_home_id;
                break;
            case PEOPLE:
                id = R.id.people_id;
                break;
            case NOTIFICATIONS_LIST:
                id = R.id.notification_id;
                break;
            case DASH_BOARD:
                id = R.id.dashboard_id;
                break;
            case GROUPS_LIST:
                id = R.id.group_id;
                break;
            case FORUMS_LIST:
                id = R.id.blog_id;
                break;
            case EVENTS_LIST:
                id = R.id.event_id;
                break;
            case CHANNELS_LIST:
                id = R.id.channel_id;
                break;
            case CUSTOM_APPS_LIST:
                id = R.id.customapp_id;
                break;
            case MANUALS_LIST:
                id = R.id.manual_id;
                break;
            case FILES_LIST:
                id = R.id.files_id;
                break;
            case SURVEY_LIST:
                id = R.id.survey_id;
                break;
            case TASKS_LIST:
                id = R.id.task_id;
                break;
            case TOWNHALL:
                id = R.id.townhall_id;
                break;
            case WEB_TAB:
                id = R.id.webtab_id;
                break;
            default:
                id = -1;
                break;

        }

        return id;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Both branches inflate the same menu for each option. They differ only in where
        // activity_type comes from: the launching intent when it has that extra, otherwise the
        // current fragment's arguments.
        String activitytype = null;
        if (getIntent() != null && getIntent().hasExtra("activity_type")) {
            activitytype = getIntent().getStringExtra("activity_type");
            switch (AppController.getInstance().navigationClickedOption) {

                case MORE_NAVIGATION:
                case FEED:
                    if (activitytype != null && !StringUtils.isEmpty(activitytype) && activitytype.equals("hash_tag")) {
                        // Returning false shows no options menu for a hashtag feed.
                        return false;
                    }
                    getMenuInflater().inflate(R.menu.menu_main, menu);
                    return super.onCreateOptionsMenu(menu);

                case DASH_BOARD_HOME:
                    getMenuInflater().inflate(R.menu.home_dashboard_menu, menu);
                    return super.onCreateOptionsMenu(menu);
                case PEOPLE:
                    getMenuInflater().inflate(R.menu.people_list_menu, menu);
                    // The people list also receives its search item from the inflated menu.
                    if (getCurrentFragment() != null && getCurrentFragment() instanceof PeopleListActivity)
                        ((PeopleListActivity) getCurrentFragment()).setSearchMenu(menu.findItem(R.id.search));
                    return super.onCreateOptionsMenu(menu);

                case NOTIFICATIONS_LIST:
                    getMenuInflater().inflate(R.menu.notification_settings_menu, menu);
                    return super.onCreateOptionsMenu(menu);
                case DASH_BOARD:
                    getMenuInflater().inflate(R.menu.menu_search, menu);
                    return super.onCreateOptionsMenu(menu);
                case GROUPS_LIST:
                    // The groups menu is built by the fragment itself, which requires a fragment
                    // to be in the container.
                    getCurrentFragment().onCreateOptionsMenu(menu, getMenuInflater());
                    return super.onCreateOptionsMenu(menu);
                case FORUMS_LIST:
                case TASKS_LIST:
                    // Forums and tasks show an empty menu.
                    menu.clear();
                    return super.onCreateOptionsMenu(menu);
                case EVENTS_LIST:
                    getMenuInflater().inflate(R.menu.event_activity_menu, menu);
                    return super.onCreateOptionsMenu(menu);
                case CUSTOM_APPS_LIST:
                    // The custom apps menu is inflated only when a CommonUtils user check passes.
                    if (CommonUtils.isZohoCorpUser())
                        getMenuInflater().inflate(R.menu.customapp_menu, menu);
                    return super.onCreateOptionsMenu(menu);
                case FILES_LIST:
                    getMenuInflater().inflate(R.menu.menu_files, menu);
                    changeUploadIconColor(menu);
                    return super.onCreateOptionsMenu(menu);
                case SURVEY_LIST:
                    getMenuInflater().inflate(R.menu.menu_survey, menu);
                    return super.onCreateOptionsMenu(menu);
                case TOWNHALL:
                    getMenuInflater().inflate(R.menu.menu_main, menu);
                    // Townhall reuses the main menu with the widgets and notification items
                    // hidden.
                    menu.findItem(R.id.widgets_menu).setVisible(false);
                    menu.findItem(R.id.notification_menu).setVisible(false);
                    return super.onCreateOptionsMenu(menu);
            }

        } else {
            String activityType = null;
            if (getCurrentFragment() != null && getCurrentFragment().getArguments() != null && getCurrentFragment().getArguments().containsKey("activity_type")) {
                activityType = getCurrentFragment().getArguments().getString("activity_type");
            }
            switch (AppController.getInstance().navigationClickedOption) {
                case MORE_NAVIGATION:
                case FEED:
                    if (activityType != null && !StringUtils.isEmpty(activityType) && activityType.equals("hash_tag")) {
                        return false;
                    }
                    getMenuInflater().inflate(R.menu.menu_main, menu);
                    return super.onCreateOptionsMenu(menu);

                case DASH_BOARD_HOME:
                    getMenuInflater().inflate(R.menu.home_dashboard_menu, menu);
                    return super.onCreateOptionsMenu(menu);
                case PEOPLE:
                    getMenuInflater().inflate(R.menu.people_list_menu, menu);
                    if (getCurrentFragment() != null && getCurrentFragment() instanceof PeopleListActivity)
                        ((PeopleListActivity) getCurrentFragment()).setSearchMenu(menu.findItem(R.id.search));
                    return super.onCreateOptionsMenu(menu);

                case NOTIFICATIONS_LIST:
                    getMenuInflater().inflate(R.menu.notification_settings_menu, menu);
                    return super.onCreateOptionsMenu(menu);
                case DASH_BOARD:
                    getMenuInflater().inflate(R.menu.menu_search, menu);
                    return super.onCreateOptionsMenu(menu);
                case GROUPS_LIST:
                    getCurrentFragment().onCreateOptionsMenu(menu, getMenuInflater());
                    return super.onCreateOptionsMenu(menu);
                case FORUMS_LIST:
                case TASKS_LIST:
                    menu.clear();
                    return super.onCreateOptionsMenu(menu);
                case EVENTS_LIST:
                    getMenuInflater().inflate(R.menu.event_activity_menu, menu);
                    return super.onCreateOptionsMenu(menu);
                case CUSTOM_APPS_LIST:
                    if (CommonUtils.isZohoCorpUser())
                        getMenuInflater().inflate(R.menu.customapp_menu, menu);
                    return super.onCreateOptionsMenu(menu);
                case FILES_LIST:
                    getMenuInflater().inflate(R.menu.menu_files, menu);
                    changeUploadIconColor(menu);
                    return super.onCreateOptionsMenu(menu);
                case SURVEY_LIST:
                    getMenuInflater().inflate(R.menu.menu_survey, menu);
                    return super.onCreateOptionsMenu(menu);
                case TOWNHALL:
                    getMenuInflater().inflate(R.menu.menu_main, menu);
                    menu.findItem(R.id.widgets_menu).setVisible(false);
                    menu.findItem(R.id.notification_menu).setVisible(false);
                    return super.onCreateOptionsMenu(menu);
            }
        }

        // Options without a case, such as WEB_TAB, get no menu items from this method.
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Added to R.id.content rather than to the fragment container, so onBackPressed handles it in
     * its overlay branch.
     */
    public void openBadgeHistoryFragment(Bundle bundle) {
        Fragment fragment = new UserBadgesHistoryListFragment();
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commit();

    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // ProviderInstaller updates the platform security provider through Google Play
            // services. When Play services are missing or need repair, the error is only logged
            // and startup continues.
            ProviderInstaller.installIfNeeded(getApplicationContext());
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Cancels work requests through CommonUtils when the activity is destroyed; failures
            // are logged.
            CommonUtils.cancelWorkManagerRequest(this);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Passes the position on only while the townhall list is in the container; otherwise the call
     * does nothing.
     */
    public void deleteQuestionFromTownhall(int position){
        Fragment currentFragment = getCurrentFragment();
        if(currentFragment != null && currentFragment instanceof TownHallListingFragment){
            ((TownHallListingFragment) currentFragment).deleteQuestionFromList(position);
        }
    }

    /**
     * Request codes: a streamPosition above -1 edits an existing entry, using 32 for a comment and
     * 29 for a question. A streamPosition of -1 or below creates a question, using 30. The stream
     * type falls back to QUESTION when the model has none.
     */
    public void openStatusActivity(int position,int streamPosition,TownhallStreamModel townhallStreamModel,boolean isTownhallComment) {
        Intent intent = new Intent(this, StatusActivity.class);
        intent.putExtra("position", streamPosition);
        intent.putExtra("parentPosition", position);
        if (townhallStreamModel != null) {
            intent.putExtra("townhallStreamModel", townhallStreamModel);
            intent.putExtra("streamId", townhallStreamModel.getStreamId());
            intent.putExtra("streamType",!StringUtils.isEmpty(townhallStreamModel.getStreamType())?townhallStreamModel.getStreamType():"QUESTION");
        }
        if (streamPosition > -1) {
            if (isTownhallComment) intent.putExtra("activity_type", "UPDATE_TOWNHALL_COMMENT");
            else intent.putExtra("activity_type", "UPDATE_TOWNHALL_QUESTION");

        } else {
            intent.putExtra("activity_type", "NEW_TOWNHALL_QUESTION");
        }
        intent.putExtra("isTownhallComment", isTownhallComment);
        if (streamPosition > -1) {
            if(isTownhallComment) startActivityForResult(intent, 32);
            else startActivityForResult(intent, 29);
        } else
            startActivityForResult(intent, 30);
    }

    /**
     * type is compared ignoring case. Answer, and any unrecognised type, use request code 31 with
     * position. Comment and commentDetails use 33, with parentPosition for a top-level comment and
     * position for a nested reply. Reply uses 33 with parentPosition.
     */
    public void replyAndCmntBtnClick(String type, TownhallStreamModel townhallStreamModel, int position, boolean isNestedReply) {
        try {

            Intent intent = new Intent(getApplicationContext(), StatusActivity.class);

            int requestCode;
            if (type.equalsIgnoreCase("Answer")) {
                intent.putExtra("activity_type", "Answer");
                intent.putExtra("hintMessage", getString(R.string.answer_hint));
                requestCode = 31;
                intent.putExtra("position", position);
            } else if (type.equalsIgnoreCase("Comment") || type.equalsIgnoreCase("commentDetails")) {
                if (!isNestedReply) {
                    intent.putExtra("parentPosition", position);
                } else {
                    intent.putExtra("position", position);

                }
                requestCode = 33;
                intent.putExtra("hintMessage", getResources().getString(R.string.comment_section_hint));
                intent.putExtra("activity_type", "Comment");
            } else if (type.equalsIgnoreCase("Reply")) {
                String hintMessage = getResources().getString(R.string.comment_section_reply_hint).replace("*^$@_USERNAME_*^$@", townhallStreamModel.getStreamAuthorName());
                intent.putExtra("hintMessage", getResources().getString(R.string.comment_section_hint));
                intent.putExtra("parentPosition", position);
                intent.putExtra("activity_type", "TownhallReply");
                requestCode = 33;
            } else {
                intent.putExtra("position", position);
                intent.putExtra("activity_type", "Answer");
                requestCode = 31;
            }
            // The model's stream id and flags are read for every type, so a null model throws; the
            // exception is logged and no activity starts.
            intent.putExtra("streamId", townhallStreamModel.getStreamId());
            intent.putExtra("townhallStreamModel", townhallStreamModel);
            intent.putExtra("streamType", "QUESTION");
            intent.putExtra("canAnonymousComment", townhallStreamModel.isAnonymousEnabled());
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }

    /**
     * Every call records the same List and Home event, whatever type is passed in.
     */
    private void addAnalyticsEvent(String type) {
        try {
            JSONObject jsonObject = new JSONObject();
            if (!StringUtils.isEmpty(type)) {
                jsonObject.put("Type", type);
            }
            JanalyticsUtil.trackEvent("List", "Home");
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }


}
