/*
 * Shows a fragment's list of events, either as upcoming events grouped into today, tomorrow and
 * month buckets, or as a month or week calendar whose selected day filters the list. A group
 * picker sets partitionId and the private and shared flags. It is filled with fixed entries plus
 * the groups from the enabled-groups request. Every full reload goes through getStream and
 * updateController, which configure the shared EventsListViewController and start its request.
 * Results come back through onClickBack, which rebuilds eventsPulseArray from the controller's
 * data and switches between the list and the blank state on the main thread. Row taps open a
 * detail screen chosen by event type, and the results from those screens patch, delete or add
 * rows.
 */
package com.zoho.zohopulse.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.toyota.mithra.R;
import com.zoho.zohopulse.adapter.EventsListAdapter;
import com.zoho.zohopulse.adapter.UserGroupListAdapter;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.EmptyCallback;
import com.zoho.zohopulse.apiUtils.FeedResponseParser;
import com.zoho.zohopulse.callback.CallBackEmpty;
import com.zoho.zohopulse.callback.CallBackJSONObject;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants;
import com.zoho.zohopulse.fragment.LikedMemberListFragment;
import com.zoho.zohopulse.main.controller.EventsListViewController;
import com.zoho.zohopulse.main.event.BroadcastRedirectActivity;
import com.zoho.zohopulse.main.event.ConnectEventSingleViewActivity;
import com.zoho.zohopulse.main.event.ConnectMeetingEventActivity;
import com.zoho.zohopulse.main.event.ConnectShowtimeEventActivity;
import com.zoho.zohopulse.main.model.EventListModel;
import com.zoho.zohopulse.main.model.EventStreamModel;
import com.zoho.zohopulse.main.townhall.TownhallDetailActivity;
import com.zoho.zohopulse.viewutils.CustomEditText;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.viewutils.ItemShadowDecorator;
import com.zoho.zohopulse.viewutils.collapseCalendar.CollapseCalendarView;
import com.zoho.zohopulse.viewutils.collapseCalendar.manager.CalendarManager;
import com.zoho.zohopulse.volley.AppController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.joda.time.LocalDate;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment is its own swipe-refresh listener and the calendar's date listener. It is also the
 * CallBackEmpty handed to the controller, which reports back through onClickBack. All three paths
 * end by replacing eventsPulseArray and toggling the list against the blank-state layout.
 */
public class EventActivity extends Fragment implements SwipeRefreshLayout.OnRefreshListener, CallBackEmpty, CollapseCalendarView.OnDateSelect {

  Context                      context;
  /**
   * True while the calendar is shown. onOptionsItemSelected flips it, and onResume and onClickBack
   * read it to choose between month and upcoming handling. The previous and next buttons do
   * nothing while it is false.
   */
  boolean                      showCalendar          = false;
  /**
   * Rows last handed to eventsListAdapter. Reloads replace the whole array, except the in-place
   * put in onActivityResult. startActivityResult indexes it by adapter position, so it has to
   * match what the adapter was last given.
   */
  protected JSONArray          eventsPulseArray      = new JSONArray();
  RelativeLayout               groupSelectionFrame;
  /**
   * Index into the groups list of the entry to select automatically once groups arrive; -1 means
   * none. For server groups it is only set while still negative, so the first match wins.
   */
  int                          selectedPos           = -1;
  CustomEditText               searchEditText;
  /**
   * Partition sent to the controller. It is an empty string for the all-events and shared-with-me
   * entries, and onGroupSelected replaces it.
   */
  String                       partitionId           = "";
  /**
   * Read from the arguments and compared with group urls in addAllGroups. The value "default"
   * selects the private-events entry instead of a group.
   */
  String                       partitionUrl          = "";
  String                       partitionName;
  boolean                      isPrivate;
  boolean                      isSharedWithMe;
  String                       from                  = "";
  SwipeRefreshLayout           mSwipeRefreshLayout;
  AppBarLayout                 appBarLayout;
  ImageView                    blankStateImg;
  ImageView                    previousBtn;
  ImageView                    nextBtn;
  LinearLayout                 blankstateLayout;
  LinearLayout                 calendarViewLayout;
  LinearLayout                 progressLayout;
  CustomTextView               blankstateMsg;
  EventsListAdapter            eventsListAdapter;
  /**
   * Holds either "upcomingEvents" or "monthEvents". updateController picks its date range by this
   * value, and setListType keeps the adapter on the same value.
   */
  String                       eventsListType        = "upcomingEvents";
  /**
   * One-based month of the calendar's active month, as joda-time counts it. The navigation
   * listener compares it to decide whether the month changed and a new request is needed.
   * currentYear moves with it.
   */
  int                          currentMonth          = -1;
  int                          currentYear           = -1;
  SharedPreferences            prefs                 = null;
  CollapseCalendarView         collapseCalendarView;
  /**
   * Dates that have at least one loaded event. setDateWiseRecyclerView rebuilds it from the
   * controller's map keys and passes it to the calendar manager for its markers.
   */
  ArrayList<LocalDate>         eventDates            = new ArrayList<>();
  CalendarManager              manager;
  RecyclerView                 eventsRecyclerView;
  /**
   * Created on the first reload and reused afterwards. Each request reconfigures it through
   * setters before callEventsListAPI, so any setter a path leaves out keeps the value from the
   * previous request.
   */
  EventsListViewController     eventsListViewController;
  LikedMemberListFragment      likedMemberListFragment;
  /**
   * Set to this in initAllValues. That has to happen before the controller is first built, because
   * the controller is constructed with this reference.
   */
  CallBackEmpty                callBackEmpty;
  RecyclerView                 userGroupList;
  UserGroupListAdapter         groupsAdapter;
  LinearLayoutManager          llm;
  /**
   * Root view inflated in onCreateView; every findViewById in this fragment searches it.
   */
  View                         eventsListFragmentView;
  /**
   * Tapping the frame around the group picker closes it and removes any LikedMemberListFragment
   * still shown in the content container.
   */
  private final View.OnClickListener groupSelFrameClickLis = v -> {
                                 try {
                                   goneSelectionFrame();
                                   goneFragmentContainer();
                                 } catch (Exception e) {
                                   PrintStackTrack.printStackTrack(e);
                                 }
                               };

  /**
   * Opens the event screen in create mode with request code 107. The new event comes back in
   * onActivityResult, whose 107 branch matches on the result code and adds it through the
   * controller.
   */
  View.OnClickListener         createEventFabClickLis = v -> {
                                                        try {
                                                          Intent intent = new Intent(getContext(), ConnectEventSingleViewActivity.class);
                                                          intent.putExtra("createMode", true);
                                                          ((Activity) getContext()).startActivityForResult(intent, 107);
                                                          ((Activity) getContext()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim
                                                              .no_anim);
                                                        } catch (Exception e) {
                                                          PrintStackTrack.printStackTrack(e);
                                                        }
                                                      };

  /**
   * Toggles the group picker. Opening only shows the frame and hides the create button, while
   * closing also drops any liked-members fragment.
   */
  View.OnClickListener         toolbarLLClickLis    = new View.OnClickListener() {
                                                      public void onClick(android.view.View v) {
                                                        try {
                                                          if (groupSelectionFrame.getVisibility() == View.GONE) {
                                                            visibleSelectionFrame();
                                                          } else {
                                                            goneSelectionFrame();
                                                            goneFragmentContainer();
                                                          }
                                                        } catch (Exception e) {
                                                          PrintStackTrack.printStackTrack(e);
                                                        }
                                                      }
                                                    };

  /**
   * Keeps the end-side clear icon in step with the text: it is set only while the text is
   * non-empty, which is what clearTextLis checks before treating a touch as a clear tap. Each
   * change also re-filters the groups adapter by the typed text.
   */
  private TextWatcher          searchEditTextLis    = new TextWatcher() {
                                                      @Override
                                                      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                                      }

                                                      @Override
                                                      public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                      }

                                                      @Override
                                                      public void afterTextChanged(Editable s) {
                                                        try {
                                                          searchEditText
                                                              .setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_search_field, 0,
                                                                  s.length() > 0 ? R.drawable.ic_search_clear : 0, 0);
                                                          groupsAdapter.getFilter().filter(s);
                                                          groupsAdapter.notifyDataSetChanged();
                                                        } catch (Exception e) {
                                                          PrintStackTrack.printStackTrack(e);
                                                        }
                                                      }
                                                    };

  /**
   * Treats a touch release over the end compound drawable as a tap on the clear icon. Index 2 of
   * the relative drawables is the end drawable. With empty text there is no icon, so the touch is
   * passed on by returning false.
   */
  private View.OnTouchListener clearTextLis         = new View.OnTouchListener() {
                                                      @Override
                                                      public boolean onTouch(View view, MotionEvent event) {
                                                        try {
                                                          int[] location = new int[2];
                                                          view.getLocationOnScreen(location);
                                                          if (((EditText) view).getCompoundDrawablesRelative()[2] == null) {
                                                            return false;
                                                          }
                                                          if (event.getAction() == MotionEvent.ACTION_UP) {
                                                            if (((EditText) view).getCompoundDrawablesRelative()[2] == null) {
                                                              return false;
                                                            }
                                                            // In right-to-left layouts the end drawable sits on
                                                            // the left. The hit zone is therefore measured from
                                                            // the view's left edge on screen: end padding plus
                                                            // icon width plus 10 dp of slack.
                                                            if (CommonUtils.isRTLLanguage()) {
                                                              if (event
                                                                  .getRawX() <= (location[0] + view.getPaddingEnd() + ((EditText) view)
                                                                      .getCompoundDrawablesRelative()[2].getBounds()
                                                                      .width()) + Utils.int2dp(view.getContext(), 10)) {
                                                                searchEditText.setText("");
                                                                return true;
                                                              }
                                                            } else {
                                                              // In left-to-right layouts the hit zone is the
                                                              // icon's width measured back from the view's right
                                                              // edge. Returning true consumes the release, so the
                                                              // text field does not also handle it.
                                                              if (event
                                                                  .getRawX() >= (view.getRight() - ((EditText) view)
                                                                      .getCompoundDrawablesRelative()[2].getBounds()
                                                                      .width())) {
                                                                searchEditText.setText("");
                                                                return true;
                                                              }
                                                            }
                                                          }
                                                        } catch (Exception e) {
                                                          PrintStackTrack.printStackTrack(e);
                                                        }
                                                        return false;
                                                      }
                                                    };

  /**
   * Handles the calendar's previous and next buttons, told apart by the tags set in
   * setTagsAndListeners. They step the active period by a month in month state or by a week
   * otherwise, then redraw the calendar. If the month changed they request it; if not, they filter
   * the already loaded map for the selected day.
   */
  private android.view.View.OnClickListener calendarNavigationListener = new View.OnClickListener() {
                                                                          @Override
                                                                          public void onClick(View view) {
                                                                            try {
                                                                              if (showCalendar) {
                                                                                if (view.getTag().toString().equals("next")) {
                                                                                  if (manager.getState() == CalendarManager.State.MONTH) {
                                                                                    manager.setActiveMonth(manager.getActiveMonth().plusMonths(1));
                                                                                  } else {
                                                                                    manager.setActiveMonth(manager.getActiveMonth().plusWeeks(1));
                                                                                  }
                                                                                  manager.next();
                                                                                } else if (view.getTag().toString().equals("previous")) {
                                                                                  if (manager.getState() == CalendarManager.State.MONTH) {
                                                                                    manager
                                                                                        .setActiveMonth(manager.getActiveMonth().minusMonths(1));
                                                                                  } else {
                                                                                    manager.setActiveMonth(manager.getActiveMonth().minusWeeks(1));
                                                                                  }
                                                                                  manager.prev();
                                                                                }
                                                                                // In month state the old markers are cleared and the
                                                                                // first day of the new month is selected. The list
                                                                                // below then shows that day until the month's events
                                                                                // arrive.
                                                                                if (manager.getState() == CalendarManager.State.MONTH) {
                                                                                  manager.eventDates = new ArrayList<LocalDate>();
                                                                                  manager.selectDay(manager.getActiveMonth().withDayOfMonth(1));
                                                                                }
                                                                                collapseCalendarView.init(manager);
                                                                                // Only a change of month starts a request. Stepping
                                                                                // by a week that keeps the active month within the
                                                                                // same month leaves currentMonth equal, so the else
                                                                                // branch filters the cached map with no network
                                                                                // call.
                                                                                if (manager.getActiveMonth().getMonthOfYear() != currentMonth) {
                                                                                  currentMonth = manager.getActiveMonth().getMonthOfYear();
                                                                                  currentYear = manager.getActiveMonth().getYear();
                                                                                  // With no controller yet, one is built for
                                                                                  // "monthEvents" from the month and year. The
                                                                                  // explicit date range below is computed only when an
                                                                                  // existing controller is reused.
                                                                                  if (eventsListViewController == null) {
                                                                                    eventsListViewController = new EventsListViewController("monthEvents",
                                                                                        partitionId, currentMonth, currentYear, getActivity(), callBackEmpty, isPrivate, isSharedWithMe);
                                                                                  } else {
                                                                                    // The range starts at 00:00 on the first of the
                                                                                    // month. getTime forces the Calendar to resolve its
                                                                                    // fields, and setting DAY_OF_WEEK to Monday then
                                                                                    // moves back to the Monday of that week, since
                                                                                    // Monday is the first day. Example: if the 1st is a
                                                                                    // Wednesday, the start becomes the Monday two days
                                                                                    // earlier, in the previous month.
                                                                                    Calendar startCal = Calendar.getInstance();
                                                                                    startCal.setFirstDayOfWeek(Calendar.MONDAY);
                                                                                    startCal.set(Calendar.MONTH, manager.getActiveMonth().getMonthOfYear() - 1);
                                                                                    startCal.set(Calendar.YEAR, manager.getActiveMonth().getYear());
                                                                                    startCal.set(Calendar.DAY_OF_MONTH, 1);
                                                                                    startCal.set(Calendar.HOUR_OF_DAY, 0);
                                                                                    startCal.set(Calendar.MINUTE, 0);
                                                                                    startCal.getTime();
                                                                                    startCal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                                                                                    // The range ends at 23:59 on the month's last day,
                                                                                    // moved forward to the Sunday that closes that week.
                                                                                    // DAY_OF_MONTH is set to 1 before getActualMaximum,
                                                                                    // so a current day such as 31 cannot roll a 30-day
                                                                                    // month into the next while the fields resolve.
                                                                                    // Example: a last day on a Friday pushes the end two
                                                                                    // days into the next month.
                                                                                    Calendar endCal = Calendar.getInstance();
                                                                                    endCal.setFirstDayOfWeek(Calendar.MONDAY);
                                                                                    endCal.set(Calendar.MONTH, manager.getActiveMonth().getMonthOfYear() - 1);
                                                                                    endCal.set(Calendar.YEAR, manager.getActiveMonth().getYear());
                                                                                    endCal.set(Calendar.DAY_OF_MONTH, 1);
                                                                                    endCal.set(Calendar.DAY_OF_MONTH,
                                                                                        endCal.getActualMaximum(Calendar.DAY_OF_MONTH));
                                                                                    endCal.set(Calendar.HOUR_OF_DAY, 23);
                                                                                    endCal.set(Calendar.MINUTE, 59);
                                                                                    endCal.getTime();
                                                                                    endCal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                                                                                    eventsListViewController.setStartDate(startCal);
                                                                                    eventsListViewController.setEndDate(endCal);
                                                                                    eventsListViewController.setEventListType(eventsListType);
                                                                                    eventsListViewController.setPartitionId(partitionId);
                                                                                    eventsListViewController.setMonth(currentMonth);
                                                                                    eventsListViewController.setYear(currentYear);
                                                                                    eventsListViewController.setPrivate(isPrivate);
                                                                                    eventsListViewController.setSharedWithMe(isSharedWithMe);
                                                                                  }
                                                                                  // setDate receives getValue(2) of the joda
                                                                                  // LocalDate, which is its day-of-month field.
                                                                                  eventsListViewController.setHasMore(true);
                                                                                  eventsListViewController.setDate(manager.getActiveMonth().getValue(2));
                                                                                  eventsListViewController.callEventsListAPI();
                                                                                } else {
                                                                                  // The month is unchanged, so no request is made and
                                                                                  // the selected day's rows come from the map already
                                                                                  // loaded. For day 5 of month 3 the key begins
                                                                                  // "5-2-".
                                                                                  eventsListViewController
                                                                                      .setDate(collapseCalendarView.getSelectedDate().getValue(2));
                                                                                  eventsPulseArray = eventsListViewController.getEventsMapWithDate(
                                                                                      +collapseCalendarView.getSelectedDate().getDayOfMonth() + "-"
                                                                                          + (collapseCalendarView.getSelectedDate().getMonthOfYear()
                                                                                              - 1)
                                                                                          + "-" + collapseCalendarView.getSelectedDate().getYear());
                                                                                  eventsListAdapter.updateEventsPulseArray(eventsPulseArray);
                                                                                  eventsListAdapter.notifyDataSetChanged();
                                                                                }
                                                                                // When a request was just started, this check still
                                                                                // sees the rows from before it. onClickBack sets
                                                                                // visibility again once the results arrive.
                                                                                if (eventsPulseArray.length() == 0) {
                                                                                  blankstateLayout.setVisibility(View.VISIBLE);
                                                                                  eventsRecyclerView.setVisibility(View.GONE);
                                                                                } else {
                                                                                  blankstateLayout.setVisibility(View.GONE);
                                                                                  eventsRecyclerView.setVisibility(View.VISIBLE);
                                                                                }
                                                                              }
                                                                            } catch (Exception e) {
                                                                              PrintStackTrack.printStackTrack(e);
                                                                            }
                                                                          }
                                                                        };

  /**
   * Hides the keyboard whenever the groups list changes scroll state, so the search keyboard does
   * not stay over the list while browsing.
   */
  RecyclerView.OnScrollListener scrollGroupsLis     = new RecyclerView.OnScrollListener() {
                                                      @Override
                                                      public void onScrollStateChanged(RecyclerView view, int scrollState) {
                                                        super.onScrollStateChanged(view, scrollState);
                                                        try {
                                                          CommonUtilUI.hideKeyboard(getActivity());
                                                        } catch (Exception e) {
                                                          PrintStackTrack.printStackTrack(e);
                                                        }
                                                      }
                                                    };

  /**
   * Reads the partition arguments before any view exists, so partitionId and partitionUrl are
   * ready for the first load and for the group preselection.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getIntentForActiviy();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    eventsListFragmentView = getLayoutInflater().inflate(R.layout.event_list_tabs, container, false);
    return eventsListFragmentView;
  }

  /**
   * The order matters. Views are looked up first because the listener setup and the loading steps
   * use them. The progress overlay is shown here and stays until onClickBack hides it.
   */
  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    declareViewsforEvents();
    progressOverlay(true);
    setTagsAndListeners();
    afterActivityCreated();
  }

  /**
   * Each step depends on earlier ones. initAllValues sets context and callBackEmpty,
   * initRecyclerView creates groupsAdapter for setGroupsList, and initCalendarVals creates
   * manager. initAdapter creates eventsListAdapter. getStream and the controller callback use all
   * of these.
   */
  void afterActivityCreated() {
    initAllValues();
    DisplayMetrics displaymetrics = new DisplayMetrics();
    ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
    initRecyclerView();
    if (getContext() instanceof BaseActivity) {
      ((BaseActivity) getContext()).invalidateOptionsMenu();
      ((BaseActivity) getContext()).translateShowToolbar();
      // The subtitle shows the chosen partition only when both its id and its name came in the
      // arguments; otherwise it falls back to the all-events label.
      if (!StringUtils.isEmpty(partitionId) && !StringUtils.isEmpty(partitionName)) {
        ((BaseActivity) getContext()).setSubtitleText(partitionName);
      } else {
        ((BaseActivity) getContext()).setSubtitleText(getString(R.string.all_events));
      }
    }
    initCalendarVals();
    setGroupsList();
    initAdapter();
    getStream();
  }

  private void initAllValues() {
    try {
      // The preferences, context and callback are taken here, after the fragment is attached,
      // because getContext returns the host only then.
      prefs = getContext().getSharedPreferences(PreferenceConstants.PREFS_FILE_NAME, Context.MODE_PRIVATE);
      context = getContext();
      callBackEmpty = this;
    } catch (Exception e) {
      PrintStackTrack.printStackTrack(e);
    }
  }

  /**
   * Wires listeners onto views found by declareViewsforEvents, so it has to run after that method.
   */
  private void setTagsAndListeners() {
    try {
      previousBtn.setTag("previous");
      nextBtn.setTag("next");
      previousBtn.setOnClickListener(calendarNavigationListener);
      nextBtn.setOnClickListener(calendarNavigationListener);
      groupSelectionFrame.setOnClickListener(groupSelFrameClickLis);
      // Swipe refresh calls updateController directly. A pull therefore reloads without the
      // progress overlay and without hiding the list as getStream does.
      mSwipeRefreshLayout.setOnRefreshListener(this::updateController);
      searchEditText.addTextChangedListener(searchEditTextLis);
      searchEditText.setOnTouchListener(clearTextLis);
      // Hides the activity toolbar after a sustained scroll in one direction and shows it again
      // after a shorter scroll back. scrolledDistance only accumulates movement in the direction
      // that would change visibility, and it resets to 0 whenever visibility changes.
      eventsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
        boolean scrollingUp;
        final int hideThreshold       = 120;
        final int hideThresholdDown   = 20;
        int       scrolledDistance    = 0;
        boolean   controlsVisible     = true;
        int       verticalOffset = 0;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
          super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
          super.onScrolled(recyclerView, dx, dy);
          verticalOffset = verticalOffset + dy;
          scrollingUp = dy > 0;
          // The thresholds are checked before this event's dy is added. Example: with the toolbar
          // shown and 50 pixels per event, the total reaches 150 after the third event, so the
          // fourth event hides it. Once it is hidden, upward movement past 20 pixels shows it
          // again.
          if (scrolledDistance > hideThreshold && controlsVisible) {
            if (getContext() instanceof BaseActivity) {
              ((BaseActivity) getContext()).toolbarAnimateHide();
            }
            controlsVisible = false;
            scrolledDistance = 0;
          } else if (scrolledDistance < -hideThresholdDown && !controlsVisible) {
            if (getContext() instanceof BaseActivity) {
              ((BaseActivity) getContext()).toolbarAnimateShow();
            }
            controlsVisible = true;
            scrolledDistance = 0;
          }
          // Movement against the pending change is ignored rather than subtracted, so a short
          // reversal does not reduce the progress toward the threshold.
          if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
            scrolledDistance = scrolledDistance + dy;
          }
        }
      });
    } catch (Exception e) {
      PrintStackTrack.printStackTrack(e);
    }
  }

  /**
   * The divider drawable is cast to NinePatchDrawable, so list_item_shadow has to be a nine-patch.
   * Otherwise the cast throws and the catch leaves the list without an adapter and layout manager.
   */
  private void initAdapter() {
    try {
      eventsListAdapter = new EventsListAdapter(EventActivity.this, eventsPulseArray, "upcomingEvents");
      Drawable verticalDivider = ContextCompat.getDrawable(context, R.drawable.list_item_shadow);
      eventsRecyclerView.addItemDecoration(new ItemShadowDecorator((NinePatchDrawable) verticalDivider));
      eventsRecyclerView.setAdapter(eventsListAdapter);
      llm = new LinearLayoutManager(getContext());
      llm.setOrientation(LinearLayoutManager.VERTICAL);
      eventsRecyclerView.setLayoutManager(llm);
    } catch (Exception e) {
      PrintStackTrack.printStackTrack(e);
    }
  }

  /**
   * The calendar opens in month state on today and spans the first day of last year to the last
   * day of next year. currentMonth and currentYear start from that active month, so the first
   * navigation compares against it.
   */
  private void initCalendarVals() {
    try {
      manager = new CalendarManager(LocalDate
          .now(), CalendarManager.State.MONTH, LocalDate.now().minusYears(1).withMonthOfYear(1)
              .withDayOfMonth(1), LocalDate.now().plusYears(1).withMonthOfYear(12).withDayOfMonth(31));
      currentMonth = manager.getActiveMonth().getMonthOfYear();
      currentYear = manager.getActiveMonth().getYear();
      collapseCalendarView.init(manager);
      // The fragment becomes the date listener, so taps on calendar days arrive at onDateSelected.
      collapseCalendarView.setListener(this);
    } catch (Exception e) {
      PrintStackTrack.printStackTrack(e);
    }
  }

  /**
   * Each argument is copied only when present. Absent keys keep the field defaults: empty strings
   * for the id and url, null for the name.
   */
  private void getIntentForActiviy() {
    if (getArguments() != null) {
      if (getArguments().containsKey("partitionId")) {
        partitionId = getArguments().getString("partitionId");
      }
      if (getArguments().containsKey("partitionUrl")) {
        partitionUrl = getArguments().getString("partitionUrl");
      }
      if (getArguments().containsKey("partitionName")) {
        partitionName = getArguments().getString("partitionName");
      }
    }
  }

  /**
   * Called from onGroupSelected on every group change; any failure is only logged.
   */
  private void addAnalyticsEvent() {
    try {
      JanalyticsUtil.trackEvent("List", "Events");
    } catch (Exception e) {
      PrintStackTrack.printStackTrack(e);
    }
  }

  /**
   * Records this screen as the last clicked menu on the application object each time the fragment
   * starts.
   */
  @Override
  public void onStart() {
    super.onStart();
    AppController.getInstance().lastClickedMenu = "EVENTS";
  }

  /**
   * Builds the picker list starting with an all-events entry that has an empty id, then lets
   * addAllGroups append the rest. The adapter gets the same list instance that addAllGroups fills.
   */
  private void setGroupsList() {
    try {
      ArrayList<JSONObject> groupsArray = new ArrayList<>();
      try {
        JSONObject defPartitionObj = getDefaultGroupObj(getString(R.string.all_events), "");
        groupsArray.add(defPartitionObj);
      } catch (Exception e) {
        PrintStackTrack.printStackTrack(e);
      }
      groupsArray = addAllGroups(groupsArray);
      groupsAdapter.setFilterArray(groupsArray);
      groupsAdapter.notifyDataSetChanged();
    } catch (Exception e) {
      PrintStackTrack.printStackTrack(e);
    }
  }

  /**
   * The callback adds entries to the same groupsArray instance that this method returns.
   * For a group, selectedPos is taken as the size before its add, so it indexes that group.
   */
  ArrayList<JSONObject> addAllGroups(ArrayList<JSONObject> groupsArray) {
    ApiUtils.getAppEnabledGroups(context, 2, result -> {
      try {
        // An empty result, or one with neither "default" nor "groups", still yields a
        // shared-with-me entry. Once the callback runs, the list therefore has at least the
        // all-events and shared entries.
        if (!StringUtils.isEmpty(result)) {
          JSONObject zPulseGroupsObj = new JSONObject(result);
          if (zPulseGroupsObj.has("default") || zPulseGroupsObj.has("groups")) {
            // The private and company entries are added only when the response has "default" and a
            // company partition is known. The private entry uses the current user's partition id,
            // and getDefaultGroupObj flags it isPrivate because of its name.
            if (zPulseGroupsObj.has("default") && CommonUtils.getCompanyPartition() != null) {
              JSONObject userPrivatePartitonObj = getDefaultGroupObj(getString(R.string.private_events), CommonUtils.getInstance().getCurrentUserPartitionId());
              groupsArray.add(userPrivatePartitonObj);
              if (!StringUtils.isEmpty(partitionUrl) && partitionUrl.equals("default")) {
                selectedPos = groupsArray.size() - 1;
              }

              JSONObject defPartitionObj = getDefaultGroupObj(getString(R.string.company_events), CommonUtils.getCompanyPartitionId());
              groupsArray.add(defPartitionObj);
            }
            JSONObject sharedWithMeObj = getDefaultGroupObj(getString(R.string.shared_with_me), "");
            groupsArray.add(sharedWithMeObj);
            if (zPulseGroupsObj.has("groups")) {
              if (zPulseGroupsObj.getJSONArray("groups").length() > 0) {
                // Example with "default" present and two groups: all events sits at 0, private at
                // 1, company at 2, shared at 3, header at 4, and the groups at 5 and 6. A
                // partitionUrl that matches the second group sets selectedPos to 6.
                JSONObject headerObject = getHeaderObject();
                groupsArray.add(headerObject);
                JSONArray groupsPartitionArray = zPulseGroupsObj.getJSONArray("groups");
                for (int j = 0; j < groupsPartitionArray.length(); j++) {
                  // A group matches on its "url", falling back to "partitionUrl" when it has no
                  // url.
                  if (selectedPos < 0 && !StringUtils.isEmpty(partitionUrl) && groupsPartitionArray.getJSONObject(j).optString("url", groupsPartitionArray
                      .getJSONObject(j).optString("partitionUrl", "")).equals(partitionUrl)) {
                    selectedPos = groupsArray.size();
                  }
                  groupsArray.add(groupsPartitionArray.getJSONObject(j));
                }
              }
            }
          } else {
            JSONObject sharedWithMeObj = getDefaultGroupObj(getString(R.string.shared_with_me), "");
            groupsArray.add(sharedWithMeObj);
          }
        } else {
          JSONObject sharedWithMeObj = getDefaultGroupObj(getString(R.string.shared_with_me), "");
          groupsArray.add(sharedWithMeObj);
        }
        // Selecting calls onGroupSelected, which reloads for that entry. This is a second load
        // after the one afterActivityCreated already started with the argument values.
        if (selectedPos > -1 && selectedPos < groupsArray.size()) {
          onGroupSelected(groupsArray.get(selectedPos));
        }
      } catch (Exception e) {
        PrintStackTrack.printStackTrack(e);
      }
    });
    return groupsArray;
  }

  /**
   * Flags are set by comparing the display name with localized strings, ignoring case, so an entry
   * is marked shared or private purely by its name. onGroupSelected reads these flags and defaults
   * each to false.
   */
  JSONObject getDefaultGroupObj(String partitionName, String id) {
    JSONObject partitionObj = new JSONObject();
    try {
      partitionObj.put("name", partitionName);
      partitionObj.put("id", id);
      if (partitionName.equalsIgnoreCase(getString(R.string.shared_with_me))) {
        partitionObj.put("isSharedWithMe", true);
      } else if (partitionName.equalsIgnoreCase(getString(R.string.private_events))) {
        partitionObj.put("isPrivate", true);
      }
    } catch (Exception e) {
      PrintStackTrack.printStackTrack(e);
    }
    return partitionObj;
  }

  /**
   * Sets up the picker list. The adapter starts with a null list and gets its data from
   * setGroupsList. It needs context, so initAllValues has to run first.
   */
  void initRecyclerView() {
    try {
      userGroupList = (RecyclerView) eventsListFragmentView.findViewById(R.id.user_group_list);
      userGroupList.addOnScrollListener(scrollGroupsLis);
      LinearLayoutManager layoutmanager = new LinearLayoutManager(getContext());
      userGroupList.setLayoutManager(layoutmanager);
      layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
      groupsAdapter = new UserGroupListAdapter(context, null);
      userGroupList.setAdapter(groupsAdapter);
    } catch (Exception e) {
      PrintStackTrack.printStackTrack(e);
    }
  }

  /**
   * Header row, with isHeader true and no id, placed before the server groups.
   */
  JSONObject getHeaderObject() {
    JSONObject partitionObj = new JSONObject();
    try {
      partitionObj.put("name", getString(R.string.group_events));
      partitionObj.put("isHeader", true);
    } catch (Exception e) {
      PrintStackTrack.printStackTrack(e);
    }
    return partitionObj;
  }

  /**
   * Closes the picker and clears the search filter. It then takes the entry's id, or its zuid when
   * it has no id, as the partition, and reloads. If neither key exists, getString throws and the
   * inner catch logs it, so the previous partition stays in use with no reload.
   */
  public void onGroupSelected(JSONObject obj) {
    try {
      goneSelectionFrame();
      searchEditText.setText("");
      try {
        partitionId = obj.getString(obj.has("id") ? "id" : "zuid");
        partitionName = obj.optString("name", "");
        ((BaseActivity) getContext()).setSubtitleText(partitionName);
        addAnalyticsEvent();
        isPrivate = obj.optBoolean("isPrivate", false);
        isSharedWithMe = obj.optBoolean("isSharedWithMe", false);
        getStream();
      } catch (Exception e) {
        PrintStackTrack.printStackTrack(e);
      }
    } catch (Exception e) {
      PrintStackTrack.printStackTrack(e);
    }
  }

  /**
   * Entry point for each full reload. It hides the list and the blank state and shows the progress
   * overlay; onClickBack undoes this when the controller reports back.
   */
  public void getStream() {
    try {
      eventsRecyclerView.setVisibility(View.GONE);
      progressOverlay(true);
      blankstateLayout.setVisibility(View.GONE);
      updateController();
    } catch (Exception e) {
      PrintStackTrack.printStackTrack(e);
    }
  }

  /**
   * Creates the controller on first use. Otherwise it sets a date range chosen by list type. It
   * then applies the shared settings, including setHasMore(true) on every call, and starts the
   * request.
   */
  public void updateController() {
    try {
      // On first use the constructor takes the type, partition, month, year and flags, so no range
      // is set here. The setters below then apply the same values again.
      if (eventsListViewController == null) {
        eventsListViewController = new EventsListViewController(eventsListType, partitionId, currentMonth, currentYear,
            getActivity(), callBackEmpty, isPrivate, isSharedWithMe);
      } else if (eventsListType != null && eventsListType.equalsIgnoreCase("monthEvents")) {
        // Month view: the range runs from the Monday on or before the 1st to the Sunday on or
        // after the last day. It is built the same way as in calendarNavigationListener.
        Calendar startCal = Calendar.getInstance();
        startCal.setFirstDayOfWeek(Calendar.MONDAY);
        startCal.set(Calendar.MONTH, manager.getActiveMonth().getMonthOfYear() - 1);
        startCal.set(Calendar.YEAR, manager.getActiveMonth().getYear());
        startCal.set(Calendar.DAY_OF_MONTH, 1);
        startCal.set(Calendar.HOUR_OF_DAY, 0);
        startCal.set(Calendar.MINUTE, 0);
        startCal.getTime();
        startCal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        Calendar endCal = Calendar.getInstance();
        endCal.setFirstDayOfWeek(Calendar.MONDAY);
        endCal.set(Calendar.MONTH, manager.getActiveMonth().getMonthOfYear() - 1);
        endCal.set(Calendar.YEAR, manager.getActiveMonth().getYear());
        endCal.set(Calendar.DAY_OF_MONTH, 1);
        endCal.set(Calendar.DAY_OF_MONTH, endCal.getActualMaximum(Calendar.DAY_OF_MONTH));
        endCal.set(Calendar.HOUR_OF_DAY, 23);
        endCal.set(Calendar.MINUTE, 59);
        endCal.getTime();
        endCal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        eventsListViewController.setStartDate(startCal);
        eventsListViewController.setEndDate(endCal);
        eventsListViewController.setMonth(currentMonth);
        eventsListViewController.setYear(currentYear);
      } else {
        // Upcoming view: the range runs from 00:00 today to 23:59 on the last day of December of
        // the current year. DAY_OF_MONTH is forced to 1 before the maximum is taken, so the end
        // day is 31 whatever today's day is.
        Calendar startCal = Calendar.getInstance();
        startCal.set(Calendar.HOUR_OF_DAY, 0);
        startCal.set(Calendar.MINUTE, 0);
        Calendar endCal = Calendar.getInstance();
        endCal.set(Calendar.MONTH, Calendar.DECEMBER);
        endCal.set(Calendar.DAY_OF_MONTH, 1);
        endCal.set(Calendar.DAY_OF_MONTH, endCal.getActualMaximum(Calendar.DAY_OF_MONTH));
        endCal.set(Calendar.HOUR_OF_DAY, 23);
        endCal.set(Calendar.MINUTE, 59);
        endCal.getTime();
        eventsListViewController.setStartDate(startCal);
        eventsListViewController.setEndDate(endCal);
      }
      eventsListViewController.setPartitionId(partitionId);
      eventsListViewController.setEventListType(eventsListType);
      eventsListViewController.setPrivate(isPrivate);
      eventsListViewController.setSharedWithMe(isSharedWithMe);
      eventsListViewController.setHasMore(true);
      // manager has to exist before the first reload, because getActiveMonth is read here on every
      // path. initCalendarVals creates it ahead of getStream.
      eventsListViewController.setDate(manager.getActiveMonth().getValue(2));
      eventsListViewController.callEventsListAPI();
    } catch (Exception e) {
      PrintStackTrack.printStackTrack(e);
    }
  }

  /**
   * Shows the picker and hides the activity's create button while the picker is open.
   */
  void visibleSelectionFrame() {
    try {
      groupSelectionFrame.setVisibility(View.VISIBLE);
      if (getContext() instanceof BaseActivity) {
        if (((BaseActivity) getContext()).getCreateFab() != null) {
          ((BaseActivity) getContext()).getCreateFab().setVisibility(View.GONE);
        }
      }
    } catch (Exception e) {
      PrintStackTrack.printStackTrack(e);
    }
  }

  /**
   * Hides the keyboard first, so closing the picker from the search field does not leave it open,
   * then brings the create button back.
   */
  void goneSelectionFrame() {
    try {
      CommonUtilUI.hideKeyboard(getActivity());
      groupSelectionFrame.setVisibility(View.GONE);
      if (getContext() instanceof BaseActivity) {
        if (((BaseActivity) getContext()).getCreateFab() != null) {
          ((BaseActivity) getContext()).getCreateFab().setVisibility(View.VISIBLE);
        }
      }
    } catch (Exception e) {
      PrintStackTrack.printStackTrack(e);
    }
  }

  /**
   * The previous and next buttons are found inside the calendar view rather than the root. The
   * picker frame starts hidden, so the first toolbar tap opens it.
   */
  void declareViewsforEvents() {
    try {
      groupSelectionFrame = (RelativeLayout) eventsListFragmentView.findViewById(R.id.user_groups_card);
      groupSelectionFrame.setVisibility(View.GONE);
      searchEditText = (CustomEditText) eventsListFragmentView.findViewById(R.id.search_edit_text);
      mSwipeRefreshLayout = (SwipeRefreshLayout) eventsListFragmentView.findViewById(R.id.swipe_refresh_layout);
      appBarLayout = (AppBarLayout) eventsListFragmentView.findViewById(R.id.appBarLayout);
      progressLayout = (LinearLayout) eventsListFragmentView.findViewById(R.id.loading_layout);
      calendarViewLayout = (LinearLayout) eventsListFragmentView.findViewById(R.id.calendar_view_layout);
      blankstateMsg = eventsListFragmentView.findViewById(R.id.blank_state_text);
      blankstateMsg.setText(getResources().getString(R.string.events_empty_state));
      blankstateLayout = eventsListFragmentView.findViewById(R.id.blank_state_layout);
      blankStateImg = eventsListFragmentView.findViewById(R.id.blank_state_image);
      blankStateImg.setImageResource(R.drawable.blank_state_events);
      collapseCalendarView = eventsListFragmentView.findViewById(R.id.collapsable_calendar);
      eventsRecyclerView = eventsListFragmentView.findViewById(R.id.events_recycler_list);
      previousBtn = collapseCalendarView.findViewById(R.id.previous);
      nextBtn = collapseCalendarView.findViewById(R.id.next);
    } catch (Exception e) {
      PrintStackTrack.printStackTrack(e);
    }
  }

  /**
   * getStream calls this with true and onClickBack with false.
   */
  public void progressOverlay(boolean visible) {
    try {
      progressLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    } catch (Exception e) {
      PrintStackTrack.printStackTrack(e);
    }
  }

  /**
   * Derives the list type from showCalendar on every resume and passes it to the adapter. This
   * keeps calendar visibility, request type and row layout in agreement. Resuming does not reload.
   */
  @Override
  public void onResume() {
    super.onResume();
    try {
      AppController.getInstance().navigationClickedOption = AppController.clickMenu.EVENTS_LIST;
      if (getContext() instanceof BaseActivity) {
        ((BaseActivity) getContext()).singleFragmentSetup(getArguments());
      }
      if (showCalendar) {
        eventsListType = "monthEvents";
        collapseCalendarView.setVisibility(View.VISIBLE);
      } else {
        eventsListType = "upcomingEvents";
        collapseCalendarView.setVisibility(View.GONE);
      }
      if (eventsListAdapter != null) {
        eventsListAdapter.setListType(eventsListType);
      }
    } catch (Exception e) {
      PrintStackTrack.printStackTrack(e);
    }
  }

  /**
   * Runs on both pause and destroy. It clears the application's current-activity slot only when
   * that slot equals this object.
   */
  @Override
  public void onPause() {
    try {
      clearReferences();
    } catch (Exception e) {
      PrintStackTrack.printStackTrack(e);
    }
    super.onPause();
  }

  @Override
  public void onDestroy() {
    try {
      clearReferences();
    } catch (Exception e) {
      PrintStackTrack.printStackTrack(e);
    }
    super.onDestroy();
  }

  private void clearReferences() {
    try {
      Activity currentActivity = AppController.getInstance().getCurrentActivity();
      if (currentActivity != null && currentActivity.equals(this)) {
        AppController.getInstance().setCurrentActivity(null);
      }
    } catch (Exception e) {
      PrintStackTrack.printStackTrack(e);
    }
  }

  /**
   * The calendar item toggles between list and calendar. Its icon switches, swipe refresh is
   * enabled only in list mode, and getStream reloads for the new type. The home item goes to
   * onBackPressed and returns true; every other path returns the superclass result.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    try {
      int i = item.getItemId();
      if (i == R.id.calendar) {
        showCalendar = !showCalendar;
        if (showCalendar) {
          item.setIcon(R.drawable.ic_event_list);
          item.setIcon(CommonUtils.setTintMenuIcon(item, CommonUtils.getHtmlColorCodeFromColor(requireContext(), R.color.logo_text_color)));
          eventsListType = "monthEvents";
          mSwipeRefreshLayout.setEnabled(false);
          collapseCalendarView.setVisibility(View.VISIBLE);
        } else {
          item.setIcon(R.drawable.ic_calendar_event);
          eventsListType = "upcomingEvents";
          mSwipeRefreshLayout.setEnabled(true);
          collapseCalendarView.setVisibility(View.GONE);
        }
        if (eventsListAdapter != null) {
          eventsListAdapter.setListType(eventsListType);
        }
        getStream();
      } else if (i == android.R.id.home) {
        onBackPressed();
        return true;
      }
    } catch (Exception e) {
      PrintStackTrack.printStackTrack(e);
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Interface method that reloads through getStream. The swipe layout itself was given
   * updateController in setTagsAndListeners.
   */
  @Override
  public void onRefresh() {
    try {
      getStream();
    } catch (Exception e) {
      PrintStackTrack.printStackTrack(e);
    }
  }

  /**
   * Removes the fragment in the content container only when it is a LikedMemberListFragment, then
   * drops the field's reference to it.
   */
  public void goneFragmentContainer() {
    try {
      if (getContext() instanceof BaseActivity) {
        FragmentManager fragmentManager = ((BaseActivity) getContext()).getSupportFragmentManager();
        if (fragmentManager != null && fragmentManager
            .findFragmentById(R.id.content) instanceof LikedMemberListFragment) {
          fragmentManager.beginTransaction()
              .remove(fragmentManager.findFragmentById(R.id.content)).commit();
          likedMemberListFragment = null;
        }
      }
    } catch (Exception e) {
      PrintStackTrack.printStackTrack(e);
    }
  }

  /**
   * Back handling by priority. An open picker is closed first. If the arguments say the screen
   * came from "tabGroups", the host activity finishes. Otherwise a BaseActivity host removes this
   * fragment.
   */
  public void onBackPressed() {
    try {
      if (groupSelectionFrame.getVisibility() == View.VISIBLE) {
        goneSelectionFrame();
      } else if (getArguments() != null && getArguments().containsKey("from") && getArguments()
          .getString("from")
          .equals("tabGroups")) {
        ((BaseActivity) getContext()).finish();
      } else if (getContext() != null && getContext() instanceof BaseActivity) {
        ((BaseActivity) getContext()).removeFragment();
      }
    } catch (Exception e) {
      PrintStackTrack.printStackTrack(e);
    }
  }

  /**
   * Opens the detail screen for the row at position. TOWNHALL rows use request 35 with their own
   * extras. The other recognized types share request 108 and one set of extras, and a row without
   * a matching type opens nothing. A position outside eventsPulseArray makes getJSONObject throw,
   * which is logged.
   */
  public void startActivityResult(int position) {
    try {
      if (eventsPulseArray.getJSONObject(position)
          .has("type") && eventsPulseArray.getJSONObject(position)
              .getString("type")
              .equalsIgnoreCase("TOWNHALL")) {
        Intent intent = new Intent(getContext(), TownhallDetailActivity.class);
        intent.putExtra("id", eventsPulseArray.getJSONObject(position).optString("id", ""));
        intent.putExtra("name", eventsPulseArray.getJSONObject(position).optString("name", ""));
        intent.putExtra("url", eventsPulseArray.getJSONObject(position).optString("url", ""));
        if (eventsPulseArray.getJSONObject(position).has("userDetails")) {
          intent.putExtra("authorName", eventsPulseArray.getJSONObject(position)
              .getJSONObject("userDetails")
              .optString("name"));
          intent.putExtra("authorId", eventsPulseArray.getJSONObject(position)
              .getJSONObject("userDetails")
              .optString("id"));
        }
        intent.putExtra("date", eventsPulseArray.getJSONObject(position).optString("formattedStartTime"));
        intent.putExtra("position", position);
        ((Activity) getContext()).startActivityForResult(intent, 35);
      } else {
        // intent stays null unless the type equals one of the six strings below, ignoring case.
        // The last three types all open BroadcastRedirectActivity and differ only in the
        // singleStreamType extra.
        Intent intent = null;
        if (eventsPulseArray.getJSONObject(position)
            .has("type") && eventsPulseArray.getJSONObject(position)
                .getString("type")
                .equalsIgnoreCase("SHOWTIME_EVENT")) {
          intent = new Intent(context, ConnectShowtimeEventActivity.class);
          intent.putExtra("singleStreamType", "SHOWTIME_EVENT");
        } else if (eventsPulseArray.getJSONObject(position)
            .has("type") && eventsPulseArray.getJSONObject(position)
                .getString("type")
                .equalsIgnoreCase("EVENT")) {
          intent = new Intent(context, ConnectEventSingleViewActivity.class);
          intent.putExtra("singleStreamType", "EVENT");
        } else if (eventsPulseArray.getJSONObject(position)
            .has("type") && eventsPulseArray.getJSONObject(position)
                .getString("type")
                .equalsIgnoreCase("MEETING_EVENT")) {
          intent = new Intent(context, ConnectMeetingEventActivity.class);
          intent.putExtra("singleStreamType", "MEETING_EVENT");
        } else if (eventsPulseArray.getJSONObject(position)
            .has("type") && eventsPulseArray.getJSONObject(position)
                .getString("type")
                .equalsIgnoreCase("ZOOM_MEETING")) {
          intent = new Intent(context, BroadcastRedirectActivity.class);
          intent.putExtra("singleStreamType", "ZOOM_MEETING");
        } else if (eventsPulseArray.getJSONObject(position)
            .has("type") && eventsPulseArray.getJSONObject(position)
                .getString("type")
                .equalsIgnoreCase("BROADCAST")) {
          intent = new Intent(context, BroadcastRedirectActivity.class);
          intent.putExtra("singleStreamType", "BROADCAST");
        } else if (eventsPulseArray.getJSONObject(position)
            .has("type") && eventsPulseArray.getJSONObject(position)
                .getString("type")
                .equalsIgnoreCase("MSMEETING")) {
          intent = new Intent(context, BroadcastRedirectActivity.class);
          intent.putExtra("singleStreamType", "MSMEETING");
        }
        if (intent != null) {
          intent.putExtra("createMode", false);
          intent.putExtra("viewType", 1);
          intent.putExtra("position", position);
          intent.putExtra("from", "eventList");
          // These extras sit in their own try. A partition without an id or name stops the extras
          // after that point, but the screen still opens.
          try {
            intent.putExtra("eventObject", eventsPulseArray.getJSONObject(position).toString());
            intent.putExtra("streamId", eventsPulseArray.getJSONObject(position)
                .optString("streamId", eventsPulseArray.getJSONObject(position).optString("id", "")));
            if (eventsPulseArray.getJSONObject(position).has("partition")) {
              intent.putExtra("partitionstreamId", eventsPulseArray.getJSONObject(position)
                  .getJSONObject("partition")
                  .getString("id"));
              intent.putExtra("partitionstream", eventsPulseArray.getJSONObject(position)
                  .getJSONObject("partition")
                  .getString("name"));
            }
            intent.putExtra("isCreateMode", false);
          } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
          }
          // The markers that setImmediateEvents adds travel with the intent. They come back in the
          // result, where onActivityResult copies them onto the rebuilt row.
          if (eventsPulseArray.getJSONObject(position).has("monthNumber")) {
            intent.putExtra("monthNumber", eventsPulseArray.getJSONObject(position).getInt("monthNumber"));
          }
          if (eventsPulseArray.getJSONObject(position).has("isToday")) {
            intent.putExtra("isToday", eventsPulseArray.getJSONObject(position).getBoolean("isToday"));
          }
          if (eventsPulseArray.getJSONObject(position).has("isTomorrow")) {
            intent.putExtra("isTomorrow", eventsPulseArray.getJSONObject(position).getBoolean("isTomorrow"));
          }
          ((Activity) getContext()).startActivityForResult(intent, 108);
          ((Activity) getContext()).overridePendingTransition(R.anim.zoom_in, R.anim.zoom_in);
        }

      }
    } catch (Exception e) {
      PrintStackTrack.printStackTrack(e);
    }
  }

  /**
   * Results are handled mostly by result code. 11 forces a reload when online. With request 108,
   * result 108 patches a row and 109 deletes one. Result 107 from any request adds a new event.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == 11) {
      try {
        if (NetworkUtil.isInternetavailable(getContext())) {
          updateController();
          return;
        }
      } catch (Exception e) {
        PrintStackTrack.printStackTrack(e);
        return;
      }
    }
    // Without a connection a refresh result falls through to the request-specific handling below
    if (requestCode == 108) {
      try {
        // The parcelable model is converted on a background thread, and the callback below runs
        // there too. That is why the adapter notification is posted to the main looper.
        if (resultCode == 108) {
          if (data != null && data.hasExtra("position") && data.getIntExtra("position", -1) >= 0 && data
              .hasExtra("selectedObj")) {
            convertModelToJSON(data.getParcelableExtra("selectedObj"), new CallBackJSONObject() {
              @Override
              public void getStringValue(JSONObject selectedObj) {
                try {
                  if (data.hasExtra("monthNumber")) {
                    selectedObj.put("monthNumber", data.getIntExtra("monthNumber", 0));
                  }
                  if (data.hasExtra("isToday")) {
                    selectedObj.put("isToday", data.getBooleanExtra("isToday", false));
                  }
                  if (data.hasExtra("isTomorrow")) {
                    selectedObj.put("isTomorrow", data.getBooleanExtra("isTomorrow", false));
                  }
                  // The row is replaced only when the old row is a repeat event whose exactTime
                  // differs from the returned startTime; otherwise the array is unchanged and only
                  // handed to the adapter again. Example: an old exactTime of 1000 and a new
                  // startTime of 2000 replaces the row, while equal values keep the old one.
                  if (eventsPulseArray != null && eventsPulseArray.length() > data.getIntExtra("position", -1) && data
                      .getIntExtra("position", -1) >= 0 && eventsPulseArray.getJSONObject(data.getIntExtra("position", -1))
                          .optBoolean("isRepeatEvent", false) && eventsPulseArray.getJSONObject(data.getIntExtra("position", -1))
                              .optLong("exactTime", 0) != selectedObj.optLong("startTime", 0)) {
                    eventsPulseArray.put(data.getIntExtra("position", -1), selectedObj);
                  }
                  eventsListAdapter.updateEventsPulseArray(eventsPulseArray);
                  final Handler handler = new Handler(Looper.getMainLooper());
                  handler.post(() -> {
                    eventsListAdapter.notifyDataSetChanged();
                  });
                } catch (Exception e) {
                  PrintStackTrack.printStackTrack(e);
                }
              }
            });
          }
        } else if (resultCode == 109) {
          if (data != null && data.hasExtra("position") && data.getIntExtra("position", -1) >= 0 && data
              .hasExtra("deletedStreamId")) {
            // Deletion is left to the controller, keyed by stream id; the position extra is
            // checked but not used.
            eventsListViewController.positionListInArrayMap(null, EventsListViewController.operation.DELETE, data.getStringExtra("deletedStreamId"));
          }
        }
      } catch (Exception e) {
        PrintStackTrack.printStackTrack(e);
      }
    } else if (resultCode == 107) {
      // This branch tests resultCode, so any request that returns 107 with a selectedObj adds the
      // event through the controller.
      try {
        if (data != null && data.hasExtra("selectedObj")) {
          convertModelToJSON(data.getParcelableExtra("selectedObj"), new CallBackJSONObject() {
            @Override
            public void getStringValue(JSONObject selectedObj) {
              eventsListViewController.positionListInArrayMap(selectedObj, EventsListViewController.operation.ADD, null);
            }
          });
        }
      } catch (Exception e) {
        PrintStackTrack.printStackTrack(e);
      }

    }
  }

  /**
   * Rebuilds a feed-style JSON row from an EventStreamModel on a new single-thread executor and
   * passes it to callback on that thread; any other object type produces no callback. Optional
   * strings, arrays and counts are written only when non-empty or positive. The boolean flags are
   * always written.
   */
  private void convertModelToJSON(Object object, CallBackJSONObject callback) {
    ExecutorService singleExecutor = Executors.newSingleThreadExecutor();
    singleExecutor.execute(() -> {
      try {
        JSONObject selectedObj = new JSONObject();
        if (object instanceof EventStreamModel) {
          EventStreamModel selectedModelToJSON = (EventStreamModel) object;
          selectedObj.put("id", selectedModelToJSON.getStreamId());
          selectedObj.put("type", selectedModelToJSON.getStreamType());
          selectedObj.put("formatedTime", selectedModelToJSON.getStreamFormatedTime());
          selectedObj.put("canHide", true);
          selectedObj.put("time", selectedModelToJSON.getFormattedTimeLong());


          // Author and partition ids go under "zuid" rather than "id". Each sub-object is attached
          // only when at least one of its fields was set.
          JSONObject userdetailsObj = new JSONObject();
          if (!StringUtils.isEmpty(selectedModelToJSON.getStreamAuthorId())) {
            userdetailsObj.put("zuid", selectedModelToJSON.getStreamAuthorId());
          }
          if (!StringUtils.isEmpty(selectedModelToJSON.getStreamAuthorName())) {
            userdetailsObj.put("name", selectedModelToJSON.getStreamAuthorName());
          }
          if (!StringUtils.isEmpty(selectedModelToJSON.getStreamAuthorType())) {
            userdetailsObj.put("type", selectedModelToJSON.getStreamAuthorType());
          }
          if (userdetailsObj.length() > 0) {
            selectedObj.put("userDetails", userdetailsObj);
          }
          JSONObject partitionDetailsObj = new JSONObject();
          if (!StringUtils.isEmpty(selectedModelToJSON.getPartitionId())) {
            partitionDetailsObj.put("zuid", selectedModelToJSON.getPartitionId());
          }
          if (!StringUtils.isEmpty(selectedModelToJSON.getPartitionName())) {
            partitionDetailsObj.put("name", selectedModelToJSON.getPartitionName());
          }
          if (!StringUtils.isEmpty(selectedModelToJSON.getPartitionType())) {
            partitionDetailsObj.put("type", selectedModelToJSON.getPartitionType());
          }
          if (partitionDetailsObj.length() > 0) {
            selectedObj.put("partition", partitionDetailsObj);
          }
          JSONObject reasonDetailsObj = new JSONObject();
          if (!StringUtils.isEmpty(selectedModelToJSON.getReasonMsg())) {
            reasonDetailsObj.put("msg", selectedModelToJSON.getReasonMsg());
          }
          if (selectedModelToJSON.getReasonItem() != null) {
            reasonDetailsObj.put("items", selectedModelToJSON.getReasonItem());
          }
          if (reasonDetailsObj.length() > 0) {
            selectedObj.put("reason", reasonDetailsObj);
          }
          if (selectedModelToJSON.getImages() != null && selectedModelToJSON.getImages().length() > 0) {
            selectedObj.put("images", selectedModelToJSON.getImages());
          }
          if (selectedModelToJSON.getFileAttachments() != null && selectedModelToJSON.getFileAttachments().length() > 0) {
            selectedObj.put("attachments", selectedModelToJSON.getFileAttachments());
          }
          if (selectedModelToJSON.getUniqueViewCount() > 0) {
            selectedObj.put("uniqueViewCount", selectedModelToJSON.getUniqueViewCount());
          }
          if (selectedModelToJSON.getViewCount() > 0) {
            selectedObj.put("viewCount", selectedModelToJSON.getViewCount());
          }
          if (selectedModelToJSON.getLikeCount() > 0) {
            selectedObj.put("likeCount", selectedModelToJSON.getLikeCount());
          }
          if (selectedModelToJSON.getCommentCount() > 0) {
            selectedObj.put("commentCount", selectedModelToJSON.getCommentCount());
          }
          if (selectedModelToJSON.getLikesArray() != null && selectedModelToJSON.getLikesArray().length() > 0) {
            selectedObj.put("likes", selectedModelToJSON.getLikesArray());
          }
          if (selectedModelToJSON.getReactionsArray() != null && selectedModelToJSON.getReactionsArray().length() > 0) {
            selectedObj.put("reactions", selectedModelToJSON.getReactionsArray());
          }
          if (!StringUtils.isEmpty(selectedModelToJSON.getLikeType())) {
            selectedObj.put("reactionType", selectedModelToJSON.getLikeType());
          }
          if (!StringUtils.isEmpty(selectedModelToJSON.getStreamUrl())) {
            selectedObj.put("url", selectedModelToJSON.getStreamUrl());
          }
          selectedObj.put("canComment", selectedModelToJSON.isCanComment());
          selectedObj.put("canLike", selectedModelToJSON.isCanLike());
          selectedObj.put("allowFooter", selectedModelToJSON.isAllowFooter());
          selectedObj.put("isApproved", selectedModelToJSON.isApproved());
          selectedObj.put("isAuthorLiked", selectedModelToJSON.isAuthorLiked());
          selectedObj.put("canShare", selectedModelToJSON.isCanShare());
          selectedObj.put("canAddTask", selectedModelToJSON.isCanAddTask());
          /*EVENT*/
          JSONObject eventObj = new JSONObject();
          eventObj.put("title", selectedModelToJSON.getTitle());
          // Numeric event fields are kept only when above zero. A zero value, such as an hour of 0
          // or a minute of 0, leaves its key out of eventObj.
          if (selectedModelToJSON.getStartDate() > 0) {
            eventObj.put("startDate", selectedModelToJSON.getStartDate());
          }
          if (selectedModelToJSON.getStartTimeLong() > 0) {
            eventObj.put("startTime", selectedModelToJSON.getStartTimeLong());
          }
          if (selectedModelToJSON.getEndTimeLong() > 0) {
            eventObj.put("endTime", selectedModelToJSON.getEndTimeLong());
          }
          if (selectedModelToJSON.getStartMonth() > 0) {
            eventObj.put("startMonth", selectedModelToJSON.getStartMonth());
          }
          if (selectedModelToJSON.getStartYear() > 0) {
            eventObj.put("startYear", selectedModelToJSON.getStartYear());
          }
          if (selectedModelToJSON.getStartHour() > 0) {
            eventObj.put("startHour", selectedModelToJSON.getStartHour());
          }
          if (selectedModelToJSON.getStartMin() > 0) {
            eventObj.put("startMin", selectedModelToJSON.getStartMin());
          }
          if (selectedModelToJSON.getEndDate() > 0) {
            eventObj.put("endDate", selectedModelToJSON.getEndDate());
          }
          if (selectedModelToJSON.getEndMonth() > 0) {
            eventObj.put("endMonth", selectedModelToJSON.getEndMonth());
          }
          if (selectedModelToJSON.getEndYear() > 0) {
            eventObj.put("endYear", selectedModelToJSON.getEndYear());
          }
          if (selectedModelToJSON.getEndHour() > 0) {
            eventObj.put("endHour", selectedModelToJSON.getEndHour());
          }
          if (selectedModelToJSON.getEndMin() > 0) {
            eventObj.put("endMin", selectedModelToJSON.getEndMin());
          }
          if (!StringUtils.isEmpty(selectedModelToJSON.getLocation())) {
            eventObj.put("location", selectedModelToJSON.getLocation());
          }
          if (!StringUtils.isEmpty(selectedModelToJSON.getDesc())) {
            eventObj.put("desc", selectedModelToJSON.getDesc());
          }
          eventObj.put("isStarted", selectedModelToJSON.isEventStarted());
          eventObj.put("isExpired", selectedModelToJSON.isEventExpired());
          eventObj.put("canRSVP", selectedModelToJSON.isCanRsvp());
          eventObj.put("canDelete", selectedModelToJSON.isCanDeleteStream());
          eventObj.put("isPrivateEvent", selectedModelToJSON.isPrivateEvent());
          eventObj.put("canEdit", selectedModelToJSON.isCanEditStream());
          eventObj.put("isAllDay", selectedModelToJSON.isAllDay());
          if (!StringUtils.isEmpty(selectedModelToJSON.getEventInviteType())) {
            eventObj.put("eventInviteType", selectedModelToJSON.getEventInviteType());
          }
          if (!StringUtils.isEmpty(selectedModelToJSON.getGoogleCalendarUrl())) {
            eventObj.put("googleCalendarUrl", selectedModelToJSON.getGoogleCalendarUrl());
          }
          if (!StringUtils.isEmpty(selectedModelToJSON.getFormatedStartTime())) {
            eventObj.put("formattedStartTime", selectedModelToJSON.getFormatedStartTime());
          }
          if (!StringUtils.isEmpty(selectedModelToJSON.getFormatedEndTime())) {
            eventObj.put("formattedEndTime", selectedModelToJSON.getFormatedEndTime());
          }
          JSONObject participantsObj = new JSONObject();
          if (selectedModelToJSON.getInvitedGroupsArray() != null && selectedModelToJSON.getInvitedGroupsArray().length() > 0) {
            participantsObj.put("invitedGroups", selectedModelToJSON.getInvitedGroupsArray());
          }
          if (selectedModelToJSON.getYesUsersArray() != null && selectedModelToJSON.getYesUsersArray().length() > 0) {
            participantsObj.put("yesUsers", selectedModelToJSON.getYesUsersArray());
          }
          if (selectedModelToJSON.getMaybeUsersArray() != null && selectedModelToJSON.getMaybeUsersArray()
              .length() > 0) {
            participantsObj.put("maybeUsers", selectedModelToJSON.getMaybeUsersArray());
          }
          if (selectedModelToJSON.getNoUsersArray() != null && selectedModelToJSON.getNoUsersArray()
              .length() > 0) {
            participantsObj.put("noUsers", selectedModelToJSON.getNoUsersArray());
          }
          if (selectedModelToJSON.getPendingUsersArray() != null && selectedModelToJSON.getPendingUsersArray()
              .length() > 0) {
            participantsObj.put("pendingUsers", selectedModelToJSON.getPendingUsersArray());
          }
          if (participantsObj.length() > 0) {
            eventObj.put("participants", participantsObj);
          }
          // Each invited member is wrapped as an object whose only key, "invitedUser", holds the
          // member.
          JSONArray invitedUserListArray = new JSONArray();
          if (selectedModelToJSON.getInvitedMembersArray() != null && selectedModelToJSON.getInvitedMembersArray()
              .length() > 0) {
            for (int j = 0; j < selectedModelToJSON.getInvitedMembersArray().length(); j++) {
              JSONObject userObj = new JSONObject();
              userObj.put("invitedUser", selectedModelToJSON.getInvitedMembersArray().getJSONObject(j));
              invitedUserListArray.put(userObj);
            }
          }
          if (invitedUserListArray.length() > 0) {
            eventObj.put("invitedUserList", invitedUserListArray);
          }
          if (selectedModelToJSON.getAssistantsArray() != null && selectedModelToJSON.getAssistantsArray()
              .length() > 0) {
            eventObj.put("sharedUserList", selectedModelToJSON.getAssistantsArray());
          }
          // status is written for 0 and above; a value of -1 leaves it out.
          if (selectedModelToJSON.getStatus() > -1) {
            eventObj.put("status", selectedModelToJSON.getStatus());
          }
          selectedObj.put("event", eventObj);
          // the events list reads the event's own fields (title, times) from the row itself
          for (Iterator<String> keys = eventObj.keys(); keys.hasNext(); ) {
            String key = keys.next();
            selectedObj.put(key, eventObj.get(key));
          }
          /*EVENT*/

          selectedObj = new FeedResponseParser().loadData("stream", selectedObj, null, 1);
          // selectedObj now holds what FeedResponseParser.loadData returned, and that is what the
          // callback receives; a null callback drops the result.
          if (callback != null) {
            callback.getStringValue(selectedObj);
          }
        }
      } catch (Exception e) {
        PrintStackTrack.printStackTrack(e);
      }
    });
  }

  /**
   * Finished loads end here. The refresh spinner and progress overlay are cleared through a post
   * to the main looper, and eventsPulseArray is emptied. The rows are then rebuilt from the
   * controller's model by the current mode, and each builder posts its own view changes after this
   * one.
   */
  @Override
  public void onClickBack() {
    try {
      final Handler handler = new Handler(Looper.getMainLooper());
      handler.post(() -> {
        mSwipeRefreshLayout.setRefreshing(false);
        progressOverlay(false);
        eventsRecyclerView.setVisibility(View.VISIBLE);
      });
      eventsPulseArray = new JSONArray();
      if (showCalendar) {
        setDateWiseRecyclerView(eventsListViewController.getModelObject());
      } else {
        setUpcomingEventsList(eventsListViewController.getModelObject());
      }
      if (eventsListAdapter != null) {
        eventsListAdapter.setListType(eventsListType);
      }
    } catch (Exception e) {
      PrintStackTrack.printStackTrack(e);
    }
  }

  /**
   * Flattens the controller's map into one list on a worker thread. "today" comes first, then
   * "tomorrow", then the month buckets, each row tagged isToday, isTomorrow or monthNumber. Each
   * bucket is copied through its string form, so the tags go onto copies, not the controller's
   * arrays. The callback runs on the worker thread.
   */
  void setImmediateEvents(EmptyCallback callback) {
    try {
      ExecutorService singleExecutor = Executors.newSingleThreadExecutor();
      singleExecutor.execute(() -> {
        try {
          eventsPulseArray = new JSONArray();
            ArrayMap eventsMap = eventsListViewController.getEventsMap();
            if (eventsMap != null && eventsMap.size() > 0) {
              if (eventsMap.containsKey("today") && eventsMap.get("today") != null && ((JSONArray) eventsMap
                  .get("today")).length() > 0) {
                JSONArray todayArray = new JSONArray(eventsMap.get("today").toString());
                for (int k = 0; k < todayArray.length(); k++) {
                  todayArray.getJSONObject(k).put("isToday", true);
                  eventsPulseArray.put(todayArray.getJSONObject(k));
                }
              }
              if (eventsMap.containsKey("tomorrow") && eventsMap.get("tomorrow") != null && ((JSONArray) eventsMap
                  .get("tomorrow")).length() > 0) {
                JSONArray tomorrowArray = new JSONArray(eventsMap.get("tomorrow").toString());
                for (int k = 0; k < tomorrowArray.length(); k++) {
                  tomorrowArray.getJSONObject(k).put("isTomorrow", true);
                  eventsPulseArray.put(tomorrowArray.getJSONObject(k));
                }
              }
              // Month buckets are looked up with autoboxed Integer keys 0 through 11 in ascending
              // order. Rows under key 3, for example, get monthNumber 3.
              for (int i = 0; i != 12; i++) {
                if (eventsMap.containsKey(i) && eventsMap.get(i) != null && ((JSONArray) eventsMap.get(i)).length() > 0) {
                  JSONArray arrayL = new JSONArray(eventsMap.get(i).toString());
                  for (int k = 0; k < arrayL.length(); k++) {
                    arrayL.getJSONObject(k).put("monthNumber", i);
                    eventsPulseArray.put(arrayL.getJSONObject(k));
                  }
                }
              }
            }
          if (callback != null) {
            callback.onSuccess();
          }
        } catch (Exception e) {
          PrintStackTrack.printStackTrack(e);
        }
      });
    } catch (Exception e) {
      PrintStackTrack.printStackTrack(e);
    }
  }

  /**
   * On success the list is rebuilt by setImmediateEvents and shown, or the blank state is shown
   * when it is empty. Any other result shows the blank state. A null model or result changes
   * nothing here. onError stays empty; setImmediateEvents only ever calls onSuccess.
   */
  void setUpcomingEventsList(EventListModel model) {
    try {
      final Handler handler = new Handler(Looper.getMainLooper());
      if (model != null && model.getResult() != null) {
        if (model.getResult().equalsIgnoreCase("success")) {
          setImmediateEvents(new EmptyCallback() {
            @Override
            public void onSuccess() {
              handler.post(() -> {
                if (eventsPulseArray.length() == 0) {
                  blankstateLayout.setVisibility(View.VISIBLE);
                  eventsRecyclerView.setVisibility(View.GONE);
                } else {
                  eventsListAdapter.updateEventsPulseArray(eventsPulseArray);
                  eventsListAdapter.notifyDataSetChanged();
                  blankstateLayout.setVisibility(View.GONE);
                  eventsRecyclerView.setVisibility(View.VISIBLE);
                }
              });
            }

            @Override
            public void onError() {
            }
          });
        } else {
          handler.post(() -> {
            blankstateLayout.setVisibility(View.VISIBLE);
            eventsRecyclerView.setVisibility(View.GONE);
          });
        }
      }
    } catch (Exception e) {
      PrintStackTrack.printStackTrack(e);
    }
  }

  /**
   * Calendar mode: the rows for the selected day are taken from the map, and every map key is
   * turned back into a LocalDate for the calendar markers. Example: a key for day 5 with month
   * index 2 becomes day 5 of month 3.
   */
  void setDateWiseRecyclerView(EventListModel model) {
    try {
      final Handler handler = new Handler(Looper.getMainLooper());
      ArrayList<LocalDate> eventDatesTemp = new ArrayList<>();
      if (model != null && model.getResult() != null) {
        if (model.getResult().equalsIgnoreCase("success")) {
          eventsPulseArray = eventsListViewController.getEventsMapWithDate(
              +collapseCalendarView.getSelectedDate().getDayOfMonth() + "-"
                  + (collapseCalendarView.getSelectedDate().getMonthOfYear() - 1) + "-"
                  + collapseCalendarView.getSelectedDate().getYear());
          // Map keys are "day-monthIndex-year" with a zero-based month
          for (Object key : eventsListViewController.getEventsMap().keySet()) {
            eventDatesTemp.add(new LocalDate(Integer.valueOf(key.toString().split("-")[2]), Integer
                .valueOf(key.toString().split("-")[1]) + 1, Integer.valueOf(key
                    .toString()
                    .split("-")[0])));
          }
          if (eventsPulseArray != null && eventsPulseArray.length() > 0) {
            eventsListAdapter.updateEventsPulseArray(eventsPulseArray);
            handler.post(() -> {
              eventsListAdapter.notifyDataSetChanged();
            });
          }
          // This runs on the main thread after the earlier post and decides visibility from the
          // field as it is when it runs.
          handler.post(() -> {
            if (eventsPulseArray == null || eventsPulseArray.length() == 0) {
              blankstateLayout.setVisibility(View.VISIBLE);
              eventsRecyclerView.setVisibility(View.GONE);
            } else {
              eventsListAdapter.updateEventsPulseArray(eventsPulseArray);
              eventsListAdapter.notifyDataSetChanged();
              blankstateLayout.setVisibility(View.GONE);
              eventsRecyclerView.setVisibility(View.VISIBLE);
            }
          });
        } else {
          handler.post(() -> {
            blankstateLayout.setVisibility(View.VISIBLE);
            eventsRecyclerView.setVisibility(View.GONE);
          });
        }
        handler.post(() -> {
          eventsListAdapter.notifyDataSetChanged();
        });
      }
      // eventDates is replaced even when the model was null, which leaves it empty.
      eventDates = new ArrayList<>(eventDatesTemp);
      handler.post(() -> {
        // The markers are redrawn when there are new dates, or when the manager still holds old
        // ones, so those get cleared. When both are empty, the calendar is left as it is.
        if (eventDates.size() > 0) {
          manager.setEventDates(eventDates);
          collapseCalendarView.populateLayout();
        } else if (manager.eventDates != null && manager.eventDates.size() > 0) {
          manager.setEventDates(eventDates);
          collapseCalendarView.populateLayout();
        }
      });
    } catch (Exception e) {
      PrintStackTrack.printStackTrack(e);
    }
  }

  /**
   * Day taps only filter the month map already loaded, using the same day-monthIndex-year key; no
   * request is made.
   */
  @Override
  public void onDateSelected(LocalDate date) {
    try {
      eventsPulseArray = eventsListViewController.getEventsMapWithDate(+date.getDayOfMonth() + "-" + (date
          .getMonthOfYear()
          - 1) + "-" + date.getYear());
      eventsListAdapter.updateEventsPulseArray(eventsPulseArray);
      eventsListAdapter.notifyDataSetChanged();
      if (eventsPulseArray.length() == 0) {
        blankstateLayout.setVisibility(View.VISIBLE);
        eventsRecyclerView.setVisibility(View.GONE);
      } else {
        blankstateLayout.setVisibility(View.GONE);
        eventsRecyclerView.setVisibility(View.VISIBLE);
      }
    } catch (Exception e) {
      PrintStackTrack.printStackTrack(e);
    }
  }
}
