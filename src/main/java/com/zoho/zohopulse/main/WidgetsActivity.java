/*
 * Shows the feed widgets that the server returns, which WidgetsUtils draws into the widgets list
 * view. onCreate builds the screen and sends one request, scoped to the current scope and to the
 * partition when the intent carries one. On success the widgets array, or an empty one, goes to
 * WidgetsUtils; on failure the blank state shows. showBdayWishPopUp opens the birthday list for a
 * single person.
 */
package com.zoho.zohopulse.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The feed's widgets (upcoming events, tasks, polls, birthdays ...) that the server returns, drawn
 * by WidgetsUtils; with none, the blank state shows.
 */
public class WidgetsActivity extends ParentActivity {

    private WidgetsUtils widgetsUtils;
    private View blankSlateLay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.widgets_layout, parentContainer);
        blankSlateLay = findViewById(R.id.blank_slate_lay);
        ((CustomTextView) findViewById(R.id.blank_state_text)).setText(R.string.no_item_available);
        // The view given to WidgetsUtils is the list it fills; parsing below goes through this
        // instance.
        widgetsUtils = new WidgetsUtils(this, findViewById(R.id.widgets_list), null);
        Bundle bundle = new Bundle();
        bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
        // partitionId is sent only when the caller put it in the intent; otherwise the request
        // carries the scope alone.
        if (getIntent().hasExtra("partitionId")) {
            bundle.putString("partitionId", getIntent().getStringExtra("partitionId"));
        }
        // The widgets are fetched once here; the screen has no refresh that sends this again.
        new JsonRequest().requestPost(this, "myfeedWidgets", ConnectAPIHandler.INSTANCE.getMyFeedWidgetsUrl(bundle), new RestRequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject widgetsObj = response.optJSONObject("myFeedWidgets");
                JSONArray widgets = widgetsObj != null ? widgetsObj.optJSONArray("widgets") : null;
                // The flag is set before parsing. A missing myFeedWidgets object or widgets array
                // counts as none, and an empty array is parsed in its place.
                widgetsUtils.setWidgetsAvailable(widgets != null && widgets.length() > 0);
                widgetsUtils.parseWidgetsArray(widgets != null ? widgets : new JSONArray());
            }

            @Override
            public void onError(String errorResponse) {
                // A failed request shows the blank state and leaves the widget list empty.
                showBlankState(true);
            }
        });
    }

    public void showBlankState(boolean show) {
        blankSlateLay.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the birthday list at the person, where a wish is written.
     */
    public void showBdayWishPopUp(JSONObject user, int position) {
        Intent intent = new Intent(this, BdayPeopleListActivity.class);
        intent.putExtra("from", "widgets");
        // The person is sent as a one-element JSON array string, marked as coming from the widgets
        // by the from extra.
        intent.putExtra("userDetails", new JSONArray().put(user).toString());
        startActivity(intent);
    }
}
