package com.zoho.zohopulse.main.event

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.callback.CallBackJSONObject
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.commonUtils.isNotNullorEmpty
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment
import com.zoho.zohopulse.customdatetime.TimePickerDialogFragment
import com.zoho.zohopulse.main.ReactionLikedListActivity
import com.zoho.zohopulse.main.model.EventStreamModel
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.viewutils.ReactionViewMenu
import com.zoho.zohopulse.volley.AppController
import org.json.JSONArray
import org.json.JSONException

/**
 * Shows a single event, including its repetition and like/reaction state. It also receives date
 * and time picker results.
 */
class ConnectEventSingleViewActivity : ParentActivity(), CallBackJSONObject, DatePickerDialogFragment.DateDialogListener, TimePickerDialogFragment.TimeDialogListener {
    /**
     * Exposed as a plain field, so Java callers set it directly.
     */
    @JvmField
    var createMode: Boolean = false

    private var eventStreamModel: EventStreamModel? = null
    private var reminderLabel: CustomTextView? = null
    private var repetitionLabel: CustomTextView? = null
    private var repetitionTextView: CustomTextView? = null
    private var neverRepeatTextView: CustomTextView? = null
    private var repetitionGroup: Group? = null
    private var likeReactionCountLayout: LinearLayout? = null
    private var likeActionText: CustomTextView? = null
    private var likeCountText: CustomTextView? = null
    private var likeReactionLayout: LinearLayout? = null

    fun setRepetitonView() {
        // A null model leaves every view unchanged.
        eventStreamModel?.apply {

            // The hint depends on whether the user may add or update the repetition.
            if(isCanAddRepetition || isCanUpdateRepetition) {
                repetitionLabel!!.hint = getString(R.string.repeat_event)
            }
            else {
                repetitionLabel!!.hint = getString(R.string.repeat_event_view_text)
            }

            if(repetitionObject != null && repetitionObject.has("repetitionMessage")){
                neverRepeatTextView!!.visibility = View.GONE
                if(isCanAddRepetition || isCanUpdateRepetition) {
                    // The end arrow appears only when the repetition can be added or updated.
                    repetitionLabel!!.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.ic_arrow_right), null)
                } else {
                    repetitionLabel!!.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                }
                // The bottom padding is 8dp here and 16dp in every branch without a repetition
                // message. The start, top and end padding are kept from the label itself.
                repetitionLabel!!.setPaddingRelative(repetitionLabel!!.paddingStart, repetitionLabel!!.paddingTop, repetitionLabel!!.paddingEnd, Utils.int2dp(this@ConnectEventSingleViewActivity, 8))
                // This visibility follows isCanAddRepetitionField alone, independent of the
                // add/update rights that chose the arrow above.
                if(isCanAddRepetitionField) {
                    repetitionGroup!!.visibility = View.VISIBLE
                    repetitionTextView!!.visibility = View.VISIBLE
                } else {
                    repetitionGroup!!.visibility = View.GONE
                    repetitionTextView!!.visibility = View.GONE
                }
                // A JSON failure is only logged, and the previous text stays.
                try {
                    repetitionTextView!!.text = repetitionObject.getString("repetitionMessage")
                } catch (e: JSONException) {
                    PrintStackTrack.printStackTrack(e)
                }
            } else {
                // Without a repetition message the label takes the reminder label's padding
                if(createMode && isCanAddRepetitionField) {
                    neverRepeatTextView!!.visibility = View.VISIBLE
                    repetitionLabel!!.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                    repetitionGroup!!.visibility = View.VISIBLE
                    repetitionTextView!!.visibility = View.GONE
                    repetitionLabel!!.setPaddingRelative(reminderLabel!!.paddingStart, reminderLabel!!.paddingTop, reminderLabel!!.paddingEnd, Utils.int2dp(this@ConnectEventSingleViewActivity, 16))
                } else if(isCanAddRepetitionField && (isCanAddRepetition || isCanUpdateRepetition)) {
                    neverRepeatTextView!!.visibility = View.VISIBLE
                    repetitionLabel!!.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                    repetitionGroup!!.visibility = View.VISIBLE
                    repetitionTextView!!.visibility = View.GONE
                    repetitionLabel!!.setPaddingRelative(reminderLabel!!.paddingStart, reminderLabel!!.paddingTop, reminderLabel!!.paddingEnd, Utils.int2dp(this@ConnectEventSingleViewActivity, 16))
                } else {
                    neverRepeatTextView!!.visibility = View.GONE
                    repetitionGroup!!.visibility = View.GONE
                    repetitionTextView!!.visibility = View.GONE
                    repetitionLabel!!.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                    repetitionLabel!!.setPaddingRelative(reminderLabel!!.paddingStart, reminderLabel!!.paddingTop, reminderLabel!!.paddingEnd, Utils.int2dp(this@ConnectEventSingleViewActivity, 16))
                }
            }
        }
    }

    private fun setLikeValues() {
        eventStreamModel?.apply {
            // likeCount must be non-null whenever the model is set, or the !! throws.
            if(likeCount!! > 0) {
                likeReactionCountLayout!!.visibility =  View.VISIBLE;
                likeCountText!!.text = eventStreamModel!!.likeCount.toString()
            } else { likeReactionCountLayout!!.visibility =  View.GONE }
            // This check runs after the like-count one, so a null or empty reactions array hides
            // the count layout even when likeCount is positive.
            if (eventStreamModel?.reactionsArray != null && eventStreamModel?.reactionsArray!!.length() > 0) {
                val reactionsArray: JSONArray = eventStreamModel?.reactionsArray!!
                likeReactionCountLayout!!.visibility =  View.VISIBLE;
                // The click listener is attached only when reactions exist. It opens the
                // liked-members list for this streamId.
                likeReactionLayout!!.setOnClickListener {
                    try{
                        val intent = Intent(applicationContext, ReactionLikedListActivity::class.java)
                        intent.putExtra("streamId", eventStreamModel?.streamId)
                        intent.putExtra("action_type", "streamLikedMembers")
                        startActivity(intent)
                    }
                    catch ( e1:Exception) { PrintStackTrack.printStackTrack(e1) }
                }
                if (reactionsArray.length() > 0) {
                    ReactionViewMenu.addViewToLayLikeReaction(reactionsArray, likeReactionLayout, applicationContext)
                }else { likeReactionLayout!!.removeAllViews() }
            } else { likeReactionCountLayout!!.visibility =  View.GONE }
            // isAuthorLiked must be non-null as well. With reactions enabled and an empty
            // likeType, the action text and colour are left as they were.
            if (isAuthorLiked!!) {
                // When reactions are off, the plain "liked" text and the LIKE colour are used,
                // whatever likeType holds.
                if(AppController.canShowReactions) {
                    if (isNotNullorEmpty(eventStreamModel?.likeType)) {
                        likeActionText!!.setTextColor(ReactionViewMenu.getColorCodeUsingType(eventStreamModel?.likeType,this@ConnectEventSingleViewActivity))
                        likeActionText!!.text = ReactionViewMenu().reactionTypeUsingPos(ReactionViewMenu.reactionTypeUsingName(eventStreamModel?.likeType), this@ConnectEventSingleViewActivity)
                    }
                } else {
                    likeActionText!!.text = getString(R.string.liked)
                    likeActionText!!.setTextColor(ReactionViewMenu.getColorCodeUsingType("LIKE",applicationContext))
                }
            } else {
                likeActionText!!.text = getString(R.string.like)
                likeActionText!!.setTextColor(ContextCompat.getColor(this@ConnectEventSingleViewActivity, R.color.event_like_color))
            }
        }
    }
}
