/*
 * Draws a rounded pill filled with a horizontal gradient from startColor to endColor, with a
 * circle on its left that holds an optional icon and a text label to the right of the circle.
 * init() reads the XML attributes and sets up the paints. onMeasure() forces the height to
 * defaultH and sizes the width to fit the circle, padding and text. Each measure pass calls
 * reset(), which recomputes the circle geometry, the text bounds and the gradient shader that
 * onDraw() then uses.
 */
package com.ralrobex.health.doctor.widget.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.ralrobex.health.doctor.R

class InflunceView : View {

    private var mText: String? = null
    var textPadding = 0.0f
    var startColor = Color.parseColor("#FD9988")
    var endColor = Color.parseColor("#FE7168")
    var defaultW = 0.0f
    var defaultH = 0.0f
    var iconBitmap: Bitmap? = null
    /**
     * -1 means no icon; loadIconBitmap() skips decoding for that value.
     */
    var iconResId = -1
    /**
     * Stays 0 until reset() runs during measuring.
     */
    private var circleRaduis = 0.0f
    var circleColor = Color.parseColor("#FFFF6A5C")
    var corners = 0.0f
    private val circlePoint by lazy {
        PointF()
    }
    private val circleRect by lazy {
        RectF()
    }
    private val xfermode by lazy {
        PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }
    /**
     * Shared by the circle fill, the ring stroke and the icon bitmap, so onDraw() sets its color,
     * style and xfermode before each use.
     */
    val mPaint by lazy {
        Paint()
    }
    private val mTextBounds by lazy {
        Rect()
    }
    private val mTextPaint by lazy {
        Paint()
    }
    private val mShaderPaint by lazy {
        Paint()
    }
    private lateinit var shader: LinearGradient

    // Without attributes the defaults are used.
    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        init(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(context, attributeSet, defStyle) {
        init(context, attributeSet)
    }

    fun init(context: Context, attributeSet: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.InflunceView)
        val indexCount = typedArray.indexCount
        if (indexCount > 0) {
            var i = 0
            do{
                // The indices 0 to 4 are positions in the InflunceView styleable array, matched in
                // the branches below.
                val index = typedArray.getIndex(i++)
                when(index){
                    0 ->{
                        mText = typedArray.getString(index)
                    }
                    1 ->{
                        startColor = typedArray.getColor(index, Color.parseColor("#FD9988"))
                    }
                    2 ->{
                        endColor = typedArray.getColor(index, Color.parseColor("#FE7168"))
                    }
                    3 ->{
                        iconResId = typedArray.getResourceId(index, -1)
                    }
                    4 ->{
                        // Read as a plain float and converted as sp on the line after the loop, so
                        // an unset value stays 0.
                        textPadding = typedArray.getFloat(index, 0.0f)
                    }
                }
            }while ( i < indexCount)
        }
        typedArray.recycle()
        textPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this.textPadding, resources.displayMetrics)
        // Draws the view into its own layer, where the SRC_IN compositing in onDraw() runs.
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        initValue()
    }

    private fun initValue() {
        corners = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f, resources.displayMetrics)
        defaultW = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 83.0f, resources.displayMetrics)
        defaultH = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 19.0f, resources.displayMetrics)
        mTextPaint.isAntiAlias = true
        mTextPaint.isDither = true
        mTextPaint.style = Paint.Style.FILL
        mTextPaint.color = Color.WHITE
        mTextPaint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10.0f, resources.displayMetrics)
        mPaint.isAntiAlias = true
        mPaint.isDither = true
        mPaint.style = Paint.Style.STROKE
        mPaint.color = circleColor
        mPaint.strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, resources.displayMetrics)
        // The view has no width yet at this point, so reset() rebuilds this shader with the
        // measured width.
        shader = LinearGradient(circleRaduis, 0.0f, width.toFloat(), defaultH, startColor, endColor, Shader.TileMode.CLAMP)
        mShaderPaint.isAntiAlias = true
        mShaderPaint.isDither = true
        mShaderPaint.setShader(shader)
    }

    private fun reset() {
        // Turns null into "" so the later mText!! calls cannot throw.
        if (TextUtils.isEmpty(mText)) {
            mText = ""
        }
        // Integer halving truncates. A 39px height gives a radius of 19.
        circleRaduis = ((minOf(measuredWidth, measuredHeight) / 2).toFloat())
        circlePoint.x = circleRaduis
        circlePoint.y = circleRaduis

        circleRect.left = 0.0f
        circleRect.top  = 0.0f
        // The rect covers only the left half of the circle's width.
        circleRect.right  = circleRaduis
        circleRect.bottom = (circleRaduis * 2)

        mTextPaint.getTextBounds(mText, 0, mText!!.length ,mTextBounds)
        shader = LinearGradient(circleRaduis, 0.0f, measuredWidth.toFloat(), defaultH, startColor, endColor, Shader.TileMode.CLAMP)
        mShaderPaint.setShader(shader)

        loadIconBitmap(iconResId)
    }


    private fun loadIconBitmap(iconResId: Int) {
        if (iconResId != -1) {
            iconBitmap = BitmapFactory.decodeResource(resources, iconResId)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Fixes the height to defaultH before reset(), so the radius comes from the default height
        // unless the width is smaller.
        setMeasuredDimension(measuredWidth, defaultH.toInt())
        reset()
        // circleRaduis and the text bounds are set by the reset() call above, which uses the
        // default height. Example: radius 9, padding 8
        // and a 40px text width give 18 + 16 + 40 = 74px.
        setMeasuredDimension((2.0f * circleRaduis + textPadding * 2.0f + mTextBounds.width()).toInt(), defaultH.toInt())
        // Runs again so the gradient spans the final width and the radius reflects it if the new
        // width is now the smaller side.
        reset()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Gradient background, with corners of 20dp.
        canvas.drawRoundRect(0.0f, 0.0f, width.toFloat(), height.toFloat(), corners, corners, mShaderPaint)
        mPaint.color = Color.parseColor("#00FFFFFF")
        mPaint.style = Paint.Style.FILL
        canvas.drawRect(circleRect, mPaint)
        // The offscreen layer limits the SRC_IN stroke below to the white circle drawn first.
        val saveLayer = canvas.saveLayer(0.0f, 0.0f, width.toFloat(), height.toFloat(), null)
        mPaint.color = Color.WHITE
        mPaint.style = Paint.Style.FILL
        canvas.drawCircle(circlePoint.x, circlePoint.y, circleRaduis, mPaint)
        mPaint.color = circleColor
        // With SRC_IN, the ring shows only where the white circle already has pixels. Only the
        // inner half of the stroke stays visible.
        mPaint.xfermode = xfermode
        mPaint.style = Paint.Style.STROKE
        canvas.drawCircle(circlePoint.x, circlePoint.y, circleRaduis, mPaint)
        canvas.restoreToCount(saveLayer)
        // Cleared so the icon drawn with mPaint blends normally.
        mPaint.xfermode = null
        // The text starts after the circle's diameter plus the padding. The baseline uses integer
        // math. A height of 38 and a bounds height of 14 give 19 + 7 = 26.
        canvas.drawText(mText!!, (circleRaduis * 2 + textPadding), (height / 2 + mTextBounds.height() / 2).toFloat(), mTextPaint)
        if (iconBitmap != null) {
            // Centers the icon on the circle's center. The icon's half-size is an integer
            // division.
            canvas.drawBitmap(iconBitmap!!, circleRaduis - iconBitmap!!.width / 2, circleRaduis - iconBitmap!!.height / 2, mPaint)
        }
    }

    fun setText(text: String): InflunceView {
        this.mText = text
        // The width depends on the text, so a new measure pass is needed, not just a redraw.
        requestLayout()
        invalidate()
        return this
    }


}
