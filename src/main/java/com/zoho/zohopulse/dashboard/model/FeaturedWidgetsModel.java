/*
 * Holds one dashboard widget as plain get and set pairs with no checks. When a featured widget is
 * parsed, CustomwidgetsController fills it from JSON through Gson, matching field names, and then
 * copies pageIndex into its own paging state.
 */
package com.zoho.zohopulse.dashboard.model;

import java.util.ArrayList;

/**
 * A dashboard widget: its name, whether it is the featured or a sliding widget, its quick links
 * and the next page to load (-1 when none).
 */
public class FeaturedWidgetsModel {
    private String widgetName;
    private boolean featuredWidget;
    private boolean slideWidget;
    /**
     * Stays null when the parsed JSON has no such key, so callers must check it before iterating.
     */
    private ArrayList<QuickLinksDashboardModel> quickLinksModelArrayList;
    /**
     * Gson leaves this at 0 when the key is missing, and 0 is then handed to the controller as the
     * next page.
     */
    private int pageIndex;

    public String getWidgetName() {
        return widgetName;
    }

    public void setWidgetName(String widgetName) {
        this.widgetName = widgetName;
    }

    public boolean isFeaturedWidget() {
        return featuredWidget;
    }

    public void setFeaturedWidget(boolean featuredWidget) {
        this.featuredWidget = featuredWidget;
    }

    public boolean isSlideWidget() {
        return slideWidget;
    }

    public void setSlideWidget(boolean slideWidget) {
        this.slideWidget = slideWidget;
    }

    public ArrayList<QuickLinksDashboardModel> getQuickLinksModelArrayList() {
        return quickLinksModelArrayList;
    }

    public void setQuickLinksModelArrayList(ArrayList<QuickLinksDashboardModel> quickLinksModelArrayList) {
        this.quickLinksModelArrayList = quickLinksModelArrayList;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
