package com.zoho.zohopulse.moderation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.toyota.mithra.R;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.moderation.ui.main.AllModerationPager;
import com.zoho.zohopulse.volley.AppController;

/**
 * Everything awaiting the moderator: posts and requests to join groups, in two tabs whose titles
 * carry the counts. Items open and edit as in ModerationActivity.
 */
public class AllModerationActivity extends ModerationActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("moderation type", "allModerationItems");
        super.onCreate(savedInstanceState);
        titleName.setText(R.string.awaiting_moderation);
        View view = LayoutInflater.from(this).inflate(R.layout.all_moderation_layout, (FrameLayout) findViewById(R.id.fragment_container), true);
        viewPager = view.findViewById(R.id.moderation_view_pager);
        tabLayout = view.findViewById(R.id.moderation_tabs);
        viewPager.setAdapter(new AllModerationPager(this, getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        setTabText();
    }

    /**
     * The posts tab shows how many posts still await moderation; it is the last tab in a
     * right-to-left language, as the pager reverses them.
     */
    public void setTabText() {
        TabLayout.Tab postsTab = tabLayout.getTabAt(CommonUtils.isRTLLanguage() ? tabLayout.getTabCount() - 1 : 0);
        if (postsTab != null) {
            postsTab.setText(getString(R.string.posts) + " (" + Math.max(AppController.awaitingModerationPostCount, 0) + ")");
        }
    }

    @Override
    public void updateModerationItemFromAdapter() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ModerationFragment) {
                ((ModerationFragment) fragment).refresh();
            }
        }
    }

    /**
     * A join request was accepted elsewhere: the requests are loaded again.
     */
    public void wmsMessage(String message) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MemberModerationFragment) {
                ((MemberModerationFragment) fragment).refresh();
            }
        }
    }
}
