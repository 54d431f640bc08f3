package com.zoho.zohopulse.connecteditor;

/**
 * What the rich text editor's web page reports to the screen that holds it.
 */
public interface EditorActionCallBack {
    void loaded();

    void appFocused();

    void openKeyboard();

    void scroll(int position);

    void trigger(String action);

    void getTitle(String title);

    void addStream(String content, String title);

    void mustRead();

    void showAddLinkPopup();

    void getLinkCallback(String link);

    void changeLinkPopup(String link);

    void onAudioRecordValueReceived(boolean isVoiceRecord, String filePath);
}
