package com.zoho.zohopulse.fragment;

import androidx.fragment.app.Fragment;

/**
 * A tab of ModuleSettingsActivity; it tells whether pull to refresh may start, which it allows
 * only while its content is scrolled to the top.
 */
public class SettingsFragment extends Fragment {

    private boolean refreshEnabled = true;

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }
}
