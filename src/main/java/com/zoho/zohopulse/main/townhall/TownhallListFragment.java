/*
 * Shows one townhall list, picked by the "listType" argument: either bookmarked question streams
 * or townhall entries, optionally narrowed by a search string. onCreate reads the arguments, and
 * onViewCreated then binds the views, registers the detail-result launcher and scroll listener,
 * builds both adapters and asks TownhallListController for the first page. The controller answers
 * through getStringValue, which replaces or appends rows and switches the loading and blank-state
 * views. Paging runs on the modifiedTime cursor kept from each successful response, with isLoading
 * blocking a second request while one is in flight. Pull-to-refresh clears the lists and the
 * cursor, and returning from the question screen edits or removes bookmarked rows.
 */
package com.zoho.zohopulse.main.townhall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.toyota.mithra.R;
import com.zoho.zohopulse.adapter.TownhallListRecyclerViewAdapter;
import com.zoho.zohopulse.adapter.TownhallStreamsRecyclerviewAdapter;
import com.zoho.zohopulse.callback.CallBackJSONObject;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.model.TownhallStreamModel;
import com.zoho.zohopulse.main.model.TownhallViewModel;
import com.zoho.zohopulse.viewutils.CustomLinearLayoutManager;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.viewutils.SimpleDividerItemDecoration;

import java.util.ArrayList;

import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

public class TownhallListFragment extends Fragment implements CallBackJSONObject {

    FrameLayout parentLayout;
    public LinearLayout loadingLayout;
    public LinearLayout blankStateLayout;
    public RecyclerView listRecyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created in onActivityCreated; it keeps the request state (search text, cursor, fetched rows)
     * that this fragment reads back after each response.
     */
    @Nullable
    TownhallListController townhallListController;
    /**
     * Read from the arguments in onCreate and then compared with equals in many places, so the
     * arguments must carry it; "bookmarkedTownhallStreams" selects the bookmarks adapter, and any
     * other value selects the townhall adapter.
     */
    public String listType;
    public String searchString;
    @Nullable
    CustomLinearLayoutManager linearLayoutManager;
    /**
     * Rows gathered across pages for non-bookmark lists; a refresh swaps in a new empty list so
     * the next response replaces rather than appends.
     */
    ArrayList<TownhallViewModel> townhallViewModelArrayList = new ArrayList<>();
    @Nullable
    public TownhallListRecyclerViewAdapter townhallListRecyclerViewAdapter;
    /**
     * Paging cursor from the last successful response; null or empty means there is no further
     * page to load on scroll.
     */
    private String modifiedTime;
    ImageView blankStateImage;
    CustomTextView blankStateText;
    String type;
    /**
     * True from the moment a request is started until getStringValue runs, so the scroll listener
     * cannot start an overlapping page request.
     */
    boolean isLoading = false;
    @Nullable
    Context fragmentContext;
    @Nullable
    ActivityResultLauncher<Intent> townhallQuestionDetailLauncher = null;
    /**
     * Bookmarked question rows gathered across pages; indexes here match adapter positions and the
     * "position" extra sent to the detail screen.
     */
    ArrayList<TownhallStreamModel> townhallBookmarksModelArrayList = new ArrayList<>();
    public TownhallStreamsRecyclerviewAdapter townhallBookmarksAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_list_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initViews finds listRecyclerView before setListeners attaches the scroll
        // listener, and the layout manager that listener reads is created in onActivityCreated.
        initViews(view);
        setListeners();
        onActivityCreated();
    }

    /**
     * Captures the context, builds the adapters, marks a request in flight and starts the first
     * fetch; the search text is forwarded only when it is non-empty.
     */
    void onActivityCreated() {
        fragmentContext = getContext();
        setListRecyclerView();
        isLoading = true;
        townhallListController = new TownhallListController(listType, this, getActivity());
        if (!StringUtils.isEmpty(searchString)) {
            townhallListController.setSearchString(searchString);
        }
        townhallListController.callTownhallApi();
    }

    private void initViews(View view) {
        loadingLayout = view.findViewById(R.id.loading_layout);
        parentLayout = view.findViewById(R.id.main_frame_layout);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        listRecyclerView = view.findViewById(R.id.list_recyclerview);
        blankStateLayout = view.findViewById(R.id.blank_state_layout);
        blankStateImage = view.findViewById(R.id.blank_state_image);
        blankStateImage.setImageResource(R.drawable.townhall_list_bkstate);
        blankStateText = view.findViewById(R.id.blank_state_text);
        // The message is chosen by list type; the no-search-results text is used only when
        // listType matches none of the four known values and a search string exists, otherwise the
        // text stays empty.
        String blankStateString = "";
        if (listType.equals("bookmarkedTownhallStreams")) {
            blankStateString = getContext().getResources().getString(R.string.empty_townhall_bookmarks);
        } else if (listType.equals("liveTownhalls")) {
            blankStateString = getContext().getResources().getString(R.string.empty_townhall_ongoing);
        } else if (listType.equals("completedTownhalls")) {
            blankStateString = getContext().getResources().getString(R.string.empty_townhall_completed);
        } else if (listType.equals("upcomingTownhalls")) {
            blankStateString = getContext().getResources().getString(R.string.empty_townhall_upcoming);
        } else if (!StringUtils.isEmpty(searchString))
            blankStateString = getContext().getResources().getString(R.string.search_no_result);
        blankStateText.setText(blankStateString);
        // The loading view stays up until the first non-null response arrives in getStringValue.
        loadingLayout.setVisibility(View.VISIBLE);
        blankStateLayout.setVisibility(View.GONE);
        if (listType.equals("bookmarkedTownhallStreams")) {
            listRecyclerView.setBackgroundColor(getResources().getColor(R.color.feed_bg));
        } else {
            listRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        }
        // Refresh hides the footer and gives the active list a new empty instance, so
        // getStringValue takes the next response as a fresh list. It also clears the controller's
        // stream list and cursor so the fetch starts from the first page.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            isLoading = true;
            if (listType.equals("bookmarkedTownhallStreams")) {
                townhallBookmarksAdapter.setFooterEnabled(false);
                townhallBookmarksModelArrayList = new ArrayList<>();
            } else {
                townhallListRecyclerViewAdapter.setFooterEnabled(false);
                townhallViewModelArrayList = new ArrayList<>();
            }
            townhallListController.setTownhallSingleStreamModelArrayList(null);
            townhallListController.setModifiedTime(null);
            townhallListController.callTownhallApi();
        });
    }

    void setListeners() {
        // Handles the question screen's result. A deletion removes the row from the bookmarks
        // list. Otherwise the returned "selectedObj" JSON either removes the row, if it is no
        // longer bookmarked, or copies its new fields onto the row at "position", which defaults
        // to -1 when the extra is absent.
        townhallQuestionDetailLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == android.app.Activity.RESULT_OK) {
                try {
                    if (result.getData() != null) {
                        int position = -1;
                        if (result.getData().hasExtra("position"))
                            position = result.getData().getIntExtra("position", -1);
                        // Deletion is acted on only for the bookmarks list; townhall lists ignore
                        // it.
                        if (result.getData().hasExtra("isDeleted") && result.getData().getBooleanExtra("isDeleted", false)) {
                            if (listType.equals("bookmarkedTownhallStreams")) {
                                townhallBookmarksModelArrayList.remove(position);
                                townhallBookmarksAdapter.setSingleStreamModels(townhallBookmarksModelArrayList);
                                townhallBookmarksAdapter.notifyDataSetChanged();
                            }
                        } else if (result.getData().hasExtra("selectedObj") && !StringUtils.isEmpty(result.getData().getStringExtra("selectedObj"))) {
                            JSONObject selectedJobj = new JSONObject(result.getData().getStringExtra("selectedObj"));
                            if (listType.equals("bookmarkedTownhallStreams")) {
                                // The question was unbookmarked on the detail screen, so it no
                                // longer belongs in this list.
                                if (!selectedJobj.optBoolean("isBookmarked", false)) {
                                    townhallBookmarksModelArrayList.remove(position);
                                    townhallBookmarksAdapter.setSingleStreamModels(townhallBookmarksModelArrayList);
                                    townhallBookmarksAdapter.notifyDataSetChanged();
                                } else if (position >= 0 && townhallBookmarksModelArrayList != null && townhallBookmarksModelArrayList.size() > position) {
                                    townhallBookmarksModelArrayList.get(position).setBestAnswered(selectedJobj.optBoolean("isBestAnswered", false));
                                    townhallBookmarksModelArrayList.get(position).setStreamTitle(selectedJobj.optString("streamTitle"));
                                    townhallBookmarksModelArrayList.get(position).setCommentCount(selectedJobj.optInt("commentCount", 0));
                                    townhallBookmarksModelArrayList.get(position).setAnswersCount(selectedJobj.optInt("answersCount", 0));
                                    townhallBookmarksModelArrayList.get(position).setFormattedTimeLong(selectedJobj.optLong("formattedTimeLong", 0));
                                    townhallBookmarksModelArrayList.get(position).setStreamFormatedTime(selectedJobj.optString("streamFormatedTime"));
                                    townhallBookmarksModelArrayList.get(position).setUpvoteCount(selectedJobj.optInt("upvoteCount"));
                                    townhallBookmarksModelArrayList.get(position).setDownvoteCount(selectedJobj.optInt("downvoteCount"));
                                    townhallBookmarksModelArrayList.get(position).setPanelistAnswered(result.getData().getBooleanExtra("isPanelistAnswered", selectedJobj.optBoolean("isPanelistAnswered", false)));
                                    townhallBookmarksModelArrayList.get(position).setPanelistAnswered(selectedJobj.optBoolean("isPanelistAnswered"));
                                    townhallBookmarksModelArrayList.get(position).setImages(selectedJobj.optJSONArray("images"));
                                    townhallBookmarksModelArrayList.get(position).setFileAttachments(selectedJobj.optJSONArray("fileAttachments"));
                                    townhallBookmarksModelArrayList.get(position).setStreamStringContent(selectedJobj.optString("streamStringContent"));
                                    townhallBookmarksAdapter.setSingleStreamModels(townhallBookmarksModelArrayList);
                                    townhallBookmarksAdapter.notifyItemChanged(position);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // JSON parse failures and any other exception are logged, and the list is left
                    // as it was.
                    PrintStackTrack.printStackTrack(e);
                }
            }
        });

        // The listener has two jobs: loading the next page when the end is reached, and hiding or
        // showing the host toolbar by scroll direction.
        listRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Pixel thresholds: the toolbar hides after more than 120 px of downward scroll and
            // shows again after more than 20 px of upward scroll.
            final int hideThreshold = 120;
            final int hideThresholdDown = 20;
            int scrolledDistance = 0, verticalOffset;
            boolean controlsVisible = true, scrollingUp;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                try {
                    int totalItemCount = linearLayoutManager.getItemCount();
                    int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    int pos = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    // Pull-to-refresh is allowed only when the first fully visible item is
                    // position 0, or none, so a downward pull in mid-list just scrolls.
                    if (pos > 0)
                        swipeRefreshLayout.setEnabled(false);
                    else
                        swipeRefreshLayout.setEnabled(true);
                    // Example: with 20 items and the last visible at position 19, 19 + 1 >= 20, so
                    // the end is reached.
                    boolean loadMore = lastVisibleItem + 1 >= totalItemCount;
                    // A page is requested only at the end, with a cursor from the last response,
                    // and with no request in flight.
                    if (loadMore && !StringUtils.isEmpty(getModifiedTime()) && !isLoading) {
                        if (listType.equals("bookmarkedTownhallStreams")) {
                            townhallBookmarksAdapter.setFooterEnabled(true);
                            townhallBookmarksAdapter.notifyDataSetChanged();
                        } else {
                            townhallListRecyclerViewAdapter.setFooterEnabled(true);
                            townhallListRecyclerViewAdapter.notifyDataSetChanged();
                        }
                        // The stored cursor tells the controller which page comes after the rows
                        // already shown.
                        townhallListController.setModifiedTime(getModifiedTime());
                        isLoading = true;
                        townhallListController.callTownhallApi();
                    }
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                verticalOffset += dy;
                scrollingUp = dy > 0;
                // Example: while visible, downward dy of 50, 50 and 30 raise scrolledDistance to
                // 130; the next onScrolled sees 130 > 120, hides the toolbar and resets to 0.
                // While hidden, upward dy of -15 and -10 give -25, which is below -20, so the
                // toolbar shows again.
                if (scrolledDistance > hideThreshold && controlsVisible) {
                    // The toolbar is animated only when the host activity is a BaseActivity;
                    // otherwise just the local state flips.
                    if (getContext() instanceof BaseActivity)
                        ((BaseActivity) getContext()).toolbarAnimateHide();
                    controlsVisible = false;
                    scrolledDistance = 0;
                } else if (scrolledDistance < -(hideThresholdDown) && !controlsVisible) {
                    if (getContext() instanceof BaseActivity)
                        ((BaseActivity) getContext()).toolbarAnimateShow();
                    controlsVisible = true;
                    scrolledDistance = 0;
                }

                // Distance is counted only in the direction that would flip the state: downward
                // while visible, upward while hidden.
                if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
                    scrolledDistance += dy;
                }

            }
        });

    }

    /**
     * method that sets up the list recyclerview
     */
    void setListRecyclerView() {
        // Adapters and the layout manager are built only when a context was available; otherwise
        // they remain unset.
        if (fragmentContext != null) {
            // Both adapters are always built, but only the one for this listType is attached. The
            // bookmarks adapter gets onItemClicked so taps open the question screen.
            townhallBookmarksAdapter = new TownhallStreamsRecyclerviewAdapter(fragmentContext, onItemClicked);
            townhallBookmarksAdapter.setListType("bookmarkedTownhallStreams");
            townhallListRecyclerViewAdapter = new TownhallListRecyclerViewAdapter(fragmentContext, listType);
            linearLayoutManager = new CustomLinearLayoutManager(fragmentContext, RecyclerView.VERTICAL, false);
            listRecyclerView.setLayoutManager(linearLayoutManager);
            // The divider spacing is 16 dp, converted to pixels for this context.
            SimpleDividerItemDecoration simpleDividerItemDecoration = new SimpleDividerItemDecoration(getResources(), Utils.int2dp(fragmentContext, 16));
            simpleDividerItemDecoration.setMargin(0, 0, 0, 0);
            listRecyclerView.addItemDecoration(simpleDividerItemDecoration);
            if (listType.equals("bookmarkedTownhallStreams")) {
                listRecyclerView.setAdapter(townhallBookmarksAdapter);
            } else {
                listRecyclerView.setAdapter(townhallListRecyclerViewAdapter);
            }
        }
    }

    @Override
    public void getStringValue(JSONObject resultObj) {
        try {
            swipeRefreshLayout.setRefreshing(false);
            isLoading = false;
            if (resultObj != null) {
                loadingLayout.setVisibility(View.GONE);
                // A missing "result" counts as failure.
                if (resultObj.optString("result", "failure").equalsIgnoreCase("success")) {
                    // A missing or empty modifiedTime clears the cursor, so scrolling to the end
                    // loads nothing more.
                    if (!StringUtils.isEmpty(resultObj.optString("modifiedTime", "")))
                        setModifiedTime(resultObj.optString("modifiedTime"));
                    else
                        setModifiedTime(null);

                    if (listType.equals("bookmarkedTownhallStreams")) {
                        townhallBookmarksAdapter.setFooterEnabled(false);
                        // If the list already has rows, this is a later page and the controller's
                        // rows are appended; otherwise the controller's list becomes the list.
                        if (townhallBookmarksModelArrayList != null && townhallBookmarksModelArrayList.size() > 0) {
                            if (townhallListController.getSingleStreamArrayList() != null && townhallListController.getSingleStreamArrayList().size() > 0) {
                                townhallBookmarksModelArrayList.addAll(townhallBookmarksModelArrayList.size(), townhallListController.getSingleStreamArrayList());
                            }
                        } else {
                            townhallBookmarksModelArrayList = townhallListController.getSingleStreamArrayList();
                        }
                        townhallBookmarksAdapter.setSingleStreamModels(townhallBookmarksModelArrayList);
                        townhallBookmarksAdapter.notifyDataSetChanged();
                    } else {
                        townhallListRecyclerViewAdapter.setFooterEnabled(false);
                        if (townhallViewModelArrayList != null && townhallViewModelArrayList.size() > 0) {
                            if (townhallListController.getTownhallViewModels() != null && townhallListController.getTownhallViewModels().size() > 0) {
                                townhallViewModelArrayList.addAll(townhallViewModelArrayList.size(), townhallListController.getTownhallViewModels());
                            }
                        } else {
                            townhallViewModelArrayList = townhallListController.getTownhallViewModels();
                        }
                        townhallListRecyclerViewAdapter.setTownhallViewModels(townhallViewModelArrayList);
                        townhallListRecyclerViewAdapter.notifyDataSetChanged();
                    }

                    // The blank state is hidden if either list has rows, though only the list for
                    // this listType changed here.
                    if ((townhallBookmarksModelArrayList != null && townhallBookmarksModelArrayList.size() > 0) || (townhallViewModelArrayList != null && townhallViewModelArrayList.size() > 0))
                        blankStateLayout.setVisibility(View.GONE);
                    else
                        blankStateLayout.setVisibility(View.VISIBLE);
                } else {
                    // On failure the active adapter is given null data and the blank state is
                    // shown.
                    if (listType.equals("bookmarkedTownhallStreams")) {
                        townhallBookmarksAdapter.setSingleStreamModels(null);
                        townhallBookmarksAdapter.notifyDataSetChanged();
                    } else {
                        townhallListRecyclerViewAdapter.setTownhallViewModels(null);
                        townhallListRecyclerViewAdapter.notifyDataSetChanged();
                    }
                    blankStateLayout.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void setType(String type) {
        this.type = type;
    }


    /**
     * Called from onCreate so listType and searchString are set before onViewCreated uses them;
     * missing keys leave them null. The search text arrives under the "searchedString" key.
     */
    void getArgumentsValue() {
        if (getArguments() != null) {
            if (getArguments().containsKey("listType")) {
                listType = getArguments().getString("listType");
            }
            if (getArguments().containsKey("searchedString"))
                searchString = getArguments().getString("searchedString");
        }
    }

    public String getType() {
        return type;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArgumentsValue();
    }

    /**
     * Lambda for the click event
     */
    Function2<Integer, String, Void> onItemClicked = (position, streamId) -> {
        if (position != null && position >= 0 && !StringUtils.isEmpty(streamId)) {
            Intent detailIntent = new Intent(requireContext(), TownhallQuestionActivity.class);
            detailIntent.putExtra("position", position);
            detailIntent.putExtra("streamId", streamId);
            if (listType.equals("bookmarkedTownhallStreams")) {
                if (townhallBookmarksModelArrayList != null && townhallBookmarksModelArrayList.size() > position) {
                    // For bookmarks, the row's current panelist-answered flag goes to the detail
                    // screen along with the id.
                    detailIntent.putExtra("isPanelistAnswered", townhallBookmarksModelArrayList.get(position).isPanelistAnswered());
                }
            }
            // The launcher is null only before setListeners has run.
            if (townhallQuestionDetailLauncher != null)
                townhallQuestionDetailLauncher.launch(detailIntent);
        }
        return null;
    };


}
