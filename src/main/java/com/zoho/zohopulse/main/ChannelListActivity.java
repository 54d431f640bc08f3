/*
 * Shows the channel list as a fragment that loads its data through ChannelsController and switches
 * between a loading view, a blank state and the list. onCreate may replace the app-wide scope id
 * from arguments; onViewCreated then finds the views, starting with the list hidden and the
 * loading view shown, sets up swipe-to-refresh and the recycler, and starts the first fetch. The
 * controller reports back through the callBackEmpty field, which picks the visible layout and
 * pushes the channels into the adapter. Swipe refresh, the snackbar retry and any activity result
 * all refetch through checkAndFetchChannels.
 */
package com.zoho.zohopulse.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.toyota.mithra.R;
import com.zoho.zohopulse.adapter.ChannelListAdapter;
import com.zoho.zohopulse.callback.CallBackEmpty;
import com.zoho.zohopulse.callback.SnackBarCallBack;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants;
import com.zoho.zohopulse.main.channels.CreateChannelActivity;
import com.zoho.zohopulse.main.controller.ChannelsController;
import com.zoho.zohopulse.main.model.ChannelModel;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.viewutils.ItemShadowDecorator;
import com.zoho.zohopulse.volley.AppController;

import java.util.ArrayList;

/**
 * The controller is given the callBackEmpty field, not this fragment, so the interface method at
 * the end of the class plays no part in loading.
 */
public class ChannelListActivity extends Fragment implements CallBackEmpty {

    boolean shouldExecuteOnResume = true;
    SharedPreferences prefs = null;

    RecyclerView channelsRecyclerView;
    LinearLayoutManager layoutManager;
    ChannelListAdapter channelAdapter;
    Context context;

    LinearLayout loadingLayout;
    LinearLayout blankStateLayout;
    CustomTextView blankStateText;
    ImageView blankStateImg;
    CoordinatorLayout coordinatorLayout;

    View channelListFragmentView;

    ChannelsController channelsController;

    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Asks the hosting BaseActivity to rebuild its menu and bring the toolbar into view before
        // the layout is inflated.
        if(getContext() instanceof BaseActivity){
            ((BaseActivity)getContext()).invalidateOptionsMenu();
            ((BaseActivity)getContext()).translateShowToolbar();
        }
        // The inflated view is kept because initAllViews looks up every child view inside it.
        channelListFragmentView = getLayoutInflater().inflate(R.layout.channels_list_layout, container, false);
        return channelListFragmentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The scope is set in onCreate, before any view exists, so the first fetch already uses
        // it.
        getIntentValue();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppController.getInstance().navigationClickedOption = AppController.clickMenu.CHANNELS_LIST;
        initAllViews();
        // Must come after initAllViews, because it uses swipeRefreshLayout and
        // channelsRecyclerView, which are only found there.
        onActivityCreated();
    }

    /**
     * A private helper named after the old lifecycle callback; it is called only from
     * onViewCreated.
     */
    private void onActivityCreated() {
        context = getContext();
        CommonUtilUI.initSwipeToRefresh(context, swipeRefreshLayout, swipeToRefreshListener);
        initRecyclerView();
        prefs = getContext().getSharedPreferences(PreferenceConstants.PREFS_FILE_NAME, Context.MODE_PRIVATE);
        addAnalyticsEvent();
    }

    void addAnalyticsEvent() {
        try {
            JanalyticsUtil.trackEvent("List", "Channel");
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }


    void getIntentValue() {
        // A "changeScope" argument overwrites the app-wide current scope id for every later
        // request.
        if (getArguments() != null && getArguments().containsKey("changeScope")) {
            AppController.getInstance().currentScopeId = getArguments().getString("changeScope");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            AppController.getInstance().lastClickedMenu = "CHANNELS";
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    void initAllViews() {
        try {
            swipeRefreshLayout = channelListFragmentView.findViewById(R.id.swipe_refresh_layout);
            blankStateLayout = channelListFragmentView.findViewById(R.id.blank_state_layout);
            blankStateText = channelListFragmentView.findViewById(R.id.blank_state_text);
            blankStateText.setText(getString(R.string.no_channel_found));
            blankStateImg = channelListFragmentView.findViewById(R.id.blank_state_image);
            blankStateImg.setImageResource(R.drawable.blank_state_channels);

            coordinatorLayout = channelListFragmentView.findViewById(R.id.coordinator_layout);
            channelsRecyclerView = channelListFragmentView.findViewById(R.id.channels_recycler_view);
            // The list stays hidden and the loading view stays shown until the controller's
            // callback picks a state.
            channelsRecyclerView.setVisibility(View.GONE);
            CommonUtilUI.setRecLisForToolbar(channelsRecyclerView, null);
            loadingLayout = channelListFragmentView.findViewById(R.id.loading_layout);
            loadingLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }


    public void initRecyclerView() {
        try {
            channelsRecyclerView.setHasFixedSize(true);
            // Clears old scroll listeners before the toolbar scroll listener is attached again
            // further down.
            channelsRecyclerView.clearOnScrollListeners();
            layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            channelsRecyclerView.setLayoutManager(layoutManager);
            // Starts with an empty list; channels arrive later through updateChannels.
            channelAdapter = new ChannelListAdapter(ChannelListActivity.this, new ArrayList<>());
            Drawable shadow = ContextCompat.getDrawable(context, R.drawable.list_item_shadow);
            // The cast expects a nine-patch drawable; if it throws, the catch skips the rest of
            // this method, including setting the adapter, the controller and the first fetch.
            channelsRecyclerView.addItemDecoration(new ItemShadowDecorator((NinePatchDrawable) shadow));
            channelsRecyclerView.setAdapter(channelAdapter);
            CommonUtilUI.setRecLisForToolbar(channelsRecyclerView, null);
            // Created here, after the adapter exists, because its callback calls updateChannels on
            // channelAdapter.
            channelsController = new ChannelsController(context, callBackEmpty);
            checkAndFetchChannels();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    SwipeRefreshLayout.OnRefreshListener swipeToRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            try {
                checkAndFetchChannels();
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };

    void checkAndFetchChannels(){
        try {
            // When offline, nothing is requested and a snackbar with a retry action is shown
            // instead.
            if (NetworkUtil.isInternetavailable(getContext())) {
                channelsController.fetchChannels();
            } else {
                snackBar(getResources().getString(R.string.network_not_available));
            }
        } catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    void snackBar(String message) {
        try {
            // Stops the refresh spinner so a pull-to-refresh does not keep spinning when offline.
            swipeRefreshLayout.setRefreshing(false);
            Utils.snackBarNoNetwork(message, getString(R.string.retry), new SnackBarCallBack() {
                @Override
                public void onClick(View v) {
                    checkAndFetchChannels();
                }
            }, coordinatorLayout);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Runs when the controller finishes. The controller's isSuccess result decides whether the
     * list or the blank state is shown, and the refresh spinner is stopped in both cases.
     */
    CallBackEmpty callBackEmpty = new CallBackEmpty() {
        @Override
        public void onClickBack() {
            try {
                swipeRefreshLayout.setRefreshing(false);
                if (channelsController != null && channelsController.isSuccess()) {
                    loadingLayout.setVisibility(View.GONE);
                    blankStateLayout.setVisibility(View.GONE);
                    channelsRecyclerView.setVisibility(View.VISIBLE);
                    ArrayList<ChannelModel> chanModelList = null;
                    try {
                        chanModelList = channelsController.getChannelModelList();
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                    if (chanModelList == null) {
                        chanModelList = new ArrayList<>();
                    }
                    // an empty list is shown through a single null entry
                    if (chanModelList.size() == 0) {
                        chanModelList.clear();
                        chanModelList.add(null);
                    }
                    if (channelsController == null || !channelsController.isSuccess()) {
                        snackBar(getResources().getString(R.string.something_went_wrong));
                    }
                    updateChannels(chanModelList);
                } else {
                    // On failure the loading view is replaced by the blank state rather than an
                    // error message.
                    loadingLayout.setVisibility(View.GONE);
                    channelsRecyclerView.setVisibility(View.GONE);
                    blankStateLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };

    public void updateChannels(ArrayList<ChannelModel> channelModelList) {
        try {
            // The adapter's list is replaced as a whole and fully redrawn, not updated item by
            // item.
            channelAdapter.setChannelModelList(channelModelList);
            channelAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Set again on resume so the navigation state is right when returning from another
            // screen.
            AppController.getInstance().navigationClickedOption = AppController.clickMenu.CHANNELS_LIST;
            if(getContext() instanceof BaseActivity){
                ((BaseActivity)getContext()).singleFragmentSetup(getArguments());
            }
            // Cleared on the first resume; nothing else in this class reads the flag.
            if (shouldExecuteOnResume) {
                shouldExecuteOnResume = false;
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public void onPause() {
        try {
            // Runs on both pause and destroy, through the hosting activity.
            CommonUtils.clearReferences(getActivity());
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        try {
            CommonUtils.clearReferences(getActivity());
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    View.OnClickListener createChannel = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // Opens channel creation in create mode with request code 1, started from the
                // hosting activity.
                Intent intent=new Intent(getContext(), CreateChannelActivity.class);
                intent.putExtra("isEditMode",false);
                ((Activity)getContext()).startActivityForResult(intent,1);
            } catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result, whatever its request or result code, leads to a fresh fetch of the channel
        // list.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            checkAndFetchChannels();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Not a fragment callback; the host has to call it. When "from" is "tabGroups", the whole
     * activity finishes; otherwise only this fragment is removed.
     */
    public void onBackPressed(){
        if(getContext() != null && getContext() instanceof BaseActivity){
            if(getArguments() != null
                    && getArguments().containsKey("from")
                    && getArguments().getString("from").equals("tabGroups") ){
                ((BaseActivity)getContext()).finish();
            } else {
                ((BaseActivity)getContext()).removeFragment();
            }
        }
    }

    @Override
    public void onClickBack() {

    }
}
