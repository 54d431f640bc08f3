/*
 * Handles a comment's language-detection response exactly as the post callback does, delegating
 * each Callback method to it with the comment's id.
 */
package com.zoho.zohopulse.main.translate

import android.content.Context
import com.google.gson.JsonObject
import com.zoho.zohopulse.main.model.CommentsModel
import retrofit2.Callback

class DetectLanguageForCommentsModelCallback(
    context: Context,
    languageCallBack: DetectLanguageCallBack,
    commentsModel: CommentsModel,
    translateContent: TranslateContent
) : Callback<JsonObject> by DetectLanguageForPostCallback(context, languageCallBack, commentsModel.id, translateContent)
