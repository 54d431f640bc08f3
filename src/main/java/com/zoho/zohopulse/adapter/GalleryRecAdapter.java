/*
 * Shows three attachment rows, and a tap either goes to a GalleryMethodCallback or starts the
 * picker from here. Results come back through onCaptureImageResult, onPickFileResultCode or
 * onPickFileSharedResultCode, which all feed addFile. addFile appends the file to
 * imageUploadModelArray, starts its upload on a thread tracked in uploads and refreshes
 * photoAdapter. On success the upload stores the server's file id and updates the custom field
 * callback and photoAdapter on the main thread; on failure it drops the file. Under single
 * selection a new pick replaces earlier files and records their ids in removedFileIds.
 */
package com.zoho.zohopulse.adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.callback.GalleryMethodCallback;
import com.zoho.zohopulse.callback.IAMSupportCallback;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.customFieldsTask.CustomFieldsModel;
import com.zoho.zohopulse.customFieldsTask.CustomFileUploadCallBack;
import com.zoho.zohopulse.fileupload.FileUploadAdapter;
import com.zoho.zohopulse.fileupload.FileUploadService;
import com.zoho.zohopulse.fileupload.PhotoAdapter;
import com.zoho.zohopulse.fileupload.photopicker.CustomGallery;
import com.zoho.zohopulse.flavourSpecific.IAMSDKUtils;
import com.zoho.zohopulse.gridimageutils.MultiPhotoSelectActivity;
import com.zoho.zohopulse.viewutils.AttachmentOptionBottomSheet;

import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/**
 * The attachment choices of a compose screen (camera, gallery, files). It starts the picker the
 * row names, with request codes 2 (camera), 3 (gallery; several photos in the app's
 * MultiPhotoSelectActivity) and 1 (files), keeps what comes back in imageUploadModelArray, shows
 * it in photoAdapter, on the given list view when it is one, and uploads each file to the server,
 * whose file id then goes with the post.
 */
public class GalleryRecAdapter extends RecyclerView.Adapter<GalleryRecAdapter.OptionHolder> {

    /**
     * String resources of the rows in order; the click handler maps row 0 to camera, 1 to gallery
     * and any other row to files, so this order must match.
     */
    private static final int[] OPTIONS = {R.string.camera, R.string.gallery, R.string.files_small};

    /**
     * Cast to Activity to start pickers and to post to the main thread, so it has to be an
     * Activity for those steps to work.
     */
    private final Context context;
    /**
     * A RecyclerView here gets photoAdapter, and an ImageView shows the pick when forUserProfile
     * is set; other views are only passed to the custom field callback.
     */
    private final View attachmentView;
    private GalleryMethodCallback galleryMethodCallback;
    /**
     * Files in pick order; photoAdapter shows this list, and the indexes given to
     * checkAndSetUploadIdFromWms refer to it.
     */
    public ArrayList<CustomGallery> imageUploadModelArray = new ArrayList<>();
    public PhotoAdapter photoAdapter;
    /**
     * Either selection flag, or forUserProfile, makes canSelectSingle true.
     */
    public boolean isSingleSelection;
    public boolean isSelectSingle;
    public boolean isCustomUploadMandatory;
    public String fileUploadCustomFieldsUrl;
    /**
     * Ids recorded by checkAndSetUploadIdFromWms, kept until clearAddedFilesIds.
     */
    public ArrayList<String> addedFileIds = new ArrayList<>();
    /**
     * Server ids of files that a single-selection pick replaced in addFile, kept until
     * clearRemovedFilesIds.
     */
    public ArrayList<String> removedFileIds = new ArrayList<>();
    public boolean isTaskUpdate;
    public String taskId;
    public String streamID;
    public String customFieldId;
    private String entityType;
    private boolean forUserProfile;
    /**
     * Set by openCamera before the camera starts and read by onCaptureImageResult; nothing here
     * clears it afterwards.
     */
    private Uri currentCapturedImageUri;
    /**
     * Upload threads still running; a concurrent set because each thread removes itself while the
     * main thread adds to it and checkThreadAlive reads it.
     */
    private final Set<Thread> uploads = ConcurrentHashMap.newKeySet();
    private CustomFieldsModel customFieldsModel;
    private CustomFileUploadCallBack customFileUploadCallBack;
    public FileUploadAdapter.onFileUploadCompleteListener onFileUploadCompleteListener;
    public FileUploadAdapter.onDeleteFileButtonClickListener onDeleteFileButtonClickListener;

    /**
     * Each starting url becomes an entry with only its path set: it has no file id and is not
     * uploaded.
     */
    public GalleryRecAdapter(Context context, View attachmentView, ArrayList<String> imageUrls) {
        this.context = context;
        this.attachmentView = attachmentView;
        if (imageUrls != null) {
            for (String url : imageUrls) {
                CustomGallery gallery = new CustomGallery();
                gallery.setSdcardPath(url);
                imageUploadModelArray.add(gallery);
            }
        }
        // photoAdapter gets the same list object, so later additions show once it is notified.
        if (attachmentView instanceof RecyclerView) {
            photoAdapter = new PhotoAdapter(context, imageUploadModelArray);
            ((RecyclerView) attachmentView).setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            ((RecyclerView) attachmentView).setAdapter(photoAdapter);
        }
    }

    /**
     * The IMAGE file type turns on single selection; any other type allows several files.
     */
    public GalleryRecAdapter(Context context, View attachmentView, ArrayList<String> imageUrls, GalleryMethodCallback callback, AttachmentOptionBottomSheet.FileType fileType) {
        this(context, attachmentView, imageUrls);
        this.galleryMethodCallback = callback;
        this.isSingleSelection = fileType == AttachmentOptionBottomSheet.FileType.IMAGE;
    }

    public GalleryRecAdapter(Context context, View attachmentView, ArrayList<String> imageUrls, boolean isSingleSelection, GalleryMethodCallback callback, boolean isTaskUpdate, String taskId, String streamId, String entityType, FileUploadService.OnFileUploadInProgress uploadInProgress) {
        this(context, attachmentView, imageUrls);
        this.isSingleSelection = isSingleSelection;
        this.galleryMethodCallback = callback;
        this.isTaskUpdate = isTaskUpdate;
        this.taskId = taskId;
        this.streamID = streamId;
        this.entityType = entityType;
    }

    public GalleryRecAdapter(Context context, View attachmentView, ArrayList<String> imageUrls, boolean isSingleSelection, GalleryMethodCallback callback, CustomFieldsModel customFieldsModel, CustomFileUploadCallBack customFileUploadCallBack, String fileUploadCustomFieldsUrl, String taskId, String streamId) {
        this(context, attachmentView, imageUrls);
        this.isSingleSelection = isSingleSelection;
        this.galleryMethodCallback = callback;
        this.customFieldsModel = customFieldsModel;
        // A null model leaves customFieldId null.
        this.customFieldId = customFieldsModel != null ? customFieldsModel.getId() : null;
        this.customFileUploadCallBack = customFileUploadCallBack;
        this.fileUploadCustomFieldsUrl = fileUploadCustomFieldsUrl;
        this.taskId = taskId;
        this.streamID = streamId;
    }

    @Override
    public OptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OptionHolder(LayoutInflater.from(context).inflate(R.layout.gallery_option_item, parent, false));
    }

    @Override
    public void onBindViewHolder(OptionHolder holder, int position) {
        holder.optionText.setText(OPTIONS[position]);
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the row is tapped, not when it is bound, so it still holds
            // if rows move.
            int pos = holder.getBindingAdapterPosition();
            // With a callback set, the choice goes to the host screen; without one, this adapter
            // starts the picker itself.
            if (galleryMethodCallback != null) {
                if (pos == 0) galleryMethodCallback.openCamera();
                else if (pos == 1) galleryMethodCallback.openGallery();
                else galleryMethodCallback.openFolder();
            } else if (pos == 0) openCamera();
            else if (pos == 1) openGallery();
            else openFolder();
        });
    }

    @Override
    public int getItemCount() {
        return OPTIONS.length;
    }

    public void setForUserProfile(boolean forUserProfile) {
        this.forUserProfile = forUserProfile;
    }

    public Uri getCurrentCapturedImageUri() {
        return currentCapturedImageUri;
    }

    /**
     * The camera writes its photo to a new media entry, whose uri is kept for the result.
     */
    public void openCamera() {
        try {
            // An empty ContentValues makes a blank image entry that the camera fills; if the
            // context is not an Activity, the cast throws into the catch and no camera starts.
            currentCapturedImageUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, currentCapturedImageUri);
            ((Activity) context).startActivityForResult(intent, 2);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Whether only one file may be picked at a time.
     */
    public boolean canSelectSingle() {
        return isSingleSelection || isSelectSingle || forUserProfile;
    }

    public void openGallery() {
        openGallery(!canSelectSingle());
    }

    public void openGallery(boolean allowMultiple) {
        // Several picks open MultiPhotoSelectActivity and a single pick opens the system image
        // picker; both use request code 3.
        Intent intent = allowMultiple ? new Intent(context, MultiPhotoSelectActivity.class)
                : new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
        startPicker(intent, 3);
    }

    public void openFolder() {
        openFolder(!canSelectSingle());
    }

    public void openFolder(boolean allowMultiple) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any MIME type is accepted; addFile works out each file's type.
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
        startPicker(intent, 1);
    }

    /**
     * The picked files are shown in this list from now on.
     */
    public void setMainRecyclerView(View view) {
        if (view instanceof RecyclerView) {
            if (photoAdapter == null) {
                photoAdapter = new PhotoAdapter(context, imageUploadModelArray);
            }
            ((RecyclerView) view).setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            ((RecyclerView) view).setAdapter(photoAdapter);
        }
    }

    public void clearAddedFilesIds() {
        addedFileIds.clear();
    }

    public void clearRemovedFilesIds() {
        removedFileIds.clear();
    }

    public void openEmbedVideoFolder(boolean allowMultiple) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
        // Uses the same request code 1 as openFolder, so a result cannot tell the two pickers
        // apart by code.
        startPicker(intent, 1);
    }

    private void startPicker(Intent intent, int requestCode) {
        // A context that is not an Activity, or no app that can answer the intent, throws; the
        // exception is logged and nothing starts.
        try {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void onCaptureImageResult(Intent data) {
        // The intent is not read, because the photo sits at the uri openCamera reserved; with no
        // reserved uri, nothing is added.
        if (currentCapturedImageUri != null) {
            addFile(currentCapturedImageUri, false);
        }
    }

    public void onPickFileResultCode(Intent data) {
        onPickFileResultCode(data, false);
    }

    /**
     * Adds the picked files; isVoiceNote marks a recorded voice note, which the server is told of
     * when it is uploaded.
     */
    public void onPickFileResultCode(Intent data, boolean isVoiceNote) {
        if (data == null) {
            // A cancelled pick can return a null intent; nothing is added then.
            return;
        }
        // selectedImg holds plain file paths, which are turned into file uris; a result with these
        // paths and uris as well adds both sets.
        ArrayList<String> paths = data.getStringArrayListExtra("selectedImg");
        for (int i = 0; paths != null && i < paths.size(); i++) {
            addFile(Uri.fromFile(new File(paths.get(i))), false);
        }
        // Several picks arrive as clip data and are never marked as voice notes; only a single uri
        // in getData takes isVoiceNote.
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                addFile(data.getClipData().getItemAt(i).getUri(), false);
            }
        } else if (data.getData() != null) {
            addFile(data.getData(), isVoiceNote);
        }
    }

    /**
     * Shared uris go through addFile like picks, and none is marked as a voice note.
     */
    public void onPickFileSharedResultCode(ArrayList<Uri> uris) {
        if (uris != null) {
            for (Uri uri : uris) {
                addFile(uri, false);
            }
        }
    }

    private void addFile(Uri uri, boolean isVoiceNote) {
        // Under single selection the new file replaces all earlier ones, and any that already have
        // an id are recorded as removed. Example: with one file whose id is f1 and one still
        // uploading, a new pick records f1 only and leaves one entry.
        if (canSelectSingle()) {
            for (CustomGallery removed : imageUploadModelArray) {
                if (removed.getFileId() != null) {
                    removedFileIds.add(removed.getFileId());
                }
            }
            imageUploadModelArray.clear();
        }
        CustomGallery gallery = new CustomGallery();
        // The uri string serves as the path, and the last path segment is the file name sent with
        // the upload.
        gallery.setSdcardPath(uri.toString());
        gallery.setName(uri.getLastPathSegment());
        // a file's uri (the photo grid's picks) has no type of its own: its extension tells it
        String type = context.getContentResolver().getType(uri);
        // If both lookups return null, the content type stays unset.
        gallery.setContentType(type != null ? type : MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString())));
        gallery.setLocal(true);
        gallery.setAddedNew(true);
        gallery.setAudioFile(isVoiceNote);
        imageUploadModelArray.add(gallery);
        // The upload starts right away, before the list is redrawn; the entry has no file id until
        // the server answers.
        upload(gallery, uri);
        // For a profile picture, the ImageView shows the pick at once.
        if (attachmentView instanceof ImageView && forUserProfile) {
            ((ImageView) attachmentView).setImageURI(uri);
        }
        if (photoAdapter != null) {
            // setData runs again because setImageUploadModelArray may have swapped the list
            // object.
            photoAdapter.setData(imageUploadModelArray);
            photoAdapter.notifyDataSetChanged();
        }
    }

    public ArrayList<CustomGallery> getImageUploadModelArray() {
        return imageUploadModelArray;
    }

    /**
     * Swaps the list object: later picks go into the new list, and the old entries' ids are not
     * recorded in removedFileIds.
     */
    public void setImageUploadModelArray(ArrayList<CustomGallery> imageUploadModelArray) {
        this.imageUploadModelArray = imageUploadModelArray;
        if (photoAdapter != null) {
            photoAdapter.setData(imageUploadModelArray);
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the file to the server's uploadFiles, as the editor's uploads do, and keeps the id it
     * answers.
     */
    private void upload(CustomGallery gallery, Uri uri) {
        // The access token is fetched first, and the thread starts only once it arrives; a failed
        // fetch drops the file just as a failed upload does.
        IAMSDKUtils.getAccessToken(context, new IAMSupportCallback() {
            @Override
            public void onTokenFetchCompleted(Bundle bundle) {
                // Network work runs off the main thread, and each step that touches views is
                // posted back with runOnUiThread.
                Thread thread = new Thread(() -> {
                    try {
                        HttpsURLConnection connection = (HttpsURLConnection) new URL(CommonUtils.getConnectAPIURL("uploadFiles?scopeID=$scopeID$")).openConnection();
                        connection.setDoOutput(true);
                        connection.setRequestMethod("POST");
                        // This boundary must match the ***** markers written around the file
                        // below.
                        connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=*****");
                        connection.setRequestProperty("Authorization", "Zoho-oauthtoken " + bundle.getString("authtoken"));
                        // Only voice notes send the isVoiceNote header.
                        if (gallery.isAudioFile()) {
                            connection.setRequestProperty("isVoiceNote", "true");
                        }
                        // try-with-resources closes both streams, which ends the request body
                        // before the answer is read.
                        try (DataOutputStream out = new DataOutputStream(connection.getOutputStream()); InputStream in = CommonUtils.getInputStream(uri)) {
                            // The header of the single part, previewFile, carries the file's name;
                            // its bytes follow the blank line.
                            out.writeBytes("--*****\r\nContent-Disposition: form-data; name=\"previewFile\";filename=\"" + gallery.getName() + "\"\r\n\r\n");
                            byte[] buffer = new byte[8192];
                            // Copies in 8192-byte chunks until read reports no more bytes.
                            for (int read; (read = in.read(buffer)) > 0; ) {
                                out.write(buffer, 0, read);
                            }
                            // The closing boundary, with its two trailing dashes, ends the
                            // multipart body.
                            out.writeBytes("\r\n--*****--\r\n");
                        }
                        // Reading the answer completes the request; an error status makes
                        // getInputStream throw, and the file is then dropped.
                        JSONObject answer = new JSONObject(CommonUtils.readInputStream(connection.getInputStream()).toString());
                        // The first id under uploadFiles.uploadedFiles becomes the file's id; a
                        // missing key throws JSONException and the file is dropped.
                        gallery.setFileId(answer.getJSONObject("uploadFiles").getJSONArray("uploadedFiles").getString(0));
                        if (customFileUploadCallBack != null) { // a custom field's file: the field takes its name and id
                            customFieldsModel.setFileName(gallery.getName());
                            ((Activity) context).runOnUiThread(() -> customFileUploadCallBack.uploadedFileId(gallery.getFileId(), customFieldsModel, attachmentView));
                        }
                        // The row is found again in photoAdapter's current data when the upload
                        // ends, since entries before it may have left the list by then.
                        if (photoAdapter != null) {
                            ((Activity) context).runOnUiThread(() -> photoAdapter.completePhotoUpload(photoAdapter.getData().indexOf(gallery), gallery.getFileId()));
                        }
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                        dropFailedFile(gallery);
                    }
                    // Runs after both success and failure, so checkThreadAlive turns false once
                    // every upload thread has ended.
                    uploads.remove(Thread.currentThread());
                });
                // The thread is added before it starts, so the set never lacks a thread that is
                // already running.
                uploads.add(thread);
                thread.start();
            }

            @Override
            public void onTokenFetchFailed(Exception exception, String errorCode, String reason) {
                PrintStackTrack.printStackTrack(exception);
                dropFailedFile(gallery);
            }

            @Override
            public void onTokenFetchInitiated() {
            }
        });
    }

    /**
     * A file that could not be uploaded leaves the list, and the user is told, so the post does
     * not go out without it unseen.
     */
    private void dropFailedFile(CustomGallery gallery) {
        ((Activity) context).runOnUiThread(() -> {
            CommonUtilUI.showToast(context.getString(R.string.error_upload));
            // The file never got an id from this upload, so it is not recorded in removedFileIds.
            imageUploadModelArray.remove(gallery);
            if (photoAdapter != null) {
                photoAdapter.setData(imageUploadModelArray);
                photoAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Whether a file is still being uploaded.
     */
    public boolean checkThreadAlive() {
        return !uploads.isEmpty();
    }

    /**
     * The server named the upload id of the file at fileIndex.
     */
    public void checkAndSetUploadIdFromWms(String fileId, String fileIndex) {
        // fileIndex arrives as text: a non-number is logged and ignored, and an index outside the
        // list changes nothing. Example: "1" with two files sets the second file's id and adds it
        // to addedFileIds.
        try {
            int index = Integer.parseInt(fileIndex);
            if (index >= 0 && index < imageUploadModelArray.size()) {
                imageUploadModelArray.get(index).setFileId(fileId);
                addedFileIds.add(fileId);
                if (onFileUploadCompleteListener != null) {
                    // The listener is called only after the id is stored, and receives the entry
                    // and its index.
                    onFileUploadCompleteListener.onFileUploadComplete(imageUploadModelArray.get(index), index);
                }
            }
        } catch (NumberFormatException e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    static class OptionHolder extends RecyclerView.ViewHolder {
        final TextView optionText;

        OptionHolder(View itemView) {
            super(itemView);
            optionText = itemView.findViewById(R.id.option_text);
        }
    }
}
