/*
 * A callback a caller implements to learn that a page load has finished.
 */
package com.zoho.zohopulse.connecteditor;

public interface OnPageFinishCallback {
    void onLoadCompleted();
}
