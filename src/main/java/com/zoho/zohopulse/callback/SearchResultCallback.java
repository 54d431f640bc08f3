/*
 * Reports a search result count together with the item type it counts.
 */
package com.zoho.zohopulse.callback;

public interface SearchResultCallback {
    void onSearchResultCount(int count, String itemType);
}
