/*
 * Shows one server-side file list in a RecyclerView and lets the user page through, filter and
 * refresh it. The active list (recent, favourite, folders, folder files or search) is chosen by
 * apiName, which routes each request to a matching singleton controller. Data flows from
 * onViewCreated through getFileList and loadRecentFile to callAPI, and the controller answers
 * through onApiCallSuccess or onApiCallError. Those feed updateAdapter, which appends each page to
 * fileModelArrayList, or showToast. Paging is driven by the controller page index, where -1 means
 * start over or no more pages, together with the hasMore and isLoadingData flags. The same screen
 * also serves as a move or paste target when canMove or canCopy is set.
 */
package com.zoho.zohopulse.files.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.callback.AlertDialogCallback;
import com.zoho.zohopulse.callback.IAMSupportCallback;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.callback.SnackBarCallBack;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.commonUtils.WrapContentLinearLayoutManager;
import com.zoho.zohopulse.commonUtils.constants.PulseConstants;
import com.zoho.zohopulse.files.FileListAdapter;
import com.zoho.zohopulse.files.FileMainActivity;
import com.zoho.zohopulse.files.FolderListActivity;
import com.zoho.zohopulse.files.callback.ApiCallStatusCallBack;
import com.zoho.zohopulse.files.controller.FavFileController;
import com.zoho.zohopulse.files.controller.FolderFilesController;
import com.zoho.zohopulse.files.controller.FoldersController;
import com.zoho.zohopulse.files.controller.RecentFilesController;
import com.zoho.zohopulse.files.controller.SearchFilesController;
import com.zoho.zohopulse.files.model.FileModel;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Fragment that is also the controllers' ApiCallStatusCallBack, so every list request made here
 * reports back through onApiCallSuccess or onApiCallError on this instance.
 */
public class RecentFilesFragment extends Fragment implements View.OnClickListener, ApiCallStatusCallBack {

    FrameLayout parentLayout;
    RelativeLayout parentLay;
    ProgressBar progressBar;
    RecyclerView fileRecyclerView;
    CustomTextView dropDown, folderFileDropDown, filesListTypeDropdown;
    /**
     * The scroll listener requests a new page only when hasMore is true and isLoadingData is
     * false. canMove and canCopy switch on the move or paste bar, and canMove wins when both are
     * set.
     */
    boolean hasMore = true, isLoadingData = false, canMove, canCopy;
    /**
     * Accumulates every page received so far. updateAdapter appends to it, while pullRefresh
     * replaces it with a new empty list rather than clearing it.
     */
    ArrayList<FileModel> fileModelArrayList = new ArrayList<>();
    LinearLayout noFileMsg;
    FileListAdapter fileListAdapter;
    SwipeRefreshLayout mSwipeRefreshLayout;
    WrapContentLinearLayoutManager layoutManager;
    /**
     * Parent fragment, or null when the fragment sits directly in an activity; it decides which
     * activity is stored in the activity field.
     */
    Fragment context;
    PopupWindow popupWindow;
    View popUpView;

    ImageView blankStateImage, switchView, filterFile;
    CustomTextView blankStateText, retryBtn, moveFileTxtView, cancelMoveTxtView;
    Activity activity;
    RelativeLayout retryLay;
    /**
     * filterType holds the displayed label of the chosen filter, and the "all" label means no
     * filterType parameter is sent. apiName selects the list and controller, and folderId and
     * fileID feed both folder browsing and the move or copy request.
     */
    String filterType, partitionId, apiName, folderId, fileID;
    LinearLayout moveFileRl;
    RelativeLayout menuBar;
    /**
     * Read only by proceedFunctionIfFolderView; when true the folder/file selector is shown and
     * clickable.
     */
    boolean isFolderView;
    String type;

    /**
     * These setters are read during onViewCreated by initListener, condCheck and setMovePasteText,
     * so they must be called before the view is created for the move bar and its listeners to
     * reflect them.
     */
    public void setFileID(String fileID) {
        this.fileID = fileID;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setCanCopy(boolean canCopy) {
        this.canCopy = canCopy;
    }

    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recent_file_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // When nested inside another fragment, the activity is taken from the parent; either way
        // it is the activity later finished after a move or paste.
        context = getParentFragment();
        if (context != null) {
            activity = context.getActivity();
        } else {
            activity = getActivity();
        }
        parentLayout = view.findViewById(R.id.parent_layout);
        parentLay = view.findViewById(R.id.parent_lay);
        retryLay = view.findViewById(R.id.retry_lay);
        dropDown = view.findViewById(R.id.file_dropdown);
        folderFileDropDown = view.findViewById(R.id.folder_file_drop_down);
        filesListTypeDropdown = view.findViewById(R.id.files_list_type);
        retryBtn = view.findViewById(R.id.retry_btn);
        switchView = view.findViewById(R.id.switch_view);
        filterFile = view.findViewById(R.id.filter_file);
        fileRecyclerView = view.findViewById(R.id.files_recycler_view);
        progressBar = view.findViewById(R.id.progress_bar);
        menuBar = view.findViewById(R.id.menu_bar);
        moveFileTxtView = view.findViewById(R.id.move_file);
        cancelMoveTxtView = view.findViewById(R.id.cancel_move);
        moveFileRl = view.findViewById(R.id.move_file_rl);

        // A "from" argument overrides any apiName given through setApiName, so it must be resolved
        // before menuVisibility and the first load read it.
        if (getArguments() != null && getArguments().containsKey("from")) {
            apiName = getArguments().getString("from");
        }

        menuVisibility();

        noFileMsg = view.findViewById(R.id.blank_state_layout);
        blankStateImage = view.findViewById(R.id.blank_state_image);
        blankStateImage.setImageResource(R.drawable.blank_state_files);
        blankStateText = view.findViewById(R.id.blank_state_text);
        mSwipeRefreshLayout = view.findViewById(R.id.pullRefresh);
        fileRecyclerView.addOnScrollListener(recyclerViewScrollLis);
        // Starts on the "all" label, which callAPI treats as no filter.
        filterType = getContext().getString(R.string.all);

        // Listeners and move-bar visibility depend on canMove, canCopy, folderId and fileID, so
        // they run before the first request; getFileList then starts page one.
        initListener();
        condCheck();
        getFileList();
        setMovePasteText();
        proceedFunctionIfFolderView();
        setFilesListTypeDropdown();
        // Pull-to-refresh goes through refreshListener, which resets paging before reloading.
        CommonUtilUI.initSwipeToRefresh(getActivity(), mSwipeRefreshLayout, refreshListener);

        parentLayout = view.findViewById(R.id.parent_layout);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Shows and wires the folder/file selector only in folder view; otherwise it is removed from
     * layout.
     */
    private void proceedFunctionIfFolderView() {
        if (isFolderView) {
            folderFileDropDown.setVisibility(View.VISIBLE);
            folderFileDropDown.setOnClickListener(this);
        } else {
            folderFileDropDown.setVisibility(View.GONE);
        }
    }

    /**
     * The list-type selector is always hidden here, and no click listener is attached to it in
     * this class.
     */
    private void setFilesListTypeDropdown() {
        filesListTypeDropdown.setVisibility(View.GONE);
    }

    /**
     * canCopy takes priority for the label, while the request in onClick sends "move" whenever
     * canMove is set.
     */
    private void setMovePasteText() {
        if (canCopy) {
            moveFileTxtView.setText(getString(R.string.paste_here));
        } else {
            moveFileTxtView.setText(getString(R.string.move_file));
        }
    }

    /**
     * The move and cancel controls get listeners only in move or copy mode, so taps on them do
     * nothing otherwise.
     */
    private void initListener() {
        dropDown.setOnClickListener(this);
        switchView.setOnClickListener(this);
        filterFile.setOnClickListener(this);
        if (canMove || canCopy) {
            moveFileTxtView.setOnClickListener(this);
            cancelMoveTxtView.setOnClickListener(this);
        }
    }

    /**
     * The move bar appears only when a mode is set and both folderId and fileID are non-empty, the
     * same condition onClick checks before sending the request.
     */
    private void condCheck() {
        if ((canMove || canCopy) && !TextUtils.isEmpty(folderId) && !TextUtils.isEmpty(fileID)) {
            moveFileRl.setVisibility(View.VISIBLE);
        } else {
            moveFileRl.setVisibility(View.GONE);
        }
    }

    /**
     * When offline, no request is made; a snackbar offers retry through snackBarCallBack and the
     * spinner is hidden.
     */
    private void getFileList() {
        if (NetworkUtil.isInternetavailable(getContext())) {
            loadRecentFile();
        } else {
            Utils.snackBarNoNetwork(getResources().getString(R.string.network_not_available), "", snackBarCallBack, parentLay);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the menu bar for the folders, searchFiles and actionType lists, or when hosted in
     * FolderListActivity. An empty apiName always leaves it visible, even inside
     * FolderListActivity.
     */
    private void menuVisibility() {
        if (!TextUtils.isEmpty(apiName) && (apiName.equalsIgnoreCase("folders") || getActivity() instanceof FolderListActivity ||
                apiName.equalsIgnoreCase("searchFiles") || apiName.equalsIgnoreCase("actionType"))) {
            menuBar.setVisibility(View.GONE);
        } else {
            menuBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the linear layout manager and the adapter once, on the first non-empty response. The
     * adapter gets the view-type code from getTypeByPos and this fragment's partition id, falling
     * back to the company partition id when it is empty.
     */
    public void initRecycle(ArrayList<FileModel> fileModelArrayList, int apiType) {
        layoutManager = new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false, null);
        fileRecyclerView.setLayoutManager(layoutManager);

        fileListAdapter = new FileListAdapter(fileModelArrayList, activity, apiType,
                !TextUtils.isEmpty(getPartitionId()) ? getPartitionId() : CommonUtils.getCompanyPartitionId(), canMove, canCopy, fileID, this);

        fileRecyclerView.setAdapter(fileListAdapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Forwards the new partition to an adapter that already exists; callAPI also reads the field
     * on its next request.
     */
    public void setPartitionId(String partitionId) {
        this.partitionId = partitionId;
        if (fileListAdapter != null) {
            fileListAdapter.setPartitionId(partitionId);
        }
    }

    public String getPartitionId() {
        return partitionId;
    }

    /**
     * Handles one controller response. hasMoreByType first reads the controller page index to set
     * hasMore, then loading state and spinners are cleared. A non-empty list is appended, for
     * example 20 items then 20 more gives 40, and the adapter is built or refreshed with the whole
     * list. An empty or non-list response shows the blank state only if nothing has been shown
     * yet. Exceptions are logged, leaving the view as it was.
     */
    public void updateAdapter(Object response, String API_TYPE) {
        try {
            if (getContext() != null) {
                hasMoreByType(API_TYPE);
                isLoadingData = false;
                progressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
                // The response may be a list of FileModel or a JSONObject; only a non-empty list
                // is treated as data.
                if (response instanceof ArrayList && ((ArrayList<FileModel>) response).size() > 0) {
                    dropDown.setVisibility(View.VISIBLE);
                    setTypeAndVisibility(getFilterType(), true);
                    fileModelArrayList.addAll((ArrayList<FileModel>) response);
                    noFileMsg.setVisibility(View.GONE);
                    // Later pages reuse the existing adapter and hide its loading footer before
                    // handing over the grown list.
                    if (fileListAdapter == null) {
                        initRecycle(fileModelArrayList, getTypeByPos(API_TYPE));
                    } else {
                        fileListAdapter.setFooterEnabled(false);
                        fileListAdapter.updateValue(fileModelArrayList, !TextUtils.isEmpty(getPartitionId()) ? getPartitionId() : CommonUtils.getCompanyPartitionId());
                    }
                } else {
                    if (fileListAdapter != null) {
                        fileListAdapter.setFooterEnabled(false);
                    }
                    // The blank state is used only when no items have been accumulated; an empty
                    // later page keeps the existing items on screen.
                    if (fileModelArrayList.size() == 0) {
                        blankStateText.setText(getString(R.string.no_company_files));
                        // With the "all" filter and no files, the type dropdown is hidden since
                        // there is nothing to filter; with a narrower filter it stays so the user
                        // can switch back.
                        if (getFilterType().equalsIgnoreCase(getString(R.string.all))) {
                            dropDown.setVisibility(View.GONE);
                            setTypeAndVisibility(getFilterType(), false);
                        } else {
                            dropDown.setVisibility(View.VISIBLE);
                            setTypeAndVisibility(getFilterType(), true);
                        }
                        if (response instanceof JSONObject) {
                            JSONObject jsonObject = (JSONObject) response;
                            // A FILES_NOT_ENABLED response swaps in its own blank-state message
                            // and disables the host's action buttons when the host is a
                            // BaseActivity.
                            if (jsonObject.has("response") && jsonObject.getString("response").equalsIgnoreCase("FILES_NOT_ENABLED")) {
                                blankStateText.setText(getString(R.string.file_not_enable));
                                if (activity instanceof BaseActivity) {
                                    ((BaseActivity) activity).disableActionButtons();
                                }
                            }
                        }
                        noFileMsg.setVisibility(View.VISIBLE);
                    } else {
                        dropDown.setVisibility(View.VISIBLE);
                        setTypeAndVisibility(getFilterType(), true);
                    }
                }
                // Runs on every path after the branches above and passes true only outside move or
                // copy mode, so it decides the final visibility call to FolderListActivity.
                setTypeAndVisibility(getFilterType(), !canMove && !canCopy);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Has an effect only when hosted by FolderListActivity, which receives the filter label and
     * the visibility flag.
     */
    public void setTypeAndVisibility(String filterName, boolean isJustVisibilityHandling) {
        try {
            if (getActivity() instanceof FolderListActivity) {
                ((FolderListActivity) getActivity()).setFilterName(filterName, isJustVisibilityHandling);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.file_dropdown) {
            showDropDown();
        } else if (id == R.id.files_list_type) {
            showFilesListTypeDropDown();
        } else if (id == R.id.retry_btn) {
            // Retry hides the retry layout and requests again, without resetting the list or the
            // page index.
            retryLay.setVisibility(View.GONE);
            loadRecentFile();
        } else if (id == R.id.switch_view) {
            if (fileListAdapter != null) {
                // toggleItemViewType returns true for list mode, and the layout manager is swapped
                // to a single column or a two-column grid to match.
                boolean isList = fileListAdapter.toggleItemViewType();
                fileRecyclerView.setLayoutManager(isList ? new LinearLayoutManager(getActivity()) : new GridLayoutManager(getActivity(), 2));
                // The icon shown is the grid icon while in grid mode and the list icon while in
                // list mode.
                if (!isList) {
                    switchView.setImageResource(R.drawable.ic_files_grid_mode);
                } else {
                    switchView.setImageResource(R.drawable.ic_files_list_mode);
                }
                // Rebinds all items so they are redrawn with the new item view type.
                fileListAdapter.notifyDataSetChanged();
            }
        } else if (id == R.id.move_file) {
            // Sends a fileAction request with action "move" when canMove is set, otherwise "copy",
            // carrying the current scope, partition, file and target folder ids. Nothing is sent
            // if folderId or fileID is empty.
            if (NetworkUtil.isInternetavailable(getContext())) {
                if (!TextUtils.isEmpty(folderId) && !TextUtils.isEmpty(fileID)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("scopeID", AppController.getInstance().currentScopeId);
                    bundle.putString("partitionId", partitionId);
                    bundle.putString("fileId", fileID);
                    bundle.putString("folderId", folderId);
                    bundle.putString("action", canMove ? "move" : "copy");
                    String url = ConnectAPIHandler.INSTANCE.fileAction(bundle);
                    ApiUtils.commonExecutionAPIMethod(getContext(), "fileAction", url, new RestRequestCallback() {
                        @Override
                        public void onSuccess(JSONObject responseObject) {
                            try {
                                // On a "success" response the host activity is finished and a
                                // moved or pasted toast is shown. Any other response value shows a
                                // generic error, and a reply without "fileAction" shows nothing.
                                if (responseObject.has("fileAction")) {
                                    JSONObject object = responseObject.getJSONObject("fileAction");
                                    if (object.has("response") && object.getString("response").equalsIgnoreCase("success")) {
                                        activity.finish();
                                        if (canMove) {
                                            Toast.makeText(getContext(), getString(R.string.moved_success), Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(getContext(), getString(R.string.success_pasted), Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(getContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (Exception e) {
                                PrintStackTrack.printStackTrack(e);
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            Toast.makeText(getContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } else {
                Toast.makeText(getContext(), getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.cancel_move) {
            // Cancelling only finishes the host activity; no request is sent.
            activity.finish();
        }
    }

    /**
     * The order of entries matters: positions 0 to 7 map to the cases in menuItemClickLis.
     * Position 0 shows the all_small label but applies the all label, which is the one callAPI
     * compares against.
     */
    public void showDropDown() {
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.all_small));
        list.add(getString(R.string.documents));
        list.add(getString(R.string.spreadsheets));
        list.add(getString(R.string.presentations));
        list.add(getString(R.string.pdf));
        list.add(getString(R.string.images));
        list.add(getString(R.string.audio));
        list.add(getString(R.string.video));
        // Builds a fresh popup view and window before each show, so getPopupWindow returns the
        // popup currently on screen.
        setPopupWindow();
        CommonUtilUI.showPopup(getActivity(), parentLay, getPopupWindow(), popUpView,
                list, null, menuItemClickLis, false);
    }

    /**
     * Positions 0 to 2 map to the recent, favourite and folders cases in fileListTypeItemListener.
     */
    public void showFilesListTypeDropDown() {
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.recent).toUpperCase());
        list.add(getString(R.string.favourite).toUpperCase());
        list.add(getString(R.string.folders).toUpperCase());
        setPopupWindow();
        CommonUtilUI.showPopup(getActivity(), parentLay, getPopupWindow(), popUpView,
                list, null, fileListTypeItemListener, false);
    }

    public void setProgressVisibility(boolean isVisible) {
        progressBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the centre progress bar because the swipe spinner is already showing during a pull
     * refresh.
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            setProgressVisibility(false);
            pullRefresh();
        }
    };

    /**
     * Restarts the current list from page one. It swaps in a new empty list and hands it to the
     * adapter, resets the controller page index to -1 so the next request carries no pageIndex,
     * and sets hasMore true. isLoadingData is set true so scroll paging cannot fire until
     * updateAdapter clears it.
     */
    public void pullRefresh() {
        try {
            if (NetworkUtil.isInternetavailable(getContext())) {
                // A new instance is assigned rather than clearing the old one, so the adapter must
                // be given the new reference through updateValue. When no adapter exists yet,
                // initRecycle later receives this list.
                fileModelArrayList = new ArrayList<>();
                noFileMsg.setVisibility(View.GONE);
                if (fileListAdapter != null) {
                    fileListAdapter.updateValue(fileModelArrayList, !TextUtils.isEmpty(getPartitionId()) ? getPartitionId() : CommonUtils.getCompanyPartitionId());
                }
                // Must run after apiName is set, because only the controller for the current
                // apiName is reset.
                changePageIndex();
                hasMore = true;
                isLoadingData = true;
                loadRecentFile();

            } else {
                mSwipeRefreshLayout.setRefreshing(false);
                Utils.snackBarNoNetwork(getResources().getString(R.string.network_not_available), "", snackBarCallBack, mSwipeRefreshLayout);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Sets the page index to -1 on the controller named by apiName, which callAPI reads as "send
     * no pageIndex". An empty or unknown apiName resets nothing.
     */
    public void changePageIndex() {
        if (!TextUtils.isEmpty(apiName)) {
            if (apiName.equalsIgnoreCase("recentFiles")) {
                RecentFilesController.getInstance().setPageIndex(-1);
            } else if (apiName.equalsIgnoreCase("favoriteFiles")) {
                FavFileController.getInstance().setPageIndex(-1);
            } else if (apiName.equalsIgnoreCase("folders")) {
                FoldersController.getInstance().setPageIndex(-1);
            } else if (apiName.equalsIgnoreCase("folderFiles")) {
                FolderFilesController.getInstance().setPageIndex(-1);
            } else if (apiName.equalsIgnoreCase("searchFiles")) {
                SearchFilesController.getInstance().setPageIndex(-1);
            }
        }
    }

    /**
     * Recent files first go through a scope check for "files", and callAPI runs only from
     * onTokenFetchCompleted. If the user declines, a no-access toast is shown. Other lists call
     * the API directly, and a null apiName throws here, which is caught and logged so no request
     * is made.
     */
    public void loadRecentFile() {
        try {
            if (apiName.equalsIgnoreCase("recentFiles")) {
                new CommonUtils().checkScopeEnhancement(getActivity(), "files", new IAMSupportCallback() {
                    @Override
                    public void onTokenFetchInitiated() {

                    }

                    @Override
                    public void onTokenFetchCompleted(Bundle bundle) {
                        callAPI();
                    }

                    @Override
                    public void onTokenFetchFailed(Exception e, String callingApiName, String service) {

                    }
                }, new AlertDialogCallback() {
                    @Override
                    public void positiveCallback() {

                    }

                    @Override
                    public void negativeCallback() {
                        CommonUtilUI.showToast(getResources().getString(R.string.files_no_access_msg));
                        if (context instanceof FileMainActivity) {
                            ((FileMainActivity) context).onBackPressed();
                        }
                    }
                });
            } else {
                callAPI();
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Builds the request for the current apiName and executes it through the matching controller.
     */
    void callAPI() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("scopeID", AppController.getInstance().currentScopeId);
            // Search returns early with fixed parameters: limit 10, version 1, sort by date, and
            // the "searchedString" argument encoded as the query. Search requests never carry
            // partition or filter type.
            if (!StringUtils.isEmpty(apiName) && apiName.equalsIgnoreCase("searchFiles")) {
                bundle.putString("limit", "10");
                bundle.putInt("version", 1);
                bundle.putString("sortBy", "date");
                bundle.putString("query", URLEncoder.encode(getArguments().containsKey("searchedString") ? URLEncoder.encode(getArguments().getString("searchedString").trim()) : ""));
                // A page index of -1 means the first page, so pageIndex is sent only for later
                // pages; the same pattern repeats for every list below.
                if (SearchFilesController.getInstance() != null && SearchFilesController.getInstance().getPageIndex() != -1) {
                    bundle.putInt("pageIndex", SearchFilesController.getInstance().getPageIndex());
                }

                String url = ConnectAPIHandler.INSTANCE.searchFiles(bundle);
                SearchFilesController.getInstance().commonExecutionAPIMethod(getContext(), url, apiName, this);
                return;
            }

            // The partition used is this fragment's own id, else the company id, and if both are
            // empty no partition parameter is sent.
            String curPartitionId = CommonUtils.getCompanyPartitionId();
            if (!StringUtils.isEmpty(partitionId)) {
                bundle.putString("partitionId", partitionId);
            } else if (!TextUtils.isEmpty(curPartitionId)) {
                bundle.putString("partitionId", curPartitionId);
            }

            // Any filter other than the "all" label is sent upper-cased; for example a label "Pdf"
            // is sent as "PDF".
            if (!TextUtils.isEmpty(filterType) && !filterType.equalsIgnoreCase(getString(R.string.all))) {
                bundle.putString("filterType", filterType.toUpperCase());
            }

            // An apiName matching none of these branches sends no request, so updateAdapter never
            // runs and isLoadingData is never cleared.
            if (apiName.equalsIgnoreCase("recentFiles")) {
                if (RecentFilesController.getInstance() != null && RecentFilesController.getInstance().getPageIndex() != -1) {
                    bundle.putInt("pageIndex", RecentFilesController.getInstance().getPageIndex());
                }
                String url = ConnectAPIHandler.INSTANCE.recentFiles(bundle);
                RecentFilesController.getInstance().commonExecutionAPIMethod(getContext(), url, apiName, this);
            } else if (apiName.equalsIgnoreCase("favoriteFiles")) {
                if (FavFileController.getInstance() != null && FavFileController.getInstance().getPageIndex() != -1) {
                    bundle.putInt("pageIndex", FavFileController.getInstance().getPageIndex());
                }

                String url = ConnectAPIHandler.INSTANCE.favoriteFiles(bundle);
                FavFileController.getInstance().commonExecutionAPIMethod(getContext(), url, apiName, this);
            } else if (apiName.equalsIgnoreCase("folders")) {
                if (FoldersController.getInstance() != null && FoldersController.getInstance().getPageIndex() != -1) {
                    bundle.putInt("pageIndex", FoldersController.getInstance().getPageIndex());
                }
                String url = ConnectAPIHandler.INSTANCE.folders(bundle);
                FoldersController.getInstance().commonExecutionAPIMethod(getContext(), url, apiName, this);
            } else if (apiName.equalsIgnoreCase("folderFiles")) {
                if (FolderFilesController.getInstance() != null && FolderFilesController.getInstance().getPageIndex() != -1) {
                    bundle.putInt("pageIndex", FolderFilesController.getInstance().getPageIndex());
                }
                // The folder id is added only for the folderFiles list.
                if (!TextUtils.isEmpty(folderId)) {
                    bundle.putString("folderId", folderId);
                }
                String url = ConnectAPIHandler.INSTANCE.folderFiles(bundle);
                FolderFilesController.getInstance().commonExecutionAPIMethod(getContext(), url, apiName, this);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public void onApiCallSuccess(String apiType) {
        // Responses that arrive while the fragment is being removed are dropped, so no views are
        // touched.
        if (!isRemoving()) {
            // The response is read from the controller for the current apiName, not from the
            // apiType passed in. If apiName changed between request and reply, the other
            // controller's data is read.
            if (apiName.equalsIgnoreCase("recentFiles")) {
                if (activity instanceof BaseActivity) {
                    // The recent-files controller's create permission switches the host's action
                    // buttons on or off before the list is updated.
                    if (RecentFilesController.getInstance().isCanCreate()) {
                        ((BaseActivity) activity).enableActionButtons();
                    } else {
                        ((BaseActivity) activity).disableActionButtons();
                    }
                }
                updateAdapter(RecentFilesController.getInstance().getResponse(), apiName);
            } else if (apiName.equalsIgnoreCase("favoriteFiles")) {
                updateAdapter(FavFileController.getInstance().getResponse(), apiName);
            } else if (apiName.equalsIgnoreCase("folders")) {
                updateAdapter(FoldersController.getInstance().getResponse(), apiName);
            } else if (apiName.equalsIgnoreCase("folderFiles")) {
                // For folder files, the action buttons of FolderListActivity are switched on or
                // off using RecentFilesController's create flag.
                if (getContext() instanceof FolderListActivity) {
                    if (RecentFilesController.getInstance().isCanCreate()) {
                        ((FolderListActivity) getActivity()).enableActionButtons();
                    } else {
                        ((FolderListActivity) getActivity()).disableActionButtons();
                    }
                }
                updateAdapter(FolderFilesController.getInstance().getResponse(), apiName);
            } else if (apiName.equalsIgnoreCase("searchFiles")) {
                updateAdapter(SearchFilesController.getInstance().getResponse(), apiName);
            }
        }
    }

    @Override
    public void onApiCallError(String API_TYPE, String errorMsg) {
        // Loading flags and spinners are left as they are here; only updateAdapter clears
        // isLoadingData.
        if (!isRemoving()) {
            if (apiName.equalsIgnoreCase("recentFiles")) {
                showToast((ArrayList<FileModel>) RecentFilesController.getInstance().getResponse());
            } else if (apiName.equalsIgnoreCase("favoriteFiles")) {
                showToast((ArrayList<FileModel>) FavFileController.getInstance().getResponse());
            } else if (apiName.equalsIgnoreCase("folders")) {
                showToast((ArrayList<FileModel>) FoldersController.getInstance().getResponse());
            } else if (apiName.equalsIgnoreCase("folderFiles")) {
                showToast((ArrayList<FileModel>) FolderFilesController.getInstance().getResponse());
            } else if (apiName.equalsIgnoreCase("searchFiles")) {
                showToast((ArrayList<FileModel>) SearchFilesController.getInstance().getResponse());
            }
        }
    }

    /**
     * Decides from fileModelArrayList only. If items are already on screen, the retry layout is
     * hidden and the failure passes silently; otherwise the retry button is shown and wired, and a
     * long error toast appears.
     */
    public void showToast(ArrayList<FileModel> responseList) {
        if (fileModelArrayList != null && fileModelArrayList.size() > 0) {
            retryLay.setVisibility(View.GONE);
        } else {
            retryLay.setVisibility(View.VISIBLE);
            retryBtn.setOnClickListener(this);
            Toast.makeText(getContext(), getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * @param apiName->to find hasmore exist or not
     */
    private void hasMoreByType(String apiName) {
        // A controller page index of -1 after a response means there are no more pages. For
        // example, an index left at 2 sets hasMore true, while -1 sets it false. An unknown
        // apiName leaves hasMore unchanged.
        if (apiName.equalsIgnoreCase("recentFiles")) {
            if (RecentFilesController.getInstance() != null && RecentFilesController.getInstance().getPageIndex() == -1) {
                hasMore = false;
            } else {
                hasMore = true;
            }
        } else if (apiName.equalsIgnoreCase("favoriteFiles")) {
            if (FavFileController.getInstance() != null && FavFileController.getInstance().getPageIndex() == -1) {
                hasMore = false;
            } else {
                hasMore = true;
            }
        } else if (apiName.equalsIgnoreCase("folders")) {
            if (FoldersController.getInstance() != null && FoldersController.getInstance().getPageIndex() == -1) {
                hasMore = false;
            } else {
                hasMore = true;
            }
        } else if (apiName.equalsIgnoreCase("folderFiles")) {
            if (FolderFilesController.getInstance() != null && FolderFilesController.getInstance().getPageIndex() == -1) {
                hasMore = false;
            } else {
                hasMore = true;
            }
        } else if (apiName.equalsIgnoreCase("searchFiles")) {
            if (SearchFilesController.getInstance() != null && SearchFilesController.getInstance().getPageIndex() == -1) {
                hasMore = false;
            } else {
                hasMore = true;
            }
        }
    }

    /**
     * Maps the list to the adapter's type code: recent and search use 0, favourites 1, folders 2,
     * folder files 3, and anything else -1.
     */
    private int getTypeByPos(String apiName) {
        if (apiName.equalsIgnoreCase("recentFiles") || apiName.equalsIgnoreCase("searchFiles")) {
            return 0;
        } else if (apiName.equalsIgnoreCase("favoriteFiles")) {
            return 1;
        } else if (apiName.equalsIgnoreCase("folders")) {
            return 2;
        } else if (apiName.equalsIgnoreCase("folderFiles")) {
            return 3;
        }
        return -1;
    }

    public String getFilterType() {
        return filterType;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    /**
     * Only dismisses the popup; no selection is applied.
     */
    AdapterView.OnItemClickListener folderFileSwitch = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            try {
                if (getPopupWindow() != null && getPopupWindow().isShowing()) {
                    getPopupWindow().dismiss();
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };


    AdapterView.OnItemClickListener menuItemClickLis = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            try {
                if (getPopupWindow() != null && getPopupWindow().isShowing()) {
                    getPopupWindow().dismiss();
                }
                // Each case applies the label at the same position in showDropDown; any other
                // position just closes the popup.
                switch (pos) {
                    case 0:
                        changeFilterOption(getString(R.string.all));
                        break;
                    case 1:
                        changeFilterOption(getString(R.string.documents));
                        break;
                    case 2:
                        changeFilterOption(getString(R.string.spreadsheets));
                        break;
                    case 3:
                        changeFilterOption(getString(R.string.presentations));
                        break;
                    case 4:
                        changeFilterOption(getString(R.string.pdf));
                        break;
                    case 5:
                        changeFilterOption(getString(R.string.images));
                        break;
                    case 6:
                        changeFilterOption(getString(R.string.audio));
                        break;
                    case 7:
                        changeFilterOption(getString(R.string.video));
                        break;
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };


    AdapterView.OnItemClickListener fileListTypeItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            try {
                if (getPopupWindow() != null && getPopupWindow().isShowing()) {
                    getPopupWindow().dismiss();
                }
                // Each choice sets the apiName before pullRefresh, so the new list's controller is
                // the one reset and queried. The folders entry loads the folderFiles list.
                switch (pos) {
                    case 0:
                        filesListTypeDropdown.setText(getString(R.string.recent).toUpperCase());
                        setApiName("recentFiles");
                        pullRefresh();
                        break;
                    case 1:
                        filesListTypeDropdown.setText(getString(R.string.favourite).toUpperCase());
                        setApiName("favoriteFiles");
                        pullRefresh();
                        break;

                    case 2:
                        filesListTypeDropdown.setText(getString(R.string.folders));
                        setApiName("folderFiles");
                        pullRefresh();
                        break;
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };

    /**
     *
     * @param filterOption -> used for changing files option like documents/pdf/image/video/etc....
     */
    public void changeFilterOption(String filterOption) {
        // Picking the filter already in use does nothing, while an empty current filter always
        // applies the choice. FolderListActivity is told about the new label before the reload.
        if (TextUtils.isEmpty(filterType) || !filterType.equalsIgnoreCase(filterOption)) {
            if (getActivity() instanceof FolderListActivity) {
                ((FolderListActivity) getActivity()).setFilterName(filterOption, true);
            }
            setDropDownSelectionAndgetResponse(filterOption);
        }
    }

    /**
     * filterType must be set before pullRefresh because callAPI reads it when building the
     * request.
     */
    public void setDropDownSelectionAndgetResponse(String selection) {
        setFilterType(selection);
        dropDown.setText(selection.toUpperCase());
        // Unlike a swipe refresh, a filter change shows the centre progress bar.
        setProgressVisibility(true);
        pullRefresh();
    }

    public void setPopupWindow() {
        try {
            // The popup content is inflated with no parent, and the new view replaces popUpView
            // for the caller to fill.
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popUpView = layoutInflater.inflate(R.layout.feed_more_option_recview, null, false);
            popupWindow = CommonUtilUI.getPopupWindow(getActivity(), popUpView);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    SnackBarCallBack snackBarCallBack = new SnackBarCallBack() {
        @Override
        public void onClick(View view) {
            try {
                // Snackbar retry shows the swipe spinner and reloads the current page without
                // resetting the list or the page index.
                mSwipeRefreshLayout.setRefreshing(true);
                loadRecentFile();
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };


    /**
     * Paging runs on scroll state changes rather than in onScrolled, which is left empty.
     */
    RecyclerView.OnScrollListener recyclerViewScrollLis = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            try {

                if (NetworkUtil.isInternetavailable(getContext())) {
                    // The end is reached when the last visible position plus one reaches the item
                    // count; for example, with 20 items and position 19 visible, 20 >= 20 holds.
                    int totalItemCount = layoutManager.getItemCount();
                    boolean lastItem = (layoutManager.findLastVisibleItemPosition() + 1) >= totalItemCount;
                    if (lastItem && hasMore) {
                        // The footer is enabled and isLoadingData set before the request, so
                        // further state changes cannot start a second load until updateAdapter
                        // clears the flag.
                        if (!isLoadingData) {
                            fileListAdapter.setFooterEnabled(true);
                            isLoadingData = true;

                            fileListAdapter.notifyDataSetChanged();

                            loadRecentFile();
                        }
                    }
                } else {
                    // When offline, the footer is hidden and a snackbar offers retry through
                    // snackBarCallBack. If no adapter exists yet, the null access throws and is
                    // caught below.
                    fileListAdapter.setFooterEnabled(false);
                    Utils.snackBarNoNetwork(getResources().getString(R.string.network_not_available), "", snackBarCallBack, recyclerView);
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles only request code 101. When PulseConstants.isTiramisuPlus() is true the result
        // is not checked; otherwise the first result must be granted (0). The adapter's current
        // file model is then opened.
        if (requestCode == 101) {
            if ((PulseConstants.isTiramisuPlus() || grantResults[0] == 0)) {
                if (fileListAdapter != null && fileListAdapter.getFileModel() != null) {
                    new CommonUtils().openFilesUsingExtension(fileListAdapter.getFileModel(), getActivity(), null);
                }
            } else {
                CommonUtilUI.showToast(getResources().getString(R.string.permission_not_granted));
            }
        } else {
            // Other request codes are passed to the default Fragment handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void setType(String fileType) {
        type = fileType;
    }

    public String getType() {
        return type;
    }

}
