/*
 * Draws a camera overlay: a filled layer with a rounded hole in the middle, a rounded outline ring
 * just outside the hole, and two centered text lines in the upper part. Styled attributes set the
 * colors, the divisor for the hole's height and the initial text. setText replaces the text and
 * redraws. getInnerRect returns the hole's bounds from the rectangle computed in the last onDraw,
 * so it returns an empty rect at the origin until the view has drawn once.
 */
package android.mysalesteam.ru.ordermodule.ui.pricemonitoring.camera

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.mysalesteam.ru.ordermodule.R
import android.util.AttributeSet
import android.view.View
import ru.solnotor.android.commonslib.view.ViewHelper

class CameraHelp : View {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()
    private val outRect = RectF()
    private val innerRect = RectF()
    private val outlineRect = RectF()

    private var backgroundColor: Int? = Color.parseColor("#B33A3D3F")
    private var outlineColor = Color.WHITE

    private val innerPadding = ViewHelper.dpToPx(16f, resources)
    private val innerRadius = ViewHelper.dpToPx(8f, resources)

    private val outlinePadding = ViewHelper.dpToPx(9f, resources)
    private val outlineWidth = ViewHelper.dpToPx(2f, resources)
    private val outlineRadius = ViewHelper.dpToPx(12f, resources)
    private val textLineSpacing = ViewHelper.spToPx(3f, resources)

    private var firstTextLine = ""
    private var secondTextLine = ""

    /**
     * Divides the view height to get the hole's inset at the top and the bottom. It is 4 by
     * default and 3 when the format attribute is 1.
     */
    private var divValue = 4
    private var textColor = Color.WHITE

    constructor(context: Context) : this(context, null) {
        initView(context, null)
    }
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        initView(context, attrs)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.CameraHelp)

        val format = array.getInt(R.styleable.CameraHelp_hole_format, 0)
        backgroundColor = array.getColor(R.styleable.CameraHelp_ch_background_color, Color.parseColor("#B33A3D3F"))
        outlineColor = array.getColor(R.styleable.CameraHelp_ch_outline_color, Color.WHITE)
        textColor = array.getColor(R.styleable.CameraHelp_ch_title_text_color, Color.WHITE)

        divValue = when (format) {
            1 -> 3
            else -> 4
        }

        // The text is split at the newline. Any other number of parts, including a string with no
        // newline, leaves both lines blank. If the attribute is absent, the lines keep their empty
        // defaults.
        array.getText(R.styleable.CameraHelp_ch_title_text)?.let { text ->
            val parts = text.split("\n")

            if (parts.size == 2) {
                firstTextLine = parts[0]
                secondTextLine = parts[1]
            } else {
                firstTextLine = ""
                secondTextLine = ""
            }
        }

        array.recycle()
    }

    override fun onDraw(canvas: Canvas?) {
        path.reset()
        outRect.set(0f, 0f, width.toFloat(), height.toFloat())
        // The outer rectangle is wound clockwise and the hole counter-clockwise, so under the
        // path's default non-zero fill rule the hole stays unfilled.
        path.addRect(outRect, Path.Direction.CW)

        // Example: a height of 1200 with divValue 4 places the hole from 300 to 900, and divValue
        // 3 gives 400 to 800. Horizontally the hole is inset by innerPadding on each side.
        innerRect.set(outRect.left + innerPadding, outRect.top + outRect.height() / divValue,
                outRect.right - innerPadding, outRect.bottom - outRect.height() / divValue)

        path.addRoundRect(innerRect, innerRadius, innerRadius, Path.Direction.CCW)
        paint.color = backgroundColor!!

        canvas?.drawPath(path, paint)

        path.reset()
        // The outline is a ring. It is an outer rounded rectangle placed outlinePadding outside
        // the hole, minus an inner one shrunk by outlineWidth. The two are wound in opposite
        // directions, so only the band between them is filled.
        outlineRect.set(innerRect.left - outlinePadding, innerRect.top - outlinePadding,
                innerRect.right + outlinePadding, innerRect.bottom + outlinePadding)
        path.addRoundRect(outlineRect, outlineRadius, outlineRadius, Path.Direction.CW)
        outlineRect.set(outlineRect.left + outlineWidth, outlineRect.top + outlineWidth,
                outlineRect.right - outlineWidth, outlineRect.bottom - outlineWidth)
        path.addRoundRect(outlineRect, outlineRadius, outlineRadius, Path.Direction.CCW)
        paint.color = outlineColor

        canvas?.drawPath(path, paint)

        paint.color = textColor
        paint.textSize = ViewHelper.spToPx(22f, resources)
        paint.textAlign = Paint.Align.CENTER

        // Example: a height of 1200 gives y = 200. The first baseline sits textLineSpacing above
        // it, and the second sits the text size plus that spacing below it.
        val y = height.toFloat() / 6

        canvas?.drawText(firstTextLine, width.toFloat() / 2, y - textLineSpacing, paint)
        canvas?.drawText(secondTextLine, width.toFloat() / 2, y + paint.textSize + textLineSpacing, paint)
    }

    fun getInnerRect(): Rect {
        // roundOut rounds outward, so the integer bounds fully contain the fractional hole.
        return Rect().also { rect -> innerRect.roundOut(rect) }
    }

    fun setText(resId: Int) {
        val text = context.getString(resId)
        val parts = text.split("\n")

        if (parts.size == 2) {
            firstTextLine = parts[0]
            secondTextLine = parts[1]
        } else {
            firstTextLine = ""
            secondTextLine = ""
        }

        invalidate()
    }
}
