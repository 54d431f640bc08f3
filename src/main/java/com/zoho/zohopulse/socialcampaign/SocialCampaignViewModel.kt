/*
 * Holds the form state for creating or editing a social campaign post and sends it to the server.
 * setDescEditor attaches a rich text WebView editor whose callback receives the editor's HTML in
 * addStream; that method strips some embed attributes into descContentTyped, may fire the post
 * request, and turns the HTML into a JSONArray of text, link, file and formatting segments shown
 * in a read-only placeholder TextView. The focus and touch handlers swap that placeholder and the
 * WebView editor in and out of view. setValue seeds the LiveData fields either from an existing
 * campaign or with defaults, and must run before callAddStreamApi, which checks the title, URL and
 * group and then sends URL-encoded parameters to an add or update request.
 */
package com.zoho.zohopulse.socialcampaign

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.Patterns
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.toyota.mithra.R
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler
import com.zoho.zohopulse.apiUtils.JsonRequest
import com.zoho.zohopulse.audioRecord.models.AudioRecordListenerModel
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.LoggerUtil
import com.zoho.zohopulse.commonUtils.NetworkUtil
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.commonUtils.constants.StringConstants
import com.zoho.zohopulse.connecteditor.EditorActionCallBack
import com.zoho.zohopulse.connecteditor.EditorJavascriptInterface
import com.zoho.zohopulse.main.model.SocialCampaignModel
import com.zoho.zohopulse.viewutils.ConnectContentBuilder
import com.zoho.zohopulse.viewutils.CustomEditText
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.viewutils.richtexteditor.WebViewEnterHandler
import com.zoho.zohopulse.volley.AppController
import java.net.URLEncoder
import java.util.regex.Matcher
import org.json.JSONArray
import org.json.JSONObject

/**
 * Screen state for the campaign form; the companion functions take the view model as a parameter
 * instead of using this, so they can be called with only views in hand.
 */
class SocialCampaignViewModel : ViewModel() {

    companion object {
        /**
         * Lives in the companion, so it is shared by every instance and every editor set up in the
         * process. Once the first loaded() callback sets it, later editors no longer request their
         * content on load.
         */
        var isOneTimeLoaded = false

        @JvmStatic
        fun setDescEditor(
            webViewEnterHandler: WebViewEnterHandler,
            viewModel: SocialCampaignViewModel?,
            editData: JSONArray?
        ) {
            // Shows no scroll bars on the editor view; the last line of text in a long post is
            // only reachable by scrolling the content.
            webViewEnterHandler.isScrollbarFadingEnabled = true
            webViewEnterHandler.isVerticalScrollBarEnabled = false
            webViewEnterHandler.isHorizontalScrollBarEnabled = false
            // A new interface is built on each call but kept only when the handler has none;
            // otherwise the existing one is used for every call below.
            var editorJavascriptInterface = EditorJavascriptInterface()
            editorJavascriptInterface.setEditor(true)
            if (webViewEnterHandler.editorJavascriptInterface == null) {
                webViewEnterHandler.editorJavascriptInterface = editorJavascriptInterface
            } else {
                editorJavascriptInterface = webViewEnterHandler.editorJavascriptInterface
            }
            // Only loaded, trigger, onAudioRecordValueReceived and addStream do any work; every
            // other editor event is ignored on this screen.
            val editorActionCallBack = object : EditorActionCallBack {
                override fun openKeyboard() {
                }

                override fun appFocused() {
                }

                override fun loaded() {
                    if (!isOneTimeLoaded){
                        isOneTimeLoaded = true
                        // Requests the editor's content once, on the first load.
                        editorJavascriptInterface!!.getContentAndTitle()
                    }
                }

                override fun scroll(type: Int) {
                }

                override fun trigger(type: String?) {
                    if (type == "save") {
                        // A "save" trigger requests the content again.
                        editorJavascriptInterface!!.getContentAndTitle()
                    }
                }

                override fun onAudioRecordValueReceived(save: Boolean, path: String) {
                    // Passes the recording result to observers of onAudioRecordReceived; the view
                    // model must not be null when a recording arrives, or the !! throws.
                    viewModel!!.onAudioRecordReceived.value =
                        AudioRecordListenerModel(save, path)
                }


                override fun showAddLinkPopup() {
                }

                override fun changeLinkPopup(toolTipJson: String?) {
                }

                override fun getTitle(title: String?) {
                }

                @SuppressLint("StringFormatInvalid")
                override fun addStream(content: String?, title: String?) {
                    // description becomes the copy with embed attributes removed, used for
                    // posting; contentString keeps the unchanged HTML for the segment parsing
                    // below.
                    var description: String? = content
                    var contentString: String? = content
                    if (content != null) {
                        val matcher = StringConstants.NATIVE_APP_LINK.matcher(content)
                        while (matcher.find()) {
                            var fileEmbed = matcher.group()
                            // Strip the width/height attributes from embedded images
                            if (matcher.group().startsWith("<img")
                                && matcher.group().contains("width=")
                            ) {
                                // The span runs from the space before width=' to the quote that
                                // closes the height value, so anything between them goes too.
                                // Example: <img src='a' width='10' height='20'/> loses "
                                // width='10' height='20'" and becomes <img src='a'/>. The indices
                                // come from matcher.group() but cut fileEmbed; the two are equal
                                // here because fileEmbed has not changed yet in this pass. If
                                // height comes before width the span has a bad range and substring
                                // throws.
                                val widthMatch = fileEmbed.substring(
                                    matcher.group().indexOf(" width='", 0),
                                    fileEmbed.indexOf(
                                        "'",
                                        matcher.group().indexOf("height='", 0) + 8
                                    ) + 1
                                )
                                fileEmbed = fileEmbed.replace(widthMatch, "")
                                // String.replace swaps every copy of the same tag in description,
                                // so repeated identical tags are all stripped in the first pass.
                                description = description!!.replace(matcher.group(), fileEmbed)
                            }
                            // Strip the fileName..contentType attributes from embedded files
                            if (matcher.group().startsWith("<fileEmbed") && matcher.group()
                                    .contains(" fileName=")
                            ) {
                                // Removes everything from the space before fileName=' through the
                                // closing quote of contentType. Example: <fileEmbed fileId='x'
                                // fileName='a.pdf' fileSize='3' contentType='pdf'/> keeps only
                                // fileId. An img tag never reaches here, because the two prefixes
                                // cannot both match, so fileEmbed still equals the match.
                                val fileNameMatch = fileEmbed.substring(
                                    matcher.group().indexOf(" fileName='", 0),
                                    fileEmbed.indexOf(
                                        "'",
                                        matcher.group().indexOf("contentType='", 0) + 13
                                    ) + 1
                                )
                                fileEmbed = fileEmbed.replace(fileNameMatch, "")
                                description = description!!.replace(matcher.group(), fileEmbed)
                            }
                        }
                    }
                    // This stripped HTML is what callAddStreamApi sends as streamContent.
                    viewModel!!.descContentTyped = description!!
                    // The flag is cleared before posting, so a later content reply, for example
                    // from a focus change, does not post a second time.
                    if (viewModel.isShareClicked) {
                        viewModel.isShareClicked = false
                        val bundleParam = Bundle()
                        val context = webViewEnterHandler.context
                        viewModel.callAddStreamApi(bundleParam, context)
                    }
                    // values collects segments in document order. i is the end offset of the
                    // previous match, so the plain text between two tags becomes its own "text"
                    // object.
                    val values = JSONArray()
                    var smatch: Matcher
                    var groupText: String?
                    var fileData: JSONObject
                    var i = 0

                    // Track whether parsing is inside a ul or an ol, so li and label markers can
                    // be tagged as ul or ol start/end. The state runs through the whole content,
                    // so an unclosed ul still marks later items.
                    var unOrderedList = false
                    var orderedList = false
                    try {
                        // Null content is parsed as an empty string; the trailing-text step then
                        // adds nothing.
                        if (contentString == null) {
                            contentString = ""
                        } else {
                            smatch = StringConstants.NATIVE_APP_LINK.matcher(contentString)
                            while (smatch.find()) {
                                try {
                                    fileData = JSONObject()
                                    // Example: in "ab<b>cd</b>", the first match starts at 2, so
                                    // "ab" is pushed and i becomes 5. The next match starts at 7,
                                    // so "cd" is pushed. Empty gaps between adjacent tags add
                                    // nothing.
                                    groupText = contentString.substring(i, smatch.start())
                                    if (groupText.isNotEmpty()) {
                                        val obj = JSONObject()
                                        obj.put("text", groupText)
                                        values.put(obj)
                                    }
                                    i = smatch.end()
                                    // Values come from numbered capture groups of NATIVE_APP_LINK.
                                    // A group that did not take part in this match is null, which
                                    // is what the isEmpty checks below test for.
                                    val linkUrl = smatch.group(9)
                                    val linkText = smatch.group(11)
                                    val matchText = smatch.group(20)
                                    var fileId = smatch.group(25)
                                    var vfileId = smatch.group(34)
                                    var id = smatch.group(36)
                                    val groupString = smatch.group()
                                    var filePath = ""
                                    var fileTitle = ""
                                    var fileSize = ""
                                    var type = ""
                                    var extension = ""
                                    var audio = false
                                    var widthString: String
                                    var width = 0
                                    var heightString: String
                                    var height = 0
                                    var isNewFile = false
                                    // When the pattern left fileId empty but the img tag carries
                                    // the attribute, each value is cut from just after its name
                                    // and quote to the next single quote. Example: fileId='abc' is
                                    // read from the index after "fileId='" (8 characters) up to
                                    // the closing quote, giving abc.
                                    if (groupString.startsWith("<img") && StringUtils.isEmpty(fileId) && groupString.contains(
                                            "fileId="
                                        )
                                    ) {
                                        fileId = smatch.group()
                                            .substring(
                                                smatch.group().indexOf("fileId='", 0) + 8,
                                                smatch.group().indexOf(
                                                    "'",
                                                    smatch.group().indexOf("fileId='", 0) + 8
                                                )
                                            )
                                        widthString = smatch.group()
                                            .substring(
                                                smatch.group().indexOf("width='", 0) + 7,
                                                smatch.group().indexOf(
                                                    "'",
                                                    smatch.group().indexOf("width='", 0) + 7
                                                )
                                            )
                                        // A non-numeric width or height throws
                                        // NumberFormatException. The inner catch then drops this
                                        // one match and parsing goes on.
                                        width = widthString.toInt()
                                        heightString = smatch.group()
                                            .substring(
                                                smatch.group().indexOf("height='", 0) + 8,
                                                smatch.group().indexOf(
                                                    "'",
                                                    smatch.group().indexOf("height='", 0) + 8
                                                )
                                            )
                                        height = heightString.toInt()
                                        // Images whose src does not begin with the viewFile path
                                        // are marked isNewFile, and that flag is sent with the
                                        // image segment.
                                        if (!smatch.group()
                                                .startsWith("<img src='/connect/viewFile.do?")
                                        ) {
                                            isNewFile = true
                                        }
                                    } else if (groupString.startsWith("<fileEmbed") && groupString.contains(
                                            "fileId="
                                        )
                                    ) {
                                        // File embeds carry their id, name, size, extension and
                                        // content type as quoted attributes. They are read the
                                        // same way as the image attributes, and the id overrides
                                        // whatever the pattern captured.
                                        vfileId = smatch.group()
                                            .substring(
                                                smatch.group().indexOf("fileId='", 0) + 8,
                                                smatch.group().indexOf(
                                                    "'",
                                                    smatch.group().indexOf("fileId='", 0) + 8
                                                )
                                            )
                                        fileTitle = smatch.group()
                                            .substring(
                                                smatch.group().indexOf("fileName='", 0) + 10,
                                                smatch.group().indexOf(
                                                    "'",
                                                    smatch.group().indexOf("fileName='", 0) + 10
                                                )
                                            )
                                        fileSize = smatch.group()
                                            .substring(
                                                smatch.group().indexOf("fileSize='", 0) + 10,
                                                smatch.group().indexOf(
                                                    "'",
                                                    smatch.group().indexOf("fileSize='", 0) + 10
                                                )
                                            )
                                        extension = smatch.group()
                                            .substring(
                                                smatch.group().indexOf("extension='", 0) + 11,
                                                smatch.group().indexOf(
                                                    "'",
                                                    smatch.group().indexOf("extension='", 0) + 11
                                                )
                                            )
                                        type = smatch.group()
                                            .substring(
                                                smatch.group().indexOf("contentType='", 0) + 13,
                                                smatch.group().indexOf(
                                                    "'",
                                                    smatch.group().indexOf("contentType='", 0) + 13
                                                )
                                            )
                                    } else if (groupString.startsWith("<audioembeded") && groupString.contains(
                                            "id="
                                        )
                                    ) {
                                        // Audio embeds use lowercase filepath and are given a
                                        // fixed title with empty extension and type. The audio
                                        // flag makes this match win over every other segment kind
                                        // below.
                                        id = smatch.group()
                                            .substring(
                                                smatch.group().indexOf("id='", 0) + 4,
                                                smatch.group().indexOf(
                                                    "'",
                                                    smatch.group().indexOf("id='", 0) + 4
                                                )
                                            )
                                        LoggerUtil.largeLogger("audioEmbededId=", id)
                                        audio = true
                                        filePath = smatch.group()
                                            .substring(
                                                smatch.group().indexOf("filepath='", 0) + 10,
                                                smatch.group().indexOf(
                                                    "'",
                                                    smatch.group().indexOf("filepath='", 0) + 10
                                                )
                                            )
                                        LoggerUtil.largeLogger("filepath=", filePath)
                                        fileTitle = "Voice note.wav"
                                        fileSize = smatch.group()
                                            .substring(
                                                smatch.group().indexOf("fileSize='", 0) + 10,
                                                smatch.group().indexOf(
                                                    "'",
                                                    smatch.group().indexOf("fileSize='", 0) + 10
                                                )
                                            )
                                        extension = ""
                                        type = ""
                                    }
                                    if (audio) {
                                        fileData.put("vfileId", id)
                                        fileData.put("id", id)
                                        fileData.put("title", fileTitle)
                                        fileData.put("fileSize", fileSize)
                                        fileData.put("contentType", "audio")
                                        fileData.put("isEditor", true)
                                        fileData.put("extension", extension)
                                        fileData.put("type", "audioEmbed")
                                        fileData.put("filePath", filePath)
                                        fileData.put("isNewFile", isNewFile)
                                    } else if (!CommonUtils.isEmpty(linkUrl)) {
                                        // Drops a single trailing quote left on the URL by the
                                        // match. The link text is stored only when it differs from
                                        // the URL, so bare links keep just linkUrl.
                                        var strCollection = Regex("'$").replaceFirst(linkUrl!!,"")
                                        fileData.put("linkUrl", strCollection)
                                        if (linkText != null && (linkText != strCollection)) {
                                            fileData.put("linkText", linkText)
                                        }
                                    } else if (!CommonUtils.isEmpty(fileId)) {
                                        fileData.put("fileId", fileId)
                                        fileData.put("width", width)
                                        fileData.put("height", height)
                                        fileData.put("name", "image.jpg")
                                        fileData.put("type", "image")
                                        fileData.put("isEditor", true)
                                        fileData.put("isNewFile", isNewFile)
                                    } else if (!CommonUtils.isEmpty(vfileId)) {
                                        fileData.put("vfileId", vfileId)
                                        fileData.put("id", vfileId)
                                        fileData.put("title", fileTitle)
                                        fileData.put("fileSize", fileSize)
                                        fileData.put("contentType", type)
                                        fileData.put("isEditor", true)
                                        fileData.put("extension", extension)
                                        fileData.put("type", "fileEmbed")
                                        fileData.put("isNewFile", isNewFile)
                                    } else if (matchText != null) {
                                        // List openers and closers only change the list state and
                                        // add an empty object. The other tags record a start/end
                                        // marker under a short key, for example b → {"b":"start"}
                                        // and /b → {"b":"end"}.
                                        when (matchText) {
                                            "ul" -> {
                                                unOrderedList = true
                                            }
                                            "/ul" -> {
                                                unOrderedList = false
                                            }
                                            "/li" -> {
                                                if (unOrderedList) {
                                                    fileData.put("ul", "end")
                                                } else if (orderedList) {
                                                    fileData.put("ol", "end")
                                                }
                                            }
                                            "li" -> {
                                                if (unOrderedList) {
                                                    fileData.put("ul", "start")
                                                } else if (orderedList) {
                                                    fileData.put("ol", "start")
                                                }
                                            }
                                            "/ol" -> {
                                                orderedList = false
                                            }
                                            "ol" -> {
                                                orderedList = true
                                            }
                                            "/blockquote" -> {
                                                fileData.put("bq", "end")
                                            }
                                            "blockquote" -> {
                                                fileData.put("bq", "start")
                                            }
                                            "strike" -> {
                                                fileData.put("s", "start")
                                            }
                                            "/strike" -> {
                                                fileData.put("s", "end")
                                            }
                                            "b" -> {
                                                fileData.put("b", "start")
                                            }
                                            "/b" -> {
                                                fileData.put("b", "end")
                                            }
                                            "i" -> {
                                                fileData.put("i", "start")
                                            }
                                            "/i" -> {
                                                fileData.put("i", "end")
                                            }
                                            "u" -> {
                                                fileData.put("u", "start")
                                            }
                                            "/u" -> {
                                                fileData.put("u", "end")
                                            }
                                            "code" -> {
                                                fileData.put("c", "start")
                                            }
                                            "/code" -> {
                                                fileData.put("c", "end")
                                            }
                                            "pre class='zc-editorCode'" -> {
                                                // A code snippet block turns orderedList on, so
                                                // labels inside it are marked as ol start/end until
                                                // /pre turns it off.
                                                fileData.put("snippet", "true")
                                                orderedList = true
                                            }
                                            "/pre" -> {
                                                fileData.put("snippet", "end")
                                                orderedList = false
                                            }
                                            "/label" -> {
                                                if (unOrderedList) {
                                                    fileData.put("ul", "end")
                                                } else if (orderedList) {
                                                    fileData.put("ol", "end")
                                                }
                                            }
                                            "label class='cm-s-default'" -> {
                                                if (unOrderedList) {
                                                    fileData.put("ul", "start")
                                                } else if (orderedList) {
                                                    fileData.put("ol", "start")
                                                }
                                            }
                                        }
                                    }
                                    // Added even when fileData is empty, for example for "ul", so
                                    // the segment count can exceed the number of visible items.
                                    values.put(fileData)
                                } catch (e: Exception) {
                                    // A bad match is logged and skipped, and the loop goes on to
                                    // the next one.
                                    PrintStackTrack.printStackTrack(e)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // A failure outside the per-match handling leaves the method here, so the
                        // placeholder and descArrayVal are not updated.
                        PrintStackTrack.printStackTrack(e)
                        return
                    }
                    try {
                        // Appends the text after the last tag. With no matches i is still 0, so
                        // the whole content becomes one text segment.
                        if (i >= 0) {
                            groupText = contentString!!.substring(i)
                            if (groupText.isNotEmpty()) {
                                val obj = JSONObject()
                                obj.put("text", groupText)
                                values.put(obj)
                            }
                        } else if (i == 0 && contentString!!.isNotEmpty()) {
                            val obj = JSONObject()
                            obj.put("text", contentString)
                            values.put(obj)
                        }
                        // The view changes are posted with runOnUiThread, so they run on the main
                        // thread whichever thread called addStream. They are only made when the
                        // editor's parent is the ConstraintLayout holding the label and
                        // placeholder.
                        if (webViewEnterHandler.context is Activity) {
                            (webViewEnterHandler.context as Activity).runOnUiThread {
                                if (webViewEnterHandler.parent is ConstraintLayout) {
                                    val label = (webViewEnterHandler.parent as ConstraintLayout).findViewById<CustomTextView>(R.id.task_desc_label)
                                    val replyText = (webViewEnterHandler.parent as ConstraintLayout).findViewById<CustomTextView>(R.id.task_desc_text_view_view)
                                    // The edit icon at the label's end appears only when there is
                                    // content. onNotesEditTouch treats a tap on that icon as a
                                    // request to open the editor.
                                    if (!StringUtils.isEmpty(contentString)) {
                                        label!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.ic_tasknotes_edit,0)
                                    } else {
                                        label!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0)
                                    }
                                    replyText!!.movementMethod = LinkMovementMethod.getInstance()
                                    if (values.length() > 0) {
                                        viewModel?.descArrayVal?.value = values
                                        val builder = ConnectContentBuilder()
                                        replyText.setText(
                                            builder.updateContent(
                                                values,
                                                replyText,
                                                0,
                                                false,
                                                replyText.context,
                                                replyText.context,
                                                "",
                                                null
                                            ), TextView.BufferType.SPANNABLE
                                        )
                                    } else {
                                        viewModel?.descArrayVal?.value = JSONArray()
                                        replyText.text = ""
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                    }
                }

                override fun getLinkCallback(property: String?) {
                }

                override fun mustRead() {
                }
            }
            // If the handler already has a callback, the one built above is not used and the
            // existing one is passed to loadEditor.
            webViewEnterHandler.isClickable = true
            var editorJsInterface: EditorActionCallBack? = null
            if (webViewEnterHandler.editorActionCallBack == null) {
                webViewEnterHandler.editorActionCallBack = editorActionCallBack
                editorJsInterface = editorActionCallBack
            } else {
                editorJsInterface = webViewEnterHandler.editorActionCallBack
            }
            // The menu view is looked up three parents above the editor and kept on the handler,
            // so later calls reuse the stored menu and skip the lookup.
            val constraintLayout =
                webViewEnterHandler.parent.parent.parent as ConstraintLayout
            var richTextMenuLayout: View = constraintLayout.findViewById(R.id.rich_text_menu_layout)
            if (webViewEnterHandler.editorMenu == null) {
                webViewEnterHandler.editorMenu = richTextMenuLayout
            } else {
                richTextMenuLayout = webViewEnterHandler.editorMenu
            }
            // The editor is seeded with the segments from an earlier addStream or setValue when
            // there are any; otherwise it starts empty.
            var descArray = JSONArray()
            if (viewModel?.descArrayVal?.value != null && viewModel.descArrayVal.value!!.length() > 0) {
                descArray = viewModel.descArrayVal.value!!
            }
            // The placeholder hint comes from social_camp_title_hint. Its color is the returned
            // color code with its first three characters dropped and "#" put in front.
            editorJavascriptInterface!!.loadEditor(
                false,
                webViewEnterHandler.context,
                "",
                webViewEnterHandler.context.getString(R.string.social_camp_title_hint),
                "#" + CommonUtils.getHtmlColorCodeFromColor(
                    webViewEnterHandler.context,
                    R.color.feed_time
                ).substring(3),
                descArray,
                webViewEnterHandler,
                false,
                false,
                true,
                true,
                "",
                "SOCIAL_CAMPAIGN",
                richTextMenuLayout,
                editorJsInterface
            )
        }

        /**
         * Renders descArry as spannable text into an edit field or a read-only label; any other
         * view, or a null array, is left untouched. When the last segment is a link, a "  " text
         * segment is appended to the caller's own array, so later calls with the same array find
         * text last and add nothing more.
         */
        @JvmStatic
        fun setSpannableText(
            label: View,
            descArry: JSONArray?,
            showEyePrivacy: Boolean,
            isNotesEmpty: Boolean?
        ) {
            // The edit field passes -1 and the label passes 50 as the third updateContent
            // argument. The two branches otherwise differ only in when the link movement method is
            // set.
            if ((label is CustomEditText || label is CustomTextView) && descArry != null) {
                if (label is CustomEditText) {
                    if (descArry.length() > 0 && descArry.getJSONObject(descArry.length() - 1)
                            .has("linkUrl")
                    ) {
                        val obj = JSONObject()
                        obj.put("text", "  ")
                        descArry.put(obj)
                    }
                    label.movementMethod = LinkMovementMethod.getInstance()
                    val builder = ConnectContentBuilder()
                    label.setText(
                        builder.updateContent(
                            descArry,
                            label,
                            -1,
                            false,
                            label.context,
                            label.context,
                            "",
                            null
                        ), TextView.BufferType.SPANNABLE
                    )
                } else if (label is CustomTextView) {
                    val replyText = label

                    label.movementMethod = LinkMovementMethod.getInstance()
                    if (descArry.length() > 0 && descArry.getJSONObject(descArry.length() - 1)
                            .has("linkUrl")
                    ) {
                        val obj = JSONObject()
                        obj.put("text", "  ")
                        descArry.put(obj)
                    }
                    val builder = ConnectContentBuilder()
                    label.setText(
                        builder.updateContent(
                            descArry,
                            label,
                            50,
                            false,
                            replyText.context,
                            replyText.context,
                            "",
                            null
                        ), TextView.BufferType.SPANNABLE
                    )
                    // Only for the description placeholder: the label's edit icon shows when the
                    // array has segments and isNotesEmpty is exactly true; a null or false flag
                    // removes it.
                    if (label.id == R.id.task_desc_text_view_view && replyText.parent is ConstraintLayout) {
                        val descLabel = (replyText.parent as ConstraintLayout).findViewById<CustomTextView>(R.id.task_desc_label)
                        if (descArry.length() > 0 && isNotesEmpty == true) {
                            descLabel!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.ic_tasknotes_edit,0)
                        } else {                            descLabel!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0)                        }
                    }
                }
            }
        }
    }

    /**
     * Must-read settings; when isMarkAsReadEnabled is set, callAddStreamApi sends the button text,
     * description and color below.
     */
    var canMarkAsMustRead: Boolean = false

    var isMarkAsReadEnabled: Boolean = false
    /**
     * Written only when setValue starts a new campaign; it is private and read nowhere in this
     * class.
     */
    private val socialCampaign: MutableLiveData<SocialCampaignModel> = MutableLiveData<SocialCampaignModel>()
    val campaignUrl: MutableLiveData<String?> = MutableLiveData<String?>()
    val campaignContent: MutableLiveData<String?> = MutableLiveData<String?>()
    val title: MutableLiveData<String> = MutableLiveData<String>()

    /**
     * status true loads an existing campaign: missing flags default to false and missing strings
     * to "". With a null jsonObject the flags and strings become null. status false starts a new
     * campaign with every network enabled and empty fields. isUpdate is set here and later decides
     * between updateStream and addStream.
     */
    fun setValue(status: Boolean, jsonObject: JSONObject?, stream: JSONArray, title: String) {
        if (status) {
            isUpdate = true
            this.isLinkedInEnabled.value =
                jsonObject?.optBoolean("isLinkedInEnabled", false)
            this.isTwitterEnabled.value = jsonObject?.optBoolean("isTwitterEnabled", false)
            this.isFacebookEnabled.value =
                jsonObject?.optBoolean("isFacebookEnabled", false)
            this.campaignUrl.value = jsonObject?.optString("campaignUrl", "")
            this.campaignContent.value = jsonObject?.optString("campaignContent", "")
            this.title.value = title
            this.descArrayVal.value = stream
        } else {
            this.socialCampaign.value = SocialCampaignModel()
            this.isLinkedInEnabled.value = true
            this.isTwitterEnabled.value = true
            this.isFacebookEnabled.value = true
            isUpdate = false
            this.campaignUrl.value = ""
            this.campaignContent.value = ""
            this.title.value = ""
            this.descArrayVal.value = JSONArray()
        }

    }

    /**
     * Read with !! in callAddStreamApi, so setValue must have filled them before posting.
     */
    val isLinkedInEnabled: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>()
    val isTwitterEnabled: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>()
    val isFacebookEnabled: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>()

    /**
     * Only setValue changes this: true for editing an existing stream, false for a new one.
     */
    var isUpdate = false
        private set
    var socialCampViewCallback: SocialCampViewCallback? = null


    /**
     * Must-read values sent only while isMarkAsReadEnabled is true.
     */
    var acknowledgeMessageTxt = ""
    var buttonTxt = ""
    var colorCode = ""
    /**
     * streamId is sent when updating. partitionId is required when adding; "-1" or an empty value
     * stops the post with a reminder.
     */
    var streamId = ""
    var partitionId = ""
    var partitionName = ""
    /**
     * The stripped editor HTML from addStream. It is sent as streamContent only when not empty.
     */
    var descContentTyped = ""

    /**
     * The current description segments, reused to seed the editor and replaced on every content
     * reply.
     */
    val descArrayVal = MutableLiveData<JSONArray>()
    val onAudioRecordReceived: MutableLiveData<AudioRecordListenerModel?> =
        MutableLiveData<AudioRecordListenerModel?>()
    /**
     * Set before asking the editor for content, so that the next addStream posts the campaign and
     * then clears the flag.
     */
    var isShareClicked: Boolean = false

    /**
     * Handles the keyboard action on a text field: hides the keyboard, clears focus and returns
     * true, so the action counts as consumed.
     */
    private val editorListener = TextView.OnEditorActionListener { v, actionId, event ->

        val stream = JSONArray()
        if (v.text != null && !StringUtils.isEmpty(v.text.toString())) {
            val descriptionText = v.text.toString().trim()
            val linkMatcher =
                Patterns.WEB_URL.matcher(descriptionText)
            var linkEndIndex = -1
            while (linkMatcher.find()) {
                val linkUrl = linkMatcher.group()
                val linkStartIndex = linkMatcher.start()
                if (linkStartIndex - linkEndIndex > 1) {
                    if (linkEndIndex < 0) linkEndIndex = 0
                    val data = JSONObject()
                    data.put(
                        "text",
                        descriptionText.substring(linkEndIndex, linkStartIndex - 1)
                    )
                    stream.put(data)
                }
                val linkData = JSONObject()
                linkData.put("linkUrl", linkUrl)
                stream.put(linkData)
                linkEndIndex = linkMatcher.end()
            }
            if (linkEndIndex < 0) {
                linkEndIndex = 0
            }
            if (linkEndIndex <= descriptionText.length - 1) {
                val data = JSONObject()
                data.put("text", descriptionText.substring(linkEndIndex))
                stream.put(data)
            }
            val index = stream.length()
            if (index > 0 && stream.getJSONObject(index - 1).has("linkUrl")) {
                val data = JSONObject()
                data.put("text", "  ")
                stream.put(data)
            }
        }
        // The view's context must be an Activity, or the cast throws.
        CommonUtilUI.hideKeyboard(v.context as Activity)
        v.clearFocus()
        true
    }


    /**
     * Opens the rich editor in place of the placeholder only when the WebView is currently GONE,
     * so repeated taps do nothing. The keyboard is shown only if the hosting CreateSocialCampaign
     * has not already opened it, and the context must be that activity or the cast throws.
     */
    private fun onEditorClick(v: View) {
        if (v.parent is ConstraintLayout) {

            val descPlaceHolderText = (v.parent as ConstraintLayout).findViewById<WebViewEnterHandler>(R.id.task_desc_text_view)
            val descLabel =         (v.parent as ConstraintLayout).findViewById<CustomTextView>(R.id.task_desc_label)
            val descLine =  (v.parent as ConstraintLayout).findViewById<View>(R.id.task_desc_view_line)
            val descPlaceHolder = (v.parent as ConstraintLayout).findViewById<CustomTextView>(R.id.task_desc_text_view_view)
            if (descPlaceHolderText!= null && descPlaceHolderText.visibility == View.GONE) {
                // Removes the edit icon while editing; addStream puts it back once the content is
                // non-empty.
                descLabel!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0)
                descPlaceHolderText.visibility = View.VISIBLE
                descLine!!.visibility = View.VISIBLE
                descPlaceHolder!!.visibility =View.GONE
                descPlaceHolderText.requestFocus()
            if (!(v.context as CreateSocialCampaign).wasKeyBoardOpened)
                CommonUtilUI.showKeyboard(v.context as Activity, descPlaceHolderText)

            }


        }
    }

    /**
     * Returns true only when the touch opened the editor, so the event is consumed then and passed
     * on otherwise. A touch on the empty placeholder opens it at once. For any other view, which
     * must be a CustomTextView, only an ACTION_UP on the end drawable opens it.
     */
    fun onNotesEditTouch(v: View?, event: MotionEvent?): Boolean {
        if (v != null && v.parent is ConstraintLayout) {
            if (v.id == R.id.task_desc_text_view_view && v is CustomTextView) {
               val textDesc =   v.text
                if (textDesc.isEmpty()) {
                    onEditorClick(v)
                    return true
                }
            } else {
                // In RTL the drawable sits at the left, so the hit area is measured from the
                // view's screen x. Example: x 0, paddingEnd 16, icon width 48, drawable padding 8
                // and int2dp(10) returning 30 accept rawX up to 102.
                val location = IntArray(2)
                v.getLocationOnScreen(location)
                val replyText = v as CustomTextView
                if (replyText.getCompoundDrawablesRelative()[2] != null) {
                    if (event != null && event.action == MotionEvent.ACTION_UP) {
                        if(replyText.getCompoundDrawablesRelative()[2] != null){
                        if (CommonUtils.isRTLLanguage()) {
                            if (event.rawX <= location[0] + replyText.paddingEnd + replyText.getCompoundDrawablesRelative()[2]!!.getBounds().width() + replyText.compoundDrawablePadding + Utils.int2dp(replyText.context, 10)) {
                                onEditorClick(v)
                                return true
                            }
                        } else if (event.rawX >= (replyText.right - replyText.getCompoundDrawablesRelative()[2]!!.getBounds().width() - replyText.compoundDrawablePadding - replyText.paddingEnd)) {
                            onEditorClick(v)
                            return true
                        }}
                    }
                }
            }
        }
        return false
    }

    /**
     * On losing focus, an edit field has its text turned into spans. The WebView editor hides its
     * menu, requests its content so addStream refreshes the placeholder, and swaps back to the
     * placeholder. On gaining focus, the WebView shows its menu, the description placeholder may
     * open the editor, and any other view hides the keyboard.
     */
    fun onFocusChange(
        v: View?,
        hasFocus: Boolean
    ) {
        if (!hasFocus) {
            when (v) {
                is EditText -> {
                    updateTextToArray(v)
                }
                is WebViewEnterHandler -> {
                    val viewHandler  = v
                    viewHandler.editorMenu?.visibility = View.GONE
                    viewHandler.editorJavascriptInterface?.getContentAndTitle()
                    if (viewHandler.parent is ConstraintLayout) {
                        // The cast throws if the placeholder id resolves to something other than a
                        // CustomTextView in this layout.
                        val descPlaceHolder = (viewHandler.parent as ConstraintLayout).findViewById<View>(R.id.task_desc_text_view_view) as CustomTextView
                        val descLine: View = (viewHandler.parent as ConstraintLayout).findViewById<View>(R.id.task_desc_view_line)
                        descPlaceHolder.visibility = View.VISIBLE
                        viewHandler.visibility = View.GONE
                        descLine.visibility = View.GONE
                    }
                }
            }
        } else {
            if (v is WebViewEnterHandler) {
                v.editorMenu?.visibility = View.VISIBLE
            }else  if (v is CustomTextView && v.id == R.id.task_desc_text_view_view){
            onRichTextEditor(v)
            }else if (v != null) {
                CommonUtilUI.hideKeyboard(v.context as Activity)
            }

        }
    }

    /**
     * Opens the editor when the empty description placeholder gets focus. A placeholder that
     * already has text returns early; it is opened through the edit icon in onNotesEditTouch
     * instead. The keyboard is shown unconditionally here, unlike in onEditorClick.
     */
    fun onRichTextEditor(view: View?) {
        if (view?.parent is ConstraintLayout && view is CustomTextView) {
            val insightWeb:CustomTextView = view
            if (insightWeb.text!= null && !insightWeb.text.isEmpty()) {
                return
            }
            insightWeb.requestFocus()
            val insightCardContent = (insightWeb.parent as ConstraintLayout).findViewById<WebViewEnterHandler>(R.id.task_desc_text_view)
            val descLine = (insightWeb.parent as ConstraintLayout).findViewById<View>(R.id.task_desc_view_line)

            if (insightCardContent!= null && insightCardContent.visibility == View.GONE) {
                insightCardContent.visibility = View.VISIBLE
                descLine!!.visibility = View.VISIBLE
                insightWeb.visibility = View.GONE
                insightCardContent.requestFocus()
                CommonUtilUI.showKeyboard(insightWeb.context as Activity, insightCardContent)
            }
        }
    }

    private fun updateTextToArray(v: EditText) {
        val descriptionText: String =
            v.text.toString().trim()
        val stream = JSONArray()
        val linkMatcher: Matcher =
            Patterns.WEB_URL.matcher(descriptionText)
        var linkEndIndex = -1
        while (linkMatcher.find()) {
            val linkUrl: String = linkMatcher.group()
            val linkStartIndex: Int = linkMatcher.start()
            // A link at index 0 gives a gap of 1 and no text segment. A link right after the
            // previous one, separated by one character, gets no text segment either, so that
            // character is dropped.
            if (linkStartIndex - linkEndIndex > 1) {
                if (linkEndIndex < 0) linkEndIndex = 0
                val data = JSONObject()
                data.put(
                    "text",
                    descriptionText.substring(linkEndIndex, linkStartIndex - 1)
                )
                stream.put(data)
            }
            val linkData = JSONObject()
            linkData.put("linkUrl", linkUrl)
            stream.put(linkData)
            linkEndIndex = linkMatcher.end()
        }
        if (linkEndIndex < 0) {
            linkEndIndex = 0
        }
        // With no links linkEndIndex becomes 0 and the whole text is one segment. Empty text adds
        // nothing, because 0 is greater than -1.
        if (linkEndIndex <= descriptionText.length - 1) {
            val data = JSONObject()
            data.put("text", descriptionText.substring(linkEndIndex))
            stream.put(data)
        }
        val index: Int = stream.length()
        // A trailing "  " text segment follows a final link, as in setSpannableText.
        if (index > 0 && stream.getJSONObject(index - 1).has("linkUrl")) {
            val data = JSONObject()
            data.put("text", "  ")
            stream.put(data)
        }
        v.movementMethod = LinkMovementMethod.getInstance()
        val builder = ConnectContentBuilder()
        v.setText(
            builder.updateContent(
                stream,
                v,
                -1,
                false,
                v.getContext(),
                null,
                "",
                null
            ), TextView.BufferType.SPANNABLE
        )
    }

    /**
     * Delegates group selection to the screen callback; nothing happens if no callback is set.
     */
    fun groupSelectClick(v: View) {
        socialCampViewCallback?.groupClickHandle()
    }

    /**
     * Does nothing when there is no connection. Otherwise it needs a title, then a campaign URL,
     * and for new posts a group; each missing item shows a message and stops. Text values are
     * URL-encoded as UTF-8, and the request is posted with RestRequestCallback, which gets the
     * progress dialog, the API name and this view model.
     */
    fun callAddStreamApi(bundleParam: Bundle, context: Context) {
        if (NetworkUtil.isInternetavailable(AppController.getInstance())) {
            bundleParam.putString("scopeID", AppController.getInstance().currentScopeId)
            // title.value must be set by setValue first, or the !! throws.
            if (title.value!!.isNotEmpty()) {
                bundleParam.putString("streamTitle", URLEncoder.encode(title.value, "UTF-8"))
                if (campaignUrl.value!!.isEmpty()) {
                    CommonUtilUI(context).showAppToast(context.resources.getString(R.string.enter_url_proceed))
                    return
                }
                bundleParam.putString("campaignUrl", URLEncoder.encode(campaignUrl.value, "UTF-8"))
                // A null campaign content is sent as an empty encoded string rather than left out.
                bundleParam.putString("campaignContent", URLEncoder.encode(campaignContent.value ?: "", "UTF-8"))
                bundleParam.putBoolean("isFacebookEnabled", isFacebookEnabled.value!!)
                bundleParam.putBoolean("isTwitterEnabled", isTwitterEnabled.value!!)
                bundleParam.putBoolean("isLinkedInEnabled", isLinkedInEnabled.value!!)
                if (isMarkAsReadEnabled) {
                    bundleParam.putString("mustReadButtonText", buttonTxt)
                    bundleParam.putString(
                        "mustReadDescription",
                        acknowledgeMessageTxt
                    )
                    bundleParam.putString("mustReadColor", colorCode)
                }
                val getApiJson: String
                val progressMessage: String
                val apiName: String
                // Updates send streamId to updateStream. New posts need a group and go to
                // addStream with streamType CAMPAIGN. Both omit streamContent when no editor
                // content was captured.
                if (isUpdate) {
                    if (descContentTyped.length > 0) bundleParam.putString(
                        "streamContent",
                        URLEncoder.encode(descContentTyped, "UTF-8")
                    )
                    progressMessage = context.getString(R.string.updating_text)
                    apiName = "updateStream"
                    bundleParam.putString("streamId", streamId)
                    getApiJson = ConnectAPIHandler.updateStream(bundleParam)
                } else {
                    // Example: a partitionId of "-1" or "" shows the group reminder and sends
                    // nothing.
                    if (partitionId.equals("-1", ignoreCase = true) || partitionId.length == 0) {
                        CommonUtilUI.showToast(context.getString(R.string.group_selection_reminder))
                        return
                    }
                    bundleParam.putString("partitionID", partitionId)
                    if (descContentTyped.length > 0) bundleParam.putString(
                        "streamContent",
                        URLEncoder.encode(descContentTyped, "UTF-8")
                    )
                    progressMessage = context.getString(R.string.posting)
                    apiName = "addStream"
                    bundleParam.putString("streamType", "CAMPAIGN")
                    getApiJson = ConnectAPIHandler.addStream(bundleParam)
                }
                // The dialog is shown before the request starts and handed to the callback
                // together with the API name.
                val progressDialog =
                    CommonUtilUI.showProgressDialog(context, true, null, progressMessage)
                JsonRequest().requestPost(
                    context,
                    apiName,
                    getApiJson,
                    RestRequestCallback(progressDialog, apiName, this)
                )
            } else {

                // Reached when the title is empty; no request is made.
                CommonUtilUI(context).showAppToast(context.resources.getString(R.string.add_title_for_post))
            }
        }
    }
}
