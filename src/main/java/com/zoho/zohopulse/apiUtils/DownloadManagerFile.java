/*
 * Downloads attachments in one of two ways: through the system DownloadManager into the app's
 * external files area, or through an AsyncTask that streams the file into the cache directory for
 * viewing inside the app. Both ways first fetch an access token from IAMSDKUtils and send it as
 * the Authorization header, together with the user agent, client-portal headers and any custom
 * headers. The DownloadManager way offers a copy already stored for the file id instead of
 * fetching again; otherwise it enqueues a request and registers onComplete, which looks up the
 * finished download and offers to open it. The in-app way stores the URL, file name and model in
 * fields before starting DownloadingTask, whose onPostExecute picks a viewer by extension and
 * hands the result to a callback or to the hosting activity. mContext is shared state and must be
 * set before showToastUIThread or the task reads it.
 */
package com.zoho.zohopulse.apiUtils;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.callback.IAMSupportCallback;
import com.zoho.zohopulse.callback.SnackBarCallBack;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PDFViewerActivity;
import com.zoho.zohopulse.commonUtils.PreferenceUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.RestrictionsManager.RestrictionsManagerUtils;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.commonUtils.constants.BuildConstants;
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants;
import com.zoho.zohopulse.commonUtils.constants.PulseConstants;
import com.zoho.zohopulse.commonUtils.constants.StringConstants;
import com.zoho.zohopulse.files.ViewFilesInWebView;
import com.zoho.zohopulse.files.model.FileModel;
import com.zoho.zohopulse.files.viewallfiles.FileDownloadedStatusCallBack;
import com.zoho.zohopulse.flavourSpecific.IAMSDKUtils;
import com.zoho.zohopulse.urlconfiguration.UrlConfig;
import com.zoho.zohopulse.viewutils.ImageViewer;
import com.zoho.zohopulse.volley.AppController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.Normalizer;
import java.util.HashMap;

public class DownloadManagerFile implements StringConstants {

    /**
     * Context of the latest download call. showToastUIThread casts it to Activity, and
     * DownloadingTask uses it for the progress dialog and to pick a host viewer in onPostExecute.
     */
    Context mContext;
    DownloadManager manager;
    /**
     * The running in-app task, kept so that a back press on the progress dialog can cancel it.
     */
    DownloadingTask downloadingTask;
    /**
     * Created in onPreExecute only when no progress bar was given and the model is not from the
     * video fragment; onProgressUpdate and onPostExecute then drive it.
     */
    ProgressDialog mProgressDialog;
    ProgressBar progressBar;
    /**
     * Model of the file fetched in-app. DownloadingTask reads its extension and type to choose the
     * HTTP method and the viewer, and writes the local path back into it.
     */
    FileModel fileModel;
    /**
     * Told of success or failure of the in-app download; when it is null, onPostExecute opens the
     * file itself.
     */
    FileDownloadedStatusCallBack callBack;

    /**
     * Listens for DownloadManager completion broadcasts once downloadManagerReq has registered it.
     * The id extra defaults to 0 when absent, and openDownloadedAttachment decides what to show by
     * querying that id.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver()
    {
        public void onReceive(Context ctxt, Intent intent)
        {
            try{
                String action = intent.getAction();
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                    long downloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID , 0);
                    openDownloadedAttachment(ctxt, downloadID);
                }
            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }
        }
    };

    /**
     * Convenience form without a file id; it passes an empty id to the four-argument overload.
     */
    public void downloadFile(String fileUrl,Context context,String fileName){
        downloadFile("",fileUrl, context,fileName);
    }

    /**
     * Runs three checks in order. A download restriction stops with a toast, a copy already stored
     * for fileId is offered for viewing instead, and a URL that fails UrlConfig's check shows an
     * unauthorized toast. Only when all three pass is a token fetched; the request is built and
     * enqueued inside the token callback, so it happens when that callback fires.
     */
    public void downloadFile(String fileId ,String fileUrl,Context context,String fileName){
        try{

            if(RestrictionsManagerUtils.INSTANCE.isActionRestricted(context, "restrict.download")) {
                Toast.makeText(context, context.getString(R.string.restrict_download_toast), Toast.LENGTH_LONG).show();
                return ;
            }

            if(CommonUtils.ifAttachmentAvailableInLocal(fileId,context)){
                String localPath = CommonUtils.getFilePathUsingId(fileId,context);
                if(!TextUtils.isEmpty(localPath)){
                    openFileView( context, localPath,context.getString(R.string.already_downloaded),context.getString(R.string.view_file));
                    return;
                }
            }

            // Set before the token fetch so that showToastUIThread, reached later from
            // downloadManagerReq, can use it as the Activity.
            mContext = context;

            if(UrlConfig.getInstance().isValidUrl(fileUrl,false,true, BuildConstants.getAppAuthorities(false),null,null)) {
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fileUrl));
                // A one-element array so the anonymous callback can assign the token.
                final String[] authorization = {""};
                IAMSDKUtils.getAccessToken(mContext, new IAMSupportCallback() {

                    @Override
                    public void onTokenFetchCompleted(Bundle data) {
                        try {
                            authorization[0] = "Zoho-oauthtoken " + data.getString("authtoken");
                            downloadManagerReq(request, fileName, fileId, context, authorization[0]);
                        }catch (Exception e){
                            PrintStackTrack.printStackTrack(e);
                        }
                    }

                    @Override
                    public void onTokenFetchInitiated() {
                    }

                    @Override
                    public void onTokenFetchFailed(Exception exception, String serviceCodeName, String serviceAPICode) {

                    }
                });
            }else{
                Toast.makeText(context,context.getString(R.string.download_failed_unauthorized),Toast.LENGTH_LONG).show();
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Same checks and token flow as the four-argument overload, but headerMap is passed on so its
     * entries are sent with the request.
     */
    public void downloadFile(String fileId ,String fileUrl,Context context,String fileName, HashMap<String,String> headerMap){
        try{

            if(RestrictionsManagerUtils.INSTANCE.isActionRestricted(context, "restrict.download")) {
                Toast.makeText(context, context.getString(R.string.restrict_download_toast), Toast.LENGTH_LONG).show();
                return ;
            }

            if(CommonUtils.ifAttachmentAvailableInLocal(fileId,context)){
                String localPath = CommonUtils.getFilePathUsingId(fileId,context);
                if(!TextUtils.isEmpty(localPath)){
                    openFileView( context, localPath,context.getString(R.string.already_downloaded),context.getString(R.string.view_file));
                    return;
                }
            }

            mContext = context;

            if(UrlConfig.getInstance().isValidUrl(fileUrl,false,true, BuildConstants.getAppAuthorities(false),null,null)) {
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fileUrl));
                final String[] authorization = {""};
                IAMSDKUtils.getAccessToken(mContext, new IAMSupportCallback() {

                    @Override
                    public void onTokenFetchCompleted(Bundle data) {
                        try {
                            authorization[0] = "Zoho-oauthtoken " + data.getString("authtoken");
                            downloadManagerReq(request, fileName, fileId, context, authorization[0],headerMap);
                        }catch (Exception e){
                            PrintStackTrack.printStackTrack(e);
                        }
                    }

                    @Override
                    public void onTokenFetchInitiated() {
                    }

                    @Override
                    public void onTokenFetchFailed(Exception exception, String serviceCodeName, String serviceAPICode) {

                    }
                });
            }else{
                Toast.makeText(context,context.getString(R.string.download_failed_unauthorized),Toast.LENGTH_LONG).show();
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Looks up the download by id. Only a successful download that has a local URI is converted to
     * a file path and announced through openFileView. A failed or unfinished download, or an id
     * with no row, shows nothing.
     */
    void openDownloadedAttachment(final Context context, final long downloadId) {
        try {
            final DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            final DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor cursor = downloadManager.query(query);
            if (cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                String uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));

                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    if (uri != null) {
                        try{
                            openFileView( context, CommonUtils.getFilePath(context,Uri.parse(uri)),context.getString(R.string.download_successfull),context.getString(R.string.view));
                        }catch (Exception e){
                            PrintStackTrack.printStackTrack(e);
                        }
                    }
                }
            }
            cursor.close();
        } catch ( Exception e ) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Shows text1 with an action labelled text2 that opens localPath, as a snackbar in the current
     * ParentActivity's container. When the current activity is missing or of another type, it
     * falls back to a short toast of text1 only, with no open action. An empty path shows nothing.
     */
    private void openFileView( Context context, String localPath, String text1, String text2){
        try{
            if(!TextUtils.isEmpty(localPath)) {
                if(AppController.getInstance().getCurrentActivity() != null && AppController.getInstance().getCurrentActivity() instanceof ParentActivity) {
                    SnackBarCallBack callback = (view) -> {
                        try {
                            // The current activity is read again when the action is tapped, not
                            // captured when the snackbar was built.
                            CommonUtils.openFile(new File(localPath), AppController.getInstance().getCurrentActivity());
                        }catch (Exception e){
                            PrintStackTrack.printStackTrack(e);
                        }
                    };
                    Utils.toastMsgSnackBarWithClick(AppController.getInstance().getCurrentActivity(), text1, text2, callback, ((ParentActivity)AppController.getInstance().getCurrentActivity()).parentContainer, R.color.unpin_post_snack_bar_bg, R.color.pin_post_snack_bar_txt, R.drawable.ic_download);
                }else{
                    Toast.makeText(AppController.getInstance(),text1,Toast.LENGTH_SHORT).show();
                }
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }
    /**
     * Compares canonical paths, which resolve "..", "." and symbolic links, so a name that climbs
     * out of the base is caught. Example: base /a/cache with file /a/cache/../x resolves to /a/x
     * and fails. Appending the separator also rejects a sibling such as /a/cache2/x, which a plain
     * prefix test on /a/cache would accept.
     */
    private static boolean isInsideDirectory(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
    }

    /**
     * Builds and enqueues the DownloadManager request. It adds the headers, sets the title and
     * notification, places the file under the app's external Downloads directory, shows a
     * "downloading" message and registers onComplete.
     */
    private void downloadManagerReq(DownloadManager.Request request, String fileName, String fileId, Context context, String authorization){
        request.addRequestHeader("Authorization", authorization).
                addRequestHeader("User-Agent", ApiUtils.getUserAgent());

        // In the client-portal build, the portal id from preferences and the current scope id are
        // each sent only when non-empty.
        if (CommonUtils.isClientPortalApp()) {
            if (!StringUtils.isEmpty(PreferenceUtils.INSTANCE.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_CLIENT_PORTALID, "")))
                request.addRequestHeader("clientZaid", PreferenceUtils.INSTANCE.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_CLIENT_PORTALID, ""));
            if (!StringUtils.isEmpty(AppController.getInstance().currentScopeId))
                request.addRequestHeader("scopeID", AppController.getInstance().currentScopeId);
        }

        HashMap<String, String> map = IAMSDKUtils.getCustomHeaders();
        if (map != null && !map.isEmpty()) {
            for (Object key : map.keySet()) {
                String finalkey = key.toString();
                request.addRequestHeader(finalkey, map.get(finalkey));
            }
        }

        request.setDescription(fileName);
        request.setTitle(fileName);

        request.allowScanningByMediaScanner();
        // The system notification stays visible while the download runs and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // NFD decomposition splits accented characters into a base letter plus a combining mark,
        // so "é" becomes two code points in the stored name.
        String fileNameN = Normalizer.normalize(fileName, Normalizer.Form.NFD);
        try {
            // The destination is external Downloads/app name/user id/scope id/file id/name. The
            // same name under a different user, scope or file id therefore lands in a different
            // folder.
            String destinationDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + AppController.getInstance().getResources().getString(R.string.app_name)
                    + File.separator + CommonUtils.getUserId() + File.separator+AppController.getInstance().currentScopeId+ File.separator + fileId;
            String destinationPath = destinationDir + File.separator + fileNameN;
            File destinationFile = new File(destinationPath);
            // A name that resolves outside destinationDir ends the method here, so nothing is
            // enqueued, no message is shown and no receiver is registered.
            if (!isInsideDirectory(new File(destinationDir), destinationFile)) {
                return;
            }
            request.setDestinationUri(Uri.fromFile(destinationFile));
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        // Goes through showToastUIThread because this method is reached from the token callback,
        // and the message must be shown on the UI thread.
        showToastUIThread(fileNameN);

        manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        manager.enqueue(request);

        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);

        // onComplete receives ACTION_DOWNLOAD_COMPLETE broadcasts delivered to this context and
        // handles whichever download id each one carries.
        context.registerReceiver(onComplete, filter);
    }

    /**
     * Adds the caller's headerMap entries first. It then adds the same Authorization, user agent,
     * portal and custom headers, and takes the same destination and enqueue steps as the other
     * overload.
     */
    private void downloadManagerReq(DownloadManager.Request request, String fileName, String fileId, Context context, String authorization, HashMap<String,String> hashMap){

        if(hashMap !=null && !hashMap.isEmpty()){
            for (Object key : hashMap.keySet()) {
                String finalkey = key.toString();
                request = request.addRequestHeader(finalkey, hashMap.get(finalkey));
            }
        }

        request.addRequestHeader("Authorization", authorization).
                addRequestHeader("User-Agent", ApiUtils.getUserAgent());

        if (CommonUtils.isClientPortalApp()) {
            if (!StringUtils.isEmpty(PreferenceUtils.INSTANCE.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_CLIENT_PORTALID, "")))
                request.addRequestHeader("clientZaid", PreferenceUtils.INSTANCE.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_CLIENT_PORTALID, ""));
            if (!StringUtils.isEmpty(AppController.getInstance().currentScopeId))
                request.addRequestHeader("scopeID", AppController.getInstance().currentScopeId);
        }

        HashMap<String, String> map = IAMSDKUtils.getCustomHeaders();
        if (map != null && !map.isEmpty()) {
            for (Object key : map.keySet()) {
                String finalkey = key.toString();
                request.addRequestHeader(finalkey, map.get(finalkey));
            }
        }

        request.setDescription(fileName);
        request.setTitle(fileName);

        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Same normalization and path check as the other overload; a name that escapes the
        // directory again stops before enqueue.
        String fileNameN = Normalizer.normalize(fileName, Normalizer.Form.NFD);
        try {
            String destinationDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + AppController.getInstance().getResources().getString(R.string.app_name)
                    + File.separator + CommonUtils.getUserId() + File.separator+AppController.getInstance().currentScopeId+ File.separator + fileId;
            String destinationPath = destinationDir + File.separator + fileNameN;
            File destinationFile = new File(destinationPath);
            if (!isInsideDirectory(new File(destinationDir), destinationFile)) {
                return;
            }
            request.setDestinationUri(Uri.fromFile(destinationFile));
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        showToastUIThread(fileNameN);

        manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        manager.enqueue(request);

        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);

        context.registerReceiver(onComplete, filter);
    }

    /**
     * Posts "downloading <name>..." to the UI thread, as a snackbar in a ParentActivity's
     * container or as a toast otherwise. mContext must be an Activity; if the cast fails, the
     * exception is logged and nothing is shown.
     */
    private void showToastUIThread(final String fileName){
        try {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                public void run() {
                    if(mContext instanceof ParentActivity){
                        Utils.toastMsgSnackBarPinPost(mContext, mContext.getString(R.string.downloading) +" " +fileName+ "...", ((ParentActivity)mContext).parentContainer, R.color.pin_post_snack_bar_bg, R.color.pin_post_snack_bar_txt, R.drawable.ic_download);
                    }else{
                        CommonUtilUI.showToast(mContext.getString(R.string.downloading) +" " +fileName+ "...");
                    }
                }
            });
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }
    /**
     * Async Task - To download file from URL
     */
    public void downloadFileData(Context context, FileModel model, ProgressBar mProgressBar, FileDownloadedStatusCallBack methodCallBack) {

        // Fetches a token and then runs DownloadTask; a failed token fetch goes straight to
        // onFailed. progressBar is replaced only by a non-null bar, so passing null keeps the bar
        // from an earlier call.
        this.callBack = methodCallBack;

        if(mProgressBar != null)
            this.progressBar = mProgressBar;

        final String[] authorization = {""};
        IAMSDKUtils.getAccessToken(context, new IAMSupportCallback() {
            @Override
            public void onTokenFetchInitiated() {
            }

            @Override
            public void onTokenFetchCompleted(Bundle data) {
                try{
                    authorization[0] = "Zoho-oauthtoken " + data.getString("authtoken");
                    DownloadTask(context , model,authorization[0]);
                }catch (Exception e){
                    PrintStackTrack.printStackTrack(e);
                }
            }

            @Override
            public void onTokenFetchFailed(Exception exception, String serviceCodeName, String serviceAPICode) {
                if(callBack != null)
                    callBack.onFailed();
            }
        });
    }

    /**
     * Stores the context and model for DownloadingTask, chooses the URL and starts the task. The
     * authorization value becomes the task parameter that doInBackground reads as strings[0].
     */
    public void DownloadTask(Context mContext, FileModel model,String authorization){
        this.mContext = mContext;
        this.fileModel = model;
        // Document extensions and the writer type are fetched through the model's docs-to-PDF URL.
        // The same test chooses GET in doInBackground and the document branch in onPostExecute.
        if(CommonUtils.isTypePresentInArray(DOCUMENTS_SUPPORTED_FILES, model.getExtension()) || (model.getFileType() != null && model.getFileType().equalsIgnoreCase("writer")  ))
            downloadUrl = model.getDocsToPdfUrl();
        else
            downloadUrl = model.getDownloadUrl();
        downloadFileName = model.getFileName();
        downloadingTask = new DownloadingTask(mContext);
        downloadingTask.execute(authorization);
    }
    /**
     * File path URL
     */
    private String downloadUrl = "", downloadFileName = "";

    /**
     * Streams the file for in-app viewing on a background thread. After an I/O failure outputFile
     * stays null, which tells onPostExecute to stop once progress is hidden.
     */
    private class DownloadingTask extends AsyncTask<String, Integer, String> {

        File outputFile = null;
        Context context;

        public DownloadingTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Chooses one of three progress displays: the given progress bar, none for a model
            // from the video fragment, or a horizontal 0 to 100 dialog.
            try {
                if(progressBar != null){
                    progressBar.setVisibility(View.VISIBLE);
                }else if(fileModel!= null && fileModel.isFromVideoFrag()){
                }else{
                    // The dialog ignores outside touches because setCancelable is false, but
                    // handles back. Back cancels the task, dismisses the dialog and finishes the
                    // host when it is an ImageViewer.
                    mProgressDialog = new ProgressDialog(mContext,R.style.ProgressDialogStyle) {
                        @Override
                        public void onBackPressed() {
                            if(downloadingTask != null)
                                downloadingTask.cancel(true);
                            mProgressDialog.dismiss();
                            if(context instanceof ImageViewer){
                                ((ImageViewer)context).finish();
                            }
                        }
                    };
                    mProgressDialog.setTitle(mContext.getString(R.string.please_wait));
                    mProgressDialog.setIndeterminate(false);
                    mProgressDialog.setMax(100);
                    mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    mProgressDialog.setCancelable(false);
                    if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                        mProgressDialog.show();
                    }
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            // An invalid URL, a name that escapes the cache directory or any I/O error counts as
            // failure. The catch clears outputFile and calls onFailed, still on this background
            // thread. The method returns null in every case; results travel through outputFile and
            // fileModel.
            InputStream input = null;
            FileOutputStream output = null;
            HttpURLConnection connection = null;
            try {
                if (!UrlConfig.getInstance().isValidUrl(downloadUrl,false,true, BuildConstants.getAppAuthorities(false),null,null)) {
                    throw new IOException("Invalid url");
                }
                URL url = new URL(downloadUrl);
                connection = (HttpURLConnection) url.openConnection();
                // GET is used for documents fetched through the docs-to-PDF URL, POST for all
                // other files.
                if(CommonUtils.isTypePresentInArray(DOCUMENTS_SUPPORTED_FILES, fileModel.getExtension()) || (fileModel.getFileType() != null && fileModel.getFileType().equalsIgnoreCase("writer")) ) {
                    connection.setRequestMethod("GET");
                }else{
                    connection.setRequestMethod("POST");
                }
                if (CommonUtils.isClientPortalApp()) {
                    if(!StringUtils.isEmpty(PreferenceUtils.INSTANCE.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_CLIENT_PORTALID, "")))
                        connection.setRequestProperty("clientZaid", PreferenceUtils.INSTANCE.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_CLIENT_PORTALID, ""));
                    if (!StringUtils.isEmpty(AppController.getInstance().currentScopeId))
                        connection.setRequestProperty("scopeID", AppController.getInstance().currentScopeId);
                }
                connection.setRequestProperty("Authorization", strings[0]);
                HashMap<String, String> map = IAMSDKUtils.getCustomHeaders();

                if (map != null && !map.isEmpty()) {
                    for (Object key : map.keySet()) {
                        String finalkey = key.toString();
                        connection.setRequestProperty(finalkey, map.get(finalkey));
                    }
                }
                // The extension and a form content type are sent as request properties under these
                // names.
                connection.setRequestProperty("x-content_type", fileModel.getExtension());
                connection.setRequestProperty("content_type", "application/x-www-form-urlencoded");
                connection.connect();

                // used to display the download percentage; might be -1 if the server did not report the length
                int fileLength = connection.getContentLength();

                // Storage path
                File file = new File(context.getCacheDir(), downloadFileName);
                // Keeps the download inside the cache directory; a name such as "../x" resolves
                // outside it and raises an IOException.
                if (!isInsideDirectory(context.getCacheDir(), file)) {
                    throw new IOException("Invalid file name");
                }
                // An existing file of the same name is reused, and FileOutputStream truncates it,
                // so old content is replaced.
                if (!file.exists()) {
                    file.createNewFile();
                }

                // The path is recorded on the model before any bytes are read; onPostExecute and
                // the callback read it from fileModel.
                fileModel.setFileLocalPath(file.getAbsolutePath());
                outputFile = file;
                output = new FileOutputStream(outputFile);

                // download the file
                input = connection.getInputStream();

                // Copies in 1 KB chunks. Progress is the percentage received so far: 512 of 2048
                // bytes gives 512*100/2048 = 25. total is a long, so total*100 does not overflow
                // for large files.
                byte data[] = new byte[1024];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    output.write(data, 0, count);
                    // publishing the progress...
                    publishProgress((int) (total * 100 / fileLength));
                }
            } catch (IOException e) {
                PrintStackTrack.printStackTrack(e);
                outputFile = null;
                if(callBack != null)
                    callBack.onFailed();
            } catch (Exception e) {
                // Other exceptions are only logged; outputFile is not cleared and onFailed is not
                // called.
                PrintStackTrack.printStackTrack(e);
            } finally {
                // Both streams are closed whether the copy succeeded or failed.
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (Exception ex) {
                    PrintStackTrack.printStackTrack(ex);
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // Update the progress dialog
            try {
                // Sends the percentage to the display chosen in onPreExecute; the video-fragment
                // case has no display, so the value is dropped.
                if(progressBar != null ){
                    progressBar.setProgress(progress[0]);
                }else if(fileModel != null && fileModel.isFromVideoFrag()){
                }else{
                    mProgressDialog.setProgress(progress[0]);
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }


        /**
         * Hides progress, then routes the file by extension, but only when outputFile is set. The
         * branches are tested in order: PDF, converted documents, audio or video, text-like
         * supported types, anything else. A type matching an earlier list never reaches a later
         * one.
         */
        @Override
        protected void onPostExecute(String mPath) {
            // Dismiss the progress dialog after the file has been downloaded
            if(progressBar != null){
                progressBar.setVisibility(View.GONE);
            }else{
                CommonUtilUI.hideProgressDialog(mProgressDialog);
            }
            if (outputFile == null)
                return;

            if(CommonUtils.isTypePresentInArray(StringConstants.PDF_SUPPORTED_FILES, fileModel.getExtension()) ||
                    CommonUtils.isArrayPresentInType(StringConstants.PDF_SUPPORTED_FILES, fileModel.getExtension())) {
                if (callBack != null)
                    callBack.onSuccess(fileModel.getFileLocalPath(), true);
                else if (mContext instanceof PDFViewerActivity) {
                    ((PDFViewerActivity) mContext).loadPdfFile(fileModel.getFileLocalPath());
                }
            } else if(CommonUtils.isTypePresentInArray(StringConstants.DOCUMENTS_SUPPORTED_FILES, fileModel.getExtension()) || (fileModel.getFileType() != null && fileModel.getFileType().equalsIgnoreCase("writer"))  ){
                if (callBack != null)
                    callBack.onSuccess(fileModel.getFileLocalPath(), true);
                else if (mContext instanceof PDFViewerActivity) {
                    ((PDFViewerActivity) mContext).loadPdfFile(fileModel.getFileLocalPath());
                }
            }else if(CommonUtils.isTypePresentInArray(StringConstants.VIDEO_SUPPORTED_FILES, fileModel.getExtension()) || CommonUtils.isTypePresentInArray(StringConstants.AUDIO_SUPPORTED_FILES, fileModel.getExtension()) ){
                if (callBack != null)
                    callBack.onSuccess(fileModel.getFileLocalPath(), true);
                else
                    CommonUtils.openVideoImgGif( fileModel, mContext,true);
            }else if(CommonUtils.isTypePresentInArray(StringConstants.SUPPORTED_FILE_TYPE, fileModel.getExtension()) || CommonUtils.isArrayPresentInType(StringConstants.SUPPORTED_FILE_TYPE, fileModel.getExtension()) ){
                if (callBack != null){
                    // Text types are read and turned into HTML, so the callback gets content with
                    // false as the second argument; the other branches pass the local path with
                    // true.
                    callBack.onSuccess(CommonUtils.stringToHtml(CommonUtils.readTextFile(fileModel.getFileLocalPath())), false);
                } else if (mContext instanceof ViewFilesInWebView) {
                    ((ViewFilesInWebView)mContext).loadUriNotInLocal(CommonUtils.stringToHtml(CommonUtils.readTextFile(fileModel.getFileLocalPath())));
                }
            }else{
                // This branch ignores callBack and opens the file in an external app even when a
                // callback is set.
                CommonUtils.openFileUsingApp(mContext,fileModel.getFileLocalPath(),fileModel.getFileType());
            }
            super.onPostExecute(mPath);
        }
    }

    /**
     * Takes fileName before context, unlike the overload it calls, and first checks storage
     * permission.
     */
    public void downloadFile(String fileId , String downloadUrl, String fileName, Context context){
        try{
           // When isTiramisuPlus() is true or the device runs API 22 or lower, the download starts
           // without a runtime permission check; API 22 and lower grant permissions at install
           // time.
           if(PulseConstants.isTiramisuPlus() || Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1){
               downloadFile(fileId,downloadUrl,context,fileName);
            }else{
                // Both read and write storage permission must be held. Otherwise nothing downloads
                // here: a rationale toast appears only when both permissions call for one, and
                // both are requested with code 3, whose result reaches the Activity's
                // onRequestPermissionsResult. context must be an Activity in this branch.
                if (context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    downloadFile(fileId, downloadUrl, context, fileName);
                } else {
                    if (((Activity)context).shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE) && ((Activity)context).shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        CommonUtilUI.showToast(context.getResources().getString(R.string.read_permission_download));
                    }
                    ((Activity)context).requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                }
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }


}
