/*
 * An item decoration for comment lists. getItemOffsets indents reply rows in thread view by
 * setting each row's start padding. onDrawOver draws a divider under each attached row, and the
 * divider's shape depends on the view type of the item that follows. The type constants must match
 * the adapter's getItemViewType values. Pinned lists keep their padding and give every row a
 * margined line, except the last row unless showLineForLastItem is set.
 */
package com.zoho.zohopulse.viewutils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.getDp
import com.zoho.zohopulse.volley.AppController

class CommentItemDecorator(
    private var context: Context,
    private val isPinnedList: Boolean = false,
    private var isThread: Boolean = AppController.isCommentDetailThreadView,
    private var showLineForReplies: Boolean = false,
    private val showLineForLastItem: Boolean = false
) : RecyclerView.ItemDecoration() {

    /**
     * Type codes are compared with the adapter's getItemViewType results.
     */
    private var COMMENT_TYPE = 0
    private val REPLY_TYPE = 1
    private val TASK_TYPE = 2
    private val TASK_REPLY_TYPE = 3

    /**
     * The drawable's intrinsic height sets the thickness of each drawn line.
     */
    private var mDivider: Drawable? = ContextCompat.getDrawable(context, R.drawable.list_bottom_line)

    /**
     * Changes which rows get the reply indent and the thread-style lines; later layout and draw
     * passes read the new value.
     */
    fun setThread(isThread: Boolean) {
        this.isThread = isThread
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (!isPinnedList) {
            val itemPosition = parent.getChildAdapterPosition(view)
            val adapter: RecyclerView.Adapter<*> = parent.adapter!!
            val viewType = adapter.getItemViewType(itemPosition)
            // For example, a reply row in thread view gets a 48dp start padding. Every other row
            // is reset to 0, so a recycled view loses an earlier indent.
            val startPadding = if (viewType == REPLY_TYPE && isThread) {
                getDp(48)
            } else {
                getDp(0)
            }

            // The padding is set on the row view itself rather than through outRect, so the item
            // offsets stay at zero.
            view.setPaddingRelative(startPadding, view.paddingTop, view.paddingEnd, view.paddingBottom)
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        try {
            var viewType: Int? = null
            // Loops over attached children and reads each child's adapter position; view?.apply
            // skips any null child.
            val childCount = parent.adapter?.itemCount ?: 0
            for (i in 0 until parent.childCount) {
                val view = parent.getChildAt(i)
                val position = parent.getChildAdapterPosition(view)
                // With 5 items, the row at position 4 has no next item, so viewType becomes -1 and
                // isLastItem is true.
                val hasNext = (position + 1) < childCount
                // The line below an item depends on the type of the item that follows it
                if (hasNext) {
                    viewType = parent.adapter!!.getItemViewType(position + 1)
                } else {
                    viewType = -1
                }
                val isLastItem = position == childCount - 1
                val lineType = getLineType(viewType, isLastItem)


                view?.apply {
                    // The line starts at the row's bottom edge and is as tall as the divider
                    // drawable, or 0 when the drawable is null.
                    val lineRect = Rect(
                        left, bottom,
                        right, bottom + (mDivider?.intrinsicHeight ?: 0)
                    )

                    // The divider is drawn even for NONE; the empty 0,0,0,0 bounds make that draw
                    // show nothing.
                    mDivider!!.bounds = getRect(lineType, lineRect)
                    mDivider!!.draw(c)
                }
            }
        } catch (e: Exception) {
            // Any exception stops the remaining dividers for this pass and is only logged.
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Example in thread view with showLineForReplies false: a row followed by a comment gets
     * FULL_LINE, and a row followed by a reply gets NONE. With showLineForLastItem set, the last
     * row's type of -1 falls into the reply branch.
     */
    private fun getLineType(viewType: Int?, isLastItem: Boolean): LineType {
        if (!showLineForLastItem && isLastItem) {
            return LineType.NONE
        } else if (isThread && !isPinnedList) {
            return if (viewType == COMMENT_TYPE) {
                LineType.FULL_LINE
            } else {
                if (showLineForReplies)
                    LineType.LINE_WITH_LEFT_MARGIN else LineType.NONE
            }
        } else {
            return LineType.LINE_WITH_LEFT_MARGIN
        }
    }

    private fun getRect(
        lineType: LineType,
        rect: Rect
    ): Rect {
        return when (lineType) {
            LineType.FULL_LINE -> Rect(rect.left, rect.top, rect.right, rect.bottom)
            // The margined line starts 56dp in from the row's left edge and runs to its right
            // edge.
            LineType.LINE_WITH_LEFT_MARGIN -> Rect(rect.left + getDp(56), rect.top, rect.right, rect.bottom)
            LineType.NONE -> Rect(0, 0, 0, 0)
        }
    }

    enum class LineType {
        FULL_LINE, LINE_WITH_LEFT_MARGIN, NONE
    }
}
