/*
 * Keeps references to the child views of one townhall list row that is not a question: author,
 * post time, title, stream type, bookmark and option icons, and the outer layout. Each view is
 * looked up once when the holder is created, so binding code can fill the row without searching
 * the view tree again.
 */
package com.zoho.zohopulse.main.townhall

import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.toyota.mithra.R
import com.zoho.zohopulse.viewutils.CustomTextView

class TownhallOtherTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var authorName: CustomTextView
    lateinit var bookmarkImg: ImageView
    lateinit var outerLayout: ConstraintLayout
    lateinit var postTime: CustomTextView
    lateinit var streamOptionIcon: ImageView
    lateinit var streamTypeImg: ImageView
    lateinit var streamTypeText: CustomTextView
    lateinit var titleText: CustomTextView

    /**
     * The lookups run in the constructor, so every lateinit field is assigned before any code
     * outside this class can read it.
     */
    init {
        authorName = itemView.findViewById(R.id.ques_author)
        postTime = itemView.findViewById(R.id.post_time)
        streamOptionIcon = itemView.findViewById(R.id.stream_option_view)
        bookmarkImg = itemView.findViewById(R.id.bookmark_icon)
        streamTypeImg = itemView.findViewById(R.id.stream_type_img)
        streamTypeText = itemView.findViewById(R.id.stream_type_text)
        titleText = itemView.findViewById(R.id.stream_title_text)
        outerLayout = itemView.findViewById(R.id.townhall_other_stream_layout)
    }
}
