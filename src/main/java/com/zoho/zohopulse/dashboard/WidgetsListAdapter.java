package com.zoho.zohopulse.dashboard;

import android.content.Context;

import com.zoho.zohopulse.dashboard.model.QuickLinksDashboardModel;

import java.util.ArrayList;

/**
 * A dashboard widget's quick links, drawn like the featured list; the slide and featured flags
 * are kept for the rows that read them.
 */
public class WidgetsListAdapter extends FeatureListAdapter {

    final boolean isSlideWidget;
    final boolean isFeaturedWidget;

    public WidgetsListAdapter(Context context, ArrayList<QuickLinksDashboardModel> quickLinks, boolean isSlideWidget, boolean isFeaturedWidget) {
        super(context, quickLinks);
        this.isSlideWidget = isSlideWidget;
        this.isFeaturedWidget = isFeaturedWidget;
    }
}
