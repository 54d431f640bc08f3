/*
 * Asks the server for the members of one partition in the current scope, and passes the parsed
 * member list to a callback when the call ends. An empty body and a failed call both reach the
 * callback as null, so the caller handles every outcome in one place.
 */
package com.zoho.zohopulse.apiUtils;

import android.content.Context;

import com.zoho.zohopulse.main.model.GroupMembersModel;
import com.zoho.zohopulse.main.model.GroupMembersParser;
import com.zoho.zohopulse.retrofit.APIClient;
import com.zoho.zohopulse.retrofit.ApiInterface;
import com.zoho.zohopulse.volley.AppController;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the members of a group or manual (a partition), for mentioning them.
 */
public class PartitionMembersAPIParser {

    public interface MembersCallback {
        // model is null when the members could not be loaded
        void onMembersLoaded(GroupMembersModel model);
    }

    public void getPartitionMembers(Context context, String partitionId, MembersCallback callback) {
        ApiInterface apiInterface = APIClient.Companion.getRetrofit().create(ApiInterface.class);
        // enqueue runs the request asynchronously, so Retrofit calls onResponse or onFailure on
        // Android's main thread after this method has already returned.
        apiInterface.groupMembersApi(AppController.getInstance().currentScopeId, partitionId).enqueue(new Callback<GroupMembersParser>() {
            @Override
            public void onResponse(Call<GroupMembersParser> call, Response<GroupMembersParser> response) {
                callback.onMembersLoaded(response.body() != null ? response.body().getGroupMembers() : null);
            }

            @Override
            public void onFailure(Call<GroupMembersParser> call, Throwable t) {
                callback.onMembersLoaded(null);
            }
        });
    }
}
