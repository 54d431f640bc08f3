/*
 * Receives a renamed file's new name, or notice of failure.
 */
package com.zoho.zohopulse.audioRecord.renameAduioFile;

public interface RenameCallBack {
    void onRenameSuccess(String fileName);

    void onFailure();
}
