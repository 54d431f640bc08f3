/*
 * Uploads one file from a content Uri as a multipart POST and reports progress in a system
 * notification, followed by a final toast. onPreExecute builds the notification and, on Android O
 * and later, its channel. doInBackground reads the name, type and size from the Uri, adds auth and
 * app headers, and streams the bytes while publishing percentages; it returns null on success or
 * the error_upload string on any failure. onProgressUpdate and onPostExecute update the same
 * notification through the shared id. The task must be started with the upload URL as its first
 * parameter.
 */
package com.zoho.zohopulse.files.components;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PreferenceUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants;
import com.zoho.zohopulse.fileupload.photopicker.CustomGallery;
import com.zoho.zohopulse.flavourSpecific.IAMSDKUtils;
import com.zoho.zohopulse.volley.AppController;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class UploadVideoAsync extends AsyncTask<String, Integer, String> {
    CustomGallery customGallery;
    Context context;
    Uri fileUri;
    int progress = 0;
    /**
     * Notification id taken from the clock at construction, so each task updates its own
     * notification; the cast to int keeps the low 32 bits.
     */
    int id = (int) System.currentTimeMillis();
    NotificationCompat.Builder notificationBuilder;
    NotificationManager notificationManager;

    public UploadVideoAsync(Activity activity, Uri fileUri) {
        this.context = activity;
        this.fileUri = fileUri;
    }

    @Override
    protected void onPreExecute() {
        try {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The builder starts with an empty determinate bar (max 100) titled with the file
            // name. Its channel id matches the one registered below, which Android O and later
            // need before they show the notification.
            notificationBuilder = new NotificationCompat.Builder(context.getApplicationContext(), "my_channel_01")
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setProgress(100, 0, false)
                    .setContentTitle(CommonUtils.getFileName(context, fileUri))
                    .setSmallIcon(R.drawable.ninja_silhouette)
                    .setAutoCancel(true);

            // Notification channels exist only from Android O, so older versions skip creating
            // one.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                CharSequence name = CommonUtils.getFileName(context, fileUri);

                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel("my_channel_01", name, importance);
                notificationBuilder.setChannelId("my_channel_01");
                notificationManager.createNotificationChannel(mChannel);

            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            // File metadata is gathered before any network work because the size is both sent as a
            // header and used as the divisor for progress.
            customGallery = new CustomGallery();

            String fileContentType = CommonUtils.getMimeType(context, fileUri);
            customGallery.setContentType(fileContentType);
            customGallery.setName(CommonUtils.getFileName(context, fileUri));
            customGallery.setSize(CommonUtils.getFileSizeFromUri(context, fileUri));

            // The URL comes from the first execute argument; a call with no arguments throws here
            // and returns the error text through the outer catch.
            String urlString = params[0];
            HttpURLConnection connection = null;
            DataOutputStream outputStream = null;

            // Multipart framing: the part opens with "--" plus the boundary and CRLF, and the body
            // closes with "--", the boundary and "--". The boundary must match the one named in
            // Content-Type.
            String lineEnd = "\r\n";
            String twoHyphens = "--";
            String boundary = "*****";


            int bytesRead, bufferSize;
            byte[] buffer;

            try {
                InputStream inputStream = CommonUtils.getInputStream(fileUri);
                URL url = new URL(urlString);
                connection = (HttpURLConnection) url.openConnection();

                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setUseCaches(false);

                connection.setRequestMethod("POST");
                connection.setRequestProperty("Connection", "Keep-Alive");
                connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

                IAMSDKUtils iamsdkUtils = new IAMSDKUtils(AppController.getInstance());
                String oauthToken = iamsdkUtils.getToken(AppController.getInstance());
                // Without a token nothing is sent and the upload is reported as failed.
                if (oauthToken != null) {
                    connection.setRequestProperty("Authorization", "Zoho-oauthtoken " + oauthToken);
                    // Client portal builds also send the stored portal id and the current scope
                    // id, each only when it is non-empty.
                    if(CommonUtils.isClientPortalApp()) {
                        if (!StringUtils.isEmpty(PreferenceUtils.INSTANCE.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_CLIENT_PORTALID, ""))) {
                            connection.setRequestProperty("clientZaid", PreferenceUtils.INSTANCE.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_CLIENT_PORTALID, ""));
                        }
                        if (!StringUtils.isEmpty(AppController.getInstance().currentScopeId)) {
                            connection.setRequestProperty("scopeID", AppController.getInstance().currentScopeId);
                        }
                    }

                    // Extra headers from the sign-in helper are copied onto the request as they
                    // are, after the fixed ones, so a custom header with the same name replaces
                    // the earlier value.
                    HashMap<String,String> customHeaders =  IAMSDKUtils.getCustomHeaders();
                    if(customHeaders!=null && !customHeaders.isEmpty()) {
                        for (String headerName : customHeaders.keySet()) {
                            connection.setRequestProperty(headerName, customHeaders.get(headerName));
                        }
                    }

                    String USER_AGENT = ApiUtils.getUserAgent();
                    connection.setRequestProperty("User-Agent", USER_AGENT);

                    // The file's size and type travel in these headers, since the part itself
                    // carries only a field name and a filename.
                    connection.setRequestProperty("x-content-length", String.valueOf(customGallery.getSize()));
                    connection.setRequestProperty("x-content_type", customGallery.getContentType());
                    connection.setRequestProperty("content_type", "application/x-www-form-urlencoded");

                    outputStream = new DataOutputStream(connection.getOutputStream());
                    outputStream.writeBytes(twoHyphens + boundary + lineEnd);
                    outputStream.writeBytes("Content-Disposition: form-data; name=\"attachment\";filename=\"" + customGallery.getName() + "\"" + lineEnd);
                    outputStream.writeBytes(lineEnd);

                    // Counts the bytes written so far, converted to a percentage after each 8 KB
                    // read. For a size of 2048000, 1024000 bytes written gives (1024000 /
                    // 2048000f) * 100 = 50. A size that is not a plain integer makes parseInt
                    // throw, and the upload fails.
                    int progress = 0;
                    bufferSize = 1024 * 8;
                    buffer = new byte[bufferSize];

                    while ((bytesRead = inputStream.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, bytesRead);
                        progress += bytesRead;
                        publishProgress((int) ((progress / (float) Integer.parseInt(customGallery.getSize())) * 100));
                    }
                    // After the data, a CRLF ends the part and the closing boundary ends the body.
                    outputStream.writeBytes(lineEnd);
                    outputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
                    inputStream.close();
                    outputStream.flush();
                    outputStream.close();
                    // Nulling the stream keeps the finally block from closing it a second time.
                    outputStream = null;
                } else {
                    return context.getString(R.string.error_upload);
                }
            } catch (Exception ex) {
                PrintStackTrack.printStackTrack(ex);
                return context.getString(R.string.error_upload);
            } finally {
                try {
                    if (outputStream != null)
                        outputStream.close();
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }

            }


            // Opening the response stream sends the request and waits for the reply.
            // HttpURLConnection throws here on an error status, which is turned into the upload
            // error. The body is only closed, never read.
            DataInputStream inputStream = null;

            try {
                if (connection != null) {
                    inputStream = new DataInputStream(connection.getInputStream());
                }
            } catch (IOException ioex) {
                PrintStackTrack.printStackTrack(ioex);
                return context.getString(R.string.error_upload);
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            }

            // Only a completed upload returns null; failures return the upload error text.
            return null;
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
            return context.getString(R.string.error_upload);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        try {
            // Values of 95 or more are ignored, so the bar does not show full until onPostExecute
            // marks the upload complete.
            if (values[0] < 95) {
                notificationBuilder.setContentText(values[0] + "%");
                notificationBuilder.setProgress(100, values[0], false);
                notificationManager.notify(id, notificationBuilder.build());
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    protected void onPostExecute(String s) {
        try {
            // Either failure text shows the file-not-found message in both the notification and a
            // toast. Null, which doInBackground returns on success, falls to the completion branch
            // with a full bar and the completed icon.
            if (!TextUtils.isEmpty(s) && (s.equalsIgnoreCase(context.getString(R.string.file_not_found)) || s.equalsIgnoreCase(context.getString(R.string.error_upload)))) {
                notificationBuilder.setContentText(context.getString(R.string.error_upload_file_not_found));
                notificationManager.notify(id, notificationBuilder.build());
                Toast.makeText(AppController.getInstance(), AppController.getInstance().getString(R.string.error_upload_file_not_found), Toast.LENGTH_LONG).show();
            } else {
                notificationBuilder.setContentText(context.getString(R.string.upload_completed))
                        .setSmallIcon(R.drawable.ic_notification_completed);
                notificationBuilder.setProgress(100, 100, false);
                notificationManager.notify(id, notificationBuilder.build());
                Toast.makeText(AppController.getInstance(), AppController.getInstance().getString(R.string.upload_completed), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

}
