package com.zoho.zohopulse.main;

import android.os.Bundle;
import android.widget.TextView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;

/**
 * Stand-in for the support desk's screen: the desk SDK that the side menu's "DESK_INTEGRATION"
 * entry opens is a third-party support service, not rebuilt here. This screen only says so.
 */
public class SupportIntegrationActivity extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setPadding(48, 48, 48, 48);
        message.setText(R.string.support_desk_unavailable);
        parentContainer.addView(message);
    }
}
