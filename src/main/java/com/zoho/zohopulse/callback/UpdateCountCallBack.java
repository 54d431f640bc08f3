/*
 * Hands two read counts at once to its implementer.
 */
package com.zoho.zohopulse.callback;

public interface UpdateCountCallBack {
    void updateReadCount(int countFirst, int countSecond);
}
