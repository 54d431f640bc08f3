/*
 * Extends the AppCompat text view with a Lato font chosen by name, an optional background shape
 * with a stroke, and a tag-shaped fill drawn behind the text. The attribute constructor reads the
 * shape, colors, stroke and corner radius from styled attributes, and the setters change the same
 * private fields later. onDraw reads those fields on every pass. In tag mode only the tag outline
 * is painted; otherwise background and stroke are painted only when drawBackground is true. The
 * superclass draws the text last, on top of whatever was painted.
 */
package com.zoho.zohopulse.viewutils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.Utils

open class CustomTextView : AppCompatTextView {
    /**
     * When true, onDraw paints the tag outline in tagColor instead of any background or stroke.
     */
    var tagMode = false
    private var tagColor = 0
    private var canLongClick = true
    var rectanglePaint = Paint()
    var path = Path()
    /**
     * Built when width and height are still 0 before layout; onDraw resets it to the current size
     * before painting a background.
     */
    var rect = RectF(0f, 0f, this.width.toFloat(), this.height.toFloat())
    /**
     * Rounds the sharp corners of the tag outline with a 6-pixel radius.
     */
    var cornerPathEffect = CornerPathEffect(6f)
    var face: Typeface? = null

    /**
     * Without attributes the view uses the regular Lato face and paints no background, stroke or
     * tag.
     */
    constructor(context: Context) : super(context) {
        try {
            setWillNotDraw(false)
            face = ResourcesCompat.getFont(context, R.font.lato_regular)
            typeface = face
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    constructor(context: Context, set: AttributeSet) : super(context, set) {
        try {
            setWillNotDraw(false)
            var typeFace: String?
            val array = context.obtainStyledAttributes(set, com.zoho.zohopulse.R.styleable.CustomTextView)
            typeFace = array.getString(10)
            // Each value is read by its index in the styleable. Colors and sizes are read only
            // when the matching drawBackground or isDrawStroke flag is set, and otherwise stay 0.
            drawBackground = array.getBoolean(7, false)
            canLongClick = array.getBoolean(3, true)
            isDrawStroke = array.getBoolean(8, false)
            if (isDrawStroke) {
                strokeColor = array.getInt(4, 0)
                strokeThickness = array.getInt(5, 0)
            }
            if (drawBackground) {
                bgShape = array.getInt(2, 0)
                bgColor = array.getInt(1, 0)
            }
            // bgShape is still 0 (RECTANGLE) here when drawBackground is false, so a corner radius
            // is read only for a background declared as rounded.
            if (bgShape == shape.ROUNDED_RECTANGLE.value) {
                cornerRadius = array.getInt(9, 0)
            }

            // A missing font attribute falls back to the regular font name, which setFont maps to
            // lato_regular.
            setFont(
                context,
                typeFace ?: getResources().getString(R.string.regular_font)
            )
            array.recycle()
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * A resId of -1 leaves the current typeface unchanged.
     */
    fun setFont(context: Context, resId: Int) {
        if (!isInEditMode() && resId != -1) {
            typeface = ResourcesCompat.getFont(context, resId)
        }
    }

    /**
     * Compares the name against the string resource for each weight and picks the matching Lato
     * face. An empty name becomes the regular name, and any unmatched name keeps lato_regular. An
     * exception is caught and logged before typeface is assigned, so the previous face stays.
     */
    fun setFont(context: Context, fontName: String) {
        var type = fontName
        try {
            if (!isInEditMode) {
                if (StringUtils.isEmpty(type)) {
                    type = resources.getString(R.string.regular_font)
                }
                var font = ResourcesCompat.getFont(context, R.font.lato_regular)
                if (type == context.getString(R.string.bold_font)) {
                    font = ResourcesCompat.getFont(context, R.font.lato_bold)
                } else if (type == context.getString(R.string.light_font)) {
                    font = ResourcesCompat.getFont(context, R.font.lato_light)
                } else if (type == context.getString(R.string.black_font)) {
                    font = ResourcesCompat.getFont(context, R.font.lato_black)
                } else if (type == context.getString(R.string.italic_font)) {
                    font = ResourcesCompat.getFont(context, R.font.lato_italic)
                } else if (type == context.getString(R.string.medium_font)) {
                    font = ResourcesCompat.getFont(context, R.font.lato_medium)
                } else if (type == context.getString(R.string.semibold_font)) {
                    font = ResourcesCompat.getFont(context, R.font.lato_semibold)
                }
                typeface = font
            }

        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }
    /**
     * When false, no fill or stroke is painted outside tag mode, whatever the other fields hold.
     */
    private var drawBackground = false

    fun setDrawBackground(drawBackground: Boolean) {
        this.drawBackground = drawBackground
        invalidate()
    }

    private var isDrawStroke = false

    /**
     * Unlike setDrawBackground, this setter and the color, size and shape setters do not call
     * invalidate, so a change shows only on the next redraw.
     */
    fun setDrawStroke(isDrawStroke: Boolean) {
        this.isDrawStroke = isDrawStroke
    }

    private var strokeColor = 0
    private var strokeThickness = 0
    var bgShape = 0
    private var bgColor = 0
    private var cornerRadius = 0

    fun setStrokeColor(strokeColor: Int) { this.strokeColor = strokeColor }
    fun setStrokeThickness(strokeThickness: Int) { this.strokeThickness = strokeThickness }
    fun setBgColor(bgColor: Int) { this.bgColor = bgColor }
    fun setCornerRadius(cornerRadius: Int) { this.cornerRadius = cornerRadius }

    override fun onDraw(canvas: Canvas) {
        rectanglePaint.setAntiAlias(true) // anti-aliasing

        if (tagMode){
            rectanglePaint.setColor(tagColor)
            rectanglePaint.setStyle(Paint.Style.FILL)
            rectanglePaint.setPathEffect(cornerPathEffect)
            path.reset()
            // Traces the tag outline: from the middle of the left edge out to the top and bottom
            // at x = Utils.int2dp(context, 5), with a straight right side. For a 100 by 40 view
            // the point sits at (0, 20).
            path.moveTo(0f, (height / 2).toFloat())
            path.lineTo(Utils.int2dp(context,5).toFloat(),0f)
            path.lineTo(width.toFloat(),0f)
            path.lineTo(width.toFloat(),height.toFloat())
            path.lineTo(Utils.int2dp(context,5).toFloat(),height.toFloat())
            path.lineTo(0f, (height / 2).toFloat())
            canvas.drawPath(path, rectanglePaint)
            canvas.drawPath(path, rectanglePaint)
        } else{
            // Fill and stroke both use the bounds inset by strokeThickness on each side; a
            // thickness of 2 on a 100 by 40 view gives a shape spanning 2..98 by 2..38.
            if (drawBackground) {
                canvas.drawColor(Color.TRANSPARENT) // clear background
                rect.set(0f, 0f, this.width.toFloat(), this.height.toFloat())
                rectanglePaint.setStyle(Paint.Style.FILL)
                rectanglePaint.setColor(bgColor)
                if (bgShape == shape.ROUNDED_RECTANGLE.value) {
                    canvas.drawRoundRect(
                        rect.left + strokeThickness,
                        rect.top + strokeThickness,
                        rect.right - strokeThickness,
                        rect.bottom - strokeThickness,
                        cornerRadius.toFloat(),
                        cornerRadius - 1.toFloat(), rectanglePaint
                    ) // rounded-rectangle

                } else if (bgShape == shape.CIRCLE.value) {
                    rect.set(0f, 0f, this.width.toFloat(), this.height.toFloat())
                    rectanglePaint.setStyle(Paint.Style.FILL)
                    rectanglePaint.setColor(bgColor)
                    // With rect.left and rect.top at 0, the center works out to width / 2 and
                    // height / 2. The radius uses width only, with integer division, so a 101-wide
                    // view with thickness 2 gets radius 48.
                    canvas.drawCircle(
                        rect.left + strokeThickness + (rect.left + width - strokeThickness * 2) / 2,
                        rect.top + strokeThickness + (rect.top + height - strokeThickness * 2) / 2,
                        ((width - strokeThickness * 2) / 2).toFloat(),
                        rectanglePaint
                    )  // circle

                } else {
                    canvas.drawRect(
                        rect.left + strokeThickness,
                        rect.top + strokeThickness,
                        rect.right - strokeThickness,
                        rect.bottom - strokeThickness,
                        rectanglePaint
                    )  // rectangle

                }
                // The stroke is drawn after the fill, along the same inset outline, with a stroke
                // width equal to the inset.
                if (isDrawStroke) {
                    rectanglePaint.setColor(strokeColor)
                    rectanglePaint.setStyle(Paint.Style.STROKE)
                    rectanglePaint.setStrokeWidth(strokeThickness.toFloat())
                    if (bgShape == shape.ROUNDED_RECTANGLE.value) {
                        canvas.drawRoundRect(
                            rect.left + strokeThickness,
                            rect.top + strokeThickness,
                            rect.right - strokeThickness,
                            rect.bottom - strokeThickness,
                            cornerRadius.toFloat(),
                            cornerRadius - 1.toFloat(), rectanglePaint
                        )

                    } else if (bgShape == shape.CIRCLE.value) {
                        canvas.drawCircle(
                            rect.left + strokeThickness + (rect.left + width - strokeThickness * 2) / 2,
                            rect.top + strokeThickness + (rect.top + height - strokeThickness * 2) / 2,
                            ((width - strokeThickness * 2) / 2).toFloat(),
                            rectanglePaint
                        )

                    } else {
                        canvas.drawRect(
                            rect.left + strokeThickness,
                            rect.top + strokeThickness,
                            rect.right - strokeThickness,
                            rect.bottom - strokeThickness,
                            rectanglePaint
                        )

                    }
                }
            }
        }
        // Called last so the text is painted on top of the tag or background.
        super.onDraw(canvas)
    }

    fun setTagColor(color: Int){
        tagColor = color
    }

    /**
     * Stores the flag before the isLongClickable setter runs, because the override below reads
     * canLongClick instead of its argument.
     */
    fun setCanLongClick(canLongClick: Boolean){
        this.canLongClick = canLongClick
        isLongClickable = canLongClick
    }

    // Long-click ability is decided only by canLongClick
    override fun setLongClickable(longClickable: Boolean) {
        super.setLongClickable(canLongClick)
    }



    /**
     * Stores the enum's int so it can be compared with values read from attributes.
     */
    fun setBgShape(shape: shape) {
        bgShape = shape.value
    }

    override fun scrollTo(x: Int, y: Int) {
        // scrolling is disabled
    }

    /**
     * The constructor and onDraw compare bgShape with these values, and any other value falls
     * through to the plain rectangle.
     */
    enum class shape(val value: Int) {
        RECTANGLE (0), ROUNDED_RECTANGLE (1), CIRCLE(2);

    }
}
