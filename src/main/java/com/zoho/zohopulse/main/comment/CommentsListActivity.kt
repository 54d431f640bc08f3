/*
 * Shows a comment list fragment inside a scrolling screen, with three sort toggles,
 * pull-to-refresh, a blank-state panel and a back action that returns the private comment count as
 * a result. The activity and the fragment talk through one-slot replayed shared flows: the
 * activity emits sort clicks, add-comment taps and scroll events into them, and collects comment
 * counts, private counts and failure messages that come back. A listener object turns the
 * fragment's scroll requests into moves of the NestedScrollView and stops the refresh spinner once
 * the list is laid out. The sort choice lives in two AppController flags, which the click handlers
 * write and assignSortingOptions reads to paint the toggles. In onCreate the binding must be
 * inflated first, because every later step works through dataBinding.
 */
package com.zoho.zohopulse.main.comment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope

import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.databinding.CommentListActivityBinding
import com.zoho.zohopulse.fragment.CommentFragment
import com.zoho.zohopulse.fragment.CommentListType
import com.zoho.zohopulse.fragment.OnCommentFragmentInteractionListener
import com.zoho.zohopulse.main.model.CommentsModel
import com.zoho.zohopulse.volley.AppController

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class CommentsListActivity: ParentActivity() {
    var dataBinding: CommentListActivityBinding? = null
    private var commentFragment: CommentFragment? = null

    /**
     * With replay = 1, an event emitted before the fragment starts collecting is still delivered
     * to it. tryEmit never suspends, so with the default overflow policy an emit can return false
     * and be dropped while a slow collector holds the single slot.
     */
    private val onSortOptionClick = MutableSharedFlow<Unit>(replay = 1)
    private val addCommentFlow = MutableSharedFlow<Unit>(replay = 1)
    private val privateCommentCountFlow = MutableSharedFlow<Int>(replay = 1)
    private val commentCountFlow = MutableSharedFlow<Int>(replay = 1)
    /**
     * DROP_OLDEST makes tryEmit succeed for a newer failure message by discarding an older one
     * that has not been delivered yet.
     */
    private val failureResultFlow = MutableSharedFlow<String>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val onScrollActive = MutableSharedFlow<Unit>(replay = 1)

    /**
     * Both counts are written only by the collectors in loadCommentFragment; goBack returns
     * privateCommentCount to the caller.
     */
    var commentCount = 0
    var privateCommentCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is attached to parentContainer, which comes from ParentActivity, rather than
        // set as the content view.
        dataBinding = DataBindingUtil.inflate(layoutInflater, R.layout.comment_list_activity, parentContainer, true)
        assignSortingOptions()
        setToolbar()
        setListeners()
        loadCommentFragment()
        initSwipeRefresh()
    }

    /**
     * The thread flag takes precedence, then the recent flag, and the last branch handles both
     * flags being false, which means old-first. For example, thread = false and recent = false
     * highlights oldFirstIcon with the selected background and the accent tint, and tints the
     * other two icons with the plain text color.
     */
    private fun assignSortingOptions() {
        dataBinding?.isThread = AppController.isCommentDetailThreadView
        dataBinding?.isRecent = AppController.isCommentDetailRecentView
        if (AppController.isCommentDetailThreadView){
            dataBinding?.threadView?.setBackgroundColor(ContextCompat.getColor(this, R.color.selected_type_bg_color))
            dataBinding?.recentFirstIcon?.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent))
            dataBinding?.oldFirstIcon?.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent))
            dataBinding?.threadView?.setColorFilter(
                Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(this,
                R.color.colorAccent)))
            dataBinding?.recentFirstIcon?.setColorFilter(
                Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(this,
                    R.color.logo_text_color)))
            dataBinding?.oldFirstIcon?.setColorFilter(
                Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(this,
                    R.color.logo_text_color)))
        }else if (AppController.isCommentDetailRecentView){
            dataBinding?.threadView?.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent))
            dataBinding?.recentFirstIcon?.setBackgroundColor(ContextCompat.getColor(this, R.color.selected_type_bg_color))
            dataBinding?.oldFirstIcon?.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent))
            dataBinding?.threadView?.setColorFilter(
                Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(this,
                    R.color.logo_text_color)))
            dataBinding?.recentFirstIcon?.setColorFilter(
                Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(this,
                    R.color.colorAccent)))
            dataBinding?.oldFirstIcon?.setColorFilter(
                Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(this,
                    R.color.logo_text_color)))
        }else if (!AppController.isCommentDetailRecentView){
            dataBinding?.threadView?.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent))
            dataBinding?.recentFirstIcon?.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent))
            dataBinding?.oldFirstIcon?.setBackgroundColor(ContextCompat.getColor(this, R.color.selected_type_bg_color))
            dataBinding?.threadView?.setColorFilter(
                Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(this,
                    R.color.logo_text_color)))
            dataBinding?.recentFirstIcon?.setColorFilter(
                Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(this,
                    R.color.logo_text_color)))
            dataBinding?.oldFirstIcon?.setColorFilter(
                Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(this,
                    R.color.colorAccent)))
        }
    }

    private fun setListeners() {
        try {
            dataBinding?.scrollview?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                dataBinding?.swipeRefreshLayout?.setEnabled(scrollY == 0)
                onScrollActive.tryEmit(Unit)
            })
            dataBinding?.addCommentLayout?.commentLayout?.setOnClickListener{
                addCommentFlow.tryEmit(Unit)
            }

            dataBinding?.threadView?.setOnClickListener {
                // The flags are set before assignSortingOptions, which reads them. The emit comes
                // last, so the fragment sees the new flags when it reacts.
                AppController.isCommentDetailThreadView = true
                AppController.isCommentDetailRecentView = false
                assignSortingOptions()
                onSortOptionClick.tryEmit(Unit)
            }
            dataBinding?.recentFirstIcon?.setOnClickListener {
                AppController.isCommentDetailThreadView = false
                AppController.isCommentDetailRecentView = true
                assignSortingOptions()
                onSortOptionClick.tryEmit(Unit)
            }
            dataBinding?.oldFirstIcon?.setOnClickListener {
                AppController.isCommentDetailThreadView = false
                AppController.isCommentDetailRecentView = false
                assignSortingOptions()
                onSortOptionClick.tryEmit(Unit)
            }

        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    private fun initSwipeRefresh() {
        dataBinding?.swipeRefreshLayout?.setColorSchemeColors(resources.getColor(R.color.colorAccent))
        dataBinding?.swipeRefreshLayout?.setOnRefreshListener {
            // The spinner stays on until the fragment reports onListLayoutCompleted.
            dataBinding?.swipeRefreshLayout?.isRefreshing = true
            commentFragment?.callCommentsApi()
        }
    }

    /**
     * A null text leaves the current blank-state message in place, and only the visibility
     * changes.
     */
    internal fun setBlankState(text: String?, visible: Boolean) {
        text?.let {
            dataBinding?.blankStateText?.text = it
        }
        dataBinding?.blankSlateLayout?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setToolbar(){
        dataBinding?.toolBar?.let {
            setSupportActionBar(it)
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        dataBinding?.toolBar?.setNavigationOnClickListener {
            // The toolbar arrow and the system back press both route through goBack, so the result
            // extra is set on both paths.
            goBack()
        }
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                goBack()
            }
        })
    }

    fun goBack(){
        try{
            // Only privateCommentCount is returned; commentCount stays inside this activity.
            val intent = Intent()
            intent.putExtra("privateCommentCount", privateCommentCount)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }catch (e: Exception){
            PrintStackTrack.printStackTrack(e)
        }
    }

    private fun loadCommentFragment() {
        // The three collectors are started before the fragment is created, so values it emits,
        // including replayed ones, reach them. They end when lifecycleScope is cancelled.
        lifecycleScope.launch {
            commentCountFlow.collect { count ->
                commentCount = count
            }
        }
        lifecycleScope.launch {
            privateCommentCountFlow.collect { count ->
                privateCommentCount = count
            }
        }
        lifecycleScope.launch {
            failureResultFlow.collect { message ->
                setBlankState(message, true)
            }
        }

        // A CommentFragment already in the container is reused instead of building a new one.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) is CommentFragment){
            commentFragment = supportFragmentManager.findFragmentById(R.id.fragment_container) as CommentFragment
        }else{
            // The flows passed here are the same instances this activity emits into and collects
            // from. isThread and isRecent take the flags' current values. streamType defaults to
            // "status" when the extra is absent.
            commentFragment = CommentFragment(
                CommentListType.COMMENT, false, onCommentFragmentInteractionListener,
                null, addCommentFlow, privateCommentCountFlow, null, null,
                streamId = intent.extras?.getString("streamId"),
                streamType = intent.extras?.getString("streamType", "status"),
                selectedCommentId = intent.extras?.getString("singleStreamId", null),
                onScrollActive = onScrollActive,
                manualId = intent?.extras?.getString("manualId", null),
                isThread = AppController.isCommentDetailThreadView,
                isRecent = AppController.isCommentDetailRecentView,
                sortingOptionClick = onSortOptionClick,
                commentCountFlow = commentCountFlow,
                failureReasonFlow = failureResultFlow)
        }
        commentFragment?.let {
            // An already-added fragment is replaced into the container; otherwise it is added.
            if (it.isAdded){
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, commentFragment!!)
                    .commit()
            }else{
                supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_container, commentFragment!!)
                    .commit()
            }

        }
    }

    /**
     * Receives callbacks from the fragment and applies them to this activity's scroll view and
     * refresh layout.
     */
    private val onCommentFragmentInteractionListener = object : OnCommentFragmentInteractionListener {

        // This is not an interface override but a helper for onListScroll; it moves the scroll
        // view to an absolute vertical position.
        fun onScrollVertical(value: Float, listType: CommentListType) {
            dataBinding?.scrollview?.scrollTo(0, value.toInt())
        }

        override fun onScrollBy(value: Float) {
            dataBinding?.scrollview?.scrollBy(0, value.toInt())
        }

        override fun onListScroll(value: Float, listType: CommentListType) {
            // If the scroll view is missing, scrollTo stays 0, and onScrollVertical then does
            // nothing anyway.
            var scrollTo = 0f
            dataBinding?.scrollview?.let{ scrollView ->
                scrollTo = scrollView.y + value
            }
            onScrollVertical(scrollTo, listType)
        }

        override fun onCommentItemPositionVisible(position: Int) {

        }

        override fun scrollRemaining(value: Float, listType: CommentListType) {
            // The view scrolls by the gap between the target and the current position. For
            // example, value 500 and scrollY 320 scroll by 180 and end at 500.
            dataBinding?.scrollview?.scrollY?.let {
                dataBinding?.scrollview?.scrollBy(0, (value - it).toInt())
            }
        }

        override fun onCommentItemUpdated(commentsModel: CommentsModel) {
        }

        override fun onScrollEnabled(value: Boolean) {
            dataBinding?.scrollview?.setScrollingEnabled(value)
        }

        override fun onCommentAddedOrDeleted(parent: CommentsModel?, listType: CommentListType, commentCount: Int) {
            // The count reaches commentCount through the collector started in loadCommentFragment.
            commentCountFlow.tryEmit(commentCount)
        }

        override fun onListLayoutCompleted() {
            // This ends the refresh started in initSwipeRefresh.
            dataBinding?.swipeRefreshLayout?.isRefreshing = false
        }
    }
}
