/*
 * Previews a picked image from its uri and, on the done button, posts the file at filePath as a
 * multipart form to an upload url built from the current scope, the type and any userId.
 * newInstance sets the fields and also stores them in the arguments, which onCreateView reads
 * back, so they survive re-creation while the callback does not. The request runs on a new
 * background thread, so the callbacks are made from that thread rather than the main one. The
 * fragment removes itself as soon as the upload starts, without waiting for the answer.
 */
package com.zoho.zohopulse.fileupload;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.callback.GalleryMethodCallback;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.volley.AppController;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Shows a picked picture before it becomes the user's profile picture or a group's logo, and
 * uploads it when confirmed. The upload's start, end and failure go to the GalleryMethodCallback
 * given, else to the activity when it is one.
 */
public class ProfileUploadFragment extends Fragment {

    private String filePath;
    private String userId;
    private boolean isUserProfile;
    private String uri;
    private int requestCode;
    /**
     * Not stored in the arguments, so it is lost when the system re-creates the fragment;
     * onCreateView can then take the activity in its place.
     */
    private GalleryMethodCallback callback;

    public static ProfileUploadFragment newInstance(String filePath, int requestCode, String userId, boolean isUserProfile, String uri, GalleryMethodCallback callback) {
        ProfileUploadFragment fragment = new ProfileUploadFragment();
        fragment.filePath = filePath;
        fragment.requestCode = requestCode;
        fragment.userId = userId;
        fragment.isUserProfile = isUserProfile;
        fragment.uri = uri;
        fragment.callback = callback;
        Bundle args = new Bundle();
        args.putString("filePath", filePath);
        args.putInt("requestCode", requestCode);
        args.putString("userId", userId);
        args.putBoolean("isUserProfile", isUserProfile);
        args.putString("uri", uri);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profile_upload_layout, container, false);
        Bundle args = getArguments();
        if (args != null) {
            filePath = args.getString("filePath");
            requestCode = args.getInt("requestCode");
            userId = args.getString("userId");
            isUserProfile = args.getBoolean("isUserProfile");
            uri = args.getString("uri");
        }
        // An activity that does not implement the interface leaves the callback null, and every
        // call on it below is guarded for that case.
        if (callback == null && getActivity() instanceof GalleryMethodCallback) {
            callback = (GalleryMethodCallback) getActivity();
        }
        if (uri != null) {
            ((ImageView) view.findViewById(R.id.profile_upload_preview)).setImageURI(Uri.parse(uri));
        }
        view.findViewById(R.id.profile_upload_cancel).setOnClickListener(v -> close());
        view.findViewById(R.id.profile_upload_done).setOnClickListener(v -> upload());
        return view;
    }

    private void upload() {
        if (callback != null) {
            callback.onUploadStarted();
        }
        Bundle params = new Bundle();
        params.putString("scopeID", AppController.getInstance().getCurrentScopeId());
        // isUserProfile picks the upload type: true gives PROFILE_PHOTO, false gives
        // PARTITION_LOGO.
        params.putString("type", isUserProfile ? "PROFILE_PHOTO" : "PARTITION_LOGO");
        if (userId != null) {
            params.putString("userId", userId);
        }
        String url = ConnectAPIHandler.INSTANCE.uploadFile(params);
        // The thread reads this local rather than the field, so it does not reach back into the
        // fragment after close has removed it.
        GalleryMethodCallback uploadCallback = callback;
        // new File(null) would throw here on the main thread; an empty path instead lets reading
        // the file fail inside the thread, where the catch reports it.
        File file = new File(filePath != null ? filePath : "");
        new Thread(() -> {
            try {
                RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                        .build();
                // execute blocks this background thread until the answer arrives;
                // try-with-resources closes the response and its body whatever happens.
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(body).build()).execute()) {
                    String result = response.body() != null ? response.body().string() : "";
                    if (uploadCallback != null) {
                        // Progress is reported once, as 100, after the server has answered;
                        // nothing is sent while the bytes are going out.
                        uploadCallback.setProgress(file.getName(), 100, 0);
                        // The status code and body text are passed on as they are, so an error
                        // status from the server still arrives here as a completion, not through
                        // onErrorUploadFile.
                        uploadCallback.setCompleteStatus(file.getName(), response.code(), result, 0);
                    }
                }
            } catch (Exception e) {
                // Reached on a network failure, an unreadable file, or an exception thrown by the
                // callbacks above.
                PrintStackTrack.printStackTrack(e);
                if (uploadCallback != null) {
                    uploadCallback.onErrorUploadFile(file.getName(), e, requestCode);
                }
            }
        }).start();
        close();
    }

    private void close() {
        // getParentFragmentManager throws when the fragment is not attached to a manager, so the
        // transaction is skipped then.
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commit();
        }
    }
}
