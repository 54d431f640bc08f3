/*
 * Shows file and folder entries in a RecyclerView as list rows, grid cells or recent-file rows,
 * with an optional spinner row at the end, and handles every tap on those rows. Tapping a row
 * either opens a folder inside FolderListActivity or opens a file in the first viewer that fits
 * it. The more-options icon builds a popup whose entries run favourite, rename, delete, download,
 * comment, move, copy and duplicate. The tapped row's position is stored in selectedItemPos before
 * the popup shows, and the menu listener and dialogs read it back later. Server actions build a
 * request through ConnectAPIHandler and send it through ApiUtils.commonExecutionAPIMethod. Their
 * callbacks change fileModelArrayList in place and then redraw the whole list.
 */
package com.zoho.zohopulse.files;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.DownloadManagerFile;
import com.zoho.zohopulse.callback.AlertDialogCallback;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PDFViewerActivity;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.commonUtils.constants.StringConstants;
import com.zoho.zohopulse.files.comment.CommentActivity;
import com.zoho.zohopulse.files.components.ZohoSheetUtils;
import com.zoho.zohopulse.files.components.ZohoWriterUtils;
import com.zoho.zohopulse.files.fragment.RecentFilesFragment;
import com.zoho.zohopulse.files.model.FileModel;
import com.zoho.zohopulse.files.viewallfiles.DownloadPreviewScreen;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.viewutils.ImageViewer;
import com.zoho.zohopulse.volley.AppController;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * One adapter instance is the click listener for the more-options icon of every row, and each
 * row's position travels in the view tag. StringConstants supplies the supported-extension arrays
 * that the open logic uses without qualification.
 */
public class FileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, StringConstants {
    /**
     * Sent with delete, duplicate and folder navigation requests. It can change later through
     * setPartitionId or updateValue.
     */
    String partitionID;
    /**
     * When canMove or canCopy is true, the adapter works as a destination picker: the more-options
     * icons are hidden, file rows are dimmed and disabled, and folder taps lead to the move list.
     */
    boolean canMove;
    boolean canCopy;
    Activity activity;
    FileModel fileModel;
    /**
     * Id of the file being moved or copied. It is forwarded to FolderListActivity while picking a
     * destination.
     */
    String fileID;
    /**
     * Scaled more-options icon, built once by setDrawable and shared by every row.
     */
    Drawable dr;
    RecentFilesFragment recentFilesFragment;
    /**
     * Row whose popup was opened last. Menu actions, the rename dialog and the delete confirmation
     * all act on this index rather than on the model passed to them.
     */
    int selectedItemPos;
    private Context context;
    private ArrayList<FileModel> fileModelArrayList;
    /**
     * Replaced by setPopupWindow on every more-options tap, so only the latest popup is tracked.
     */
    View popUpView;
    PopupWindow popupWindow;
    /**
     * Values follow getItemViewType: 1 list, 2 recent, 3 grid. It also controls behaviour, such as
     * removing unfavourited rows when it is 1 and offering duplicate when it is 3.
     */
    int viewType;
    //footers
    public boolean isFooterEnabled = false;

    /**
     * Identifies the chosen entry by its visible text. It compares that text with the same string
     * resources optionList used, so those strings must stay distinct from each other.
     */
    AdapterView.OnItemClickListener menuItemClickLis = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // The popup is dismissed before any action runs, so a dialog or activity opened by
                // the action is not covered by it.
                if (getPopupWindow() != null && getPopupWindow().isShowing()) {
                    getPopupWindow().dismiss();
                }
                // The option text is trimmed and compared without regard to case.
                String option = ((TextView) (view.findViewById(R.id.option_text))).getText().toString().trim();
                if (option.equalsIgnoreCase(context.getString(R.string.mark_as_fav))) {
                    setFavorUnFav(view, "favoriteFile", getSelectedItemPos(), "");
                } else if (option.equalsIgnoreCase(context.getString(R.string.remove_fav))) {
                    setFavorUnFav(view, "unfavoriteFile", getSelectedItemPos(), "");
                } else if (option.equalsIgnoreCase(context.getString(R.string.delete))) {
                    // Delete and rename only open dialogs here. The server call happens after the
                    // user confirms.
                    openDeleteDialogBox(fileModelArrayList.get(selectedItemPos));
                } else if (option.equalsIgnoreCase(context.getString(R.string.rename))) {
                    openTimerDialogBox(fileModelArrayList.get(selectedItemPos));
                } else if (option.equalsIgnoreCase(context.getString(R.string.download))) {
                    // The download gets the row's id, download URL and file name, all read from
                    // the selected row.
                    new DownloadManagerFile().downloadFile(fileModelArrayList.get(selectedItemPos).getFileId(), fileModelArrayList.get(selectedItemPos).getDownloadUrl(), fileModelArrayList.get(selectedItemPos).getFileName(), context);
                } else if (option.equalsIgnoreCase(context.getString(R.string.add_comment))) {
                    context.startActivity(new Intent(context, CommentActivity.class).putExtra("fileId", fileModelArrayList.get(selectedItemPos).getFileId()));
                } else if (option.equalsIgnoreCase(context.getString(R.string.move))) {
                    // Move and copy open FolderListActivity with isFolder false, which sends the
                    // file id and from "folders" so a destination can be picked.
                    openFolderListActivity(fileModelArrayList.get(selectedItemPos), partitionID, true, false, false);
                } else if (option.equalsIgnoreCase(context.getString(R.string.copy))) {
                    openFolderListActivity(fileModelArrayList.get(selectedItemPos), partitionID, false, true, false);
                } else if (option.equalsIgnoreCase(context.getString(R.string.duplicate))) {
                    // Duplicate goes through the hosting FolderListActivity when there is one.
                    // Otherwise the local duplicateFile runs and refreshes recentFilesFragment.
                    if (context instanceof FolderListActivity) {
                        ((FolderListActivity) context).duplicateFile(fileModelArrayList.get(selectedItemPos));
                    } else {
                        duplicateFile(fileModelArrayList.get(selectedItemPos));
                    }
                }
            } catch (Exception e) {
                // Any failure, such as a stale selectedItemPos outside the list, is printed and
                // the action is dropped.
                PrintStackTrack.printStackTrack(e);
            }
        }
    };

    public FileListAdapter(ArrayList<FileModel> fileModelArrayList, Context context, int viewType, String partitionID, boolean canMove, boolean canCopy, String fileID, RecentFilesFragment recentFilesFragment) {
        // The fragment may be null. It is used only to pull a refresh after a successful
        // duplicate.
        this.recentFilesFragment = recentFilesFragment;
        setValue(fileModelArrayList, context, viewType, partitionID, canMove, canCopy, fileID);
    }

    /**
     * The last step casts context to Activity, so any other Context type throws
     * ClassCastException. All the dialogs and toasts rely on that Activity.
     */
    public void setValue(ArrayList<FileModel> fileModelArrayList, Context context, int viewType, String partitionID, boolean canMove, boolean canCopy, String fileID) {
        this.fileModelArrayList = fileModelArrayList;
        this.context = context;
        this.viewType = viewType;
        this.partitionID = partitionID;
        this.canMove = canMove;
        this.canCopy = canCopy;
        this.fileID = fileID;
        activity = (Activity) context;
    }

    /**
     * Does not redraw. It only affects requests and navigation that happen later.
     */
    public void setPartitionId(String partitionId) {
        this.partitionID = partitionId;
    }

    /**
     * The adapter keeps the caller's list reference, not a copy. Later removals after unfavourite
     * or delete therefore change the caller's list too.
     */
    public void updateValue(ArrayList<FileModel> fileModelArrayList, String partitionID) {
        this.partitionID = partitionID;
        this.fileModelArrayList = fileModelArrayList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType_) {
        if (viewType_ == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.file_view_details_item, parent, false);
            return new Holder(view, viewType_);
        } else if (viewType_ == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.file_grid_layout, parent, false);
            return new Holder(view, viewType_);
        } else if (viewType_ == 2) {
            View recentFileView = LayoutInflater.from(parent.getContext()).inflate(R.layout.file_view_details_item, parent, false);
            return new Holder(recentFileView, viewType_);
        } else if (viewType_ == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_footer_progress, parent, false);
            return new ProgressHolder(view);
        }
        return null;
    }

    /**
     * Read by the menu listener and by the rename and delete callbacks after the popup has closed.
     */
    public int getSelectedItemPos() {
        return selectedItemPos;
    }

    public void setSelectedItemPos(int selectedItemPos) {
        this.selectedItemPos = selectedItemPos;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.more_options_file:
                // The popup must be built before getPopupWindow is passed to showPopup, or the
                // previous window would be shown.
                setPopupWindow();
                // The tag is set by setMoreOptionVisibility. In move or copy mode no tag is set,
                // but the icon is hidden then.
                setSelectedItemPos((Integer) view.getTag());
                CommonUtilUI.showPopup((Activity) context, view, getPopupWindow(), popUpView, optionList((Integer) view.getTag()), null, menuItemClickLis, true);
                break;
        }
    }

    /**
     * Builds the menu for one row, in display order: the favourite toggle first, then edit actions
     * only when the file can be edited, download and add comment always, and delete only when
     * allowed. Example: not a favourite, editable, inside FolderListActivity, not deletable gives
     * mark_as_fav, rename, move, copy, duplicate, download, add_comment.
     */
    private List<String> optionList(int pos) {
        List<String> option_txt = new ArrayList<>();
        FileModel fileModel = fileModelArrayList.get(pos);
        if (fileModel.isFav()) {
            option_txt.add(context.getString(R.string.remove_fav));
        } else {
            option_txt.add(context.getString(R.string.mark_as_fav));
        }
        if (fileModel.isCanEdit()) {
            option_txt.add(this.context.getString(R.string.rename));
            option_txt.add(this.context.getString(R.string.move));
            option_txt.add(this.context.getString(R.string.copy));
            // The check uses the viewType field given at construction, not the isSwitchView
            // toggle. A grid-constructed adapter offers duplicate even while it shows list rows.
            if (context instanceof FolderListActivity || viewType == 3) {
                option_txt.add(this.context.getString(R.string.duplicate));
            }
        }
        option_txt.add(this.context.getString(R.string.download));
        option_txt.add(this.context.getString(R.string.add_comment));
        if (fileModel.isCanDelete()) {
            option_txt.add(this.context.getString(R.string.delete));
        }
        return option_txt;
    }

    /**
     * Inflates a new menu view and window on each call. If inflation fails, the previous
     * popupWindow stays in place.
     */
    public void setPopupWindow() {
        try {
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popUpView = layoutInflater.inflate(R.layout.feed_more_option_recview, null, false);
            popupWindow = CommonUtilUI.getPopupWindow(context, popUpView);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * Sends a "copy" fileAction with only scope, partition and file id, and no destination. The
     * new file is not added to this list; on success only recentFilesFragment is refreshed. With
     * no network a toast is shown, and an empty file id does nothing.
     */
    public void duplicateFile(FileModel fileModel) {
        if (NetworkUtil.isInternetavailable(activity)) {
            if (!TextUtils.isEmpty(fileModel.getFileId())) {
                Bundle bundle = new Bundle();
                bundle.putString("scopeID", AppController.getInstance().currentScopeId);
                bundle.putString("partitionId", partitionID);
                bundle.putString("fileId", fileModel.getFileId());
                bundle.putString("action", "copy");
                String request = ConnectAPIHandler.INSTANCE.fileAction(bundle);
                ApiUtils.commonExecutionAPIMethod(context, "fileAction", request, new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        try {
                            // A response without the "fileAction" key shows nothing. Parse errors
                            // are caught without any message.
                            if (jsonObject.has("fileAction")) {
                                JSONObject fileAction = jsonObject.getJSONObject("fileAction");
                                if (fileAction.has("response") && fileAction.getString("response").equalsIgnoreCase("success")) {
                                    if (recentFilesFragment != null) {
                                        recentFilesFragment.pullRefresh();
                                    }
                                } else {
                                    Toast.makeText(activity, activity.getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(String onError) {
                        Toast.makeText(activity, activity.getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Builds the rename dialog. The EditText sits inside a LinearLayout so it gets 24dp side
     * margins and a 10dp top margin.
     */
    public void openTimerDialogBox(FileModel fileModel) {
        try {
            AlertDialog.Builder alert = new AlertDialog.Builder(context, R.style.AlertDialogStyle);
            LinearLayout container = new LinearLayout(context);
            container.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(Utils.int2dp(context, 24), Utils.int2dp(context, 10), Utils.int2dp(context, 24), 0);
            EditText fileName = new EditText(context);
            fileName.setMaxLines(1);
            fileName.setSingleLine();
            fileName.setGravity(Gravity.LEFT);
            fileName.setText(fileModel.getFileName());
            // The whole current name is selected, so typing replaces it. For "report.pdf",
            // characters 0 to 10 are selected.
            fileName.setSelection(0, fileName.getText().length());
            // The title joins the rename string with the lower-cased file string.
            alert.setTitle(context.getString(R.string.rename) + " " + context.getString(R.string.file).toLowerCase());
            CommonUtilUI.showKeyboard(activity, fileName);
            container.addView(fileName, lp);
            alert.setView(container);
            alert.setNegativeButton(context.getString(R.string.dialog_button_cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    CommonUtilUI.hideKeyboardUsingView(activity, fileName);
                    dialog.dismiss();
                }
            });
            // Click handling for the positive button is attached after show() so the dialog stays open on empty input
            alert.setPositiveButton(context.getString(R.string.rename), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            });
            // The buttons exist only after show(). The colour and the real click listener are
            // therefore attached after it.
            final AlertDialog dialog = alert.create();
            dialog.show();
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.search_icon_tint));
            Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = fileName.getText().toString();
                    if (!TextUtils.isEmpty(text)) {
                        CommonUtilUI.hideKeyboardUsingView(activity, fileName);
                        // The new name is parked as renameTemp on the selected row. The success
                        // branch in setFavorUnFav copies it into the file name, so the visible
                        // name changes only after the server accepts it.
                        fileModelArrayList.get(selectedItemPos).setRenameTemp(text);
                        dialog.dismiss();
                        setFavorUnFav(null, "renameFile", getSelectedItemPos(), text);
                    } else {
                        Toast.makeText(context, context.getString(R.string.file_name_empty_msg), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void openDeleteDialogBox(FileModel fileModel) {
        try {
            // Replaces the placeholder token in both message and title with the word file and the
            // file name. The message uses the lower-cased word. On confirmation, deleteFile runs
            // for selectedItemPos, not for the fileModel argument.
            CommonUtils.showAlertDialog(context, context.getResources().getString(R.string.general_delete_alert_msg).replace("*^$@_APPTYPE_*^$@", context.getString(R.string.file).toLowerCase() + " " + fileModel.getFileName()), context.getString(R.string.delete_general_title).replace("*^$@_APPTYPE_*^$@", context.getString(R.string.file) + " " + fileModel.getFileName()), context.getString(R.string.delete), context.getString(R.string.dialog_button_cancel), false, new AlertDialogCallback() {
                @Override
                public void positiveCallback() {
                    setFavorUnFav(null, "deleteFile", getSelectedItemPos(), "");
                }

                @Override
                public void negativeCallback() {

                }
            });
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * A single path for favourite, unfavourite, rename and delete. checkBool picks the request
     * builder and the response key, and the view parameter is not read. pos is fixed when the call
     * is made, and the callback later changes that same index.
     */
    private void setFavorUnFav(View view, String checkBool, int pos, String title) {
        try {
            FileModel fileModel = fileModelArrayList.get(pos);
            Bundle bundle = new Bundle();
            // Every request carries scope and file id. Rename adds the new name and delete adds
            // the partition.
            bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
            bundle.putString("fileId", fileModel.getFileId());
            if (checkBool.equalsIgnoreCase("renameFile")) {
                // The trimmed name is URL-encoded as UTF-8, so "Q1 report" is sent as "Q1+report".
                bundle.putString("fileName", URLEncoder.encode(title.trim(), "utf-8"));
            }
            if (checkBool.equalsIgnoreCase("deleteFile")) {
                // The partition is added only when it is non-empty. Otherwise delete is sent
                // without it.
                if (!TextUtils.isEmpty(partitionID)) {
                    bundle.putString("partitionId", partitionID);
                }
            }
            String request = "";
            if (checkBool.equalsIgnoreCase("favoriteFile")) {
                request = ConnectAPIHandler.INSTANCE.favoriteFile(bundle);
            } else if (checkBool.equalsIgnoreCase("unfavoriteFile")) {
                request = ConnectAPIHandler.INSTANCE.unfavoriteFile(bundle);
            } else if (checkBool.equalsIgnoreCase("renameFile")) {
                request = ConnectAPIHandler.INSTANCE.renameFile(bundle);
            } else if (checkBool.equalsIgnoreCase("deleteFile")) {
                request = ConnectAPIHandler.INSTANCE.deleteFile(bundle);
            }
            // The row position, as a string, goes in the slot where duplicateFile passes
            // "fileAction".
            ApiUtils.commonExecutionAPIMethod(context, pos + "", request, new RestRequestCallback() {
                @Override
                public void onSuccess(JSONObject jsonObj) {
                    try {
                        if (jsonObj != null && jsonObj.has("unfavoriteFile")) {
                            JSONObject object = jsonObj.getJSONObject("unfavoriteFile");
                            if (isSuccess(object)) {
                                fileModelArrayList.get(pos).setFav(false);
                                // When the adapter's viewType is 1, an unfavourited file is also
                                // removed from the list instead of just losing its star.
                                if (viewType == 1) {
                                    fileModelArrayList.remove(pos);
                                }
                                // Lets the hosting FileMainActivity fragment react to the change
                                // for this viewType.
                                setUpdatePos();
                            }
                        } else if (jsonObj != null && jsonObj.has("favoriteFile")) {
                            JSONObject object = jsonObj.getJSONObject("favoriteFile");
                            // For favourite, the host is told before the row's flag is set. The
                            // flag changes only on success.
                            setUpdatePos();
                            if (isSuccess(object)) {
                                fileModelArrayList.get(pos).setFav(true);
                            }
                        } else if (jsonObj != null && jsonObj.has("renameFile")) {
                            setUpdatePos();
                            JSONObject object = jsonObj.getJSONObject("renameFile");
                            if (isSuccess(object)) {
                                // If no renameTemp was stored, the name stays as it was.
                                if (!TextUtils.isEmpty(fileModelArrayList.get(pos).getRenameTemp())) {
                                    fileModelArrayList.get(pos).setFileName(fileModelArrayList.get(pos).getRenameTemp());
                                }
                            }
                        } else if (jsonObj != null && jsonObj.has("deleteFile")) {
                            setUpdatePos();
                            JSONObject object = jsonObj.getJSONObject("deleteFile");
                            if (isSuccess(object)) {
                                // The row is removed only on a success response. A failed delete
                                // leaves it visible.
                                fileModelArrayList.remove(pos);
                            }
                        }
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }

                // Network or server errors are ignored. There is no toast and the list is not
                // changed.
                @Override
                public void onError(String onError) {

                }
            });
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Acts only inside a BaseActivity with at least one fragment. The fragment in
     * fragment_container must be exactly FileMainActivity, because the class name is compared and
     * a subclass would not match. That fragment then gets this adapter's viewType.
     */
    public void setUpdatePos() {
        if (context instanceof BaseActivity) {
            FragmentManager fragmentManager = ((BaseActivity) context).getSupportFragmentManager();
            if (fragmentManager != null && fragmentManager.getFragments() != null &&
                    fragmentManager.getFragments().size() > 0) {

                if (fragmentManager.findFragmentById(R.id.fragment_container).getClass().getName().equals(FileMainActivity.class.getName())) {
                    ((FileMainActivity) fragmentManager.findFragmentById(R.id.fragment_container)).favUpdatedWithChange(viewType);
                }
            }
        }
    }

    /**
     * Returns true only when "response" equals "success" in any case. For example,
     * {"response":"SUCCESS"} gives true, while {"response":"failed"}, a missing key, null or a
     * read error give false.
     */
    private boolean isSuccess(JSONObject jsonObject) {
        try {
            if (jsonObject != null && jsonObject.has("response") && jsonObject.getString("response").equalsIgnoreCase("success")) {
                return true;
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return false;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderParent, final int position) {
        if (holderParent != null) {
            // List and grid rows share setViewItemValue. Recent rows are filled inline and the
            // footer only spins.
            if (getItemViewType(position) == 1) {
                final Holder holder = (Holder) holderParent;
                setViewItemValue(holder, position);
            } else if (getItemViewType(position) == 3) {
                final Holder holder = (Holder) holderParent;
                setViewItemValue(holder, position);
            } else if (getItemViewType(position) == 2) {
                // With an empty list the recent row's texts stay unfilled, but its click listener
                // and divider are still set below.
                if (fileModelArrayList != null && fileModelArrayList.size() > 0) {
                    final Holder holder = (Holder) holderParent;
                    holder.fileName.setText(fileModelArrayList.get(position).getFileName());
                    holder.fileSize.setVisibility(View.GONE);
                    holder.fileTypeImg.setImageResource(R.drawable.ic_recent_files);
                    holder.fileTypeImg.setTag(position);
                    holder.fileTypeImg.setOnClickListener(this);
                    setMoreOptionVisibility(holder, position);
                }
                final Holder holder = (Holder) holderParent;
                holder.itemView.setTag(position);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int pos = ((Integer) v.getTag()).intValue();
                        FileModel fileModel = fileModelArrayList.get(pos);
                        setSelectedFileModel(fileModel);
                        // A FolderListActivity host not opened from "folders" adds the folder to
                        // its path. Otherwise, in move or copy mode, the host's move list opens;
                        // in plain mode, a new FolderListActivity opens for the folder.
                        if (context instanceof FolderListActivity && !((FolderListActivity) context).from.equalsIgnoreCase("folders")) {
                            ((FolderListActivity) context).addViewToPath(getFileModel());
                        } else {
                            if (canMove || canCopy) {
                                if (context instanceof FolderListActivity) {
                                    ((FolderListActivity) context).openFolderMoveList(fileModel.getFileId(), fileID, fileModel.getFileName(), partitionID, canMove);
                                }
                            } else {
                                openFolderListActivity(getFileModel(), partitionID, canMove, false, true);
                            }
                        }
                    }
                });
                setVisibilityBottomView(holder, position);
            } else if (getItemViewType(position) == 0) {
                ProgressHolder mHolder = (ProgressHolder) holderParent;
                mHolder.progressBar.setIndeterminate(true);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The footer adds one row past the data. For example, 20 files give 21 rows, and position
        // 20 is the footer.
        if (isFooterEnabled) {
            return fileModelArrayList.size() + 1;
        } else {
            return fileModelArrayList != null ? fileModelArrayList.size() : 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 0 = footer, 3 = grid, 2 = recent files, 1 = list
        if (isFooterEnabled && position >= fileModelArrayList.size()) {
            return 0;
        } else {
            // isSwitchView false forces the grid (3) whatever viewType is. When it is true, type 2
            // stays 2 and every other viewType, 3 included, is shown as a list row (1).
            return !isSwitchView ? 3 : viewType == 2 ? 2 : 1;
        }
    }

    /**
     * Built only once. The cast needs the icon resource to be a BitmapDrawable, which is scaled to
     * 22dp square.
     */
    public void setDrawable() {
        if (dr == null) {
            Bitmap drawbleBitmap = ((BitmapDrawable) CommonUtils.getDrawable(context, R.drawable.ic_attachment_more)).getBitmap();
            dr = new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(drawbleBitmap, Utils.int2dp(context, 22), Utils.int2dp(context, 22), true));
        }
    }

    /**
     * The inflated layout must contain these ids. groups_end_line may be missing, which leaves
     * holder.view null, and setVisibilityBottomView checks for that.
     */
    private void initViewItem(Holder holder, View view) {
        holder.fileTypeImg = view.findViewById(R.id.file_type_img);
        holder.moreOptionsImg = view.findViewById(R.id.more_options_file);
        setDrawable();
        holder.moreOptionsImg.setImageDrawable(dr);
        holder.fileName = view.findViewById(R.id.file_name);
        holder.fileSize = view.findViewById(R.id.file_size);
        holder.view = view.findViewById(R.id.groups_end_line);
    }

    /**
     * In move or copy mode only folders stay tappable, and file rows get a 50% transparency
     * foreground. Foregrounds need API 23, so older devices only disable the row. The else branch
     * resets both because holders are recycled.
     */
    private void setForeGroundTransparency(Holder holder, final int position) {
        if ((canMove || canCopy) && !fileModelArrayList.get(position).getFileType().equalsIgnoreCase("folder")) {
            holder.itemView.setEnabled(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ColorDrawable colorDrawable = new ColorDrawable(context.getColor(R.color.color_transparency_50));
                holder.itemView.setForeground(colorDrawable);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ColorDrawable colorDrawable = new ColorDrawable(context.getColor(R.color.color_transparency));
                holder.itemView.setForeground(colorDrawable);
            }
            holder.itemView.setEnabled(true);
        }
    }

    /**
     * In move or copy mode the icon is hidden and no position tag is stored. Otherwise the tag
     * carries the position that onClick reads.
     */
    public void setMoreOptionVisibility(Holder holder, final int position) {
        holder.moreOptionsImg.setVisibility(View.VISIBLE);
        if (canMove || canCopy) {
            holder.moreOptionsImg.setVisibility(View.GONE);
            holder.moreOptionsImg.setOnClickListener(this);
        } else {
            holder.moreOptionsImg.setVisibility(View.VISIBLE);
            holder.moreOptionsImg.setTag(position);
            holder.moreOptionsImg.setOnClickListener(this);
        }
    }

    private void setViewItemValue(Holder holder, final int position) {
        if (fileModelArrayList != null && fileModelArrayList.size() > 0) {
            holder.fileName.setText(fileModelArrayList.get(position).getFileName());
            // The second line shows the user name, a comma and the formatted time.
            holder.fileSize.setText(fileModelArrayList.get(position).getUserDetailName() + ", " + fileModelArrayList.get(position).getFormatedTime());
            // The icon is chosen from both the name's extension and the file type.
            int drawable = CommonUtils.getFileExtensionIcon(fileModelArrayList.get(position).getFileName(), fileModelArrayList.get(position).getFileType());
            setForeGroundTransparency(holder, position);
            setMoreOptionVisibility(holder, position);
            holder.fileTypeImg.setImageResource(drawable);
            holder.fileTypeImg.setTag(position);
            holder.fileTypeImg.setOnClickListener(this);
            // Favourites get a 16dp icon at the end of the name with 20px padding, tinted on API
            // 23 and above. Non-favourites are cleared explicitly because a recycled holder may
            // still carry the icon.
            if (fileModelArrayList.get(position).isFav()) {
                Bitmap drawbleBitmap = ((BitmapDrawable) CommonUtils.getDrawable(context, R.drawable.ic_file_favourite)).getBitmap();
                BitmapDrawable bdr = new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(drawbleBitmap, Utils.int2dp(context, 16), Utils.int2dp(context, 16), true));
                holder.fileName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, bdr, null);
                holder.fileName.setCompoundDrawablePadding(20);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ColorStateList l = ColorStateList.valueOf(CommonUtils.getColor(context, R.color.medium_priority));
                    holder.fileName.setCompoundDrawableTintList(l);
                }
            } else {
                holder.fileName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position comes from the tag set at bind time, so it reflects the last bind
                    // rather than the adapter position.
                    int pos = ((Integer) v.getTag()).intValue();
                    FileModel fileModel = fileModelArrayList.get(pos);
                    setSelectedFileModel(fileModel);
                    // Folders open in place inside FolderListActivity. Anywhere else they open in
                    // a new FolderListActivity as a folder.
                    if (fileModelArrayList.get(pos).getFileType().equalsIgnoreCase("folder")) {
                        if (context instanceof FolderListActivity) {
                            ((FolderListActivity) context).addViewToPath(getFileModel());
                        } else {
                            openFolderListActivity(getFileModel(), partitionID, false, false, true);
                        }
                    } else {
                        // Lifts every StrictMode check on the current thread from here on, and the
                        // policy is not restored afterwards.
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);
                        // Prefer an already downloaded local copy when one exists
                        if (!TextUtils.isEmpty(fileModel.getFileId()) && CommonUtils.ifAttachmentAvailableInLocal(fileModel.getFileId(), context)) {
                            String filePath = "";
                            // For a local copy, a sheet or writer file opens in the matching
                            // helper app when that app is available. Any other file opens from the
                            // stored path, and an empty path falls through to the checks below.
                            if (!TextUtils.isEmpty(fileModel.getFileType()) && fileModel.getFileType().equalsIgnoreCase("zohosheet") && ZohoSheetUtils.checkZohoSheet(context)) {
                                ZohoSheetUtils.openZohoSheet((Activity) context, CommonUtils.isZohoSheetFile(fileModel.getFileType(), fileModel.getExtension()), fileModel.getFileId(), "");
                                return;
                            } else if (!TextUtils.isEmpty(fileModel.getFileType()) && fileModel.getFileType().equalsIgnoreCase("writer") && ZohoWriterUtils.checkZohoWriter(context)) {
                                ZohoWriterUtils.openWriterDocument(context, fileModel.getFileId(), "");
                                return;
                            } else {
                                filePath = CommonUtils.getFilePathUsingId(fileModel.getFileId(), context);
                            }
                            if (!TextUtils.isEmpty(filePath)) {
                                File outFile = new File(filePath);
                                CommonUtils.openFile(outFile, context);
                                return;
                            }
                        }
                        // The checks run in order and the first match wins: image, audio or video,
                        // PDF, document or writer, web-viewable type, external app, spreadsheet,
                        // then the download preview. A PDF extension therefore never reaches the
                        // web viewer.
                        if (fileModel.getFileType().equalsIgnoreCase("image")) {
                            new CommonUtils().openFilesUsingExtension(fileModel, context, null);
                        } else if (CommonUtils.isTypePresentInArray(VIDEO_SUPPORTED_FILES, fileModel.getExtension()) || CommonUtils.isTypePresentInArray(AUDIO_SUPPORTED_FILES, fileModel.getExtension())) {
                            Intent viewIntent = new Intent(context, ImageViewer.class);
                            viewIntent.putExtra("fileModel", fileModel);
                            viewIntent.putExtra("from", "docs");
                            context.startActivity(viewIntent);
                        } else if (CommonUtils.isTypePresentInArray(PDF_SUPPORTED_FILES, fileModel.getExtension())) {
                            Intent pdfViewerIntent = new Intent(context, PDFViewerActivity.class);
                            pdfViewerIntent.putExtra("fileModel", fileModel);
                            context.startActivity(pdfViewerIntent);
                        } else if (CommonUtils.isTypePresentInArray(DOCUMENTS_SUPPORTED_FILES, fileModel.getExtension()) || fileModel.getFileType().equalsIgnoreCase("writer")) {
                            // Documents open in the writer helper when it is available, and
                            // otherwise in the download preview.
                            if (ZohoWriterUtils.checkZohoWriter(context)) {
                                ZohoWriterUtils.openWriterDocument(context, fileModel.getFileId(), "");
                            } else {
                                Intent docsViewerIntent = new Intent(context, DownloadPreviewScreen.class);
                                docsViewerIntent.putExtra("fileModel", fileModel);
                                context.startActivity(docsViewerIntent);
                            }
                        } else if (CommonUtils.isTypePresentInArray(SUPPORTED_FILE_TYPE, fileModel.getExtension())) {
                            Intent docsViewerIntent = new Intent(context, ViewFilesInWebView.class);
                            docsViewerIntent.putExtra("fileModel", fileModel);
                            context.startActivity(docsViewerIntent);
                        } else if (CommonUtils.openFileUsingApp(context, fileModel.getFileLocalPath(), fileModel.getFileType())) {
                            new CommonUtils().openFilesUsingExtension(fileModel, context, null);
                        } else {
                            // Spreadsheets that reach this point go to the sheet helper if it is
                            // available, or else to the download preview. Both paths return early.
                            if (CommonUtils.isTypePresentInArray(SPREADSHEET_SUPPORTED_FILES, fileModel.getExtension()) || fileModel.getFileType().equalsIgnoreCase("zohosheet")) {
                                if (ZohoSheetUtils.checkZohoSheet(context)) {
                                    ZohoSheetUtils.openZohoSheet((Activity) context, CommonUtils.isZohoSheetFile(fileModel.getFileType(), fileModel.getExtension()), fileModel.getFileId(), "");
                                    return;
                                } else {
                                    Intent docsViewerIntent = new Intent(context, DownloadPreviewScreen.class);
                                    docsViewerIntent.putExtra("fileModel", fileModel);
                                    context.startActivity(docsViewerIntent);
                                    return;
                                }
                            }
                            // Every type not matched above ends in the download preview.
                            Intent docsViewerIntent = new Intent(context, DownloadPreviewScreen.class);
                            docsViewerIntent.putExtra("fileModel", fileModel);
                            context.startActivity(docsViewerIntent);
                        }
                    }
                }
            });
            setVisibilityBottomView(holder, position);
        }
    }

    /**
     * Hides the divider under the last data row. With 5 files, only position 4 hides it, and the
     * footer row is not counted.
     */
    private void setVisibilityBottomView(Holder holder, int position) {
        try {
            if (holder.view != null) {
                if (position == fileModelArrayList.size() - 1) {
                    holder.view.setVisibility(View.GONE);
                } else {
                    holder.view.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Holds the tapped row's model so the navigation calls can read it back through getFileModel.
     */
    public void setSelectedFileModel(FileModel selectedFileModel) {
        this.fileModel = selectedFileModel;
    }

    public FileModel getFileModel() {
        return fileModel;
    }

    /**
     * Does not redraw. The caller must notify so the footer row appears or disappears.
     */
    public void setFooterEnabled(boolean footerEnabled) {
        isFooterEnabled = footerEnabled;
    }

    /**
     * Starts true, so rows follow viewType until the first toggle.
     */
    boolean isSwitchView = true;

    /**
     * Returns the new value after flipping it. The caller must redraw, because no notify happens
     * here.
     */
    public boolean toggleItemViewType() {
        return isSwitchView = !isSwitchView;
    }


    /**
     * Grid holders also bind fileImg. The footer type returns early and leaves all fields null.
     */
    public class Holder extends RecyclerView.ViewHolder {

        ImageView fileImg;//grid view
        ImageView fileTypeImg;
        ImageView moreOptionsImg;
        CustomTextView fileName;
        CustomTextView fileSize;
        View view;

        public Holder(View view, int viewType) {
            super(view);
            try {
                if (viewType == 1 || viewType == 2) {
                    initViewItem(this, view);
                } else if (viewType == 3) {
                    initViewItem(this, view);
                    fileImg = view.findViewById(R.id.file_img);
                } else {
                    return;
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }

        }
    }

    /**
     * Holds only the spinner that onBindViewHolder sets to indeterminate.
     */
    class ProgressHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public ProgressHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }

    /**
     * With isFolder true, the target folder opens with its id and name, plus the adapter's fileID
     * while moving or copying. With isFolder false, the file's own id is sent with from "folders"
     * so a destination can be chosen. For example, the Move menu entry passes isFolder false and
     * canMove true.
     */
    private void openFolderListActivity(FileModel model, String partitionID, boolean canMove, boolean canCopy, boolean isFolder) {
        Intent intent = new Intent(context, FolderListActivity.class);
        if (isFolder) {
            intent.putExtra("folderID", model.getFileId());
            if (canMove || canCopy) {
                intent.putExtra("fileId", fileID);
            }
            intent.putExtra("folderName", model.getFileName());
        } else {
            intent.putExtra("fileId", model.getFileId());
            intent.putExtra("from", "folders");
        }
        // Partition, canMove and canCopy are sent in both cases.
        intent.putExtra("partitionId", partitionID);
        intent.putExtra("canMove", canMove);
        intent.putExtra("canCopy", canCopy);
        context.startActivity(intent);
    }
}
