/*
 * Shows an edit field whose text can be masked or revealed by tapping the icon at its right end,
 * with the icon swapping to match, and it can also draw a thin line along its bottom. Every
 * constructor calls initAttrs, which reads the icons and the line flag from styled attributes.
 * onTouchEvent finds taps on the right icon and calls togglePasswordVisibility. onDraw paints the
 * line using the paint and start offset that initBottomLine prepares.
 */
package com.elrazo.bonanza.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import com.elrazo.bonanza.R

class PwdEditText : AppCompatEditText {
    /**
     * Read from attribute index 2. While false, paint stays null and onDraw draws nothing extra.
     */
    private var showBottomLine = false
    private var startX = 0.0f
    private var paint:Paint?=null
    private var showIcon: Drawable? = null
    private var hideIcon: Drawable? = null

    constructor(context: Context) : super(context) {
        initAttrs(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttrs(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttrs(context, attrs)
    }

    /**
     * Attribute indexes 1 and 0 hold the show and hide icon ids. An unset id reads as -1 and falls
     * back to the bundled default. Bounds are set by hand because setCompoundDrawables draws each
     * drawable at its current bounds. The field starts with the hide icon on the right and keeps
     * the other three sides as they were.
     */
    fun initAttrs(context: Context, attrs: AttributeSet?) {
        val obtainStyledAttributes = context.theme?.obtainStyledAttributes(attrs,
                R.styleable.PWdEditText, 0, 0)
        showBottomLine = obtainStyledAttributes?.getBoolean(2,false)?:false
        val showIconId = obtainStyledAttributes?.getResourceId(1,-1)?:-1
        if (showIconId != -1){
            showIcon = resources.getDrawable(showIconId)
        }else{
            showIcon = resources.getDrawable(R.drawable.res_icon_xsmm)
        }
        val hideIconId = obtainStyledAttributes?.getResourceId(0, -1)?:-1
        obtainStyledAttributes?.recycle()
        if(hideIconId != -1){
            hideIcon = resources.getDrawable(hideIconId)
        }else{
            hideIcon = resources.getDrawable(R.drawable.res_icon_gbmm)
        }
        if (showBottomLine){
            initBottomLine()
        }
        hideIcon?.setBounds(0,0,hideIcon!!.intrinsicWidth,hideIcon!!.intrinsicHeight)
        showIcon?.setBounds(0,0,hideIcon!!.intrinsicWidth,hideIcon!!.intrinsicHeight)
        setCompoundDrawables(compoundDrawables[0],compoundDrawables[1],hideIcon,compoundDrawables[3])
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            if (it.action == MotionEvent.ACTION_UP) {
                if (compoundDrawables[2] != null) {
                    // totalPaddingRight covers paddingRight plus the icon and its drawable
                    // padding. Example: width 300, paddingRight 10, icon 24 and drawable padding 8
                    // give 300 - 42 + 10 = 268, so a release at any x between 268 and 300 toggles.
                    val eventX = width - totalPaddingRight + paddingRight
                    if (it.x > eventX && it.x < width) {
                        togglePasswordVisibility()
                    }
                }
            }
        }
        // The event reaches the base class whether or not a toggle happened, so normal focus and
        // cursor handling still run.
        return super.onTouchEvent(event)
    }


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (showBottomLine){
            paint?.let {
                canvas?.run {
                    this.drawLine(startX,height-0.5f,width.toFloat(),height-0.5f,it)
                }
            }
        }
    }

    private fun initBottomLine(){
        paint = Paint().apply {
            color = resources.getColor(R.color.color_eee)
            strokeWidth = 0.5f
            style = Paint.Style.STROKE
        }
        // The line begins 15dp from the left edge, converted here to pixels.
        startX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,15.0f,resources.displayMetrics)
        setWillNotDraw(false)
    }

    private fun togglePasswordVisibility() {
        // Only the shared password instance counts as masked. Any other method, including none,
        // takes the else branch and masks the text.
        if (transformationMethod == PasswordTransformationMethod.getInstance()) {
            transformationMethod = HideReturnsTransformationMethod.getInstance()
            setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], showIcon, compoundDrawables[3])
        } else {
            transformationMethod = PasswordTransformationMethod.getInstance()
            setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], hideIcon, compoundDrawables[3])
        }
        // Puts the cursor back at the end of the text after the swap.
        setSelection(text!!.length)
    }
}
