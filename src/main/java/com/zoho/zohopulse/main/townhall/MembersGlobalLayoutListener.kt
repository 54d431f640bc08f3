/*
 * Lays out the chips of a member-and-group list inside a FlexboxLayout once that layout has a
 * width, stopping at a set number of lines and ending with a count badge. onGlobalLayout
 * unregisters itself, then builds a chip for each JSON entry (a picture or logo text plus a
 * one-line name) and measures it. A running line width in fullLength and a line count in lines
 * predict where the flexbox will wrap. When the next chip would pass the last allowed line, a
 * circular N+ badge that opens the full list replaces the rest. Chip taps open a profile or a
 * group through TownhallDetailVM, which also registers this listener from setPrivateMembers.
 */
package com.zoho.zohopulse.main.townhall

import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.google.android.flexbox.FlexboxLayout
import com.toyota.mithra.R
import com.zoho.zohopulse.apiUtils.ApiUtils
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.TypeFaceUtil
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.viewutils.CircularImageView
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.viewutils.EqualWidthHeightTextview

import kotlin.jvm.internal.Ref

import org.json.JSONArray

/**
 * arrayValues is read through its element on every access; maxLines bounds how many wrapped lines
 * get chips before the badge, and listTitle is passed on when the badge opens the full list.
 */
class MembersGlobalLayoutListener(private val flexboxLayout: FlexboxLayout, private val arrayValues: Ref.ObjectRef<JSONArray>,
                                  private val maxLines: Int, private val listTitle: String) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        try {
            // Unregistering first makes each registration run once, on the first layout pass where
            // the width is known; each rebinding in setPrivateMembers clears the children and
            // registers a fresh listener.
            flexboxLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)

            var fullLength = 0
            var lines = 0
            var sideSpacingCount = 0
            // Width in pixels after layout; the packing below compares measured chip widths
            // against it.
            val width = flexboxLayout.width
            // Gap between chips and the side of a picture or badge, both taken from Utils.int2dp
            // with 8 and 32.
            val itemSpacing = Utils.int2dp(flexboxLayout.getContext(), 8)
            val imgLayoutsize = Utils.int2dp(flexboxLayout.getContext(), 32)
            // Entries are handled in order, users before groups as setPrivateMembers merged them;
            // an exception anywhere, such as an entry that is not a JSON object, ends the loop in
            // the catch below and leaves the chips already added in place.
            for (i in 0 until arrayValues.element.length()) {

                val imgLayout = LinearLayout(flexboxLayout.context)
                val tv = CustomTextView(flexboxLayout!!.getContext())
                val lparams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                lparams.gravity = Gravity.CENTER_VERTICAL

                tv.layoutParams = lparams
                // The name may take the full width less one picture.
                tv.setMaxWidth(width - imgLayoutsize)
                tv.setTypeface(TypeFaceUtil.getFontFromAssets(flexboxLayout.context, flexboxLayout.context.resources.getString(R.string.medium_font)))
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                tv.setTextColor(ContextCompat.getColor(flexboxLayout.context, R.color.feed_username))

                tv.setMaxLines(1)
                tv.setEllipsize(TextUtils.TruncateAt.END)
                tv.setPaddingRelative(Utils.int2dp(flexboxLayout.context, 6), 0, Utils.int2dp(flexboxLayout.context, 16), 0)
                imgLayout.background = CommonUtils.customBackgroundDrawable("rectangle", 40, "", CommonUtils.getHtmlColorCodeFromColor(flexboxLayout.context, R.color.list_divider_color), Utils.int2dp(flexboxLayout.context, 1))

                // An entry is a user unless its type is G or GROUP or isGroup is true; a missing
                // type counts as C, so as a user.
                if (arrayValues.element.getJSONObject(i).optString("type", "C") != "G" && arrayValues.element.getJSONObject(i).optString("type", "C") != "GROUP" && !arrayValues.element.getJSONObject(i).optBoolean("isGroup", false)) {
                    // A user without a zuid gets no picture and no tag, so its chip shows only the
                    // name and tapping it does nothing.
                    if (!StringUtils.isEmpty(arrayValues.element.getJSONObject(i).optString("zuid", ""))) {
                        imgLayout.tag = "USER"
                        val img = CircularImageView(flexboxLayout!!.getContext())
                        img.layoutParams = LinearLayout.LayoutParams(imgLayoutsize, imgLayoutsize)
                        imgLayout.addView(img)
                        // tag1 and tag2 carry the id and name that the click handler below passes
                        // on.
                        imgLayout.setTag(R.id.tag1, arrayValues.element.getJSONObject(i).optString("zuid", ""))
                        imgLayout.setTag(R.id.tag2, arrayValues.element.getJSONObject(i).optString("name", ""))

                        ApiUtils.setBitmapImage(CommonUtils.getZohoUserImage(arrayValues.element.getJSONObject(i).optString("zuid", "")),
                                img, R.drawable.no_img, R.drawable.no_img, false, UserImageCallback(img))
                    }

                } else {
                    imgLayout.tag = "GROUP"
                    imgLayout.setTag(R.id.tag1, arrayValues.element.getJSONObject(i).optString("id", ""))
                    imgLayout.setTag(R.id.tag2, arrayValues.element.getJSONObject(i).optString("name", ""))
                    // The partition picture built from the group id is the default; a non-empty
                    // imageUrl on the entry overrides it.
                    var imageUrl: String? =CommonUtils.getPartitionImage(arrayValues.element.getJSONObject(i).optString("id", ""))
                    if (arrayValues.element.getJSONObject(i).has("imageUrl") && !StringUtils.isEmpty(arrayValues.element.getJSONObject(i).getString("imageUrl"))){
                        imageUrl = arrayValues.element.getJSONObject(i).getString("imageUrl")
                    }
                    // Only when no URL results does the chip fall back to the entry's logo text,
                    // or else to the default group drawable.
                    if (imageUrl != null) {
                        val img = CircularImageView(flexboxLayout!!.getContext())
                        img.layoutParams = LinearLayout.LayoutParams(imgLayoutsize, imgLayoutsize)
                        imgLayout.addView(img)
                        ApiUtils.setBitmapImage(imageUrl, img, R.drawable.no_grp, R.drawable.no_grp, false, GroupImageCallback(img))

                    } else {
                        if (arrayValues.element.getJSONObject(i).has("logo")) {
                            val tvgrpIcon = EqualWidthHeightTextview(flexboxLayout.context)
                            tvgrpIcon.layoutParams = LinearLayout.LayoutParams(imgLayoutsize, imgLayoutsize)
                            imgLayout.addView(tvgrpIcon)
                            tvgrpIcon.setTextColor(ContextCompat.getColor(flexboxLayout.context, R.color.logo_text_color))
                            tvgrpIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                            tvgrpIcon.setText(arrayValues.element.getJSONObject(i).getString("logo"))

                            if (arrayValues.element.getJSONObject(i).has("bgColor")) {
                                // bgColor is read as a colour code without its leading #.
                                tvgrpIcon.setBackground(CommonUtils.customBackgroundDrawable("circle", -1, "#" + arrayValues.element.getJSONObject(i).getString("bgColor"), "", 0));
                            }
                        } else {
                            val img = CircularImageView(flexboxLayout!!.getContext())
                            img.layoutParams = LinearLayout.LayoutParams(imgLayoutsize, imgLayoutsize)
                            imgLayout.addView(img)
                            img.setImageResource(R.drawable.no_grp)
                        }

                    }

                }
                // The name view is added after any picture, so it sits at the end of the chip.
                imgLayout.addView(tv)

                if (!StringUtils.isEmpty(arrayValues.element.getJSONObject(i).optString("name", ""))) {
                    tv.text = arrayValues.element.getJSONObject(i).optString("name", "")
                }

                // Measuring with 0 specs (unspecified) gives each chip its natural width now,
                // before the flexbox lays it out.
                imgLayout.measure(0, 0)
                tv.measure(0, 0)

                val childWidth = imgLayout.measuredWidth

                // On the last allowed line, shorten the name so the "more" badge still fits
                if (lines == (maxLines - 1) && childWidth + itemSpacing > width - fullLength
                        && ((i < arrayValues.element.length() - 1) && (childWidth + imgLayoutsize + itemSpacing) > width)) {
                    // Example: width 1000, picture 64 and gap 16 cap the name at 1000 - 128 - 16 =
                    // 856 pixels.
                    tv.setMaxWidth(width - (imgLayoutsize * 2) - itemSpacing)
                }

                // Width the current line would reach with this chip and one gap; above width, the
                // flexbox is expected to wrap the chip onto a new line.
                val totalWidth = fullLength + itemSpacing + childWidth

                if (totalWidth > width) sideSpacingCount = 0
                if (lines >= maxLines && (lines != maxLines || ((i < arrayValues.element.length() - 1) && (childWidth + imgLayoutsize + (2 * itemSpacing) > (width - fullLength))
                                || ((i == arrayValues.element.length() - 1) && (childWidth > (width - fullLength))))
                        )) {
                    val moreIconLayout = EqualWidthHeightTextview(flexboxLayout.getContext())
                    val lp = FlexboxLayout.LayoutParams(imgLayoutsize, imgLayoutsize)
                    lp.setMargins(itemSpacing, 0, 0, 0)
                    lp.marginStart = itemSpacing
                    lp.marginEnd = 0

                    moreIconLayout.layoutParams = lp
                    moreIconLayout.setGravity(Gravity.CENTER)
                    val color = Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(flexboxLayout.context, R.color.colorAccent))
                    moreIconLayout.setBgColor(color)
                    moreIconLayout.setBgShape(CustomTextView.shape.CIRCLE)
                    moreIconLayout.setDrawBackground(true)
                    moreIconLayout.setTextColor(ContextCompat.getColor(flexboxLayout.context, R.color.logo_text_color))
                    moreIconLayout.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    moreIconLayout.setTypeface(TypeFaceUtil.getFontFromAssets(flexboxLayout.context, flexboxLayout.context.getString(R.string.semibold_font)))
                    // The count includes this entry and every later one: 10 entries stopping at i
                    // = 6 show 4+.
                    moreIconLayout.text = (arrayValues.element.length() - i).toString() + "+"
                    flexboxLayout.addView(moreIconLayout)
                    // The badge opens the whole list, not only the hidden part.
                    moreIconLayout.setOnClickListener { view -> TownhallDetailVM.loadLikedListMembers(flexboxLayout.context, arrayValues.element.toString(), listTitle) }
                    // Returning skips this chip and all later ones.
                    return
                }

                if (lines == 0 || totalWidth > width) {
                    lines++
                    fullLength = childWidth
                    sideSpacingCount = 1
                } else {
                    sideSpacingCount++
                    fullLength += childWidth + sideSpacingCount * itemSpacing
                }
                flexboxLayout.addView(imgLayout)
                // Taps route by the chip's tag: GROUP opens the group, any other tag opens the
                // profile; both need tag1 and tag2, and an untagged chip does nothing.
                imgLayout.setOnClickListener { view ->
                    if (view.tag != null) {
                        if (view.tag.toString() == "GROUP") {
                            if ((view.getTag(R.id.tag1) != null) && view.getTag(R.id.tag2) != null) {
                                TownhallDetailVM.redirectingToSelectedGroup(flexboxLayout.context, view.getTag(R.id.tag1).toString(), view.getTag(R.id.tag2).toString())
                            }
                        } else {
                            if ((view.getTag(R.id.tag1) != null) && view.getTag(R.id.tag2) != null) {
                                TownhallDetailVM.loadProfileActivity(flexboxLayout.context, view.getTag(R.id.tag1).toString(), view.getTag(R.id.tag2).toString())
                            }
                        }
                    }

                }

            }

        } catch (e: Exception) {

            PrintStackTrack.printStackTrack(e)
        }


    }
}
