/*
 * Reads a client portal URL from a text field. When the proceed button is pressed, it hands the
 * trimmed text to the hosting LoginActivity, but only once the consent flag set through
 * setSigninValue is true.
 */
package com.zoho.zohopulse.main.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.toyota.mithra.R;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.StringUtils;

/**
 * The client portal app's first screen: the user enters the portal's URL, which sign-in then
 * uses, once the privacy policy is accepted.
 */
public class ClientPortalFragment extends Fragment {
    /**
     * This is false until setSigninValue(true) is called, so proceeding is refused by default.
     */
    private boolean allowSignIn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.client_portal_layout, container, false);
        EditText urlText = view.findViewById(R.id.client_url_text);
        // The host must be a LoginActivity; any other host makes the cast throw.
        view.findViewById(R.id.proceed_btn).setOnClickListener(v -> {
            String clientUrl = urlText.getText().toString().trim();
            // The empty URL is checked first, so its message shows when both checks fail.
            if (StringUtils.isEmpty(clientUrl)) {
                CommonUtilUI.showToast(getString(R.string.client_url_invalid_alert));
            } else if (!allowSignIn) {
                CommonUtilUI.showToast(getString(R.string.agree_terms_warning_msg));
            } else {
                ((LoginActivity) requireActivity()).proceedFromClientUrlFragment(clientUrl);
            }
        });
        return view;
    }

    public void setSigninValue(boolean allowSignIn) {
        this.allowSignIn = allowSignIn;
    }
}
