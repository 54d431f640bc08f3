/*
 * Shows two tabs of users for a mandatory-read post, one for those who have read it and one for
 * those yet to read it, and each tab is a MandatoryReadUsersListFragment tied to the "streamId"
 * intent extra. onCreate binds the views, creates the tabs and their fragments, then attaches the
 * pager and links it to the tab strip in both directions. The toolbar search box sends queries to
 * the visible fragment. The notification icon opens a popup whose "remind all" choice posts a
 * reminder request; on success the icon is hidden and the yet-to-read fragment is told. The
 * fragments report their counts back through updateReadCount, which relabels the tabs.
 */
package com.zoho.zohopulse.main.mandatoryReadPost;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.callback.UpdateCountCallBack;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.MandatoryReadDialogFragment;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.fragment.MandatoryReadUsersListFragment;
import com.zoho.zohopulse.main.profile.ViewPagerProfileAdapter;
import com.zoho.zohopulse.viewutils.CircularImageView;
import com.zoho.zohopulse.viewutils.ConnectCustomViewPager;
import com.zoho.zohopulse.viewutils.CustomEditText;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the host screen and also as the UpdateCountCallBack that both list fragments report
 * their counts to.
 */
public class MandatoryReadUsersList extends ParentActivity
    implements View.OnClickListener , UpdateCountCallBack {

  ImageView backBtn, searchIcon, closeSearch, notificationIcon;
  CircularImageView profileImg;
  ConnectCustomViewPager viewpager;
  TabLayout profileTabLayout;
  AppBarLayout mAppBarLayout;
  CustomTextView titleNameTxt;
  CustomEditText searchEditText;
  RelativeLayout searchLayout, searchIconLayout;
  private View popUpView;
  private PopupWindow popupWindow;

  ViewPagerProfileAdapter viewPagerProfileAdapter;
  /**
   * Filled by initializeTabs before loadViewPager hands it to the adapter. Index 0 is the read-by
   * list and index 1 is the yet-to-read list, and onClick and the remind callback rely on these
   * fixed positions.
   */
  ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
  public boolean hasCustomImg = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    CommonUtils.checkSignInAndProceed(this, getIntent());
    // Inflates into parentContainer, which comes from ParentActivity, instead of calling
    // setContentView.
    getLayoutInflater().inflate(R.layout.mandatory_read_users_list_tabs, parentContainer);
    // The order matters: views must be bound before use, and the tabs must be added before
    // initViewPager and loadViewPager read getTabCount(). If the tabs were added later, both would
    // see 0 instead of 2.
    initView();
    initClick();
    initializeTabs();
    initViewPager();
    loadViewPager();
    initSearch();
  }

  /**
   * Only the IME search action is handled. Returning false leaves the editor's default handling in
   * place.
   */
  private void initSearch() {
    searchEditText.setOnEditorActionListener(
        new TextView.OnEditorActionListener() {
          @Override
          public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
              try {
                CommonUtilUI.hideKeyboard(MandatoryReadUsersList.this);
                // Empty text shows a toast and sends no search. The length check runs on the
                // untrimmed text, so input made only of spaces passes and reaches loadSearchString
                // as an empty string after trim.
                if (searchEditText.getText().toString().length() > 0) {
                  // Looks up the fragment at the pager's current page, so only the visible tab
                  // runs the query.
                  Fragment fragment =
                      (Fragment)
                          viewPagerProfileAdapter.instantiateItem(
                              viewpager, viewpager.getCurrentItem());
                  if (fragment instanceof MandatoryReadUsersListFragment) {
                    ((MandatoryReadUsersListFragment) fragment)
                        .loadSearchString(searchEditText.getText().toString().trim());
                  }
                } else {
                  CommonUtilUI.showToast(
                      getResources().getString(R.string.write_something_for_search));
                }
              } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
              }
            }
            return false;
          }
        });
  }

  private void initClick() {
    // All three buttons go through the single onClick dispatcher. closeSearch gets its listener
    // only when search is opened.
    backBtn.setOnClickListener(this::onClick);
    searchIcon.setOnClickListener(this::onClick);
    notificationIcon.setOnClickListener(this::onClick);
  }

  private void initView() {

    profileTabLayout = findViewById(R.id.profile_activity_tabs);
    mAppBarLayout = findViewById(R.id.id_appbar);
    profileImg = findViewById(R.id.profile_img);
    titleNameTxt = findViewById(R.id.title_name_txt);
    viewpager = findViewById(R.id.viewpager);
    backBtn = findViewById(R.id.back_btn);
    searchIconLayout = findViewById(R.id.search_icon_layout);
    searchLayout = findViewById(R.id.search_layout);
    searchIcon = findViewById(R.id.search_icon);
    closeSearch = findViewById(R.id.close_search);
    notificationIcon = findViewById(R.id.notification_icon);
    searchEditText = findViewById(R.id.search_edit_text);
  }

  void initViewPager() {
    try {
      // With the limit equal to the tab count (2), the pager keeps both list fragments alive while
      // swiping, so each keeps its loaded list and search state.
      viewpager.setOffscreenPageLimit(profileTabLayout.getTabCount());
      // Swiping the pager updates the selected tab here, and selectprofileTabLis moves the pager
      // when a tab is tapped.
      viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(profileTabLayout));
      profileTabLayout.addOnTabSelectedListener(selectprofileTabLis);
    } catch (Exception e) {
      PrintStackTrack.printStackTrack(e);
    }
  }

  void loadViewPager() {
    // The adapter gets the tab count (2), the prepared fragment list and an empty trailing string,
    // so initializeTabs must already have filled fragmentArrayList.
    viewPagerProfileAdapter =
        new ViewPagerProfileAdapter(
            fragmentArrayList,
            getSupportFragmentManager(),
            getApplicationContext(),
            profileTabLayout.getTabCount(),
            "");
    viewpager.setAdapter(viewPagerProfileAdapter);
    // A second page listener, separate from the tab-sync one, resets search and sets the
    // notification icon on each page change.
    PageListener listener = new PageListener();
    viewpager.addOnPageChangeListener(listener);
  }

  TabLayout.OnTabSelectedListener selectprofileTabLis =
      new TabLayout.OnTabSelectedListener() {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
          try {
            viewpager.setCurrentItem(tab.getPosition());
          } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
          }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {}

        @Override
        public void onTabReselected(TabLayout.Tab tab) {}
      };

  /**
   * Runs for each newly selected page: it clears that fragment's search, then shows the
   * notification icon only on the yet-to-read tab when there is someone left to remind.
   */
  private class PageListener extends ViewPager.SimpleOnPageChangeListener {
    @Override
    public void onPageSelected(int position) {
      try {
        if (viewPagerProfileAdapter.getItem(position) instanceof MandatoryReadUsersListFragment) {
          ((MandatoryReadUsersListFragment) viewPagerProfileAdapter.getItem(position))
              .clearSearchAndRefresh();
          // The icon is hidden when the fragment has isRemindAll set or its adapter's member array
          // exists and is empty; a null array leaves it visible. For example, with isRemindAll
          // false and an array of length 3, showNotify stays true and the icon shows; with length
          // 0 it is hidden.
          if (((MandatoryReadUsersListFragment) viewPagerProfileAdapter.getItem(position))
              .filterType.equalsIgnoreCase("unreadusers")) {
            MandatoryReadUsersListFragment fragment =
                (MandatoryReadUsersListFragment) viewPagerProfileAdapter.getItem(position);
            boolean showNotify = true;
            if (fragment.isRemindAll
                || (fragment.feedListAdapter.likedMemberArrayObj != null
                    && fragment.feedListAdapter.likedMemberArrayObj.length() == 0)) {
              showNotify = false;
            }
            if (showNotify) {
              notificationIcon.setVisibility(View.VISIBLE);
            } else {
              notificationIcon.setVisibility(View.GONE);
            }
          } else {
            notificationIcon.setVisibility(View.GONE);
          }
        }
      } catch (Exception e) {
        PrintStackTrack.printStackTrack(e);
      }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }
  }

  /**
   * Pairs each tab with a fragment that gets a "type" of readusers or unreadusers and the
   * streamId, using an empty string when the extra is absent. Each fragment receives
   * updateReadCount as its count callback. The initial labels are uppercased, but updateReadCount
   * later replaces them with the plain string plus a count.
   */
  void initializeTabs() {
    try {

      profileTabLayout.addTab(profileTabLayout.newTab().setText(getString(R.string.read_by).toUpperCase()));
      Fragment fragment = new MandatoryReadUsersListFragment(this::updateReadCount);
      Bundle bundle = new Bundle();
      bundle.putString("type", "readusers");
      bundle.putString("streamId", getIntent().hasExtra("streamId") ? getIntent().getStringExtra("streamId") : "");
      fragment.setArguments(bundle);
      fragmentArrayList.add(fragment);

      profileTabLayout.addTab(profileTabLayout.newTab().setText(getString(R.string.yet_to_read).toUpperCase()));
      fragment = new MandatoryReadUsersListFragment(this::updateReadCount);
      bundle = new Bundle();
      bundle.putString("type", "unreadusers");
      bundle.putString("streamId", getIntent().hasExtra("streamId") ? getIntent().getStringExtra("streamId") : "");
      fragment.setArguments(bundle);
      fragmentArrayList.add(fragment);

    } catch (Exception e) {
      PrintStackTrack.printStackTrack(e);
    }
  }

  @Override
  public void onClick(View v) {
    try {
      if (v.getId() == R.id.back_btn) {
        onBackPressed();
      } else if (v.getId() == R.id.search_icon) {
        // Opening search swaps the title and search icon for the search field. The check looks at
        // the current page, but both fragments at indexes 0 and 1 are told, so switching tabs
        // keeps them in search mode.
        searchLayout.setVisibility(View.VISIBLE);
        searchIconLayout.setVisibility(View.GONE);
        searchIcon.setVisibility(View.GONE);
        titleNameTxt.setVisibility(View.GONE);
        closeSearch.setOnClickListener(this::onClick);
        CommonUtilUI.showKeyboard(MandatoryReadUsersList.this, searchEditText);
        Fragment fragment =
            (Fragment)
                viewPagerProfileAdapter.instantiateItem(viewpager, viewpager.getCurrentItem());
        if (fragment instanceof MandatoryReadUsersListFragment) {
          ((MandatoryReadUsersListFragment) viewPagerProfileAdapter.getItem(0)).searchIconClicked();
          ((MandatoryReadUsersListFragment) viewPagerProfileAdapter.getItem(1)).searchIconClicked();
        }
      } else if (v.getId() == R.id.notification_icon) {
        // The popup view and window are rebuilt on every tap. Its only item is the remind-all
        // option, which menuItemClickLis handles.
        setPopupWindow();

        List<String> items = new ArrayList<>();
        items.add(getString(R.string.remind_all));
        CommonUtilUI.showPopup(
            MandatoryReadUsersList.this,
            notificationIcon,
            popupWindow,
            popUpView,
            items,
            null,
            menuItemClickLis,
            true);
      } else if (v.getId() == R.id.close_search) {
        // Closing search restores the toolbar, clears the text and hides the keyboard. It then
        // takes both fragments out of search mode and refreshes them without a query.
        searchLayout.setVisibility(View.GONE);
        searchIconLayout.setVisibility(View.VISIBLE);
        searchIcon.setVisibility(View.VISIBLE);
        titleNameTxt.setVisibility(View.VISIBLE);
        searchEditText.setText("");
        CommonUtilUI.hideKeyboardUsingView(MandatoryReadUsersList.this, searchEditText);
        Fragment fragment =
            (Fragment)
                viewPagerProfileAdapter.instantiateItem(viewpager, viewpager.getCurrentItem());
        if (fragment instanceof MandatoryReadUsersListFragment) {
          ((MandatoryReadUsersListFragment) viewPagerProfileAdapter.getItem(0)).closeSearchIconClicked();
          ((MandatoryReadUsersListFragment) viewPagerProfileAdapter.getItem(1)).closeSearchIconClicked();
          ((MandatoryReadUsersListFragment) viewPagerProfileAdapter.getItem(0)).clearSearchAndRefresh();
          ((MandatoryReadUsersListFragment) viewPagerProfileAdapter.getItem(1)).clearSearchAndRefresh();

        }
      }
    } catch (Exception e) {
      PrintStackTrack.printStackTrack(e);
    }
  }

  /**
   * When a MandatoryReadDialogFragment occupies R.id.content, back removes it with the zoom-out
   * animation and pops the back stack, so the screen stays open. Otherwise the default back
   * handling runs.
   */
  @Override
  public void onBackPressed() {
    CommonUtilUI.hideKeyboard(MandatoryReadUsersList.this);
    if(getSupportFragmentManager().findFragmentById(R.id.content) != null && getSupportFragmentManager().findFragmentById(R.id.content) instanceof MandatoryReadDialogFragment) {
      getSupportFragmentManager()
              .beginTransaction()
              .setCustomAnimations(R.anim.zoom_out, R.anim.zoom_out)
              .remove(getSupportFragmentManager().findFragmentById(R.id.content))
              .commit();
      getSupportFragmentManager().popBackStack();
    }else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Fragments call this with -1 for a count that has not changed, and the tab updates are posted
   * with runOnUiThread. For example, (5, -1) relabels the first tab as the read_by string plus "
   * (5)" and leaves the second tab alone. (-1, 0) relabels the second tab with " (0)" and hides
   * the notification icon, since no one is left to remind.
   */
  @Override
  public void updateReadCount(int countFirst, int countSecond) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if(countFirst != -1) {
          profileTabLayout.getTabAt(0).setText(getString(R.string.read_by)+" ("+countFirst+")");
        }

        if(countSecond != -1) {
          profileTabLayout.getTabAt(1).setText(getString(R.string.yet_to_read)+" ("+countSecond+")");
          if(countSecond == 0) {
            notificationIcon.setVisibility(View.GONE);
          }
        }
      }
    });
  }

  /**
   * Inflates a fresh option-list layout and wraps it in a popup. Any failure is swallowed, which
   * leaves the earlier popup fields in place, or null on the first tap.
   */
  public void setPopupWindow() {
    try {
      popUpView =
          ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.feed_more_option_recview, null, false);
      popupWindow = CommonUtilUI.getPopupWindow(this, popUpView);

    } catch (Exception ignore) {
    }
  }

  /**
   * Dismisses the popup, then picks the action by the tapped row's text rather than its position,
   * comparing it with the remind_all string without regard to case.
   */
  private AdapterView.OnItemClickListener menuItemClickLis =
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            try {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

                String option = ((TextView) view.findViewById(R.id.option_text)).getText().toString().trim();

                if (option.equalsIgnoreCase(getString(R.string.remind_all))) {
                    Bundle bundle = new Bundle();
                    // The request carries the current scope id from AppController and the post's
                    // streamId. Unlike initializeTabs, no empty-string default is applied here.
                    bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                    bundle.putString("streamId", getIntent().getStringExtra("streamId"));
                    // Builds the request body string that requestPost sends below.
                    String jsonObject = ConnectAPIHandler.INSTANCE.remindMustReadUsers(bundle);
                    JsonRequest jsonRequest = new JsonRequest();
                    // Nothing is sent when there is no connection; a toast reports it instead.
                    if (NetworkUtil.isInternetavailable(getApplicationContext())) {
                        RestRequestCallback restRequestCallback = new RestRequestCallback() {
                            @Override
                            public void onSuccess(JSONObject jsonObject) {
                                try {
                                    // Success requires a "remindMustReadUsers" object whose
                                    // "result" equals "success", ignoring case. Any other response
                                    // makes no visible change.
                                    if (jsonObject.has("remindMustReadUsers")) {
                                        JSONObject resultObj = jsonObject.getJSONObject("remindMustReadUsers");
                                        String resultMsg = resultObj.optString("result","");
                                        if(resultMsg.equalsIgnoreCase("success")){
                                            Utils.toastMsgSnackBarPinPost(MandatoryReadUsersList.this, getString(R.string.users_notified), parentContainer, R.color.pin_post_snack_bar_bg, R.color.pin_post_snack_bar_txt, R.drawable.ic_snackbar_success);
                                            // Hides the icon and calls remindAll on the
                                            // yet-to-read fragment at index 1, whichever tab is
                                            // showing, as long as the current page is a
                                            // MandatoryReadUsersListFragment.
                                            notificationIcon.setVisibility(View.GONE);
                                            Fragment fragment = (Fragment)viewPagerProfileAdapter.instantiateItem(viewpager, viewpager.getCurrentItem());
                                            if (fragment instanceof MandatoryReadUsersListFragment) {
                                              ((MandatoryReadUsersListFragment) viewPagerProfileAdapter.getItem(1)).remindAll();
                                            }
                                        }
                                        
                                    }
                                } catch (Exception e) {
                                    try {
                                        PrintStackTrack.printStackTrack(e);
                                    } catch (Exception e1) {
                                        PrintStackTrack.printStackTrack(e1);
                                    }
                                }
                            }

                            @Override
                            public void onError(String error) {

                            }
                        };

                        // Posts under the "remindMustReadUsers" key with an empty JSONObject, the
                        // value 1 and the built body, and the result comes back through
                        // restRequestCallback.
                        jsonRequest.requestPost(MandatoryReadUsersList.this, "remindMustReadUsers", new JSONObject(), 1, jsonObject, restRequestCallback);
                    } else {
                        CommonUtilUI.showToast(getResources().getString(R.string.network_not_available));
                    }
                }
            } catch (Exception ex) {
                PrintStackTrack.printStackTrack(ex);
            }

        }
      };
}
