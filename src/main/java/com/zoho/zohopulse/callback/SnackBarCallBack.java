/*
 * Forwards a click on a view, as a plain click listener would.
 */
package com.zoho.zohopulse.callback;

import android.view.View;

public interface SnackBarCallBack {
    void onClick(View view);
}
