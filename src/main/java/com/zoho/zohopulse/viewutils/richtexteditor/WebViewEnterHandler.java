/*
 * A web view for the HTML rich text editor that changes the keyboard's enter key and otherwise
 * only holds three references set by its owner: the JavaScript bridge object, an action callback
 * and the formatting menu view. The class reads none of these itself. They are null until their
 * setters run, so the owner must set them before other code fetches them through the getters.
 */
package com.zoho.zohopulse.viewutils.richtexteditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;

import com.zoho.zohopulse.connecteditor.EditorActionCallBack;
import com.zoho.zohopulse.connecteditor.EditorJavascriptInterface;

/**
 * The web view holding the rich text editor: the enter key makes a new line instead of closing
 * the keyboard, and the view keeps the editor's interface, callback and formatting menu.
 */
public class WebViewEnterHandler extends WebView {
    /**
     * Plain holders: they are never read here and keep whatever object was last set, null
     * included.
     */
    private EditorJavascriptInterface editorJavascriptInterface;
    private EditorActionCallBack editorActionCallBack;
    private View editorMenu;

    public WebViewEnterHandler(Context context) {
        super(context);
    }

    public WebViewEnterHandler(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebViewEnterHandler(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // Added to outAttrs after super has filled it, so the web view's own options are kept and
        // this flag is ORed in. It asks the keyboard not to turn enter into an action key such as
        // Done or Go, so pressing it inserts a new line in the editor.
        outAttrs.imeOptions |= EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        return connection;
    }

    public EditorJavascriptInterface getEditorJavascriptInterface() {
        return editorJavascriptInterface;
    }

    public void setEditorJavascriptInterface(EditorJavascriptInterface editorJavascriptInterface) {
        this.editorJavascriptInterface = editorJavascriptInterface;
    }

    public EditorActionCallBack getEditorActionCallBack() {
        return editorActionCallBack;
    }

    public void setEditorActionCallBack(EditorActionCallBack editorActionCallBack) {
        this.editorActionCallBack = editorActionCallBack;
    }

    public View getEditorMenu() {
        return editorMenu;
    }

    public void setEditorMenu(View editorMenu) {
        this.editorMenu = editorMenu;
    }
}
