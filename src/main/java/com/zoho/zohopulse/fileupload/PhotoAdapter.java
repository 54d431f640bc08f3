/*
 * Shows a horizontal list of CustomGallery attachments (photos and files) in a RecyclerView,
 * tracks each item's upload progress, and opens, previews, retries, deletes or downloads an item
 * when tapped. The first entry of the layout-id array picks both the row layout and the view type
 * for every row. Every time the item list changes, setDataJsonArray rebuilds a parallel index of
 * image items, which the preview click handler hands to the image viewer. The upload code drives
 * each row through setProgress, then completePhotoUpload or waitForWMS, or retryPhotoUpload, and
 * each of these updates the item in place and asks the RecyclerView to rebind. Clicks reach the
 * shared listeners picPreviewLis and fileMoreOptionLis because onBindViewHolder stores each row's
 * holder in the view tag R.id.imageid.
 */
package com.zoho.zohopulse.fileupload;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.AttachmentUtils;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.DownloadManagerFile;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PDFViewerActivity;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.commonUtils.constants.BuildConstants;
import com.zoho.zohopulse.commonUtils.constants.PulseConstants;
import com.zoho.zohopulse.commonUtils.constants.StringConstants;
import com.zoho.zohopulse.files.ViewFilesInWebView;
import com.zoho.zohopulse.files.model.FileModel;
import com.zoho.zohopulse.fileupload.photopicker.CustomGallery;
import com.zoho.zohopulse.fileupload.photopicker.DonutProgress;
import com.zoho.zohopulse.main.StatusActivity;
import com.zoho.zohopulse.main.profile.EditProfile;
import com.zoho.zohopulse.viewutils.AttachmentHelperUtil;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.viewutils.ImageViewer;
import com.zoho.zohopulse.volley.AppController;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Positions passed into the public update methods index straight into data. The caller must pass
 * positions that match the list the RecyclerView is currently showing.
 */
public class PhotoAdapter  extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder>{


    /**
     * The backing item list. The constructor and setData store the caller's list reference as
     * given, so the caller and this adapter share one list.
     */
    public ArrayList<CustomGallery> data = new ArrayList<>();
    /**
     * Paths of the image items only, in the same order as dataJsonArray, so indexOf(path) gives
     * the item's index inside the viewer's array. For example, data = [pdf, imageA, imageB] gives
     * [A, B], and tapping imageB opens the viewer at index 1.
     */
    public ArrayList dataArrayList = new ArrayList<>();

    /**
     * One JSON object per image item, in data order, passed whole to ImageViewer so the user can
     * swipe across every image while the viewer starts at the tapped one.
     */
    public JSONArray dataJsonArray = new JSONArray();

    /**
     * Called from the retry icon's click lambda, inside a try block that logs any exception
     * thrown.
     */
    onRetryButtonClickListener retryButtonClickListener;

    /**
     * Called from the remove button's click lambda in both photo and custom-file rows, inside a
     * try block that logs any exception.
     */
    onDeleteButtonClickListener deleteButtonClickListener;

    /**
     * View-type codes. getItemViewType returns them, and the holder constructor receives them to
     * decide which child views it looks up.
     */
    private final int photoType = 0;
    private final int fileType = 1;
    private final int customFileType = 2;

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Index 0 is the row layout resource, inflated for every row. For file rows, the entries after
     * it are drawable ids.
     */
    private int[] layoutId;

    /**
     * Sent as memberId when a profile-field file is downloaded through the custom-field endpoint.
     */
    String userID;

    public ArrayList<CustomGallery> getData() {
        return data;
    }

    /**
     * Replaces the list and rebuilds the image index. It doesn't call any notify method, so the
     * caller has to refresh the RecyclerView.
     */
    public void setData(ArrayList<CustomGallery> data) {
        this.data = data;
        setDataJsonArray();
    }

    /**
     * Rebuilds both image lookups from scratch. An item counts as an image when its content type
     * contains "image" or appears in IMAGE_SUPPORTED_FILES, and items with a null content type are
     * left out. Each item has its own try block, so an item that throws is logged and skipped
     * while the rest are still indexed.
     */
    private void setDataJsonArray() {
        dataJsonArray = new JSONArray();
        dataArrayList = new ArrayList();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                try {
                    if (data.get(i).getContentType() != null && (data.get(i).getContentType().contains("image")
                    || CommonUtils.isTypePresentInArray(StringConstants.IMAGE_SUPPORTED_FILES, data.get(i).getContentType()))) {
                        JSONObject object = new JSONObject();
                        // The viewer loads from "url", which holds the local path or server URL
                        // kept in sdcardPath.
                        object.put("url", data.get(i).getSdcardPath());
                        object.put("contentType", data.get(i).getContentType());
                        object.put("isFromLocal", data.get(i).isLocal());
                        object.put("name", data.get(i).getName());
                        // Added in step with dataJsonArray.put below, so indexes in the two
                        // collections line up. If put throws after this line, that item appears
                        // only in dataArrayList.
                        dataArrayList.add(data.get(i).getSdcardPath());
                        if (data.get(i).isFromProfileField()) {
                            // The key is present only for profile-field items, and its value is
                            // the item's name.
                            object.put("isFromProfileField", data.get(i).getName());
                        }
                        // The server file id goes to the viewer only when there is one and the
                        // host isn't the profile editor.
                        if (!StringUtils.isEmpty(data.get(i).getFileId()) && !(mContext instanceof EditProfile)){
                            object.put("fileId", data.get(i).getFileId());
                        }
                        dataJsonArray.put(object);
                    }

                }catch (Exception e){
                    PrintStackTrack.printStackTrack(e);
                }
            }
        }
    }

    /**
     * Request code passed with every storage-permission request from this adapter. The host
     * activity receives it in its permission result callback.
     */
    private int readData = 3;

    /**
     * Opens the full-screen image viewer on the given JSON array of images, starting at the given
     * index. The array is passed as a string extra.
     */
    public void imageViewer(JSONArray imgDetailList, int position) {

        try {
            Intent intent = new Intent(mContext, ImageViewer.class);
            intent.putExtra("imgDetailList", imgDetailList.toString());
            intent.putExtra("positionclicked", position);
            mContext.startActivity(intent);
            // overridePendingTransition exists only on Activity, so a non-activity context starts
            // the viewer without the zoom animation.
            if (mContext instanceof Activity) {
                ((Activity) mContext).overridePendingTransition(R.anim.zoom_in, R.anim.zoom_in);
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }

    }



    /**
     * Only the views belonging to the row's type are looked up, and the rest stay null. Binding
     * code must therefore touch only the fields of the current view type.
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        View mainView;
        RelativeLayout uploadImgMainRl;
        ImageView ivPhoto;
        LinearLayout itemCardView;
        CustomTextView errorMsg;
        ImageView removeBtn;
        CustomTextView fileName;
        CustomTextView fileSize;
        ProgressBar  progressBar;
        DonutProgress  circleProgress;
        ImageView ivSuccess;
        ImageView  filePhoto;
        ImageView retryBtn;
        RelativeLayout progressLayout;
        LinearLayout fileDetailsLayout;
        ImageView fileTypeImg;
        LinearLayout fileOptionsLayout;
        RelativeLayout fileAttachmentLayout;
        ConstraintLayout customFieldFileLayout;
        ProgressBar customFileProgressBar;
        ImageView moreOption;


        /**
         * type is one of photoType, fileType or customFileType. Any other value leaves everything
         * except mainView and moreOption unset.
         */
        public PhotoViewHolder(View itemView, int type) {
            super(itemView);

            try {

                mainView = itemView;

                // Looked up for every type. findViewById returns null when the inflated layout has
                // no such id.
                moreOption = itemView.findViewById(R.id.more_option);


                if(type == photoType){
                    uploadImgMainRl = itemView.findViewById(R.id.upload_img_main_rl);
                    ivPhoto = itemView.findViewById(R.id.iv_photo);
                    itemCardView = itemView.findViewById(R.id.adapter_item_card_view);
                    errorMsg = itemView.findViewById(R.id.error_msg);
                    removeBtn = itemView.findViewById(R.id.v_selected);
                    fileName = itemView.findViewById(R.id.file_name);
                    fileSize = itemView.findViewById(R.id.file_size);
                    progressBar = itemView.findViewById(R.id.progress);
                    circleProgress = itemView.findViewById(R.id.circle_progress);
                    ivSuccess = itemView.findViewById(R.id.image_success);
                    filePhoto = itemView.findViewById(R.id.iv_file_photo);
                    retryBtn = itemView.findViewById(R.id.button_retry);
                    progressLayout = itemView.findViewById(R.id.progress_background);
                    fileDetailsLayout = itemView.findViewById(R.id.file_details);
                    // Starts hidden. onBindViewHolder shows it only once the upload has finished
                    // or is waiting for a retry, and only if the item allows deletion.
                    removeBtn.setVisibility(View.GONE);
                }else if(type == fileType){
                    fileTypeImg = itemView.findViewById(R.id.file_type_img);
                    fileOptionsLayout = itemView.findViewById(R.id.file_option_layout);
                    fileAttachmentLayout = itemView.findViewById(R.id.file_details_layout);
                    fileName = itemView.findViewById(R.id.file_name);
                    fileSize = itemView.findViewById(R.id.file_size);
                }else if(type == customFileType){
                    customFieldFileLayout = itemView.findViewById(R.id.file_field_outer_layout);
                    fileTypeImg = itemView.findViewById(R.id.file_type_img);
                    fileName = itemView.findViewById(R.id.file_name);
                    // A middle ellipsis keeps both the start and the end of a long file name
                    // visible, so the extension still shows.
                    fileName.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                    removeBtn = itemView.findViewById(R.id.remove_btn);
                    customFileProgressBar = itemView.findViewById(R.id.upload_progress);
                }

            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }

        }

    }

    public void setRetryButtonClickListener(onRetryButtonClickListener retryButtonClickListener){
        this.retryButtonClickListener = retryButtonClickListener;
    }

    public void setDeleteButtonClickListener(onDeleteButtonClickListener deleteButtonClickListener){
        this.deleteButtonClickListener = deleteButtonClickListener;
    }

    /**
     * Opens whichever item was tapped. The checks run in this order: audio items go to the in-app
     * audio viewer, items of the two linked service types open their tpUrl, local files go by
     * their MIME type, and server files go by content type, using a cached copy when one exists.
     */
    View.OnClickListener picPreviewLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if (view.getTag(R.id.imageid) instanceof PhotoAdapter.PhotoViewHolder) {
                    PhotoViewHolder holder = (PhotoViewHolder) view.getTag(R.id.imageid);
                    // The position is read when the click happens, not when the row was bound, so
                    // it still points at the right item after earlier rows are removed.
                    int pos = holder.getAbsoluteAdapterPosition();

                    if (data.get(pos) != null && data.get(pos).isAudioFile()) {
                        JSONObject voicemessageObject = new JSONObject();
                        try {
                            voicemessageObject.put("name", data.get(pos).getName());
                            if (!TextUtils.isEmpty(data.get(pos).getFileId())) {
                                voicemessageObject.put("fileId", data.get(pos).getFileId());
                            }else {
                                // With no server file id, the audio viewer is pointed at the local
                                // file path instead.
                                voicemessageObject.put("isfrom","locallySaved");
                                voicemessageObject.put("filePath",data.get(pos).getSdcardPath());
                            }
                            if (!TextUtils.isEmpty(data.get(pos).getTempFileId())) {
                                voicemessageObject.put("isTemp", true);
                            }
                            voicemessageObject.put("contentType", "audio");
                            voicemessageObject.put("type", "audioEmbed");
                            // The cast needs an Activity context. A non-activity context throws
                            // here, and the outer catch logs it.
                            new AttachmentUtils(((Activity)mContext), false).imageViewer(new JSONArray().put(voicemessageObject), 0, null, true);
                        } catch (JSONException e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                        // Returning here keeps an audio item out of the image and document
                        // branches below.
                        return;
                    }

                    // Items of these two service types are links and open their tpUrl in whatever
                    // external app handles ACTION_VIEW.
                    if (!StringUtils.isEmpty(data.get(pos).getServiceType()) && (data.get(pos).getServiceType().equalsIgnoreCase("FILES_TAB") || data.get(pos).getServiceType().equalsIgnoreCase("ZOHO_WORKDRIVE"))){
                        Uri webpage = Uri.parse(data.get(pos).getTpUrl());
                        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                        mContext.startActivity(intent);
                    }else if(!data.get(pos).isFromDrive()) {
                        // A path that starts with neither server base URL is treated as a file on
                        // the device.
                        if (!data.get(pos).getSdcardPath().startsWith(BuildConstants.pULSE_URL) && !data.get(pos).getSdcardPath().startsWith(BuildConstants.dOWNLOAD_SERVER_URL)) {
                            String sdcardPath = data.get(pos).getSdcardPath();
                            // For local files the type comes from the path, not from the stored
                            // content type.
                            String mimeType = CommonUtils.getMimeType(sdcardPath, mContext);
                            if (mimeType.contains("image")) {
                                int position = 0;
                                // If the path isn't in the image index, the viewer opens at the
                                // first image.
                                if (dataArrayList != null && dataArrayList.contains(data.get(pos).getSdcardPath())) {
                                    position = dataArrayList.indexOf(data.get(pos).getSdcardPath());
                                }
                                imageViewer(dataJsonArray, position);
                            } else {
                                FileModel model = new FileModel(null);
                                model.setMap(data.get(pos).getClientMap());
                                String fileName = data.get(pos).getName();
                                // splitExtension turns "application/pdf" into "pdf". A content
                                // type with no slash gives "" and falls through to the else branch
                                // below.
                                String extension = splitExtension(data.get(pos).getContentType());
                                model.setFileLocalPath(data.get(pos).getSdcardPath());
                                model.setFileName(fileName);
                                if (!StringUtils.isEmpty(extension)) {
                                    model.setExtension(extension);
                                } else {
                                    // The raw content type is used both as the file type and as
                                    // the extension, so the checks below can match values such as
                                    // "writer".
                                    model.setFileType(data.get(pos).getContentType());
                                    model.setExtension(data.get(pos).getContentType());
                                }
                                // The first matching group wins: PDF and document types go to the
                                // in-app PDF viewer, video and audio go to the media player, other
                                // supported types go to a web view, and anything else is handed to
                                // an external app.
                                if (CommonUtils.isTypePresentInArray(StringConstants.PDF_SUPPORTED_FILES, model.getExtension())
                                        || CommonUtils.isArrayPresentInType(StringConstants.PDF_SUPPORTED_FILES,  model.getExtension())
                                        || CommonUtils.isTypePresentInArray(StringConstants.DOCUMENTS_SUPPORTED_FILES, model.getExtension())
                                        || model.getFileType().equalsIgnoreCase("writer")) {

                                    Intent intent = new Intent(mContext, PDFViewerActivity.class);
                                    intent.putExtra("fileModel", model);
                                    mContext.startActivity(intent);

                                } else if (CommonUtils.isTypePresentInArray(StringConstants.VIDEO_SUPPORTED_FILES, model.getExtension())
                                        || CommonUtils.isTypePresentInArray(StringConstants.AUDIO_SUPPORTED_FILES, model.getExtension())) {
                                    CommonUtils.openVideoImgGif(model, mContext, true);
                                } else if ((CommonUtils.isTypePresentInArray(StringConstants.SUPPORTED_FILE_TYPE, model.getExtension())
                                        || CommonUtils.isArrayPresentInType(StringConstants.SUPPORTED_FILE_TYPE,  model.getExtension()))) {
                                    Intent intent = new Intent(mContext, ViewFilesInWebView.class);
                                    intent.putExtra("fileModel", model);
                                    mContext.startActivity(intent);
                                }  else {
                                    CommonUtils.openFileUsingApp(mContext, model.getFileLocalPath(), model.getFileType());
                                }
                            }
                        } else{
                            if (!StringUtils.isEmpty(data.get(pos).getServiceType()) && (data.get(pos).getServiceType().equalsIgnoreCase("FILES_TAB") || data.get(pos).getServiceType().equalsIgnoreCase("ZOHO_WORKDRIVE"))){
                                Uri webpage = Uri.parse(data.get(pos).getTpUrl());
                                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                                mContext.startActivity(intent);
                            }else if(data.get(pos).getContentType() != null && data.get(pos).getContentType().contains("image")) {
                                int position = 0;
                                if (dataArrayList != null && dataArrayList.indexOf(data.get(pos).getSdcardPath()) >= 0) {
                                    position = dataArrayList.indexOf(data.get(pos).getSdcardPath());
                                }
                                imageViewer(dataJsonArray, position);
                            }else {
                                FileModel model = new FileModel(null);
                                model.setMap(data.get(pos).getClientMap());
                                String fileId = data.get(pos).getFileId();
                                String fileName = data.get(pos).getName();
                                String extension = splitExtension(data.get(pos).getContentType());

                                // If the attachment was downloaded before, its local copy opens
                                // directly and no download URL is built.
                                if (CommonUtils.ifAttachmentAvailableInLocal(fileId, mContext)) {
                                    String filePath = CommonUtils.getFilePathUsingId(fileId, mContext);
                                    if (!TextUtils.isEmpty(filePath)) {
                                        CommonUtils.openFile(new File(filePath), mContext);
                                        return;
                                    }
                                }

                                // The URL comes from one of three sources. Items with a non-empty
                                // client map use their own download URL, profile-field items use
                                // the custom-field endpoint keyed by fieldId and memberId, and all
                                // others use the regular file download endpoint.
                                String downloadUrl = "";
                                if (data.get(pos).getClientMap() != null && data.get(pos).getClientMap().size() > 0) {
                                    downloadUrl = data.get(pos).getDownloadUrl();
                                } else {
                                    if (data.get(pos).isFromProfileField()) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                                        bundle.putString("fieldId", data.get(pos).getFileId());
                                        bundle.putString("memberId", userID);
                                        downloadUrl = ConnectAPIHandler.INSTANCE.downloadCustomFieldFile(bundle);
                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("scopeID",  AppController.getInstance().getCurrentScopeId());
                                        bundle.putBoolean("isComment" , false);
                                        bundle.putString("fileId", fileId);
                                        downloadUrl = ConnectAPIHandler.INSTANCE.downloadFile(bundle);
                                    }
                                }
                                model.setFileId(fileId);
                                model.setDownloadUrl(downloadUrl);
                                model.setFileName(fileName);
                                model.setExtension(extension);
                                // The model carries the id, URL, name and extension, and
                                // openFileUsingExtension uses them to choose how to fetch and show
                                // the file.
                                CommonUtils.openFileUsingExtension(model, mContext);
                            }
                        }
                    }

                }
            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }

        }
    };


    /**
     * Builds the image index right away, so previews work before any setData call. Any exception
     * during setup is logged, and the adapter is left partly initialised.
     */
    public PhotoAdapter(Context context, ArrayList<CustomGallery> data,  int[] id) {
        try {
            this.data = data;
            mContext = context;
            inflater = LayoutInflater.from(mContext);
            this.layoutId = id;
            setDataJsonArray();
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Defaults to the photo row layout, which getItemViewType maps to photoType.
     */
    public PhotoAdapter(Context context, ArrayList<CustomGallery> data) {
        this(context, data, new int[]{R.layout.item_photo_selector});
    }

    /**
     * Stores the percentage on the item. A position of -1 is ignored. notifyDataSetChanged rebinds
     * every row, not only the one whose progress changed.
     */
    public void setProgress(int progress, int position) {
        if (position != -1) {
            try {
                data.get(position).setProgress(progress);
                notifyDataSetChanged();
            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }
        }
    }

    /**
     * Marks the upload finished without storing a file id. The item counts as local unless its
     * path starts with pULSE_API_URL, and an empty path counts as not local.
     */
    public void waitForWMS(int bindingPosition, String fileId) {
        try {
            if (bindingPosition != -1) {
                if (!StringUtils.isEmpty(data.get(bindingPosition).getSdcardPath())) {
                    // For example, a content URI counts as local, while a path beginning with the
                    // API base URL counts as remote.
                    data.get(bindingPosition).setLocal(data.get(bindingPosition).getSdcardPath().startsWith(BuildConstants.pULSE_API_URL) ? false : true);
                }else {
                    data.get(bindingPosition).setLocal(false);
                }
                data.get(bindingPosition).setProgressCompleted(true);
                notifyItemChanged(bindingPosition);
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Stores the server file id, marks the item finished and rebinds only that row, which hides
     * the progress ring and shows the remove button when deletion is allowed.
     */
    public void completePhotoUpload(int bindingPosition, String fileId){
        if(bindingPosition != -1) {
            try {
                // Every bracket is stripped, so an id reported as "[12345]" is stored as "12345".
                // A null fileId throws here, and the catch logs it.
                if(fileId.contains("[")){
                    fileId = fileId.replace("[","");
                }
                if(fileId.contains("]")){
                    fileId = fileId.replace("]","");
                }
                data.get(bindingPosition).setFileId(fileId);

                if (!StringUtils.isEmpty(data.get(bindingPosition).getSdcardPath())) {
                    data.get(bindingPosition).setLocal(data.get(bindingPosition).getSdcardPath().startsWith(BuildConstants.pULSE_API_URL) ? false : true);
                }else {
                    data.get(bindingPosition).setLocal(false);
                }
                data.get(bindingPosition).setProgressCompleted(true);
                notifyItemChanged(bindingPosition);
            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }
        }
    }

    /**
     * Sets the retry flag, which makes onBindViewHolder hide the progress ring and show the retry
     * icon for this row.
     */
    public void retryPhotoUpload(int bindingPosition){
        if(bindingPosition != -1) {
            try {
                data.get(bindingPosition).setErrorMsg("Retry");
                data.get(bindingPosition).setRetry(true);
                notifyItemChanged(bindingPosition);
            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }
        }
    }
    
    /**
     * The image index is rebuilt before notifyItemRemoved, so a preview opened after the removal
     * gets indexes that match the shortened list. An out-of-range position throws in remove, and
     * the catch logs it without notifying anything.
     */
    public void removeFile(int bindingPosition){
         try{
             data.remove(bindingPosition);
             setDataJsonArray();
             notifyItemRemoved(bindingPosition);
         } catch (Exception e){
             PrintStackTrack.printStackTrack(e);
         }
    }


    /**
     * Always inflates layoutId[0]. viewType only decides which child views the holder looks up.
     */
    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            View view = inflater.inflate(layoutId[0], parent, false);
            return new PhotoViewHolder(view, viewType);
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
        return null;
    }

    /**
     * Returns the part after the first slash. "image/png" gives "png", "a/b/c" gives "b", and null
     * or a string without a slash gives "".
     */
    private String splitExtension(String contentType){
        try {
            if (contentType == null){
                return "";
            }
            String extensionArray[] = contentType.split("/");
            String extension = "";
            if (extensionArray.length > 1){
                extension = extensionArray[1];
            }
            return extension;
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
        return "";
    }

    /**
     * Binding order: set the card margins, set the name, then configure the row for its view type,
     * including the progress, action buttons, thumbnail or icon, and click listeners.
     */
    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
        try {
            if(getItemViewType(position) != customFileType){

                RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams)holder.itemCardView.getLayoutParams());

                // The first card gets no start margin and the last gets no end margin, so the
                // strip lines up with its container's edges. With a single item, the first-item
                // rule applies. Other positions keep the layout params already on the view.
                if(position == 0){
                    layoutParams.setMargins(0, Utils.int2dp(mContext, 4), Utils.int2dp(mContext, 4), Utils.int2dp(mContext, 4));
                    layoutParams.setMarginStart(0);
                    layoutParams.setMarginEnd(Utils.int2dp(mContext, 4));
                }else if(position == getItemCount() - 1){
                    layoutParams.setMargins(Utils.int2dp(mContext, 4), Utils.int2dp(mContext, 4), 0, Utils.int2dp(mContext, 4));
                    layoutParams.setMarginStart(Utils.int2dp(mContext, 4));
                    layoutParams.setMarginEnd(0);
                }

                holder.itemCardView.setLayoutParams(layoutParams);
            }



            // An empty name hides the label instead of leaving a blank line.
            if(!StringUtils.isEmpty(data.get(position).getName())){
                holder.fileName.setVisibility(View.VISIBLE);
                holder.fileName.setText(data.get(position).getName());
            }else{
                holder.fileName.setVisibility(View.GONE);
            }

            // Custom-field file rows show an icon, a linear progress bar and an optional remove
            // button.
            if(getItemViewType(position) == customFileType){

                holder.customFieldFileLayout.setVisibility(View.VISIBLE);
                holder.customFieldFileLayout.setTag(R.id.imageid, holder);
                holder.customFieldFileLayout.setOnClickListener(picPreviewLis);
                int fileIcon = CommonUtils.getFileExtensionIcon(data.get(position).getName(), data.get(position).getContentType());
                holder.fileTypeImg.setImageResource(fileIcon);

                // isProgressCompleted is a Boolean object, and null counts as not finished, so the
                // progress bar stays visible.
                if(data.get(position).isProgressCompleted() != null && data.get(position).isProgressCompleted()){
                    holder.customFileProgressBar.setVisibility(View.GONE);
                }else {
                    holder.customFileProgressBar.setProgress(data.get(position).getProgress());
                    holder.customFileProgressBar.setVisibility(View.VISIBLE);
                }

                // A null delete flag hides the remove button, the same as false.
                if(data.get(position).isCanDelete() != null && data.get(position).isCanDelete()){
                    holder.removeBtn.setVisibility(View.VISIBLE);
                }else {
                    holder.removeBtn.setVisibility(View.GONE);
                }

                // The position is read on click, and the file id is trimmed before it is passed to
                // the delete listener.
                holder.removeBtn.setOnClickListener(view -> {
                    try {
                        deleteButtonClickListener.onDeleteButtonClick(data.get(holder.getAdapterPosition()), data.get(holder.getAdapterPosition()).getFileId().trim(), holder.getAdapterPosition());
                    }catch (Exception e){
                        PrintStackTrack.printStackTrack(e);
                    }
                });

            }else {

                // A size of "-1" means the size is unknown, and the label is hidden.
                if(!StringUtils.isEmpty(data.get(position).getSize()) && !data.get(position).getSize().equalsIgnoreCase("-1")){
                    holder.fileSize.setVisibility(View.VISIBLE);
                    holder.fileSize.setText(data.get(position).getSize());
                }else {
                    holder.fileSize.setVisibility(View.GONE);
                }

                // Photo rows show a circular progress ring until the upload finishes. After that,
                // the remove button appears if the item allows deletion.
                if(getItemViewType(position) == photoType){
                    holder.circleProgress.setVisibility(View.VISIBLE);
                    holder.circleProgress.setProgress(data.get(position).getProgress());
                    holder.removeBtn.setVisibility(View.GONE);

                    if(data.get(position).isProgressCompleted()){
                        holder.circleProgress.setVisibility(View.GONE);
                        if(data.get(position).isCanDelete()) {
                            holder.removeBtn.setVisibility(View.VISIBLE);
                        }
                    }

                    //If file , provide image
                    //If image, put image
                    int fileDrawable = CommonUtils.getFileExtensionIcon(data.get(position).getName(), data.get(position).getContentType());;

                    // Content types such as "image/jpeg" get a thumbnail, and so do the bare
                    // values "jpg", "png" and "jpeg". Everything else shows a file-type icon along
                    // with the name and size details.
                    if (!StringUtils.isEmpty(data.get(position).getContentType())) {
                        if (data.get(position).getContentType().contains("image") || data.get(position).getContentType().equals("jpg") || data.get(position).getContentType().equals("png") || data.get(position).getContentType().equals("jpeg")) {
                            holder.ivPhoto.setVisibility(View.VISIBLE);
                            holder.filePhoto.setVisibility(View.GONE);

                            // An image with no path has nothing to load, so the row falls back to
                            // the file icon and details.
                            if(!TextUtils.isEmpty(data.get(position).getSdcardPath())){
                                holder.fileDetailsLayout.setVisibility(View.GONE);
                                // GIFs load through the animated-image loader. On API 30 and
                                // above, a path that isn't a server URL is first resolved to a
                                // file path, and if that resolves to null no image is loaded.
                                // Below API 30, the path goes straight through
                                // getOriginalImageUrl.
                                if (data.get(position).getContentType().contains("gif")) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                        if (data.get(position).getSdcardPath().contains(BuildConstants.pULSE_API_URL)) {
                                            ApiUtils.setGifImage(CommonUtils.getOriginalImageUrl(data.get(position).getSdcardPath()), holder.ivPhoto, -1, -1, true);
                                        } else {
                                            String filePath = AttachmentHelperUtil.getPath(mContext, Uri.parse(data.get(position).getSdcardPath()));
                                            if (filePath != null){
                                                ApiUtils.setGifImage(filePath, holder.ivPhoto, -1, -1, true);
                                            }

                                        }
                                    } else {
                                        ApiUtils.setGifImage(CommonUtils.getOriginalImageUrl(data.get(position).getSdcardPath()), holder.ivPhoto, -1, -1, true);
                                    }
                                } else {
                                    // Same routing as the GIF branch, using the bitmap loader. The
                                    // memory-cache flag is always worked out from imageUrl, even
                                    // when the resolved file path is what gets loaded.
                                    String imageUrl = CommonUtils.getOriginalImageUrl(data.get(position).getSdcardPath());
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                        if (data.get(position).getSdcardPath().contains(BuildConstants.pULSE_API_URL)) {
                                            ApiUtils.setBitmapImage(imageUrl, holder.ivPhoto, -1, -1, 1024, 768, false, null, CommonUtils.canSkipMemoryCacheForCustomFieldsFile(imageUrl));
                                        } else {
                                            String filePath = AttachmentHelperUtil.getPath(mContext, Uri.parse(data.get(position).getSdcardPath()));
                                            if (filePath != null){
                                                ApiUtils.setBitmapImage(filePath, holder.ivPhoto, -1, -1, 1024, 768, false, null, CommonUtils.canSkipMemoryCacheForCustomFieldsFile(imageUrl));
                                            }

                                        }
                                    } else {
                                        ApiUtils.setBitmapImage(imageUrl, holder.ivPhoto, -1, -1, 1024, 768, false, null, CommonUtils.canSkipMemoryCacheForCustomFieldsFile((imageUrl)));
                                    }
                                }


                            }else {
                                holder.fileDetailsLayout.setVisibility(View.VISIBLE);
                                holder.ivPhoto.setVisibility(View.GONE);
                                holder.filePhoto.setVisibility(View.VISIBLE);
                                holder.filePhoto.setImageResource(fileDrawable);
                            }
                        } else {
                            holder.fileDetailsLayout.setVisibility(View.VISIBLE);
                            holder.ivPhoto.setVisibility(View.GONE);
                            holder.filePhoto.setVisibility(View.VISIBLE);
                            holder.filePhoto.setImageResource(fileDrawable);
                        }
                    }


                    // Runs after the progress settings above, so a row waiting for retry hides the
                    // ring even if its progress was marked complete.
                    if(data.get(position).isRetry()){
                        holder.circleProgress.setVisibility(View.GONE);
                        holder.retryBtn.setVisibility(View.VISIBLE);
                        if(data.get(position).isCanDelete()) {
                            holder.removeBtn.setVisibility(View.VISIBLE);
                        }
                    }else{
                        holder.retryBtn.setVisibility(View.GONE);
                    }

                    holder.retryBtn.setOnClickListener(view -> {
                        try {
                            // The size check guards against a stale binding position when items
                            // have been removed since this row was bound.
                            if(data.size() > holder.getBindingAdapterPosition()) {
                                // uploadId is parsed as a long and narrowed to int, so values
                                // outside int range keep only their low 32 bits. A non-numeric or
                                // null id throws, the catch logs it, and the listener isn't
                                // called.
                                retryButtonClickListener.onRetryButtonClick(data.get(holder.getBindingAdapterPosition()), (int) Long.parseLong(data.get(holder.getBindingAdapterPosition()).getUploadId().trim()), holder.getBindingAdapterPosition());
                            }
                        }catch (Exception e){
                            PrintStackTrack.printStackTrack(e);
                        }
                    });

                    holder.removeBtn.setOnClickListener(view -> {
                        try {
                            if(data.size() > holder.getBindingAdapterPosition()) {
                                deleteButtonClickListener.onDeleteButtonClick(data.get(holder.getBindingAdapterPosition()), data.get(holder.getBindingAdapterPosition()).getFileId().trim(), holder.getBindingAdapterPosition());
                            }
                        }catch (Exception e){
                            PrintStackTrack.printStackTrack(e);
                        }
                    });

                    // The same holder is stored on all three tappable views, so picPreviewLis can
                    // recover the position whichever view the user taps.
                    holder.mainView.setTag(R.id.imageid, holder);
                    holder.ivPhoto.setTag(R.id.imageid, holder);
                    holder.filePhoto.setTag(R.id.imageid, holder);
                    holder.mainView.setOnClickListener(picPreviewLis);
                    holder.ivPhoto.setOnClickListener(picPreviewLis);
                    holder.filePhoto.setOnClickListener(picPreviewLis);
                    // In the composer, a long press opens the list that sets the photos' order.
                    if (mContext instanceof StatusActivity) {
                        holder.mainView.setOnLongClickListener(view -> ((StatusActivity) mContext).openRearrangeImgList());
                        holder.ivPhoto.setOnLongClickListener(view -> ((StatusActivity) mContext).openRearrangeImgList());
                    }


                } else {

                    // File rows build their option icons on every bind.
                    if(getItemViewType(position) == fileType) {

                        // the first entry of layoutId is the item layout, the rest are option icons
                        holder.fileOptionsLayout.removeAllViews();
                        // Each extra entry becomes an icon with a 16dp start margin. With a
                        // one-entry array, the loop doesn't run and the options layout keeps its
                        // inflated visibility.
                        for (int id = 1; id < layoutId.length; id ++) {

                            holder.fileOptionsLayout.setVisibility(View.VISIBLE);

                            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            lParams.setMargins(Utils.int2dp(mContext, 16), 0, 0, 0);
                            lParams.setMarginStart(Utils.int2dp(mContext, 16));
                            lParams.setMarginEnd(0);

                            ImageView image = new ImageView(mContext);
                            image.setLayoutParams(lParams);
                            image.setImageResource(layoutId[id]);

                            // A tap on the more-options icon does nothing.
                            if (layoutId[id] == R.drawable.ic_collab_more) {
                                image.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                            } else if (layoutId[id] == R.drawable.ic_download) {
                                // The position is read on tap. On versions above LOLLIPOP_MR1
                                // where isTiramisuPlus() is false, the download starts only if
                                // read-storage permission is already granted. Otherwise the tap
                                // shows the rationale toast if needed and requests permission
                                // under readData, and that same tap doesn't download.
                                image.setOnClickListener(v -> {
                                    try {
                                        int pos = holder.getAdapterPosition();
                                        if (!PulseConstants.isTiramisuPlus() && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                                            //should request permission only for version greater than Lollipop
                                            if (mContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                                    == PackageManager.PERMISSION_GRANTED) {
                                                new DownloadManagerFile().downloadFile(data.get(pos).getFileId(), data.get(pos).getSdcardPath(), mContext, data.get(pos).getName());
                                            } else {
                                                if (((Activity) mContext).shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                                    //Show Information about why you need the permission
                                                    CommonUtilUI.showToast(mContext.getResources().getString(R.string.read_permission_download));
                                                }
                                                ((Activity) mContext).requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, readData);
                                            }
                                        } else {
                                            new DownloadManagerFile().downloadFile(data.get(pos).getFileId(), data.get(pos).getSdcardPath(), mContext, data.get(pos).getName());
                                        }
                                    } catch (Exception e) {
                                        PrintStackTrack.printStackTrack(e);
                                    }
                                });

                            }

                            // The icon is added whether or not its drawable matched one of the two
                            // handled ids, so other drawables show up as icons that can't be
                            // tapped.
                            holder.fileOptionsLayout.addView(image);
                        }
                    } else {
                        if(getItemViewType(position) == customFileType){

                            for (int id = 0; id < layoutId.length; id ++) {

                                holder.customFieldFileLayout.setVisibility(View.VISIBLE);

                                LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                lParams.setMargins(Utils.int2dp(mContext, 16), 0, 0, 0);
                                lParams.setMarginStart(Utils.int2dp(mContext, 16));
                                lParams.setMarginEnd(0);

                                holder.customFieldFileLayout.setTag(R.id.imageid, holder);
                                holder.customFieldFileLayout.setOnClickListener(picPreviewLis);


                                ImageView image = new ImageView(mContext);
                                image.setLayoutParams(lParams);
                                image.setImageResource(layoutId[id]);

                                if (layoutId[id] == R.drawable.ic_collab_more) {
                                    image.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                                } else if (layoutId[id] == R.drawable.ic_download) {
                                    if (!PulseConstants.isTiramisuPlus() && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                                        //should request permission only for version greater than Lollipop
                                        if (mContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                                == PackageManager.PERMISSION_GRANTED) {
                                            new DownloadManagerFile().downloadFile(data.get(position).getFileId(), data.get(position).getSdcardPath(), mContext, data.get(position).getName());
                                        } else {
                                            if (((Activity) mContext).shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                                //Show Information about why you need the permission
                                                CommonUtilUI.showToast(mContext.getResources().getString(R.string.read_permission_download));
                                            }
                                            ((Activity) mContext).requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, readData);
                                        }
                                    } else {
                                        new DownloadManagerFile().downloadFile(data.get(position).getFileId(), data.get(position).getSdcardPath(), mContext, data.get(position).getName());
                                    }

                                }

                            }

                        }
                    }
                }
                // The more-options button appears only for linked items of the two service types
                // that aren't folders. This branch runs only for photo rows and the other rows
                // handled by the else branch above, not for custom-field rows.
                if (!StringUtils.isEmpty(data.get(holder.getAdapterPosition()).getServiceType()) && (data.get(holder.getAdapterPosition()).getServiceType().equalsIgnoreCase("FILES_TAB") || data.get(holder.getAdapterPosition()).getServiceType().equalsIgnoreCase("ZOHO_WORKDRIVE")) && !data.get(holder.getAdapterPosition()).getContentType().equalsIgnoreCase("folder")){
                    holder.moreOption.setVisibility(View.VISIBLE);
                }
                else {
                    holder.moreOption.setVisibility(View.GONE);
                }
                // The holder stored here is what fileMoreOptionLis reads back to find the item's
                // current position.
                holder.moreOption.setTag(R.id.imageid, holder);
                holder.moreOption.setOnClickListener(fileMoreOptionLis);
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }

    }

    /**
     * Builds a popup menu with a single Download entry when the row's more-options button is
     * tapped. The popup closes only after a download starts or permission is requested.
     */
    View.OnClickListener fileMoreOptionLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LayoutInflater layoutInflater = (LayoutInflater) v.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (layoutInflater != null) {
                View layout = layoutInflater.inflate(R.layout.feed_more_option_recview, null, false);
                PopupWindow popup = CommonUtilUI.getPopupWindow(v.getContext(), layout);
                ArrayList list = new ArrayList();

                AdapterView.OnItemClickListener itemclicklistener = (parent, view, position, id) -> {
                    // The entry is matched by its text, so this check depends on the same download
                    // string that is added to the list below.
                    if (list.get(position).equals(view.getContext().getString(R.string.download))) {
                        try {
                            // The holder stored in the button's tag gives the item's current
                            // position.
                            CustomGallery customGallery = data.get(((PhotoViewHolder) v.getTag(R.id.imageid)).getAdapterPosition());
                            String downloadUrl;
                            String fileName = customGallery.getName(), fileId = "";
                            // Items with a tpUrl use their own download URL and an empty file id.
                            // All others get a URL built from their file id through the regular
                            // download endpoint.
                            if (customGallery.getTpUrl() != null) {
                                downloadUrl = customGallery.getDownloadUrl();
                            } else {
                                fileId = customGallery.getFileId();
                                Bundle bundle = new Bundle();
                                bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                                bundle.putBoolean("isComment", false);
                                bundle.putString("fileId", fileId);
                                downloadUrl = ConnectAPIHandler.INSTANCE.downloadFile(bundle);
                            }
                            // This path needs both read and write storage permission on API 23
                            // through 32. It uses readData as the request code.
                            if (!PulseConstants.isTiramisuPlus() && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                                if(mContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                        == PackageManager.PERMISSION_GRANTED && mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        == PackageManager.PERMISSION_GRANTED){
                                    new DownloadManagerFile().downloadFile(fileId, downloadUrl, mContext, fileName);
                                }else {
                                    if(((Activity)mContext).shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE) && ((Activity)mContext).shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                                        //Show Information about why you need the permission
                                        CommonUtilUI.showToast(mContext.getResources().getString(R.string.read_permission_download));
                                    }
                                    ((Activity)mContext).requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, readData);
                                }
                            } else{
                                new DownloadManagerFile().downloadFile(fileId, downloadUrl, mContext, fileName);
                            }
                            popup.dismiss();
                        }catch (Exception e){
                            PrintStackTrack.printStackTrack(e);
                        }
                    }
                };
                list.add(v.getContext().getString(R.string.download));
                // The cast needs an Activity context, since the popup is shown anchored to the
                // tapped view.
                CommonUtilUI.showPopup((Activity) v.getContext(), v, popup, layout, list, v, itemclicklistener, true);
            }
        }
    };

    /**
     * A null list counts as empty.
     */
    @Override
    public int getItemCount() {
        try {
            if(data != null){
                return data.size();
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
        return 0;
    }

    /**
     * Every position gets the same type, decided by layoutId[0]. item_photo_selector maps to
     * photoType and custom_field_file_layout to customFileType. Any other layout gets
     * RecyclerView.Adapter's default of 0, the same value as photoType.
     */
    @Override
    public int getItemViewType(int position) {
        try {
            if(layoutId[0] == R.layout.item_photo_selector){
                return photoType;
            }else if(layoutId[0] == R.layout.item_photo_selector){
                return fileType;
            }else if(layoutId[0] == R.layout.custom_field_file_layout){
                return customFileType;
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
        return super.getItemViewType(position);
    }

    /**
     * The second argument receives the item's uploadId parsed to int, and the third receives the
     * row's binding position.
     */
    public interface onRetryButtonClickListener{
        void onRetryButtonClick(CustomGallery customGallery, int position, int bindingPosition);
    }

    /**
     * fileId is the item's file id, trimmed, and position is the row's position at the time of the
     * tap.
     */
    public interface onDeleteButtonClickListener{
        void onDeleteButtonClick(CustomGallery customGallery, String fileId , int position);
    }

}
