/*
 * Edit field that shows a clear icon in the right compound slot only while focused and non-empty,
 * clears its text when that icon is tapped, and can draw a thin bottom line. Every constructor
 * runs init, which reads the underline flag, takes the right drawable from XML or a default, and
 * registers the view as its own focus and text listener. The focus and text callbacks share
 * hasFocus to decide the icon's visibility, and setDrawableVisible swaps only the right slot so
 * the other three drawables are kept.
 */
package com.elrazo.bonanza.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.elrazo.bonanza.R

class ClearEditText : AppCompatEditText, TextWatcher, View.OnFocusChangeListener {

    private var clearDrawable: Drawable? = null
    private var hasFocus: Boolean = false

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    private var linePaint: Paint? = null
    private var lineOffset = 0f
    private var showUnderline = false
    fun init(context: Context, attrs: AttributeSet?) {
        val typedArray = context.theme?.obtainStyledAttributes(attrs, R.styleable.ClearEditText, 0, 0)
        // Index 0 is the first attribute of the ClearEditText styleable; a missing attribute or a
        // null theme gives false.
        showUnderline = typedArray?.getBoolean(0, false) ?: false
        typedArray?.recycle()
        if (showUnderline) {
            initLinePaint()
        }
        // Read before setDrawableVisible(false) removes it, so a right drawable set in XML becomes
        // the clear icon.
        clearDrawable = compoundDrawables[2]
        if (clearDrawable == null) {
            clearDrawable = resources.getDrawable(R.drawable.user_icon_clear)
        }
        // setCompoundDrawables uses the drawable's own bounds, so they must be set here or the
        // icon would draw with empty bounds.
        clearDrawable?.setBounds(0, 0, clearDrawable?.intrinsicWidth ?: 0, clearDrawable?.intrinsicHeight ?: 0)
        onFocusChangeListener = this
        addTextChangedListener(this)
        setDrawableVisible(false)
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        this.hasFocus = hasFocus
        if (hasFocus) {
            if (text!!.isNotEmpty()) {
                setDrawableVisible(true)
                return
            }
        }
        setDrawableVisible(false)
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * Without focus the icon stays hidden, for example when text is set from code.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (hasFocus) {
            setDrawableVisible(s != null && s.isNotEmpty())
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.run {
            if (action == MotionEvent.ACTION_UP) {
                // The right slot holds the icon only while it is visible, so taps are ignored
                // otherwise.
                if (compoundDrawables[2] != null) {
                    // Start of the right drawable area: width 300, totalPaddingRight 60,
                    // paddingRight 12 gives 240, so touches between 240 and 288 clear.
                    val drawableStart: Float = (width - totalPaddingRight).toFloat()
                    if (x > drawableStart && x < width - paddingRight) {
                        setText("")
                    }
                }
            }
        }
        // The touch still goes to super, so cursor placement and focus keep working.
        return super.onTouchEvent(event)
    }

    private fun setDrawableVisible(visible: Boolean) {
        val rightDrawable: Drawable? = if (visible) {
            clearDrawable
        } else {
            null
        }
        setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], rightDrawable, compoundDrawables[3])
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (showUnderline && linePaint != null && canvas != null) {
            canvas.drawLine(lineOffset, height - 0.5f, width.toFloat(), height - 0.5f, linePaint!!)
        }
    }

    private fun initLinePaint() {
        linePaint = Paint().apply {
            color = resources.getColor(R.color.color_eee)
            strokeWidth = 0.5f
            style = Paint.Style.STROKE
        }
        lineOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, resources.displayMetrics)
        // The underline is drawn in onDraw, which needs the skip-draw flag cleared.
        setWillNotDraw(false)

    }
}
