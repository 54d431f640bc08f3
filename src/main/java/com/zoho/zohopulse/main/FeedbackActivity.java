/*
 * Builds a form in code, a text box above a send button, inside the parent container, and posts
 * the trimmed text as feedback for the current scope. A blank message only shows the hint as a
 * toast. A sent one shows a confirmation and closes the screen, while a failed request or an
 * exception while building it shows a generic error and leaves the screen open, so the text can be
 * sent again.
 */
package com.zoho.zohopulse.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.volley.AppController;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Sends the user's feedback about the app; an empty message is not sent.
 */
public class FeedbackActivity extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // These padding values are raw pixels, so how large the gap looks depends on the screen's
        // density.
        layout.setPadding(48, 48, 48, 48);
        EditText feedback = new EditText(this);
        feedback.setHint(R.string.feedback_hint);
        Button send = new Button(this);
        send.setText(R.string.send_feedback);
        layout.addView(feedback);
        layout.addView(send);
        parentContainer.addView(layout);
        // The text is read and trimmed on each click, so a message of only spaces counts as empty
        // in sendFeedback.
        send.setOnClickListener(v -> sendFeedback(feedback.getText().toString().trim()));
    }

    private void sendFeedback(String message) {
        if (TextUtils.isEmpty(message)) {
            CommonUtilUI.showToast(getString(R.string.feedback_hint));
            return;
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
            // The message is URL-encoded before it goes into the bundle, so "a b&c" is sent as
            // "a+b%26c".
            bundle.putString("feedback", URLEncoder.encode(message, "UTF-8"));
            new JsonRequest().requestPost(this, "sendFeedback", ConnectAPIHandler.INSTANCE.sendFeedback(bundle), new RestRequestCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    CommonUtilUI.showToast(getString(R.string.feedback_sent));
                    // The screen finishes only on success, which keeps the typed text in place
                    // after an error.
                    finish();
                }

                @Override
                public void onError(String errorResponse) {
                    CommonUtilUI.showToast(getString(R.string.something_went_wrong));
                }
            });
        } catch (Exception e) {
            CommonUtilUI.showToast(getString(R.string.something_went_wrong));
        }
    }
}
