package com.zoho.zohopulse.main.event

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.callback.CallBackJSONObject
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.constants.StringConstants
import com.zoho.zohopulse.connecteditor.EditorActionCallBack
import com.zoho.zohopulse.connecteditor.EditorJavascriptInterface
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment
import com.zoho.zohopulse.customdatetime.TimePickerDialogFragment
import com.zoho.zohopulse.main.model.ConnectStreamModel
import com.zoho.zohopulse.main.model.EventStreamModel
import com.zoho.zohopulse.viewutils.ConnectContentBuilder
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.viewutils.richtexteditor.WebViewEnterHandler
import java.util.regex.Matcher
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Shows a single event and edits its description through the rich text editor. It also receives
 * date, time and JSON callbacks.
 */
class ConnectEventSingleViewActivity : ParentActivity(), CallBackJSONObject,
    DatePickerDialogFragment.DateDialogListener, TimePickerDialogFragment.TimeDialogListener {

    private var eventStreamModel: EventStreamModel? = null

    private var eventDescEditView: WebViewEnterHandler? = null
    private var eventDescFrontEditView: WebViewEnterHandler? = null
    private var eventDescTextView: CustomTextView? = null
    private var descLabel: CustomTextView? = null
    private var editorJavascriptInterface: EditorJavascriptInterface? = null
    private var editorActionCallBack: EditorActionCallBack? = null
    private var richEditorMenu: View? = null


    /**
     * Picks which views are used: the edit view, label and text view in create mode, and the
     * "front" variants otherwise.
     */
    var createMode: Boolean = false


    /**
     * Sets up the rich text editor for the event description and the callbacks
     * that turn the edited HTML into the description content array.
     */
    fun setDescEditor() {
        // Only the edit view for the current mode is checked. The other view may be null.
        if ((createMode && eventDescEditView != null || !createMode && eventDescFrontEditView != null)) {
            editorJavascriptInterface = EditorJavascriptInterface()
            // An interface already attached to the view is kept, and the new one is discarded.
            // Repeated calls therefore keep using the first interface the view received.
            if (createMode) {
                if (eventDescEditView!!.editorJavascriptInterface == null) {
                    eventDescEditView!!.editorJavascriptInterface = editorJavascriptInterface
                } else {
                    editorJavascriptInterface = eventDescEditView!!.editorJavascriptInterface
                }
                eventDescEditView!!.editorJavascriptInterface = editorJavascriptInterface
            } else {
                if (eventDescFrontEditView!!.editorJavascriptInterface == null) {
                    eventDescFrontEditView!!.editorJavascriptInterface = editorJavascriptInterface
                } else {
                    editorJavascriptInterface = eventDescFrontEditView!!.editorJavascriptInterface
                }
                eventDescFrontEditView!!.editorJavascriptInterface = editorJavascriptInterface
            }
            editorJavascriptInterface!!.setEditor(true)
            editorActionCallBack = object : EditorActionCallBack {
                override fun loaded() {

                }

                override fun changeLinkPopup(url: String) {

                }

                override fun getLinkCallback(url: String) {

                }

                override fun getTitle(title: String) {

                }

                override fun trigger(value: String) {

                }

                override fun openKeyboard() {

                }

                // Turns the editor HTML into descArray: text, link, image, file-embed and
                // formatting-marker segments in document order. It then renders them and stores
                // them on the model.
                override fun addStream(content: String, title: String) {
                    val descArray = JSONArray()
                    // Set to 1 by an "ol" tag or a code snippet and reset by "/ol" or "/pre". It
                    // decides whether list items emit "ol" markers.
                    var olFlag = 0
                    // Set to 1 by a "ul" tag and reset by "/ul". It takes priority over olFlag for
                    // list items.
                    var ulFlag = 0
                    var nextIndex = 0
                    val inputContentObj: Matcher
                    try {
                        // Content already saved needs no cleanup or update
                        if (getEventStreamModel() != null && !(getEventStreamModel()!!.rawDescHTML != null && getEventStreamModel()!!.rawDescHTML == content)) {
                            var finalContent: String? = content
                            val inputContent = StringConstants.NATIVE_APP_LINK.matcher(content)
                            while (inputContent.find()) {
                                var group = inputContent.group()
                                if (inputContent.group().startsWith("<img")) {
                                    if (inputContent.group().contains("width=")) {
                                        // Cuts from " width='" through the closing quote of the
                                        // height value, so width must come before height in the
                                        // tag. Example: "<img src='a' width='10' height='20'>"
                                        // becomes "<img src='a'>". The 8 is the length of
                                        // "height='".
                                        val widthTag = group!!.substring(group.indexOf(" width='", 0, false), group.indexOf("'", inputContent.group().indexOf("height='", 0, false) + 8, false) + 1)
                                        group = group.replace(widthTag, "")
                                        finalContent = finalContent!!.replace(inputContent.group(), group)
                                    }
                                }

                                if (inputContent.group().startsWith("<fileEmbed")) {
                                    if (inputContent.group().contains(" fileName=")) {
                                        // Cuts from " fileName='" through the closing quote of the
                                        // contentType value, so fileName must come first and
                                        // contentType last in that run. The 13 is the length of
                                        // "contentType='".
                                        val widthTag = group!!.substring(group.indexOf(" fileName='", 0, false), group.indexOf("'", inputContent.group().indexOf("contentType='", 0, false) + 13, false) + 1)
                                        group = group.replace(widthTag, "")
                                        finalContent = finalContent!!.replace(inputContent.group(), group)
                                    }
                                }
                            }
                            val rawDesc = getEventStreamModel()?.rawDescHTML
                            // The stored raw HTML is the stripped form, so it is compared with
                            // finalContent and not with content. Outside create mode, any change
                            // triggers an update. In both modes, the first non-empty content
                            // triggers one when nothing was stored yet.
                            if ((!createMode && rawDesc != null && rawDesc != finalContent) || (rawDesc == null && content.isNotEmpty())) {
                                setUpdateId(getEventDescFrontEditView()!!.id)
                                updateEvent()
                            }
                            // The stripped HTML is stored even when no update was sent, so the
                            // next call with the same stripped result sends nothing.
                            getEventStreamModel()?.rawDescHTML = finalContent
                        }
                        // This matcher runs over the original content, not the stripped
                        // finalContent. The image and file-embed branches below read width,
                        // height, fileName and the other attributes, which the stripped form no
                        // longer has.
                        inputContentObj = StringConstants.NATIVE_APP_LINK.matcher(content)
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                        // A failure while stripping or comparing abandons the whole call: no
                        // conversion and no UI update.
                        return
                    }

                    try {
                        while (inputContentObj.find()) {
                            try {
                                val linkDetailObj = JSONObject()
                                // Regular text
                                val plainText = content.substring(nextIndex, inputContentObj.start())
                                if (plainText.isNotEmpty()) {
                                    val textObj = JSONObject()
                                    textObj.put("text", plainText)
                                    descArray.put(textObj)
                                }
                                // nextIndex moves past this match before any attribute parsing. If
                                // parsing fails below, only this tag is lost; the text around it
                                // is kept.
                                nextIndex = inputContentObj.end()
                                // These group numbers follow the capture layout of
                                // NATIVE_APP_LINK. Adding or removing a group in that pattern
                                // shifts every index here.
                                val linkUrl = inputContentObj.group(9)
                                val linkText = inputContentObj.group(11)
                                val tag = inputContentObj.group(20)
                                var vFileId: String? = inputContentObj.group(25)
                                var fileId: String? = inputContentObj.group(34)
                                val linkObj = inputContentObj.group()
                                var imgTitle = ""
                                var imgFileSize = ""
                                var imgExtension = ""
                                var imgContentType = ""
                                var imgWidth = 0
                                var imgHeight = 0
                                var imgIsNewFile = false
                                if (linkObj!!.startsWith("<img") && StringUtils.isEmpty(vFileId)) {
                                    if (inputContentObj.group().contains("fileId=")) {
                                        imgIsNewFile = true
                                        vFileId = inputContentObj.group().substring(inputContentObj.group().indexOf("fileId='", 0, false) + "fileId='".length,
                                                inputContentObj.group().indexOf("'", inputContentObj.group().indexOf("fileId='", 0, false) + "fileId='".length,
                                                        false))
                                        // parseInt throws when the width or height value is not an
                                        // integer. The catch below then drops this whole segment,
                                        // so nothing reaches descArray for this image.
                                        imgWidth = Integer.parseInt(inputContentObj.group().substring(inputContentObj.group().indexOf("width='", 0, false) + "width='".length,
                                                inputContentObj.group().indexOf("'", inputContentObj.group().indexOf("width='", 0, false) + "width='".length,
                                                        false)))
                                        imgHeight = Integer.parseInt(inputContentObj.group().substring(inputContentObj.group().indexOf("height='", 0, false) + "height='".length,
                                                inputContentObj.group().indexOf("'", inputContentObj.group().indexOf("height='", 0, false) + "height='".length,
                                                        false)))
                                        // An img whose src starts with the viewFile.do path is
                                        // flagged as not new, even though it carries a fileId
                                        // attribute.
                                        if (inputContentObj.group().startsWith("<img src='/connect/viewFile.do?")) {
                                            imgIsNewFile = false
                                        }
                                    }
                                }
                                if (inputContentObj.group().startsWith("<fileEmbed")) {
                                    if (inputContentObj.group().contains("fileId=")) {
                                        fileId = inputContentObj.group().substring(inputContentObj.group().indexOf("fileId='", 0, false) + "fileId='".length,
                                                inputContentObj.group().indexOf("'", inputContentObj.group().indexOf("fileId='", 0, false) + "fileId='".length,
                                                        false))
                                        imgTitle = inputContentObj.group().substring(inputContentObj.group().indexOf("fileName='", 0, false) + "fileName='".length,
                                                inputContentObj.group().indexOf("'", inputContentObj.group().indexOf("fileName='", 0, false) + "fileName='".length,
                                                        false))
                                        imgFileSize = inputContentObj.group().substring(inputContentObj.group().indexOf("fileSize='", 0, false) + "fileSize='".length,
                                                inputContentObj.group().indexOf("'", inputContentObj.group().indexOf("fileSize='", 0, false) + "fileSize='".length,
                                                        false))
                                        imgExtension = inputContentObj.group().substring(inputContentObj.group().indexOf("extension='", 0, false) + "extension='".length,
                                                inputContentObj.group().indexOf("'", inputContentObj.group().indexOf("extension='", 0, false) + "extension='".length,
                                                        false))
                                        imgContentType = inputContentObj.group().substring(inputContentObj.group().indexOf("contentType='", 0, false) + "contentType='".length,
                                                inputContentObj.group().indexOf("'", inputContentObj.group().indexOf("contentType='", 0, false) + "contentType='".length,
                                                        false))
                                        imgIsNewFile = false
                                    }
                                }
                                // Only one branch applies per match, in this order: link URL,
                                // image fileId, file-embed fileId, then a formatting tag.
                                if (!CommonUtils.isEmpty(linkUrl)) {
                                    val lastWordSplit: String =
                                            "'$".toRegex().replaceFirst(linkUrl, "")
                                    linkDetailObj.put("linkUrl", lastWordSplit)
                                    if (linkText != null && linkText !== lastWordSplit) {
                                        linkDetailObj.put("linkText", linkText)
                                    }
                                } else if (!CommonUtils.isEmpty(vFileId)) {
                                    linkDetailObj.put("fileId", vFileId)
                                    linkDetailObj.put("width", imgWidth)
                                    linkDetailObj.put("height", imgHeight)
                                    linkDetailObj.put("name", "image.jpg")
                                    linkDetailObj.put("type", "image")
                                    linkDetailObj.put("isEditor", true)
                                    linkDetailObj.put("isNewFile", imgIsNewFile)
                                } else if (!CommonUtils.isEmpty(fileId)) {
                                    linkDetailObj.put("vfileId", fileId)
                                    linkDetailObj.put("id", fileId)
                                    linkDetailObj.put("title", imgTitle)
                                    linkDetailObj.put("fileSize", imgFileSize)
                                    linkDetailObj.put("contentType", imgContentType)
                                    linkDetailObj.put("isEditor", true)
                                    linkDetailObj.put("extension", imgExtension)
                                    linkDetailObj.put("type", "fileEmbed")
                                    linkDetailObj.put("isNewFile", imgIsNewFile)
                                } else if (tag != null) {
                                    // Tags not listed here, and list open or close tags, still
                                    // leave linkDetailObj empty. The empty object is still
                                    // appended below, so every match adds exactly one entry to
                                    // descArray.
                                    when (tag) {
                                        "b" -> {
                                            linkDetailObj.put("b", "start")
                                        }
                                        "/b" -> {
                                            linkDetailObj.put("b", "end")
                                        }
                                        "i" -> {
                                            linkDetailObj.put("i", "start")
                                        }
                                        "/i" -> {
                                            linkDetailObj.put("i", "end")
                                        }
                                        "u" -> {
                                            linkDetailObj.put("u", "start")
                                        }
                                        "/u" -> {
                                            linkDetailObj.put("u", "end")
                                        }
                                        "strike" -> {
                                            linkDetailObj.put("s", "start")
                                        }
                                        "/strike" -> {
                                            linkDetailObj.put("s", "end")
                                        }
                                        "code" -> {
                                            linkDetailObj.put("c", "start")
                                        }
                                        "/code" -> {
                                            linkDetailObj.put("c", "end")
                                        }
                                        "pre class='zc-editorCode'" -> {
                                            linkDetailObj.put("snippet", "true")
                                            olFlag = 1
                                        }
                                        "/pre" -> {
                                            linkDetailObj.put("snippet", "end")
                                            olFlag = 0
                                        }
                                        "label class='cm-s-default'" -> if (ulFlag != 0) linkDetailObj.put("ul", "start") else if (olFlag != 0) linkDetailObj.put("ol", "start")
                                        "/label" -> if (ulFlag != 0) linkDetailObj.put("ul", "end") else if (olFlag != 0) linkDetailObj.put("ol", "end")
                                        "li" -> if (ulFlag != 0) linkDetailObj.put("ul", "start") else if (olFlag != 0) linkDetailObj.put("ol", "start")
                                        "/li" -> if (ulFlag != 0) linkDetailObj.put("ul", "end") else if (olFlag != 0) linkDetailObj.put("ol", "end")
                                        "ol" -> olFlag = 1
                                        "/ol" -> olFlag = 0
                                        "ul" -> ulFlag = 1
                                        "/ul" -> ulFlag = 0
                                        "blockquote" -> {
                                            linkDetailObj.put("bq", "start")
                                        }
                                        "/blockquote" -> {
                                            linkDetailObj.put("bq", "end")
                                        }
                                    }
                                }
                                descArray.put(linkDetailObj)
                            } catch (e: Exception) {
                                PrintStackTrack.printStackTrack(e)
                            }
                        }
                        // Remaining plain text
                        try {
                            // This handles text after the last match. With no matches, nextIndex
                            // is still 0, so the whole content becomes one "text" segment. Empty
                            // content adds nothing.
                            if (nextIndex >= 0) {
                                val remainingText = content.substring(nextIndex)
                                if (remainingText.isNotEmpty()) {
                                    val linkDetailObj = JSONObject()
                                    linkDetailObj.put("text", remainingText)
                                    descArray.put(linkDetailObj)
                                }
                            } else if (nextIndex == 0 && content.isNotEmpty()) {
                                val linkDetailObj = JSONObject()
                                linkDetailObj.put("text", content)
                                descArray.put(linkDetailObj)
                            }
                        } catch (e: JSONException) {
                            PrintStackTrack.printStackTrack(e)
                        }
                        // The label and text view are changed only inside runOnUiThread.
                        runOnUiThread {
                            val label = if (createMode) getDescLabel() else getDescFrontLabel()
                            val tv = if (createMode) getEventDescTextView() else getEventDescFrontTextView()
                            // The edit icon shows only when there is content and a model. Outside
                            // create mode, the stream must also be editable. In every other case
                            // the drawable is cleared.
                            if (!StringUtils.isEmpty(content)) {
                                if (getEventStreamModel() != null) {
                                    if (createMode) {
                                        label!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_tasknotes_edit, 0)
                                    } else {
                                        val streamModel: ConnectStreamModel? = getEventStreamModel()
                                        if (streamModel?.isCanEditStream == true) {
                                            label!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_tasknotes_edit, 0)
                                        } else {
                                            label!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                                        }
                                    }
                                } else {
                                    label!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                                }
                            } else {
                                label!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                            }
                            // LinkMovementMethod makes the link spans built by
                            // ConnectContentBuilder respond to taps.
                            tv!!.movementMethod = LinkMovementMethod.getInstance()
                            // An empty descArray clears the text instead of building empty
                            // content.
                            if (descArray.length() > 0) {
                                tv.setText(ConnectContentBuilder().updateContent(descArray, tv, 0, false, this@ConnectEventSingleViewActivity,
                                        this@ConnectEventSingleViewActivity
                                        , "", null), TextView.BufferType.SPANNABLE)
                            } else {
                                tv.text = ""
                            }
                        }
                        if (getEventStreamModel() != null) {
                            // The model is changed only when the stored raw HTML is null or
                            // exactly equals content. When stripping at 127 altered the content,
                            // the two differ and the method returns here.
                            if (getEventStreamModel()!!.rawDescHTML != null && getEventStreamModel()!!.rawDescHTML != content) {
                                return
                            }
                            if (getEventStreamModel()!!.descArray != null && getEventStreamModel()!!.descArray === descArray) {
                                return
                            }
                            getEventStreamModel()!!.descArray = descArray
                            // The same stripping as in the first block is repeated here, and the
                            // stored raw HTML is replaced with the stripped copy of content.
                            var feedDescString: String? = content
                            val descObj = StringConstants.NATIVE_APP_LINK.matcher(content)
                            while (descObj.find()) {
                                var group2 = descObj.group()
                                if (descObj.group().startsWith("<img")) {
                                    if (descObj.group().contains("width=")) {
                                        val widthTag = group2!!.substring(group2.indexOf(" width='", 0, false), group2.indexOf("'",
                                                descObj.group().indexOf("height='", 0, false) + 8, false) + 1)
                                        group2 = group2.replace(widthTag, "")
                                        feedDescString = feedDescString?.replace(descObj.group(), group2)
                                    }
                                }

                                if (descObj.group().startsWith("<fileEmbed")) {
                                    if (descObj.group().contains(" fileName=")) {
                                        val widthTag = group2!!.substring(group2.indexOf(" fileName='", 0, false), group2.indexOf("'",
                                                descObj.group().indexOf("contentType='", 0, false) + "contentType='".length, false) + 1)
                                        group2 = group2.replace(widthTag, "")
                                        feedDescString = feedDescString?.replace(descObj.group(), group2)
                                    }
                                }
                            }
                            getEventStreamModel()?.rawDescHTML = feedDescString
                            val descTextView = if (createMode) getEventDescTextView() else getEventDescFrontTextView()
                            // Renders descArray a second time, using the updateContent overload
                            // that takes two -1 arguments.
                            runOnUiThread {
                                descTextView!!.text = ConnectContentBuilder().updateContent(descArray, descTextView, -1,
                                        -1, false, this@ConnectEventSingleViewActivity, this@ConnectEventSingleViewActivity
                                        , "", null)
                            }
                        }
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                    }
                }

                override fun onAudioRecordValueReceived(recordStatus: Boolean, newVFileID: String?) {

                }

                override fun mustRead() {

                }

                override fun scroll(scroll: Int) {

                }

                override fun appFocused() {

                }

                override fun showAddLinkPopup() {

                }

            }
            // The same reuse rule applies here: a callback or menu already on the view replaces
            // the one held here. The callback object created above is then unused.
            if (createMode) {
                if (eventDescEditView!!.editorActionCallBack == null) {
                    eventDescEditView!!.editorActionCallBack = editorActionCallBack
                } else {
                    editorActionCallBack = eventDescEditView!!.editorActionCallBack
                }
                if (eventDescEditView!!.editorMenu == null) {
                    eventDescEditView!!.editorMenu = richEditorMenu
                } else {
                    richEditorMenu = eventDescEditView!!.editorMenu
                }
            } else {
                if (eventDescFrontEditView!!.editorActionCallBack == null) {
                    eventDescFrontEditView!!.editorActionCallBack = editorActionCallBack
                } else {
                    editorActionCallBack = eventDescFrontEditView!!.editorActionCallBack
                }
                if (eventDescFrontEditView!!.editorMenu == null) {
                    eventDescFrontEditView!!.editorMenu = richEditorMenu
                } else {
                    richEditorMenu = eventDescFrontEditView!!.editorMenu
                }
            }
            // These toolbar actions are hidden for the description editor whenever a menu is
            // present.
            if (richEditorMenu != null) {
                richEditorMenu!!.findViewById<View>(R.id.highlight_img).visibility = View.GONE
                richEditorMenu!!.findViewById<View>(R.id.quote_img).visibility = View.GONE
                richEditorMenu!!.findViewById<View>(R.id.attachment_embed_img).visibility = View.GONE
                richEditorMenu!!.findViewById<View>(R.id.code_embed_img).visibility = View.GONE
                richEditorMenu!!.findViewById<View>(R.id.undo_img).visibility = View.GONE
                richEditorMenu!!.findViewById<View>(R.id.redo_img).visibility = View.GONE
            }
        }

        // loadEditor runs only once per interface. Later calls reuse the loaded editor and only
        // reset the page-finish callback.
        if (editorJavascriptInterface != null && !editorJavascriptInterface!!.isInitialized) {
            val mentionSyntax: String = eventDescEditView!!.context.getString(R.string.event_desc_hint)
            var hexColor = CommonUtils.getHtmlColorCodeFromColor(this, R.color.feed_time)
            // The first three characters of the color string are dropped, and "#" is put back in
            // front of what remains.
            hexColor = hexColor.substring(3)
            editorJavascriptInterface!!.loadEditor(false, this, "", mentionSyntax, "#$hexColor",
                    null, if (createMode) eventDescEditView else eventDescFrontEditView,
                    false, false, true, true,
                    "", "EVENT_NOTES",
                    richEditorMenu, editorActionCallBack)
        }
        // The precondition at 50 must hold before this call. Otherwise editorJavascriptInterface
        // was never assigned here, and this dereference fails.
        editorJavascriptInterface!!.setOnPageFinishCallback {
            var feedDesc = JSONArray()

            if (eventStreamModel != null && eventStreamModel!!.descArray != null && eventStreamModel!!.descArray.length() > 0) {
                try {
                    // The model's array is parsed again from its string form, so the editor gets
                    // its own copy. A null, empty or unparsable array loads an empty array.
                    feedDesc = JSONArray(eventStreamModel!!.descArray.toString())
                } catch (e: JSONException) {
                    PrintStackTrack.printStackTrack(e)
                }
            }
            editorJavascriptInterface!!.loadContent(feedDesc)
        }

        this.setValuesToDescEditor()
    }
}
