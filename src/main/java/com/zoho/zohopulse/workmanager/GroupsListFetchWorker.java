/*
 * Fetches the user's partitions (groups) for the current scope in the background and caches them
 * as JSON in preferences. doWork starts an asynchronous request, then blocks the worker thread on
 * a one-count latch for up to 30 seconds. Each callback path counts the latch down, so the wait
 * ends as soon as an answer arrives. The callback writes workResult, which starts as retry. It
 * becomes success only after a response whose result is null or success has been saved and the
 * group flags on AppController are set.
 */
package com.zoho.zohopulse.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.APIErrorHandler;
import com.zoho.zohopulse.commonUtils.PreferenceUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.UtilityFunctions;
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.FeedMainActivity;
import com.zoho.zohopulse.retrofit.APIClient;
import com.zoho.zohopulse.retrofit.ApiInterface;
import com.zoho.zohopulse.volley.AppController;
import com.zoho.zohopulse.volley.UserPartitionsParser;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupsListFetchWorker extends Worker {

    /**
     * Holds the serialized partitions only after a successful fetch; the same string is what gets
     * stored in preferences.
     */
    String groupsObject=null;
    /**
     * Written on the callback thread and read by doWork after the wait, hence volatile; the retry
     * default covers failures, error results and timeouts alike.
     */
    volatile Result workResult = Result.retry();
    public GroupsListFetchWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        try {
            ApiInterface apiInterface = APIClient.Companion.getRetrofit().create(ApiInterface.class);
            Call<UserPartitionsParser> call = apiInterface.userPartitions(AppController.getInstance().getCurrentScopeId());
            // Each callback branch counts this down once before returning, so a single count is
            // enough to release the wait.
            final CountDownLatch latch = new CountDownLatch(1);
            call.enqueue(new Callback<UserPartitionsParser>() {

                @Override
                public void onResponse(Call<UserPartitionsParser> call, Response<UserPartitionsParser> response) {
                    if (response.isSuccessful() && (response.body() != null)) {

                        // A null result is treated as success; any other value except success
                        // (ignoring case) counts as a server-side error and goes to the error
                        // handler.
                        if(response.body().getUserPartitions().getResult()!=null  && ! response.body().getUserPartitions().getResult().equalsIgnoreCase("success")) {
                            APIErrorHandler errorHandler = new APIErrorHandler(AppController.getInstance());
                            errorHandler.handleErrorAndShowMessage(UtilityFunctions.INSTANCE.convertModelJsonObject(response.body().getUserPartitions()));
                            // Releasing before the early return lets doWork continue and return
                            // retry, since workResult was never changed.
                            latch.countDown();
                            return;
                        }

                        groupsObject = new Gson().toJson(response.body().getUserPartitions());
                        // Saved before workResult becomes success, so a success result implies the
                        // cache has been written.
                        PreferenceUtils.INSTANCE.saveToPreference(PreferenceConstants.SHARED_PREFS_GROUPS_OBJECT, groupsObject);
                        AppController.isGroupDetailFetched = true;
                        AppController.errorGroupDetailFetched = false;
                        workResult = Result.success();
                        // True when either list is non-null and non-empty; for example, zero user
                        // groups and two public groups gives true.
                        AppController.clientHasGroup = (response.body().getUserPartitions().getUserGroups() != null && response.body().getUserPartitions().getUserGroups().size() > 0)
                                || (response.body().getUserPartitions().getPublicGroups() != null && response.body().getUserPartitions().getPublicGroups().size() > 0);

                        // The floating button is updated only when a client string resource equals
                        // the fixed package value and the current activity is a BaseActivity whose
                        // fragment container holds a FeedMainActivity.
                        if ((AppController.getInstance().getString(R.string.zoho_connect_client).equals("com.toyota.mithra")
                                || AppController.getInstance().getString(R.string.zoho_connect_client_debug).equals("com.toyota.mithra")) && (AppController.getInstance().getCurrentActivity() instanceof BaseActivity && ((BaseActivity) AppController.getInstance().getCurrentActivity()).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FeedMainActivity)) {
                            // View changes must happen on the UI thread, so the visibility update
                            // is posted to the activity.
                            AppController.getInstance().getCurrentActivity().runOnUiThread(() -> {
                                ((BaseActivity) AppController.getInstance().getCurrentActivity()).setFabMainLayVisibility(AppController.clientHasGroup);
                            });
                        }
                        latch.countDown();
                        return;

                    }
                    // An unsuccessful status or empty body releases the wait with workResult still
                    // at retry.
                    latch.countDown();

                }


                @Override
                public void onFailure(retrofit2.Call<UserPartitionsParser> call, Throwable t) {
                    // Network or conversion failures also leave workResult at retry.
                    latch.countDown();
                }
            });
            // The answer comes on the main thread; a wait that it never ends is retried.
            latch.await(30, TimeUnit.SECONDS);
        }catch(Exception e){
            // After a logged exception, doWork still returns workResult, which is retry unless the
            // callback already succeeded.
            PrintStackTrack.printStackTrack(e);
        }

        // The worker waits for the request to finish, so the result reflects whether the
        // groups were fetched and saved.
        return workResult;
    }

    @Override
    public void onStopped() {
        super.onStopped();
    }

}
