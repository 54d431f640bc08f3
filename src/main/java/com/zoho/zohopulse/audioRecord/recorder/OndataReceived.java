package com.zoho.zohopulse.audioRecord.recorder;

/**
 * Gets the recorded voice note's file, and whether it goes in as an attachment.
 */
public interface OndataReceived {
    void filePath(String filePath, boolean asAttachment);
}
