/*
 * Shows the comments on one file and lets the user post a new comment, optionally with one
 * attached image or file. On create, the layout is inflated into the ParentActivity container and
 * views are bound. Then the attachment bottom sheet and its gallery adapter are set up, and the
 * comment list is fetched through the CommentController singleton. Each fetch reports back through
 * onApiCallSuccess or onApiCallError, and the list shown is always the controller's shared
 * response list. Posting goes through postComment, which either uploads the stored fileUri or
 * sends a plain POST, and a successful POST triggers another fetch. Activity and permission
 * results from the adapter's camera, gallery and folder pickers flow back here to store the chosen
 * URI.
 */
package com.zoho.zohopulse.files.comment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.adapter.GalleryRecAdapter;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.AlertDialogCallback;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.callback.SnackBarCallBack;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.commonUtils.constants.PulseConstants;
import com.zoho.zohopulse.files.callback.ApiCallStatusCallBack;
import com.zoho.zohopulse.files.controller.CommentController;
import com.zoho.zohopulse.fileupload.photopicker.CustomGallery;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

public class CommentActivity extends ParentActivity implements ApiCallStatusCallBack {
    RecyclerView activitiesRecycler;
    CustomTextView commentEditTxt;
    ImageButton commentSendBtn;
    RelativeLayout bottomSheet;
    BottomSheetBehavior bottomSheetBehavior;
    RelativeLayout parentLayout;
    ProgressBar progressBar;
    RecyclerView galleryRecView;
    RecyclerView imgUploadRecyclerView;
    ImageButton galleryOpenImgBtn;
    CoordinatorLayout attachmentBottomSheet;

    /**
     * Starts empty and is replaced by the adapter's upload list each time postComment runs;
     * onBackPressed reads it to decide whether to ask before leaving.
     */
    public ArrayList<CustomGallery> commentsAttachmentUploadArray = new ArrayList<CustomGallery>();
    CommentAdapter commentAdapter;
    private ProgressDialog cDialog;
    /**
     * The send button's original icon, captured before any post swaps in the disabled icon, so a
     * successful post can put it back.
     */
    private Drawable sendBtnDrawable;
    /**
     * The file whose comments are shown; it is set to an empty string when the intent has no
     * "fileId" extra, and it is reused for both fetching and posting.
     */
    String fileId;
    GalleryRecAdapter galleryRecAdapter;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * One request helper kept for the activity and used for every plain add-comment POST.
     */
    JsonRequest jsonRequest = new JsonRequest();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout must be inflated into parentContainer before views are
        // looked up, views must be bound before the bottom sheet code uses them, and both must
        // exist before the fetch, whose callbacks touch progressBar and swipeRefreshLayout.
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.file_comments_layout, parentContainer);
        initViewAndBottomSheetAttachment();
        initBottomCode();
        getIntentValueAndProceed();
    }

    /**
     * Fetches the comment list for fileId in the current scope. It runs on create, after a
     * successful post and on pull-to-refresh. The activity passes itself as the status callback,
     * so the result lands in onApiCallSuccess or onApiCallError.
     */
    private void getIntentValueAndProceed() {
        if (getIntent().hasExtra("fileId")) {
            fileId = getIntent().getStringExtra("fileId");
        } else {
            fileId = "";
        }
        Bundle bundle = new Bundle();
        bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
        bundle.putString("fileId", fileId);
        String url = ConnectAPIHandler.INSTANCE.getFileCommentsUrl(bundle);
        CommentController.getInstance().commonExecutionAPIMethod(this, url, "fileComments", this);
    }

    /**
     * Toggles the attachment sheet from the gallery button: if it is hidden it is shown at a 120
     * dp peek (converted by Utils.int2dp), and otherwise it is hidden and the keyboard is brought
     * back.
     */
    View.OnClickListener attachmentBottomSheetListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                CommonUtilUI.hideKeyboard(CommentActivity.this);
                commentEditTxt.clearFocus();
                // The toggle is posted on a Handler with a 50 ms delay, so it runs on a later pass
                // of the main looper after the keyboard-hide and clearFocus calls have been
                // issued.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Whether the sheet counts as open is decided only by STATE_HIDDEN; a
                        // collapsed or expanded sheet both take the hide branch.
                        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                            attachmentBottomSheet.setVisibility(View.VISIBLE);
                            bottomSheetBehavior.setPeekHeight(Utils.int2dp(CommentActivity.this, 120));
                            galleryRecView.smoothScrollToPosition(0);
                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        } else {
                            attachmentBottomSheet.setVisibility(View.GONE);
                            collapseBottomSheet();
                            CommonUtilUI.showKeyboard(CommentActivity.this, commentEditTxt);
                        }
                    }
                }, 50);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };

    /**
     * Wires the attachment sheet and its single-selection gallery adapter, which is handed
     * imgUploadRecyclerView, and sets up the send button.
     */
    private void initBottomCode() {
        try {
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            // The sheet starts hidden, so the first tap on the gallery button takes the show
            // branch of attachmentBottomSheetListener.
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            galleryRecAdapter = new GalleryRecAdapter(this, imgUploadRecyclerView, null);
            galleryRecAdapter.isSingleSelection = true;
            // The gallery shows picks in a three-column grid.
            galleryRecView.setLayoutManager(new GridLayoutManager(this, 3));
            galleryRecView.setAdapter(galleryRecAdapter);
            collapseBottomSheet();

            bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View view, int newState) {
                    switch (newState) {
                        case BottomSheetBehavior.STATE_HIDDEN:
                            break;
                        case BottomSheetBehavior.STATE_EXPANDED:
                            break;
                        case BottomSheetBehavior.STATE_COLLAPSED:
                            // Each time the sheet settles collapsed, the gallery scrolls back to
                            // its first item.
                            galleryRecView.smoothScrollToPosition(0);
                            break;
                        case BottomSheetBehavior.STATE_SETTLING:
                            break;
                        case BottomSheetBehavior.STATE_DRAGGING:
                            // Dragging is not allowed; snap back to collapsed
                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                            break;
                    }
                }

                @Override
                public void onSlide(@NonNull View view, float v) {
                }
            });

            // When the sheet is expanded, the gallery tells its parents not to intercept touches,
            // so vertical swipes scroll the grid instead of moving the sheet. Otherwise the
            // parents may take the gesture. Returning false leaves the event to the RecyclerView's
            // own handling.
            galleryRecView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                            galleryRecView.requestDisallowInterceptTouchEvent(true);
                        } else {
                            galleryRecView.requestDisallowInterceptTouchEvent(false);
                        }
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }

                    return false;
                }
            });

            galleryOpenImgBtn.setOnClickListener(attachmentBottomSheetListener);
            commentSendBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (NetworkUtil.isInternetavailable(getApplicationContext())) {
                            // A post is refused while the adapter reports its thread alive, and a
                            // toast about an upload in progress is shown instead.
                            if (galleryRecAdapter.checkThreadAlive()) {
                                CommonUtilUI.showToast(getResources().getString(R.string.file_upload_progress));
                            } else {
                                postComment();
                            }
                        } else {
                            CommonUtilUI.showToast(getResources().getString(R.string.network_not_available));
                        }
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }
            });
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }


    /**
     * Sends the trimmed text, the selected attachments, or both. If both are empty, only the
     * empty-comment toast is shown. The text is URL-encoded as UTF-8 into the request URL, for
     * example "hi there" becomes "hi+there". The send icon is switched to its disabled look before
     * the request goes out.
     */
    public void postComment() {
        try {
            String comment = commentEditTxt.getText().toString().trim();
            // The attachment list is taken fresh from the adapter on every attempt, and the field
            // keeps it for onBackPressed.
            commentsAttachmentUploadArray = galleryRecAdapter.getImageUploadModelArray();
            if (!StringUtils.isEmpty(comment) || (commentsAttachmentUploadArray != null && commentsAttachmentUploadArray.size() > 0)) {
                commentSendBtn.setImageDrawable(getDrawable(R.drawable.ic_send_disable));
                Bundle bundle = new Bundle();
                bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                bundle.putString("comment", URLEncoder.encode(comment.trim(), "utf-8"));
                bundle.putString("fileId", fileId);
                String url = ConnectAPIHandler.INSTANCE.getAddFileComment(bundle);
                // With attachments, the comment goes with the upload of getUri(), the URI stored
                // from the last camera, gallery or folder result. Without attachments, it is a plain POST.
                if (commentsAttachmentUploadArray != null && commentsAttachmentUploadArray.size() > 0) {
                    CommonUtils.uploadFile(getUri(), url, CommentActivity.this);
                } else {
                    addComment(url);
                }
            } else {
                CommonUtilUI.showToast(getResources().getString(R.string.empty_comment_alert));
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Posts the comment URL with a progress dialog showing, and reports the outcome through the
     * callback.
     */
    public String addComment(String url) {
        try {
            showDialog();
            RestRequestCallback restRequestCallback = new RestRequestCallback() {
                @Override
                public void onSuccess(JSONObject result) {
                    // On success the field is cleared, the send icon restored and the comment list
                    // fetched again so the new comment shows up. On error only the dialog is
                    // closed and the typed text is kept.
                    commentEditTxt.setText("");
                    commentSendBtn.setImageDrawable(sendBtnDrawable);
                    getIntentValueAndProceed();
                    dismissDialog();
                }

                @Override
                public void onError(String message) {
                    dismissDialog();
                }
            };
            jsonRequest.requestPost(this, "addFileComment", url, restRequestCallback);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return "";
    }

    /**
     * Creates the progress dialog once through CommonUtilUI and reuses the same instance on later
     * posts.
     */
    private void showDialog() {
        try {
            if (cDialog == null) {
                cDialog = CommonUtilUI.showProgressDialog(this, null, false, null, getString(R.string.posting), true);
            } else {
                cDialog.show();
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Safe to call before any dialog exists, and dismisses only a dialog that is still showing.
     */
    private void dismissDialog() {
        if (cDialog != null) {
            if (cDialog.isShowing()) {
                cDialog.dismiss();
            }
        }
    }


    /**
     * Binds all views and sets up their layout managers. The upload strip scrolls horizontally and
     * the comment list vertically. Pull-to-refresh is wired to refreshListener.
     */
    private void initViewAndBottomSheetAttachment() {
        try {
            bottomSheet = (RelativeLayout) findViewById(R.id.bottom_sheet_scroll);
            parentLayout = findViewById(R.id.parent_layout);
            progressBar = findViewById(R.id.progress_bar);
            galleryRecView = (RecyclerView) findViewById(R.id.gallery_rec_view);
            imgUploadRecyclerView = findViewById(R.id.file_upload_img);
            galleryOpenImgBtn = (ImageButton) findViewById(R.id.gallery_open_img_btn);
            commentSendBtn = (ImageButton) findViewById(R.id.comment_send_btn);
            // The icon is read here, before postComment can swap it, so sendBtnDrawable holds the
            // enabled look.
            sendBtnDrawable = commentSendBtn.getDrawable();
            attachmentBottomSheet = findViewById(R.id.attachment_bottom_sheet);
            swipeRefreshLayout = findViewById(R.id.pullRefresh);
            CommonUtilUI.initSwipeToRefresh(this, swipeRefreshLayout, refreshListener);
            commentEditTxt = findViewById(R.id.comment_edit_txt);
            activitiesRecycler = findViewById(R.id.activitiesRecycler);
            imgUploadRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            activitiesRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

            // The gallery height is the screen height minus the toolbar and status bar heights.
            // For example, 2000 − 150 − 60 gives 1790 px, so an expanded sheet fills the area
            // below the toolbar.
            int screen_height = CommonUtils.getScreenHeight(this) - CommonUtils.getToolbarHeight(this) - CommonUtils.getStatusBarHeight(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screen_height);
            galleryRecView.setLayoutParams(params);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Despite its name, this sets STATE_HIDDEN, the same state the rest of the class tests to
     * decide whether the sheet is open.
     */
    public void collapseBottomSheet() {
        try {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Returns the URI last stored by onActivityResult, which postComment uploads when attachments
     * exist; it is null until a picker result arrives.
     */
    public Uri getUri() {
        return fileUri;
    }

    public void setFileUri(Uri uri) {
        fileUri = uri;
    }

    /**
     * Holds the most recent picked or captured file; a new result overwrites the earlier one.
     */
    Uri fileUri;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // The attachment sheet is hidden on every result, cancelled ones included, before the
            // result code is checked.
            attachmentBottomSheet.setVisibility(View.GONE);
            if (resultCode == RESULT_OK) {
                // Each result stores the URI that postComment uploads and hands the file to the
                // adapter: code 3 a gallery pick, code 2 a camera capture, and code 1 a picked file.
                if (requestCode == 3 || resultCode == 3) {
                    CommonUtilUI.hideKeyboard(CommentActivity.this);

                    setFileUri(data.getData());

                    galleryRecAdapter
                            .onPickFileResultCode(data);

                } else if (requestCode == 2) {
                    CommonUtilUI.hideKeyboard(CommentActivity.this);

                    // For a camera capture, the URI comes from the adapter's stored capture URI
                    // rather than from the returned intent.
                    setFileUri(galleryRecAdapter.getCurrentCapturedImageUri());

                    galleryRecAdapter.onCaptureImageResult(data);

                } else if (requestCode == 1) {
                    CommonUtilUI.hideKeyboard(CommentActivity.this);

                    setFileUri(data.getData());

                    galleryRecAdapter
                            .onPickFileResultCode(data);
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Handles permission results for the adapter's pickers: code 2 camera, code 3 gallery and
        // code 1 folder. When the grants don't match, a dialog pointing to settings is shown
        // instead, with APP_NAME in the message replaced by the app's name.
        if (requestCode == 2) {
            // When PulseConstants.isTiramisuPlus() is true, one granted result is enough to open
            // the camera; otherwise three results must all be granted.
            if (PulseConstants.isTiramisuPlus() && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                galleryRecAdapter.openCamera();
            } else if (grantResults.length > 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                galleryRecAdapter.openCamera();
            } else {
                CommonUtilUI.sendToSettingsDialog(this, getString(R.string.permission_not_granted_camera).replace("APP_NAME", getString(R.string.app_name)),
                        getString(R.string.allow_permission), getString(R.string.settings), getString(R.string.dialog_button_cancel));
            }
        } else if (requestCode == 3) {
            // The gallery needs one grant when isTiramisuPlus() is true, and otherwise two.
            if (PulseConstants.isTiramisuPlus() && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                galleryRecAdapter.openGallery(false);
            } else if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                galleryRecAdapter.openGallery(false);
            } else {
                CommonUtilUI.sendToSettingsDialog(this, getString(R.string.permission_not_granted_gallery).replace("APP_NAME", getString(R.string.app_name)),
                        getString(R.string.allow_permission), getString(R.string.settings), getString(R.string.dialog_button_cancel));
            }
        } else if (requestCode == 1) {
            // For the folder picker, the first branch needs three grants. Any call that fails it
            // still opens the folder when the first two results are granted, so two grants suffice
            // under either condition.
            if (PulseConstants.isTiramisuPlus() && grantResults.length > 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                galleryRecAdapter.openFolder(false);
            } else if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                galleryRecAdapter.openFolder(false);
            } else {
                CommonUtilUI.sendToSettingsDialog(this, getString(R.string.permission_not_granted_gallery).replace("APP_NAME", getString(R.string.app_name)),
                        getString(R.string.allow_permission), getString(R.string.settings), getString(R.string.dialog_button_cancel));
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Refreshes only when the network is available. Otherwise the spinner is stopped and a
     * snackbar offers a retry.
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            try {
                if (NetworkUtil.isInternetavailable(getApplicationContext())) {
                    pullRefresh();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    snackBar(getString(R.string.network_not_available));
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };

    /**
     * Empties the controller's shared list and pushes it to the adapter so stale comments vanish
     * right away, then fetches again.
     */
    public void pullRefresh() {
        ArrayList response = new ArrayList<>();
        CommentController.getInstance().setResponse(response);
        if (commentAdapter != null) {
            commentAdapter.updateComment((ArrayList) CommentController.getInstance().getResponse());
        }

        getIntentValueAndProceed();
    }

    @Override
    public void onApiCallSuccess(String result) {
        // The fetched comments are read from the CommentController singleton, not from the result
        // string.
        loadDataToAdapter();
    }

    @Override
    public void onApiCallError(String code, String message) {
        // Hides both the initial progress bar and the refresh spinner, so a failed fetch doesn't
        // leave either running.
        progressBar.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);

        Toast.makeText(getApplicationContext(), getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
    }

    /**
     * The first successful fetch creates the adapter with fileId, and later fetches only update it
     * with the controller's current list.
     */
    public void loadDataToAdapter() {
        progressBar.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        if (commentAdapter == null) {
            commentAdapter = new CommentAdapter((ArrayList) CommentController.getInstance().getResponse(), this, fileId);
            activitiesRecycler.setAdapter(commentAdapter);
        } else {
            commentAdapter.updateComment((ArrayList) CommentController.getInstance().getResponse());
        }
    }

    /**
     * The snackbar's retry action turns the spinner on and refreshes without checking the network
     * again; a failure then ends in onApiCallError.
     */
    SnackBarCallBack snackBarCallBack = new SnackBarCallBack() {
        @Override
        public void onClick(View v) {
            try {
                swipeRefreshLayout.setRefreshing(true);
                pullRefresh();
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };

    void snackBar(String message) {
        try {
            Utils.snackBarNoNetwork(message, "", snackBarCallBack, parentLayout);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Back first hides an open attachment sheet and brings back the keyboard. Next, if text is
     * typed or the stored attachment list is not empty, it asks for confirmation. Only otherwise
     * does it leave normally.
     */
    @Override
    public void onBackPressed() {
        if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
            attachmentBottomSheet.setVisibility(View.GONE);
            collapseBottomSheet();
            CommonUtilUI.showKeyboard(CommentActivity.this, commentEditTxt);
        } else if (commentsAttachmentUploadArray.size() > 0 || commentEditTxt.getText().toString().length() > 0) {
            openDialog(getResources().getString(R.string.alert_msg));
        } else
            super.onBackPressed();
    }

    /**
     * The yes button closes the activity, and the no button does nothing, leaving the user on the
     * screen.
     */
    public void openDialog(String message) {
        try {
            CommonUtils.showAlertDialog(this, message, null, getString(R.string.yes), getString(R.string.no), false, new AlertDialogCallback() {
                @Override
                public void positiveCallback() {
                    try {
                        finish();
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }

                }

                @Override
                public void negativeCallback() {

                }
            });
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
}
