/*
 * Converts a task description's editor HTML into a list of JSON tokens, shows the result in the
 * task screen's description views, uploads changed HTML through updateTaskApi and stores it in
 * singleTaskVM. Only the "save" action of trigger does anything; addStream does the work in four
 * stages: an upload when the stripped HTML differs from the stored one, tokenizing with
 * NATIVE_APP_LINK, a UI-thread redraw of the description label and text, and a local update of the
 * view model's task. Both UI-thread stages run only when webViewEnterHandler's context is an
 * Activity. Tag attributes are read by plain string search for single-quoted values, not by an
 * HTML parser.
 */
package com.zoho.zohopulse.main.tasks

import android.app.Activity
import android.text.method.LinkMovementMethod
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.toyota.mithra.R
import com.zoho.zohopulse.audioRecord.models.AudioRecordListenerModel
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.LoggerUtil
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.constants.StringConstants
import com.zoho.zohopulse.connecteditor.EditorActionCallBack
import com.zoho.zohopulse.main.model.ConnectSingleStreamModel
import com.zoho.zohopulse.viewutils.ConnectContentBuilder
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.viewutils.richtexteditor.WebViewEnterHandler
import com.zoho.zohopulse.volley.AppController

import java.util.ArrayList

import kotlin.jvm.internal.Ref

import org.json.JSONArray
import org.json.JSONObject

/**
 * Keeps no state besides its three constructor collaborators; when singleTaskVM is null no upload
 * or view-model update happens and the description edit icon is always cleared.
 */
class SetDescEditorCallBack(private val editorJavascriptInterface: com.zoho.zohopulse.connecteditor.EditorJavascriptInterface,private val singleTaskVM: SingleTaskVM?,private val  webViewEnterHandler : WebViewEnterHandler): EditorActionCallBack {
    override fun trigger(action: String?) {
        // Only the exact string "save" is acted on; any other action, including null, is ignored.
        if(action == "save"){
            editorJavascriptInterface.getContentAndTitle()
        }
    }



    /**
     * These callbacks have empty bodies, so keyboard, scroll, title, focus, load, link popup and
     * must-read events have no effect here.
     */
    override fun openKeyboard() {
    }


    override fun scroll(position: Int) {
    }

    override fun addStream(body: String?, title: String?) {
        // Remembered before body becomes an empty string: a null body skips the upload and
        // tokenizing, but still clears the description view and then writes an empty description
        // to the task unless it already holds an empty one.
        val bodyWasNull = body == null
        var body = body.orEmpty()
        val json = JSONArray()
        // List state for the token loop: CUSTOM_BULLET is set between ul tags, CUSTOM_DIGIT
        // between ol tags or inside a code snippet, and together they decide whether li and label
        // tokens emit ul or ol markers.
        var CUSTOM_BULLET = false
        var CUSTOM_DIGIT = false
        // End offset of the previous match in body; the text between it and the next match start
        // becomes a plain text token.
        var lastEnd = 0
        var textName: String?
        try {

            if(!bodyWasNull) {
                if (singleTaskVM != null && singleTaskVM.taskSingleStreamModel.value != null) {
                    // Uploads only for an existing task (not create mode) whose stored descHtml
                    // differs from the new body.
                    if (!singleTaskVM.taskSingleStreamModel.value!!.createMode) {
                        if (singleTaskVM.taskSingleStreamModel.value!!.task?.descHtml == null || !singleTaskVM.taskSingleStreamModel.value!!.task?.descHtml!!.equals(body)) {
                            // Size and file metadata attributes are stripped before comparing and
                            // uploading. The matcher keeps scanning the original body because
                            // strings are immutable, so replacing in TempString does not shift
                            // match positions.
                            var TempString = body
                            val matcher = StringConstants.NATIVE_APP_LINK.matcher(TempString)
                            while (matcher.find()) {
                                var content = matcher.group()
                                if (matcher.group().startsWith("<img")) {
                                    if (matcher.group().contains("width=")) {
                                        // Cuts from the space before width=' up to the closing
                                        // quote of height=', assuming width comes before height.
                                        // Example: <img src='a' width='100' height='50'> becomes
                                        // <img src='a'>.
                                        var removingString = content.substring(
                                            matcher.group().indexOf(" width='"),
                                            matcher.group()
                                                .indexOf("'", matcher.group().indexOf("height='") + 8)
                                                .plus(1)
                                        )
                                        content = content.replace(removingString,"")
                                        TempString = TempString.replace(matcher.group(),content)
                                    }
                                }
                                if (matcher.group().startsWith("<fileEmbed")) {
                                    if (matcher.group().contains(" fileName=")) {
                                        // Same cut for fileEmbed tags: everything from the space
                                        // before fileName=' through the closing quote of
                                        // contentType=' is removed.
                                        var removingString = content.substring(
                                            matcher.group().indexOf(" fileName='"),
                                            matcher.group()
                                                .indexOf("'", matcher.group().indexOf("contentType='") + 13)
                                                .plus(1)
                                        )
                                        content = content.replace(removingString,"")
                                        TempString = TempString.replace(matcher.group(),content)
                                    }
                                }
                            }
                            // Compares again after stripping, so a body that differs from the
                            // stored one only in the removed attributes does not cause an upload.
                            if (singleTaskVM.taskSingleStreamModel.value!!.task?.descHtml == null || !singleTaskVM.taskSingleStreamModel.value!!.task?.descHtml!!.equals(TempString)) {
                                // The stripped HTML is the only non-null field besides scope id
                                // and task id; AddStreamCallback handles the result with the same
                                // view model.
                                singleTaskVM.apiInterface!!.updateTaskApi(AppController.getInstance().currentScopeId, singleTaskVM.taskSingleStreamModel.value!!.task!!.id!!,null,null,null,null,TempString,null,null,null,null,null,null,null,null,null,null,null,null,null,null).enqueue(AddStreamCallback(singleTaskVM))
                            }
                        }

                    }
                }

                // A second pass over the unmodified body splits it into tokens in document order:
                // each text gap before a match, then one object for the matched tag.
                val matcher = StringConstants.NATIVE_APP_LINK.matcher(body)
                while (matcher.find()) {
                    // A failure inside one match, such as a non-numeric width, drops only that
                    // tag's object; the text before it was already added, and lastEnd has already
                    // moved past the tag.
                    try {
                        val jsonObject = JSONObject()
                        val matchStart = matcher.start()
                        val textStr = body.substring(lastEnd, matchStart)
                        if (!textStr.isEmpty()) {
                            textName = textStr
                            val textObj = JSONObject()
                            textObj.put("text", textName)
                            json.put(textObj)
                        }
                        lastEnd = matcher.end()
                        // Values come from capture groups of NATIVE_APP_LINK; fileId, vfileId and
                        // audioembededId may be replaced below by attribute values parsed from the
                        // tag.
                        val linkUrl: String? = matcher.group(9)
                        val linkText: String? = matcher.group(11)
                        val element: String? = matcher.group(20)
                        var fileId: String? = matcher.group(25)
                        var vfileId: String? = matcher.group(34)
                        var audioembededId: String? = matcher.group(36)

                        // positionFileId becomes the isNewFile flag of image, file and audio
                        // tokens.
                        var positionFileId = false
                        var isAudioEmbed = false
                        var width = 0
                        var height = 0
                        var fileName = ""
                        var contentType = ""
                        var extension = ""
                        var fileSize = ""
                        var filePath = ""

                        if (matcher.group().startsWith("<img")) {
                            // Attributes are parsed only when the capture group gave no fileId.
                            // Each value is read from just after name=' up to the next quote, so
                            // fileId='abc' gives abc.
                            if (StringUtils.isEmpty(fileId)) {
                                if (matcher.group().contains("fileId=")) {
                                    fileId = matcher.group().substring(
                                        matcher.group().indexOf("fileId='") + 8,
                                        matcher.group().indexOf(
                                            "'", matcher.group().indexOf("fileId='") + 8
                                        )
                                    )
                                    // width and height are parsed as integers from the same tag; a
                                    // missing or non-numeric value throws and drops this token.
                                    width = matcher.group().substring(
                                        matcher.group().indexOf("width='") + 7,
                                        matcher.group().indexOf(
                                            "'", matcher.group().indexOf("width='") + 7
                                        )
                                    ).toInt()

                                    height = matcher.group().substring(
                                        matcher.group().indexOf("height='") + 8,
                                        matcher.group().indexOf(
                                            "'", matcher.group().indexOf("height='") + 8
                                        )
                                    ).toInt()

                                    // An image whose tag starts with the viewFile.do source is
                                    // treated as existing; any other source marks it as new.
                                    positionFileId = !matcher.group()
                                        .startsWith("<img src='/connect/viewFile.do?")

                                } else {
                                    positionFileId = false
                                    width = 0
                                    height = 0
                                }
                            } else {
                                positionFileId = false
                                width = 0
                                height = 0
                            }
                        } else if (matcher.group().startsWith("<fileEmbed")) {
                            // File embeds are never marked new and carry no size; their metadata
                            // comes from their single-quoted attributes.
                            positionFileId = false
                            width = 0
                            height = 0
                            if (matcher.group().contains("fileId=")) {
                                vfileId = matcher.group().substring(
                                    matcher.group().indexOf("fileId='") + 8,
                                    matcher.group().indexOf(
                                        "'", matcher.group().indexOf("fileId='") + 8
                                    )
                                )

                                fileName = matcher.group().substring(
                                    matcher.group()
                                        .indexOf("fileName='") + 10,
                                    matcher.group().indexOf(
                                        "'",
                                        matcher.group()
                                            .indexOf("fileName='") + 10
                                    )
                                )

                                fileSize = matcher.group().substring(
                                    matcher.group()
                                        .indexOf("fileSize='") + 10,
                                    matcher.group().indexOf(
                                        "'",
                                        matcher.group()
                                            .indexOf("fileSize='") + 10
                                    )
                                )

                                extension = matcher.group().substring(
                                    matcher.group()
                                        .indexOf("extension='") + 11,
                                    matcher.group().indexOf(
                                        "'",
                                        matcher.group()
                                            .indexOf("extension='") + 11
                                    )
                                )

                                contentType = matcher.group().substring(
                                    matcher.group().indexOf("contentType='") + 13, matcher.group()
                                        .indexOf(
                                            "'",
                                            matcher.group()
                                                .indexOf("contentType='") + 13
                                        )
                                )
                            }

                        } else if(matcher.group().startsWith("<audioembeded")){
                            if (matcher.group()
                                    .contains("id=")
                            ) {
                                // The id is taken from the first occurrence of id=' in the tag;
                                // filepath and fileSize are read the same way.
                                audioembededId =
                                    matcher.group().substring(
                                        matcher.group()
                                            .indexOf("id='") + 4,
                                        matcher.group().indexOf(
                                            "'",
                                            matcher.group()
                                                .indexOf("id='") + 4
                                        )
                                    )
                                LoggerUtil.largeLogger("audioEmbededId=", audioembededId)

                                filePath =
                                    matcher.group().substring(
                                        matcher.group()
                                            .indexOf(
                                                "filepath='"
                                            ) + 10,
                                        matcher.group().indexOf(
                                            "'",
                                            matcher.group()
                                                .indexOf(
                                                    "filepath='"
                                                ) + 10
                                        )
                                    )

                                fileSize =
                                    matcher.group().substring(
                                        matcher.group()
                                            .indexOf("fileSize='") + 10,
                                        matcher.group().indexOf(
                                            "'",
                                            matcher.group()
                                                .indexOf("fileSize='") + 10
                                        )
                                    )

                                // Voice notes always get the fixed title Voice note.wav and an
                                // empty extension and contentType, and are not marked new.
                                extension =
                                    ""

                                isAudioEmbed =
                                    true
                                positionFileId =
                                    false
                                width = 0
                                height = 0
                                contentType =
                                    ""
                                fileName =
                                    "Voice note.wav"
                            }
                        }

                        // Each token carries one kind of data, in this priority: audio, link,
                        // image fileId, file vfileId, then formatting element.
                        if (isAudioEmbed) {
                            jsonObject.put("vfileId", audioembededId)
                            jsonObject.put("id", audioembededId)
                            jsonObject.put("title", fileName)
                            jsonObject.put("contentType", "audio")
                            jsonObject.put("isEditor", true)
                            jsonObject.put("extension", extension)
                            jsonObject.put("type", "audioEmbed")
                            jsonObject.put("filePath", filePath)
                            jsonObject.put("fileSize", fileSize)
                            jsonObject.put("isNewFile", positionFileId)
                        } else if (!CommonUtils.isEmpty(linkUrl)) {
                            // A trailing single quote is removed from the URL, so page' becomes
                            // page. linkText is kept only when it differs from that cleaned URL.
                            jsonObject.put("linkUrl", linkUrl?.replaceFirst("'$".toRegex(), ""))
                            if (linkText != null && linkText != linkUrl!!.replaceFirst(
                                    "'$".toRegex(),
                                    ""
                                )
                            ) {
                                jsonObject.put("linkText", linkText)
                            }
                        } else if (!CommonUtils.isEmpty(fileId)) {
                            // Image tokens always get the name image.jpg and type image, with the
                            // parsed width and height, or 0 when none were parsed.
                            jsonObject.put("fileId", fileId)
                            jsonObject.put("width", width)
                            jsonObject.put("height", height)
                            jsonObject.put("name", "image.jpg")
                            jsonObject.put("type", "image")
                            jsonObject.put("isEditor", true)
                            jsonObject.put("isNewFile", positionFileId)
                        } else if (!CommonUtils.isEmpty(vfileId)) {
                            jsonObject.put("vfileId", vfileId)
                            jsonObject.put("id", vfileId)
                            jsonObject.put("title", fileName)
                            jsonObject.put("fileSize", fileSize)
                            jsonObject.put("contentType", contentType)
                            jsonObject.put("isEditor", true)
                            jsonObject.put("extension", extension)
                            jsonObject.put("type", "fileEmbed")
                            jsonObject.put("isNewFile", positionFileId)
                        } else if (element != null) {
                            // Maps tags to start/end markers: b, i, u and strike become b, i, u
                            // and s; code becomes c; blockquote becomes bq; li and label become ul
                            // or ol depending on the list flags, with bullets taking precedence.
                            when (element) {
                                "label class='cm-s-default'", "li" -> {
                                    if (CUSTOM_BULLET) jsonObject.put(
                                        "ul",
                                        "start"
                                    ) else if (CUSTOM_DIGIT) jsonObject.put("ol", "start")
                                }
                                "/li", "/label" -> {
                                    if (CUSTOM_BULLET) jsonObject.put(
                                        "ul",
                                        "end"
                                    ) else if (CUSTOM_DIGIT) jsonObject.put("ol", "end")
                                }
                                "ul" -> CUSTOM_BULLET = true
                                "/ul" -> CUSTOM_BULLET = false
                                "ol" -> CUSTOM_DIGIT = true
                                "/ol" -> CUSTOM_DIGIT = false
                                "b" -> jsonObject.put("b", "start")
                                "i" -> jsonObject.put("i", "start")
                                "u" -> jsonObject.put("u", "start")
                                "strike" -> jsonObject.put("s", "start")
                                "/b" -> jsonObject.put("b", "end")
                                "/i" -> jsonObject.put("i", "end")
                                "/u" -> jsonObject.put("u", "end")
                                "/strike" -> jsonObject.put("s", "end")

                                "code" -> jsonObject.put("c", "start")
                                "/code" -> jsonObject.put("c", "end")
                                "pre class='zc-editorCode'" -> {
                                    // A code snippet also sets CUSTOM_DIGIT, so li and label tags
                                    // inside it emit ol markers unless a ul is open; /pre clears
                                    // the flag regardless of any enclosing list.
                                    jsonObject.put("snippet", "true")
                                    CUSTOM_DIGIT = true
                                }
                                "/pre" -> {
                                    jsonObject.put("snippet", "end")
                                    CUSTOM_DIGIT = false
                                }
                                "blockquote" -> jsonObject.put("bq", "start")
                                "/blockquote" -> jsonObject.put("bq", "end")
                            }
                        }
                        // Every match adds an object, even an empty one, as for ul and ol tags
                        // that only change list state or a tag whose values were all empty.
                        json.put(jsonObject)
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                    }
                }

                // Remaining plain text after the last matched tag
                if (lastEnd >= 0) {
                    // Adds the text after the last tag. When no tag matched, lastEnd is still 0
                    // and the whole body becomes a single text token.
                    textName = body.substring(lastEnd)
                    if (!textName.isEmpty()) {
                        val textObj = JSONObject()
                        textObj.put("text", textName)
                        json.put(textObj)
                    }
                } else if (lastEnd == 0 && body.isNotEmpty()) {
                    val textObj = JSONObject()
                    textObj.put("text", body)
                    json.put(textObj)
                }
            }
            var array: ArrayList<TaskJsonModel>? = null
            if (json.length() > 0) {
                try {
                    // Converts the tokens to TaskJsonModel objects through a JSON string round
                    // trip; array stays null if there are no tokens or the conversion throws.
                    array = Gson().fromJson(json.toString(), object : TypeToken<ArrayList<TaskJsonModel>>() {}.type)
                } catch (e: Exception) {
                    PrintStackTrack.printStackTrack(e)
                }
            }

            // View and model updates must run on the UI thread, so both are skipped when the
            // handler's context is not an Activity.
            if (webViewEnterHandler.context is Activity) {
                (webViewEnterHandler.context as Activity).runOnUiThread {
                    // The views are looked up inside the handler's ConstraintLayout parent; any
                    // other parent skips the redraw.
                    if (webViewEnterHandler.parent is ConstraintLayout) {
                        val tvDescHeading =
                            (webViewEnterHandler.parent as ConstraintLayout)
                                .findViewById<AppCompatTextView>(R.id.task_desc_label)
                        val tvDesc =
                            (webViewEnterHandler.parent as ConstraintLayout).findViewById<CustomTextView>(
                                R.id.task_desc_text_view_view
                            )

                        // body is a captured var, so the check sees its value when the block runs,
                        // which may already be the stripped form; stripping never makes it empty.
                        // The edit icon shows for a non-empty body when the model is in create
                        // mode or its task has canEdit; otherwise it is cleared, including when
                        // there is no task.
                        if (!StringUtils.isEmpty(body)) {
                            if(singleTaskVM?.taskSingleStreamModel?.value != null){
                                if(!singleTaskVM.taskSingleStreamModel?.value!!.createMode){

                                    if((singleTaskVM.taskSingleStreamModel?.value?.task) ==null){

                                        tvDescHeading.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                            0,
                                            0,
                                            0,
                                            0)
                                    }else if(singleTaskVM.taskSingleStreamModel?.value!!.task!!.canEdit){
                                        tvDescHeading.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                            0,
                                            0,
                                            R.drawable.ic_tasknotes_edit,
                                            0
                                        )
                                    }else{
                                        tvDescHeading.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                            0,
                                            0,
                                            0,
                                            0
                                        )
                                    }
                                }else{
                                    tvDescHeading.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                        0,
                                        0,
                                        R.drawable.ic_tasknotes_edit,
                                        0
                                    )
                                }
                            }else{
                                tvDescHeading.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                    0,
                                    0,
                                    0,
                                    0
                                )
                            }
                        } else {

                            tvDescHeading.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                0,
                                0,
                                0,
                                0
                            )
                        }

                        // Lets the text view respond to taps on link spans in the built text.
                        tvDesc.movementMethod = LinkMovementMethod.getInstance()
                        if (json.length() > 0) {

                            // Rendering uses the raw token array, not the Gson list, so a failed
                            // conversion does not blank the view.
                            tvDesc.setText(
                                ConnectContentBuilder().updateContent(
                                    json, tvDesc, 0, false, tvDesc.context, tvDesc.context,
                                    "", null
                                ), TextView.BufferType.SPANNABLE
                            )
                        } else {
                            tvDesc.text = ""
                        }


                    }
                }
            }
            // The local update runs only when a task exists. It stops early when the raw body
            // equals the stored descHtml or the new list equals the stored desc.
            if(singleTaskVM?.taskSingleStreamModel != null && singleTaskVM.taskSingleStreamModel.value!=null && singleTaskVM.taskSingleStreamModel.value!!.task!=null){
                if(singleTaskVM.taskSingleStreamModel.value!!.task!=null &&
                    singleTaskVM.taskSingleStreamModel.value!!.task!!.descHtml!=null && singleTaskVM.taskSingleStreamModel.value!!.task!!.descHtml!!.equals(body)){
                    return
                }
                if(singleTaskVM.taskSingleStreamModel.value!!.task!!.desc!=null && singleTaskVM.taskSingleStreamModel.value!!.task!!.desc!!.equals(array)){
                    return
                }
                if(singleTaskVM.taskSingleStreamModel.value == null){
                    singleTaskVM.taskSingleStreamModel.value= ConnectSingleStreamModel()
                }
                if(singleTaskVM.taskSingleStreamModel.value!!.task ==null){
                    singleTaskVM.taskSingleStreamModel.value!!.task= TaskSingleStreamModel()
                }
                var connectSingleStreamModel = singleTaskVM.taskSingleStreamModel.value
                // The model object is changed in place here, before the UI-thread post below hands
                // it back to the view model.
                connectSingleStreamModel!!.task?.desc =array
                // Applies the same attribute stripping as the upload step, so descHtml stores the
                // stripped form rather than the raw editor HTML.
                val matcher = StringConstants.NATIVE_APP_LINK.matcher(body)
                while (matcher.find()) {
                    var content = matcher.group()
                    if (matcher.group().startsWith("<img")) {
                        if (matcher.group().contains("width=")) {
                            var removingString = content.substring(
                                matcher.group().indexOf(" width='"),
                                matcher.group().indexOf("'", matcher.group().indexOf("height='") + 8)
                                    .plus(1)
                            )
                            content = content.replace(removingString,"")
                            body = body.replace(matcher.group(),content)
                        }
                    }
                    if (matcher.group().startsWith("<fileEmbed")) {
                        if (matcher.group().contains(" fileName=")) {
                            var removingString = content.substring(
                                matcher.group().indexOf(" fileName='"),
                                matcher.group().indexOf("'", matcher.group().indexOf("contentType='") + 13)
                                    .plus(1)
                            )
                            content = content.replace(removingString,"")
                            body = body.replace(matcher.group(),content)
                        }
                    }
                }
                connectSingleStreamModel.task?.descHtml = body
                if(webViewEnterHandler.context is Activity){
                    (webViewEnterHandler.context as Activity).runOnUiThread {
                        // descArray and the model are assigned on the UI thread; assigning the
                        // same model object again makes the updated desc and descHtml visible to
                        // readers of taskSingleStreamModel.
                        singleTaskVM.descArray.value= array
                        singleTaskVM.taskSingleStreamModel.value=(connectSingleStreamModel)

                    }
                }

            }
        }catch (e: Exception){
          PrintStackTrack.printStackTrack(e)
        }
    }


    override fun getTitle(title: String?) {
    }

    override fun appFocused() {
    }

    override fun loaded() {
    }

    override fun showAddLinkPopup() {
    }



    override fun getLinkCallback(link: String?) {
    }

    override fun mustRead() {
    }
    override fun changeLinkPopup(link: String?) {
    }

    override fun onAudioRecordValueReceived(showPlayer: Boolean, path: String) {
        // This requires a non-null singleTaskVM and onAudioRecordReceived. If either is null, the
        // event is ignored.
        singleTaskVM?.onAudioRecordReceived?.value = AudioRecordListenerModel(showPlayer, path)

    }

}
