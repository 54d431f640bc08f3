/*
 * Lets the user write a poll question with free-text options and posts it as a POLL stream, either
 * new or as an edit. Intent extras give the group id and name, the update flag and, for an edit,
 * the existing post as a JSON string whose title and options prefill the form. The option boxes
 * exist only as children of optionsLayout, and postPoll reads them back from there, keeping the
 * non-blank ones. Once the server accepts, its response and the incoming position extra go back to
 * the caller with result code 10 and the screen closes.
 */
package com.zoho.zohopulse.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.volley.AppController;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Writes a poll, a question with at least two options, into the group in "partitionId"; with
 * "UPDATE" it edits the poll in "selectedObj". The server's answer goes back with result code 10.
 */
public class NewPollActivity extends ParentActivity {

    private EditText questionText;
    private LinearLayout optionsLayout;
    private TextView groupNameText;
    private String partitionId;
    /**
     * Set only in update mode when the extra parses; postPoll takes the post id from it.
     */
    private JSONObject selectedObj;
    private boolean isUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.new_poll_layout, parentContainer);
        questionText = findViewById(R.id.poll_question);
        optionsLayout = findViewById(R.id.poll_options_layout);
        groupNameText = findViewById(R.id.poll_group_name);
        partitionId = getIntent().getStringExtra("partitionId");
        groupNameText.setText(getIntent().getStringExtra("partitionName"));
        isUpdate = getIntent().getBooleanExtra("UPDATE", false);
        try {
            if (isUpdate && getIntent().hasExtra("selectedObj")) {
                selectedObj = new JSONObject(getIntent().getStringExtra("selectedObj"));
                // The post's title is used, with its content as the fallback when there is no
                // title.
                questionText.setText(selectedObj.optString("title", selectedObj.optString("content")));
                JSONArray options = selectedObj.optJSONArray("pollOptions");
                for (int i = 0; options != null && i < options.length(); i++) {
                    JSONObject optionObj = options.optJSONObject(i);
                    // Each option may be an object holding its text under "option" or a plain
                    // string; for a string entry optJSONObject gives null and the string itself is
                    // used.
                    addOption(optionObj != null ? optionObj.optString("option", options.optString(i)) : options.optString(i));
                }
            }
        } catch (Exception e) {
            // A malformed selectedObj is only logged, which leaves the form blank or partly filled
            // and selectedObj possibly null.
            PrintStackTrack.printStackTrack(e);
        }
        // Pads the form to two option boxes, the fewest a poll accepts; an edit that brought three
        // options gets none added.
        while (optionsLayout.getChildCount() < 2) {
            addOption("");
        }
        findViewById(R.id.add_option_button).setOnClickListener(v -> addOption(""));
        findViewById(R.id.post_poll_button).setOnClickListener(v -> postPoll());
    }

    private void addOption(String text) {
        EditText option = new EditText(this);
        option.setHint(getString(R.string.poll_option_hint));
        option.setText(text);
        optionsLayout.addView(option);
    }

    /**
     * A group picked in the group list becomes the poll's group.
     */
    public void onGroupSelected(JSONObject group) {
        partitionId = group.optString("id");
        groupNameText.setText(group.optString("name"));
    }

    private void postPoll() {
        try {
            String question = questionText.getText().toString().trim();
            JSONArray options = new JSONArray();
            for (int i = 0; i < optionsLayout.getChildCount(); i++) {
                String option = ((EditText) optionsLayout.getChildAt(i)).getText().toString().trim();
                // Blank boxes are dropped, so the boxes "Yes", "", "No" give a two-option poll
                // that passes the check below.
                if (!option.isEmpty()) {
                    options.put(option);
                }
            }
            // The check runs after blanks are dropped, so one filled box out of five still fails.
            if (TextUtils.isEmpty(question) || options.length() < 2) {
                CommonUtilUI.showToast(getString(R.string.poll_incomplete));
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
            bundle.putString("streamType", "POLL");
            bundle.putString("streamTitle", URLEncoder.encode(question, "UTF-8"));
            // All options travel as one JSON array string, URL-encoded like the title.
            bundle.putString("pollOptions", URLEncoder.encode(options.toString(), "UTF-8"));
            // Without a group id the partition parameter is left out of the request.
            if (!TextUtils.isEmpty(partitionId)) {
                bundle.putString("partitionID", partitionId);
            }
            String apiName = isUpdate ? "updateStream" : "addStream";
            String url;
            if (isUpdate) {
                // In update mode the post id comes from selectedObj.
                bundle.putString("streamId", selectedObj.optString("id"));
                url = ConnectAPIHandler.INSTANCE.updateStream(bundle);
            } else {
                url = ConnectAPIHandler.INSTANCE.addStream(bundle);
            }
            new JsonRequest().requestPost(this, apiName, url, new RestRequestCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    Intent intent = new Intent();
                    intent.putExtra("result", response.toString());
                    // The position the caller passed in comes back with the result, or -1 if it
                    // passed none.
                    intent.putExtra("position", getIntent().getIntExtra("position", -1));
                    setResult(10, intent);
                    finish();
                }

                @Override
                public void onError(String errorResponse) {
                    CommonUtilUI.showToast(getString(R.string.something_went_wrong));
                }
            });
        } catch (Exception e) {
            // Failures here are only logged, with no message to the user.
            PrintStackTrack.printStackTrack(e);
        }
    }
}
