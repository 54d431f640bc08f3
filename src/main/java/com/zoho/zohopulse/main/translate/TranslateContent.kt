/*
 * Asks the server whether feed posts, articles, comments and town hall streams are written in a
 * language other than the user's, fetches their translations, and builds the small translate strip
 * shown under an item. Detection methods read an id and its kind from a JSON item or a model, put
 * the id into one of three request slots (stream, comment, article), and enqueue the call with a
 * callback object that reports back through DetectLanguageCallBack. The two translateViewAdding
 * overloads inflate the strip, restore any translation already cached on the item, and wire the
 * "translate" label and close icon. A tap runs one of the translate request methods, whose
 * response handlers fill the title and body views, show the close icon and report the result
 * through TranslateContentCallBack. The close icon's visibility serves as the shared "translation
 * is showing" flag, and every render path reuses one lazily made content builder.
 */
package com.zoho.zohopulse.main.translate

import android.content.Context
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.gson.Gson
import com.toyota.mithra.R
import com.zoho.zohopulse.apiUtils.APIErrorHandler
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.NetworkUtil
import com.zoho.zohopulse.commonUtils.LoggerUtil
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.commonUtils.isNotNullorEmpty
import com.zoho.zohopulse.main.JanalyticsUtil
import com.zoho.zohopulse.main.model.CommentsModel
import com.zoho.zohopulse.main.model.ConnectSingleStreamModel
import com.zoho.zohopulse.main.model.ConnectStreamModel
import com.zoho.zohopulse.retrofit.APIClient
import com.zoho.zohopulse.retrofit.ApiInterface
import com.zoho.zohopulse.viewutils.ConnectContentBuilder
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.volley.AppController
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Keeps no state per item: each call gets the views it must update, and only the service interface
 * and the content builder live on the instance, shared by all calls made through it.
 */
class TranslateContent {
    /**
     * Made on first use by whichever render path needs it and then reused by all of them. Because
     * it is public, a caller can set one beforehand, and then none is created here.
     */
    var connectContentBuilder: ConnectContentBuilder? = null
    /**
     * Built once in init, so every detect and translate request from this instance goes through
     * the same Retrofit service.
     */
    private var apiInterface: ApiInterface

    init {
        apiInterface = APIClient.getRetrofit().create(ApiInterface::class.java)!!
    }

    /**
     * Sends nothing when the item already has canTranslate set to true, when the device is
     * offline, or when no id is found; in those cases the callback never fires. The id is taken
     * from "id", then "streamId", then "". A viewType of 16 or 17 marks a comment. For example, a
     * comment sends (null, id, null), an ARTICLE sends (null, null, id) and any other post sends
     * (id, null, null). A comment whose type is ARTICLE fills both of the last two slots.
     */
    fun detectContentLanguageForPost(context: Context, itemObject: JSONObject, languageCallBack: DetectLanguageCallBack) {
        if (!itemObject.optBoolean("canTranslate", false)) {
            val id = itemObject.optString("id", itemObject.optString("streamId", ""))
            val type = itemObject.optString("type", "")
            val isComment = itemObject.optInt("viewType") == 16 || itemObject.optInt("viewType") == 17
            // The network check uses the application context, not the context passed in. That
            // context is only handed on to the response callback.
            if (NetworkUtil.isInternetavailable(AppController.getInstance().applicationContext)) {
                if (!StringUtils.isEmpty(id)) {
                    apiInterface.detectContentLanguage(AppController.getInstance().currentScopeId,
                            if (isComment || (type == "ARTICLE")) null else id,
                            if (isComment) id else null,
                            if (type == "ARTICLE") id else null)
                            .enqueue(DetectLanguageForPostCallback(context, languageCallBack, id, this))
                }
            }
        }
    }

    /**
     * Tells only whether the item is in the user's language; an item with nothing to translate
     * counts as being in it.
     */
    fun detectContentLanguageForPost(context: Context, itemObject: JSONObject, languageCallBack: DetectContentLanguageCallBack) {
        // Hands the item to the overload above, so the same early returns apply: if canTranslate
        // is already true, or the device is offline, languageCallBack is never called.
        detectContentLanguageForPost(context, itemObject, object : DetectLanguageCallBack {
            override fun onLanguageDetected(translateLangCode: String, id: String) {
                // kept for the translate request, as the feed keeps it on its items
                itemObject.put("translateLangCode", translateLangCode)
                // An empty code counts as "already in the user's language". The match ignores
                // case, so "fr" against a user language of "FR" gives true, while "de" against
                // "en" gives false and leads to a translate prompt.
                languageCallBack.onLanguageDetected(translateLangCode.isEmpty() || translateLangCode.equals(CommonUtils.getUserLanguage(), true))
            }

            // The server saying no translation is needed is reported the same way as a match with
            // the user's language.
            override fun onTranslationNotNeeded(id: String) = languageCallBack.onLanguageDetected(true)
        })
    }

    /**
     * Works like the JSON overload, but the caller gives the id, the type and the comment flag
     * directly. It skips the canTranslate check and tests the network with the given context.
     * Results go through DetectLanguageForPostStreamCallback, not the post callback.
     */
    fun detectContentLanguageForPost(context: Context, streamId: String, type: String, isComment: Boolean, languageCallBack: DetectLanguageCallBack) {
        if (NetworkUtil.isInternetavailable(context)) {
            if (!StringUtils.isEmpty(streamId)) {
                apiInterface.detectContentLanguage(AppController.getInstance().currentScopeId,
                        if (isComment || (type == "ARTICLE")) null else streamId,
                        if (isComment) streamId else null,
                        if (type == "ARTICLE") streamId else null)
                        .enqueue(DetectLanguageForPostStreamCallback(context, languageCallBack, streamId, this))
            }
        }
    }

    /**
     * Town Hall
     */
    fun detectContentLanguageForTownhall(context: Context, model: ConnectStreamModel?, languageCallBack: DetectLanguageCallBack) {
        // A null model, a missing stream id or no network ends the call silently, with no
        // callback.
        if (model != null) {
            // Detection runs only when canTranslate is false or unset, so a null flag is handled
            // the same as false.
            if (model.canTranslate == null || model.canTranslate == false) {
                val id = model.streamId
                // A non-empty commentType marks the stream as a comment. Town hall requests never
                // fill the article slot.
                val isComment = model.commentType != null && !StringUtils.isEmpty(model.commentType)
                if (NetworkUtil.isInternetavailable(AppController.getInstance().applicationContext)) {
                    if (!StringUtils.isEmpty(id)) {
                        apiInterface.detectContentLanguage(AppController.getInstance().currentScopeId,
                                if (isComment) null else id,
                                if (isComment) id else null,
                                null)
                                .enqueue(DetectLanguageForTownhallCallback(context, languageCallBack, id, this))
                    }
                }
            }
        }
    }

    /**
     * Wraps the analytics call so an error inside it is only printed and never escapes into a
     * network callback. A null path or a null message is passed on as it is.
     */
    fun sendErrorToAnalytics(path: String?, error: String?) {
        try {
            JanalyticsUtil.trackAPIErrorWithAnalytics(path, error)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Comments are always sent in the comment slot, and there is no canTranslate check. Offline,
     * or with an empty id, nothing is sent and the callback never fires.
     */
    fun detectContentLanguageForCommentsModel(context: Context, commentsModel: CommentsModel, languageCallBack: DetectLanguageCallBack) {
        if (NetworkUtil.isInternetavailable(AppController.getInstance().applicationContext)) {
            if (!StringUtils.isEmpty(commentsModel.id)) {
                apiInterface.detectContentLanguage(AppController.getInstance().currentScopeId,
                        null,
                        commentsModel.id,
                        null)
                        .enqueue(DetectLanguageForCommentsModelCallback(context, languageCallBack, commentsModel, this))
            }
        }
    }

    /**
     * For Feeds
     */
    fun translateContent(context: Context, itemObj: JSONObject, languageCallBack: TranslateContentCallBack, position: Int, translatedText: CustomTextView, translatedTitle: CustomTextView, translateBtn: CustomTextView, closeBtn: ImageView, Progress: ProgressBar, titleVerticleView: View) {
        try {
            // Unlike detection, only "id" is read here, with no fallback to "streamId", so an item
            // known only by streamId ends at the empty-id branch.
            val id = itemObj.optString("id", "")
            val type = itemObj.optString("type", "")
            val isComment = itemObj.optInt("viewType") == 16 || itemObj.optInt("viewType") == 17
            // Read from the field that the detection wrapper writes into the same JSON object. If
            // detection never ran, the code is empty and the request goes out with an empty target
            // language.
            val toLanguageCode = itemObj.optString("translateLangCode", "")
            if (NetworkUtil.isInternetavailable(AppController.getInstance().applicationContext)) {
                if (!StringUtils.isEmpty(id)) {
                    // Only non-comment BLOG and ARTICLE items use the article endpoint. Comments,
                    // including one whose type is ARTICLE, and all other posts use the general
                    // one.
                    if (!isComment && (type == "BLOG" || type == "ARTICLE")) {
                        articleBlogContentTranslate(context, type, id, isComment, toLanguageCode, translateBtn, translatedText, Progress, closeBtn, translatedTitle, titleVerticleView, languageCallBack)
                    } else {
                        commentAndPostContentTranslate(context, type, id, isComment, toLanguageCode, translateBtn, translatedText, Progress, closeBtn, translatedTitle, titleVerticleView, languageCallBack)
                    }
                } else {
                    // The click handler disabled the label before calling in here. Each early exit
                    // turns it back on, or the label would stay dead.
                    translateBtn.isEnabled = true
                }
            } else {
                translateBtn.isEnabled = true
                CommonUtilUI.showToast(AppController.getInstance().applicationContext.getString(R.string.network_not_available))
            }
        } catch (e: Exception) {
            translateBtn.isEnabled = true
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Model-based version of the routing above, used by the second translateViewAdding. Its
     * requests are always sent as non-comments.
     */
    private fun translateContent(context: Context, content: ConnectSingleStreamModel.TranslateContent, back: TranslateContentCallBack, translated_text: CustomTextView, translated_title: CustomTextView, translate_btn: CustomTextView, closeBtn: ImageView, bar: ProgressBar, titleVerticleView: View) {
        try {
            if (NetworkUtil.isInternetavailable(AppController.getInstance().applicationContext)) {
                // A null streamId takes the elvis branch and only re-enables the label.
                content.streamId?.let { id ->
                    if (!content.translateLangCode.isNullOrEmpty()) {
                        if (!content.type.isNullOrEmpty()) {
                            if (content.type == "BLOG" || content.type == "ARTICLE") {
                                articleBlogContentTranslate(context, content.type!!, id, false, content.translateLangCode!!, translate_btn, translated_text, bar, closeBtn, translated_title, titleVerticleView, back)
                            } else {
                                commentAndPostContentTranslate(context, content.type!!, id, false, content.translateLangCode!!, translate_btn, translated_text, bar, closeBtn, translated_title, titleVerticleView, back)
                            }
                        }
                    }
                } ?: let {
                    translate_btn.isEnabled = true
                }
            } else {
                translate_btn.isEnabled = true
                CommonUtilUI.showToast(AppController.getInstance().applicationContext.getString(R.string.network_not_available))
            }
        } catch (e: java.lang.Exception) {
            translate_btn.isEnabled = true
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * For Feeds
     */
    fun translateViewAdding(translateContent_parent: ViewGroup?, context: Context, itemObject: JSONObject?, languageCallBack: TranslateContentCallBack, position: Int, removeCommenParent: Boolean?, model: CommentsModel?, connectStreamModel: ConnectStreamModel?) {
        try {
            // Clears the parent first, so binding again into the same container replaces the strip
            // instead of adding a second one.
            translateContent_parent?.removeAllViews()
            // Inflated without a parent and attached only at the end. An exception before that
            // point leaves the container empty, because its children were already removed.
            val translateView = LayoutInflater.from(context).inflate(R.layout.translate_view_layout, null, false)
            val translate_txt = translateView.findViewById<CustomTextView>(R.id.translate_txt)
            val translated_text = translateView.findViewById<CustomTextView>(R.id.translated_text)
            val translated_title = translateView.findViewById<CustomTextView>(R.id.translated_title)
            val closeBtn = translateView.findViewById<ImageView>(R.id.translate_close)
            val bar = translateView.findViewById<ProgressBar>(R.id.progress_bar)
            val parent_layout = translateView.findViewById<ConstraintLayout>(R.id.translate_parent_layout)
            translate_txt.text = context.getString(R.string.translate)
            val title_vertical_view = translateView.findViewById<View>(R.id.title_vertical_view)

            // Drops the layout's padding in two cases: a comment model with removeCommenParent
            // given (true or false), or a town hall stream whose streamType is missing or is not
            // QUESTION, compared ignoring case.
            if ((removeCommenParent != null && model != null) ||
                    ((connectStreamModel != null) && (connectStreamModel.streamType == null || !"QUESTION".equals(connectStreamModel.streamType, true)))) {
                parent_layout.setPaddingRelative(0, 0, 0, 0)
            }

            // With a null itemObject, these values are null and isComment is false, so the strip
            // starts in the untranslated state.
            val type = itemObject?.optString("type", "")
            val isTranslated = itemObject?.optBoolean("isTranslated", false)
            val translatedContent = itemObject?.optString("translatedContent", "")
            val translatedTitle = itemObject?.optString("translatedTitle", "")
            val isComment = ((itemObject != null) && itemObject.optInt("viewType") == 16) || ((itemObject != null) && itemObject.optInt("viewType") == 17)

            // For non-comment BLOG and ARTICLE items, only the close icon's state comes back from
            // the cached flag. Their translated body is not shown again from the cache.
            if (!isComment && (type.equals("BLOG") || type.equals("ARTICLE"))) {
                if (type.equals("BLOG") || type.equals("ARTICLE")) {
                    if (isTranslated == true) {
                        closeBtn.visibility = View.VISIBLE
                    } else {
                        closeBtn.visibility = View.GONE
                    }
                } else {
                    closeBtn.visibility = View.GONE
                }
            } else {
                // For posts and comments with a cached translation, the stored JSON array string
                // is rendered again. If it is empty, the close icon is hidden too, so the next tap
                // fetches the translation again instead of hiding it.
                if (isTranslated == true) {
                    closeBtn.visibility = View.VISIBLE
                    if (!TextUtils.isEmpty(translatedContent)) {
                        translated_text.visibility = View.VISIBLE
                        if (connectContentBuilder == null) {
                            connectContentBuilder = ConnectContentBuilder()
                        }
                        // The cached string is parsed as a JSON array. Malformed text throws, and
                        // the outer catch then skips addView, so the strip is not shown.
                        translated_text.setText(connectContentBuilder!!.updateContent(JSONArray(translatedContent), translated_text, 80, isComment, context, null, "", null), TextView.BufferType.SPANNABLE)
                        translated_text.movementMethod = LinkMovementMethod.getInstance()
                    } else {
                        translated_text.visibility = View.GONE
                        closeBtn.visibility = View.GONE
                    }
                    if (!TextUtils.isEmpty(translatedTitle)) {
                        translated_title.visibility = View.VISIBLE
                        translated_title.text = translatedTitle
                    } else {
                        translated_title.visibility = View.GONE
                    }
                } else {
                    closeBtn.visibility = View.GONE
                }
            }

            // The close icon's visibility is the toggle. Hidden means fetch, visible means hide
            // the translation.
            translate_txt.setOnClickListener {
                if (closeBtn.visibility != View.VISIBLE) {
                    if (NetworkUtil.isInternetavailable(context)) {
                        // Disabled before the request so repeated taps cannot queue duplicate
                        // calls. Every response path in the translate methods turns it back on.
                        translate_txt.isEnabled = false
                        bar.visibility = View.VISIBLE

                        // Sources are tried in a fixed order: the JSON item, then the comment
                        // model (when removeCommenParent is null or true), then the town hall
                        // stream.
                        if (itemObject != null) {
                            translateContent(context, itemObject, languageCallBack, position, translated_text, translated_title, translate_txt, closeBtn, bar, title_vertical_view)
                        } else if ((model != null) && (removeCommenParent == null || removeCommenParent == true)) {
                            translateContentForComment(context, model, languageCallBack, position, translated_text, translated_title, translate_txt, closeBtn, bar, title_vertical_view)
                        } else if (connectStreamModel != null) {
                            translateContentForTownhall(context, connectStreamModel, languageCallBack, position, translated_text, translated_title, translate_txt, closeBtn, bar, title_vertical_view)
                        }
                    } else {
                        CommonUtilUI.showToast(AppController.getInstance().applicationContext.getString(R.string.network_not_available))
                    }
                } else {
                    translated_text.visibility = View.GONE
                    translated_title.visibility = View.GONE
                    closeBtn.visibility = View.GONE
                    // Puts back the 8dp padding of the untranslated state. The response handlers
                    // shrink it to 3dp when a translation is shown.
                    CommonUtilUI.setPadding(translate_txt, Utils.int2dp(context, 8), 1)
                    // Chosen in the same order as the request dispatch above, so the id given to
                    // onCloseTranslate is the one that was translated. It stays "" when there is
                    // no source.
                    var id = ""
                    if (itemObject != null) {
                        id = itemObject.optString("id", "")
                    } else if (model != null && (removeCommenParent == null || removeCommenParent == true)) {
                        id = model.id.toString()
                    } else if (connectStreamModel != null) {
                        id = connectStreamModel.streamId.toString()
                    }

                    languageCallBack.onCloseTranslate(id)
                    translate_txt.text = context.getString(R.string.translate)
                }
            }

            // Does the same reset as the hide branch of the label's click handler, so closing by
            // either control leaves the same state.
            closeBtn.setOnClickListener {
                translated_text.visibility = View.GONE
                translated_title.visibility = View.GONE
                closeBtn.visibility = View.GONE
                CommonUtilUI.setPadding(translate_txt, Utils.int2dp(context, 8), 1)
                var id = ""
                if (itemObject != null) {
                    id = itemObject.optString("id", "")
                } else if (model != null && (removeCommenParent == null || removeCommenParent == true)) {
                    id = model.id.toString()
                } else if (connectStreamModel != null) {
                    id = connectStreamModel.streamId.toString()
                }
                languageCallBack.onCloseTranslate(id)
                translate_txt.text = context.getString(R.string.translate)
            }
            // Runs only when everything above succeeded. Any exception earlier leaves the cleared
            // parent empty.
            translateContent_parent?.addView(translateView)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Builds the same strip for the model-based stream view, with one source only, so there is no
     * dispatch order to follow.
     */
    fun translateViewAdding(view: ViewGroup, context: Context, translateContent: ConnectSingleStreamModel.TranslateContent, languageCallBack: TranslateContentCallBack) {
        try {
            LoggerUtil.largeLogger("translateContent", translateContent.toString())
            view.removeAllViews()
            val translateView = LayoutInflater.from(context).inflate(R.layout.translate_view_layout, null, false)
            val translate_txt = translateView.findViewById<CustomTextView>(R.id.translate_txt)
            val translated_text = translateView.findViewById<CustomTextView>(R.id.translated_text)
            val translated_title = translateView.findViewById<CustomTextView>(R.id.translated_title)
            val closeBtn = translateView.findViewById<ImageView>(R.id.translate_close)
            val bar = translateView.findViewById<ProgressBar>(R.id.progress_bar)
            val parent_layout = translateView.findViewById<ConstraintLayout>(R.id.translate_parent_layout)
            translate_txt.text = context.getString(R.string.translate)
            val title_vertical_view = translateView.findViewById<View>(R.id.title_vertical_view)

            LoggerUtil.largeLogger("trrr", translateContent.type + "---" + translateContent.translatedContent + "---")

            // A null type fails both equals checks, because Kotlin's nullable equals gives false.
            // A model with no type is therefore handled like a post and can show its cached body.
            if (!translateContent.type.equals("BLOG") && !translateContent.type.equals("ARTICLE")) {
                if (translateContent.isTranslated == true) {
                    closeBtn.visibility = View.VISIBLE
                    // Cached content is rendered as a non-comment. When it is empty, the close
                    // icon is hidden so a later tap fetches again.
                    if (translateContent.translatedContent.isNotNullorEmpty()) {
                        translated_text.visibility = View.VISIBLE
                        if (connectContentBuilder == null) {
                            connectContentBuilder = ConnectContentBuilder()
                        }
                        translated_text.setText(connectContentBuilder!!.updateContent(
                                JSONArray(translateContent.translatedContent),
                                translated_text, 80, false, context, null, "", null
                        ), TextView.BufferType.SPANNABLE)
                        translated_text.movementMethod = LinkMovementMethod.getInstance()
                    } else {
                        translated_text.visibility = View.GONE
                        closeBtn.visibility = View.GONE
                    }
                    if (!TextUtils.isEmpty(translateContent.translatedTitle)) {
                        translated_title.visibility = View.VISIBLE
                        translated_title.text = translateContent.translatedTitle
                    } else {
                        translated_title.visibility = View.GONE
                    }
                } else {
                    closeBtn.visibility = View.GONE
                }
            } else if (translateContent.type.equals("BLOG") || translateContent.type.equals("ARTICLE")) {
                // BLOG and ARTICLE entries only get the close icon's state back. Their body is not
                // shown again here.
                if (translateContent.isTranslated == true) {
                    closeBtn.visibility = View.VISIBLE
                } else {
                    closeBtn.visibility = View.GONE
                }
            } else {
                closeBtn.visibility = View.GONE
            }

            translate_txt.setOnClickListener {
                // A visible close button means a translation is shown, so a tap hides it instead
                if (closeBtn.visibility != View.VISIBLE) {
                    if (NetworkUtil.isInternetavailable(context)) {
                        translate_txt.isEnabled = false
                        bar.visibility = View.VISIBLE
                        // Goes through the private model overload, which picks the article or the
                        // general endpoint from the model's type.
                        translateContent(context, translateContent, languageCallBack, translated_text, translated_title, translate_txt, closeBtn, bar, title_vertical_view)
                    } else {
                        CommonUtilUI.showToast(AppController.getInstance().applicationContext.getString(R.string.network_not_available))
                    }
                } else {
                    translated_text.visibility = View.GONE
                    translated_title.visibility = View.GONE
                    closeBtn.visibility = View.GONE
                    CommonUtilUI.setPadding(translate_txt, Utils.int2dp(context, 8), 1)
                    // A null or empty streamId reports "" to onCloseTranslate.
                    val id = if (translateContent.streamId.isNotNullorEmpty()) translateContent.streamId!! else ""
                    languageCallBack.onCloseTranslate(id)
                    translate_txt.text = context.getString(R.string.translate)
                }
            }

            closeBtn.setOnClickListener {
                translated_text.visibility = View.GONE
                translated_title.visibility = View.GONE
                closeBtn.visibility = View.GONE
                CommonUtilUI.setPadding(translate_txt, Utils.int2dp(context, 8), 1)
                val id = if (translateContent.streamId.isNotNullorEmpty()) translateContent.streamId!! else ""
                languageCallBack.onCloseTranslate(id)
                translate_txt.text = context.getString(R.string.translate)
            }
            view.addView(translateView)

            // Logs how many children the container has after the add. With removeAllViews run
            // first, this is normally 1.
            LoggerUtil.largeLogger("translateContent_chk", view.childCount.toString() + "---")
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Asks the article endpoint for a translation, with the same slot rules as detection plus the
     * target language. The response handler lays out the title and hands the body to the callback.
     */
    private fun articleBlogContentTranslate(context: Context, type: String, id: String, isComment: Boolean, toLanguageCode: String, translate_btn: CustomTextView, translated_text: CustomTextView, bar: ProgressBar, closeBtn: ImageView, translated_title: CustomTextView, title_vertical_view: View, languageCallBack: TranslateContentCallBack) {
        try {
            apiInterface.translateArticleContent(
                    AppController.getInstance().currentScopeId,
                    if (isComment || (type == "ARTICLE")) null else id,
                    if (isComment) id else null,
                    if (type == "ARTICLE") id else null,
                    toLanguageCode
            )
                    .enqueue(object : Callback<TranslateContentArticleModel> {
                        override fun onResponse(call: Call<TranslateContentArticleModel>, response: Response<TranslateContentArticleModel>) {
                            try {
                                // Runs on every HTTP response, including error statuses. The close
                                // icon then shows, so the next tap on the label takes the hide
                                // path.
                                translate_btn.isEnabled = true
                                bar.visibility = View.GONE
                                closeBtn.visibility = View.VISIBLE
                                CommonUtilUI.setPadding(translate_btn, Utils.int2dp(context, 3), 1)
                                if (response.isSuccessful) {
                                    // A body marked "failure" shows the server's message, but the
                                    // handler still goes on to read the content and the title.
                                    if (response.body()?.translateContent?.result == "failure") {
                                        APIErrorHandler(context).handleErrorAndShowMessage(
                                                UtilityFunctions.convertModelJsonObject(response.body()?.translateContent))
                                    }
                                    val translateContent = response.body()?.translateContent?.content
                                    val translateTitle = response.body()?.translateContent?.title
                                    // Also rejects the literal text "null" as a title.
                                    if (!TextUtils.isEmpty(translateTitle) && translateTitle != "null") {
                                        translated_title.visibility = View.VISIBLE
                                        translated_title.text = translateTitle
                                        title_vertical_view.visibility = View.VISIBLE
                                        // The cast assumes the view's layout params support
                                        // margins. If it fails, the exception lands in the catch
                                        // below, which re-enables the label and hides the bar.
                                        val params = translated_text.layoutParams as ViewGroup.MarginLayoutParams
                                        params.setMargins(0, 0, Utils.int2dp(context, 16), 0)
                                        translated_text.layoutParams = params
                                        // ARTICLE titles get a white background, no side bar and
                                        // zero padding. BLOG titles get 16dp padding, a 12dp label
                                        // padding, a tinted background and the side bar.
                                        if (type == "ARTICLE") {
                                            translated_title.background = CommonUtils.getDrawable(context, R.color.white)
                                            title_vertical_view.visibility = View.GONE
                                            CommonUtilUI.setPadding(translate_btn, Utils.int2dp(context, 0), 0)
                                            CommonUtilUI.setPadding(translated_title, Utils.int2dp(context, 0), 0)
                                        } else {
                                            CommonUtilUI.setPadding(translated_title, Utils.int2dp(context, 16), 0)
                                            CommonUtilUI.setPadding(translate_btn, Utils.int2dp(context, 12), 0)
                                            title_vertical_view.visibility = View.VISIBLE
                                            translated_title.background = CommonUtils.getDrawable(context, R.color.translate_bg)
                                        }
                                    } else {
                                        // With no title, the body moves down 12dp and keeps a 16dp
                                        // end margin so it does not touch the top of the strip.
                                        val params = translated_text.layoutParams as ViewGroup.MarginLayoutParams
                                        params.setMargins(0, Utils.int2dp(context, 12), Utils.int2dp(context, 16), 0)
                                        translated_text.layoutParams = params
                                        translated_title.visibility = View.GONE
                                        title_vertical_view.visibility = View.GONE
                                    }
                                    if (!TextUtils.isEmpty(translateContent) && translateContent != "null") {
                                        translated_text.visibility = View.VISIBLE
                                        translate_btn.text = context.getString(R.string.translated)
                                        // Both callers route only BLOG and ARTICLE here, so the
                                        // body is hidden and only handed to the callback, not
                                        // rendered inline.
                                        if (type == "ARTICLE" || type == "BLOG") {
                                            translated_text.visibility = View.GONE
                                        } else {
                                            if (connectContentBuilder == null) {
                                                connectContentBuilder = ConnectContentBuilder()
                                            }
                                            translated_text.setText(connectContentBuilder!!.updateContent(JSONArray(translateContent), translated_text, 80, isComment, context, null, "", null), TextView.BufferType.SPANNABLE)
                                            translated_text.movementMethod = LinkMovementMethod.getInstance()
                                        }
                                        // The callback gets the raw content string and title, so
                                        // the caller can cache them on the item for
                                        // translateViewAdding to restore.
                                        languageCallBack.onLanguageContentTranslated(translateContent, translateTitle, id)
                                    } else {
                                        translated_text.visibility = View.GONE
                                    }
                                } else {
                                    // The label was already enabled at the top of the handler.
                                    // This branch adds the generic toast and sends the HTTP status
                                    // message to analytics.
                                    translate_btn.isEnabled = true
                                    CommonUtilUI.showToast(AppController.getInstance().applicationContext.getString(R.string.something_went_wrong))
                                    sendErrorToAnalytics("translateContent", response.message())
                                }
                            } catch (e: java.lang.Exception) {
                                translate_btn.isEnabled = true
                                bar.visibility = View.GONE
                                PrintStackTrack.printStackTrack(e)
                            }
                        }

                        // A transport failure leaves the close icon hidden, so the next tap tries
                        // the request again.
                        override fun onFailure(call: Call<TranslateContentArticleModel>, t: Throwable) {
                            bar.visibility = View.GONE
                            translate_btn.isEnabled = true
                            sendErrorToAnalytics("translateContent", t.message)
                            CommonUtilUI.showToast(AppController.getInstance().applicationContext.getString(R.string.something_went_wrong))
                        }
                    })
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Translates posts and comments through the general endpoint. The body arrives as a structured
     * array, not a string, and is rendered inline.
     */
    fun commentAndPostContentTranslate(context: Context, type: String, id: String, isComment: Boolean, langCode: String, translateBtn: CustomTextView, translatedText: CustomTextView, Progress: ProgressBar, closeBtn: ImageView, translatedTitle: CustomTextView, titleVerticleView: View, languageCallBack: TranslateContentCallBack) {
        try {
            apiInterface.translateContent(
                    AppController.getInstance().currentScopeId,
                    if (isComment || (type == "ARTICLE")) null else id,
                    if (isComment) id else null,
                    if (type == "ARTICLE") id else null,
                    langCode
            )
                    .enqueue(object : Callback<TranslateContentModel> {
                        override fun onResponse(call: Call<TranslateContentModel>, response: Response<TranslateContentModel>) {
                            try {
                                translateBtn.isEnabled = true
                                Progress.visibility = View.GONE
                                closeBtn.visibility = View.VISIBLE
                                CommonUtilUI.setPadding(translateBtn, Utils.int2dp(context, 3), 1)
                                if (response.isSuccessful) {
                                    if (response.body()?.translateContent?.result == "failure") {
                                        APIErrorHandler(context).handleErrorAndShowMessage(
                                                UtilityFunctions.convertModelJsonObject(response.body()?.translateContent))
                                    }
                                    val gson = Gson()
                                    // Serializes the array back to JSON text so it can be parsed
                                    // as a JSONArray for the builder. If contentArray is null,
                                    // Gson produces the text "null", which the check below
                                    // catches.
                                    val translateContent = gson.toJson(response.body()?.translateContent?.contentArray)
                                    val translateTitle = response.body()?.translateContent?.title
                                    // Same title layout as the article path, with no per-type
                                    // styling: the body sits right under the title, or 12dp lower
                                    // when there is no title.
                                    if (!TextUtils.isEmpty(translateTitle) && translateTitle != "null") {
                                        translatedTitle.visibility = View.VISIBLE
                                        translatedTitle.text = translateTitle
                                        titleVerticleView.visibility = View.VISIBLE
                                        val params = translatedText.layoutParams as ViewGroup.MarginLayoutParams
                                        params.setMargins(0, 0, Utils.int2dp(context, 16), 0)
                                        translatedText.layoutParams = params
                                    } else {
                                        val params = translatedText.layoutParams as ViewGroup.MarginLayoutParams
                                        params.setMargins(0, Utils.int2dp(context, 12), Utils.int2dp(context, 16), 0)
                                        translatedText.layoutParams = params
                                        translatedTitle.visibility = View.GONE
                                        titleVerticleView.visibility = View.GONE
                                    }
                                    // When the content is empty or "null", the body is hidden and
                                    // the callback is not called, but the close icon stays
                                    // visible.
                                    if (!TextUtils.isEmpty(translateContent) && translateContent != "null") {
                                        translatedText.visibility = View.VISIBLE
                                        translateBtn.text = context.getString(R.string.translated)
                                        if (connectContentBuilder == null) {
                                            connectContentBuilder = ConnectContentBuilder()
                                        }
                                        translatedText.setText(connectContentBuilder!!.updateContent(JSONArray(translateContent), translatedText, 80, isComment, context, null, "", null), TextView.BufferType.SPANNABLE)
                                        // Passes the re-serialized JSON string, the same form
                                        // translateViewAdding parses from translatedContent.
                                        languageCallBack.onLanguageContentTranslated(translateContent, translateTitle, id)
                                    } else {
                                        translatedText.visibility = View.GONE
                                    }
                                } else {
                                    // Re-enables the label, shows the generic toast and reports
                                    // the HTTP status message to analytics.
                                    translateBtn.isEnabled = true
                                    CommonUtilUI.showToast(AppController.getInstance().applicationContext.getString(R.string.something_went_wrong))
                                    sendErrorToAnalytics("translateContent", response.message())
                                }
                            } catch (e: java.lang.Exception) {
                                translateBtn.isEnabled = true
                                Progress.visibility = View.GONE
                                PrintStackTrack.printStackTrack(e)
                            }
                        }

                        override fun onFailure(call: Call<TranslateContentModel>, t: Throwable) {
                            Progress.visibility = View.GONE
                            translateBtn.isEnabled = true
                            CommonUtilUI.showToast(AppController.getInstance().applicationContext.getString(R.string.something_went_wrong))
                            sendErrorToAnalytics("translateContent", t.message)
                        }
                    })

        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Called only from the click handler, after its network check. It always sends the comment's
     * id in the comment slot, with the comment's own translateLangCode as the target.
     */
    fun translateContentForComment(context: Context, commentsModel: CommentsModel, languageCallBack: TranslateContentCallBack, position: Int, translatedText: CustomTextView, translatedTitle: CustomTextView, translateBtn: CustomTextView, closeBtn: ImageView, Progress: ProgressBar, titleVerticleView: View) {
        try {
            apiInterface.translateContent(
                    AppController.getInstance().currentScopeId,
                    null,
                    commentsModel.id,
                    null,
                    commentsModel.translateLangCode
            )
                    .enqueue(object : Callback<TranslateContentModel> {
                        override fun onResponse(call: Call<TranslateContentModel>, response: Response<TranslateContentModel>) {
                            try {
                                translateBtn.isEnabled = true
                                Progress.visibility = View.GONE
                                closeBtn.visibility = View.VISIBLE
                                CommonUtilUI.setPadding(translateBtn, Utils.int2dp(context, 3), 1)
                                if (response.isSuccessful) {
                                    if (response.body()?.translateContent?.result == "failure") {
                                        APIErrorHandler(context).handleErrorAndShowMessage(
                                                UtilityFunctions.convertModelJsonObject(response.body()?.translateContent))
                                    }
                                    val gson = Gson()
                                    val translateContent = gson.toJson(response.body()?.translateContent?.contentArray)
                                    val translateTitle = response.body()?.translateContent?.title
                                    if (!TextUtils.isEmpty(translateTitle) && translateTitle != "null") {
                                        translatedTitle.visibility = View.VISIBLE
                                        translatedTitle.text = translateTitle
                                        titleVerticleView.visibility = View.VISIBLE
                                        val params = translatedText.layoutParams as ViewGroup.MarginLayoutParams
                                        params.setMargins(0, 0, Utils.int2dp(context, 16), 0)
                                        translatedText.layoutParams = params
                                    } else {
                                        val params = translatedText.layoutParams as ViewGroup.MarginLayoutParams
                                        params.setMargins(0, Utils.int2dp(context, 12), Utils.int2dp(context, 16), 0)
                                        translatedText.layoutParams = params
                                        translatedTitle.visibility = View.GONE
                                        titleVerticleView.visibility = View.GONE
                                    }
                                    if (!TextUtils.isEmpty(translateContent) && translateContent != "null") {
                                        translatedText.visibility = View.VISIBLE
                                        translateBtn.text = context.getString(R.string.translated)
                                        if (connectContentBuilder == null) {
                                            connectContentBuilder = ConnectContentBuilder()
                                        }
                                        // The comment flag is always true here, whatever kind the
                                        // model holds.
                                        translatedText.setText(connectContentBuilder!!.updateContent(JSONArray(translateContent), translatedText, 80, true, context, null, "", null), TextView.BufferType.SPANNABLE)
                                    }
                                    // Set even when nothing was rendered. The callback below runs
                                    // whether or not the content was usable.
                                    translatedText.movementMethod = LinkMovementMethod.getInstance()
                                    // A null comment id throws here, and the catch re-enables the
                                    // label and hides the bar.
                                    languageCallBack.onLanguageContentTranslated(translateContent, translateTitle, commentsModel?.id!!)
                                } else {
                                    // An error status hides the title and body and logs to
                                    // analytics. No toast is shown, unlike the post and article
                                    // paths.
                                    translatedTitle.visibility = View.GONE
                                    translatedText.visibility = View.GONE
                                    sendErrorToAnalytics("translateContent", response.message())
                                }
                            } catch (e: java.lang.Exception) {
                                translateBtn.isEnabled = true
                                Progress.visibility = View.GONE
                                PrintStackTrack.printStackTrack(e)
                            }
                        }

                        // A transport failure keeps the close icon hidden, so tapping the label
                        // tries again.
                        override fun onFailure(call: Call<TranslateContentModel>, t: Throwable) {
                            Progress.visibility = View.GONE
                            translateBtn.isEnabled = true
                            CommonUtilUI.showToast(AppController.getInstance().applicationContext.getString(R.string.something_went_wrong))
                            sendErrorToAnalytics("translateContent", t.message)
                        }
                    })

        } catch (e: java.lang.Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Builds slots as the town hall detection does: the stream slot when commentType is empty, the
     * comment slot otherwise, and never the article slot. With a null model, both slots and the
     * language are null.
     */
    private fun translateContentForTownhall(context: Context, model: ConnectStreamModel?, back: TranslateContentCallBack, position: Int, translated_text: CustomTextView, translated_title: CustomTextView, translate_btn: CustomTextView, closeBtn: ImageView, bar: ProgressBar, titleVerticleView: View) {
        try {
            apiInterface.translateContent(
                    AppController.getInstance().currentScopeId,
                    if (StringUtils.isEmpty(model?.commentType) && (model != null)) model.streamId else null,
                    if (StringUtils.isEmpty(model?.commentType).not() && (model != null)) model.streamId else null,
                    null,
                    model?.translateLangCode
            )
                    .enqueue(object : Callback<TranslateContentModel> {
                        override fun onResponse(call: Call<TranslateContentModel>, response: Response<TranslateContentModel>) {
                            try {
                                translate_btn.isEnabled = true
                                bar.visibility = View.GONE
                                closeBtn.visibility = View.VISIBLE
                                CommonUtilUI.setPadding(translate_btn, Utils.int2dp(context, 3), 1)
                                if (response.isSuccessful) {
                                    if (response.body()?.translateContent?.result == "failure") {
                                        APIErrorHandler(context).handleErrorAndShowMessage(
                                                UtilityFunctions.convertModelJsonObject(response.body()?.translateContent))
                                    }
                                    val gson = Gson()
                                    val translateContent = gson.toJson(response.body()?.translateContent?.contentArray)
                                    val translateTitle = response.body()?.translateContent?.title
                                    if (!TextUtils.isEmpty(translateTitle) && translateTitle != "null") {
                                        translated_title.visibility = View.VISIBLE
                                        translated_title.text = translateTitle
                                        titleVerticleView.visibility = View.VISIBLE
                                        val params = translated_text.layoutParams as ViewGroup.MarginLayoutParams
                                        params.setMargins(0, 0, Utils.int2dp(context, 16), 0)
                                        translated_text.layoutParams = params
                                    } else {
                                        val params = translated_text.layoutParams as ViewGroup.MarginLayoutParams
                                        params.setMargins(0, Utils.int2dp(context, 12), Utils.int2dp(context, 16), 0)
                                        translated_text.layoutParams = params
                                        translated_title.visibility = View.GONE
                                        titleVerticleView.visibility = View.GONE
                                    }
                                    if (!TextUtils.isEmpty(translateContent) && translateContent != "null") {
                                        translated_text.visibility = View.VISIBLE
                                        translate_btn.text = context.getString(R.string.translated)
                                        if (connectContentBuilder == null) {
                                            connectContentBuilder = ConnectContentBuilder()
                                        }
                                        // Rendered with the comment flag set to true for both
                                        // streams and comments.
                                        translated_text.setText(connectContentBuilder!!.updateContent(JSONArray(translateContent), translated_text, 80, true, context, null, "", null), TextView.BufferType.SPANNABLE)
                                    }
                                    translated_text.movementMethod = LinkMovementMethod.getInstance()
                                    // A null model or a null streamId throws here. The catch then
                                    // re-enables the label and hides the bar, after the views
                                    // above were already updated.
                                    back.onLanguageContentTranslated(translateContent, translateTitle, model?.streamId!!)
                                } else {
                                    // An error status hides only the body, so a title from an
                                    // earlier response stays visible.
                                    translated_text.visibility = View.GONE
                                    sendErrorToAnalytics("translateContent", response.message())
                                }
                            } catch (e: java.lang.Exception) {
                                translate_btn.isEnabled = true
                                bar.visibility = View.GONE
                                PrintStackTrack.printStackTrack(e)
                            }
                        }

                        // Clears the progress state and re-enables the label, then shows a toast
                        // and logs to analytics. The close icon stays hidden, so the next tap
                        // fetches again.
                        override fun onFailure(call: Call<TranslateContentModel>, t: Throwable) {
                            bar.visibility = View.GONE
                            translate_btn.isEnabled = true
                            CommonUtilUI.showToast(AppController.getInstance().applicationContext.getString(R.string.something_went_wrong))
                            sendErrorToAnalytics("translateContent", t.message)
                        }
                    })

        } catch (e: java.lang.Exception) {

            PrintStackTrack.printStackTrack(e)
        }
    }

}
