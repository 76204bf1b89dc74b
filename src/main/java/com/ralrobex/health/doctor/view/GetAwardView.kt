/*
 * Shows a reward row: a title, a progress text in the form current/max, a reward line "+N健康值" and
 * an action button. All four views are inflated from a layout and configured from XML attributes.
 * Construction runs init, which must inflate the views before any progress property is assigned,
 * because the progress setters write to the progress text view. The button's click handler can be
 * named in XML as a method; DeclaredOnClickListener finds it by reflection on the view's Context
 * chain at the first click and caches it. The public setters restyle the button for its states.
 */
package com.ralrobex.health.doctor.view

import android.content.Context
import android.content.ContextWrapper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.ralrobex.health.doctor.R
import com.ralrobex.health.doctor.widget.FontTextview
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
领取奖励 UI
 */
class GetAwardView : FrameLayout {
    private lateinit var onClickName: String
    lateinit var tv_get_award_tile: FontTextview
    lateinit var btn_to_get: FontTextview
    lateinit var tv_current_progress: FontTextview
    lateinit var tv_current_progress_msg: FontTextview
    /**
     * Assigning either progress value rewrites the text from both; for example, currentProgress 3
     * with maxProgress 10 shows 3/10. During init, currentProgress is set first, so the text
     * briefly shows the old maximum until maxProgress is read.
     */
    var currentProgress: Int = 0
        set(value) {
            field = value
            tv_current_progress?.text = "$value/$maxProgress"
        }
    private var isShowBtn = true
    private var showValue = 0
    private lateinit var title: String

    var maxProgress: Int = 0
        set(value) {
            field = value
            tv_current_progress?.text = "$currentProgress/$value"
        }

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        init(context, attrs)

    }

    /**
     * Reads the attributes with these defaults: progress 0 of 100, a placeholder title, button
     * shown, no click method and a reward value of 0.
     */
    fun init(context: Context, attrs: AttributeSet?) {
        loadView(context)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.GetAwardView)
        currentProgress = typedArray.getInt(R.styleable.GetAwardView_get_award_current_progress, 0)
        maxProgress = typedArray.getInt(R.styleable.GetAwardView_get_award_max_progress, 100)
        title = typedArray.getString(R.styleable.GetAwardView_get_award_title) ?: "请输入标题"
        isShowBtn = typedArray.getBoolean(R.styleable.GetAwardView_get_award_isShowBtn, true)
        onClickName = typedArray.getString(R.styleable.GetAwardView_get_award_onClickListener) ?: ""
        showValue = typedArray.getInt(R.styleable.GetAwardView_get_award_show_value, 0)
        typedArray.recycle()

        tv_get_award_tile.text = title
        btn_to_get.visibility = if (isShowBtn) View.VISIBLE else View.GONE
        tv_current_progress.text = "$currentProgress/$maxProgress"
        tv_current_progress_msg.text = "+${showValue}健康值"
        // The button takes this view's id, already read from android:id by the View constructor. A
        // handler shared by several instances can therefore tell them apart by v.id.
        if (!TextUtils.isEmpty(onClickName)) {
            btn_to_get.id = id
            btn_to_get.setOnClickListener(DeclaredOnClickListener(this, onClickName))
        }
    }

    /**
     * With attachToRoot true, the layout's views become children of this FrameLayout and the
     * lookups search them. Each cast requires the matching view in the layout to be a
     * FontTextview.
     */
    private fun loadView(context: Context) {
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_get_award, this, true)
        if (rootView != null) {
            tv_get_award_tile = rootView.findViewById<View>(R.id.tv_get_award_tile) as FontTextview
            btn_to_get = rootView.findViewById<View>(R.id.btn_to_get) as FontTextview
            tv_current_progress = rootView.findViewById<View>(R.id.tv_current_progress) as FontTextview
            tv_current_progress_msg = rootView.findViewById<View>(R.id.tv_current_progress_msg) as FontTextview
        }
    }

    fun setButtonEnable(text: String) {
        btn_to_get.setTextColor(context.resources.getColor(R.color.white))
        btn_to_get.setBackgroundResource(R.mipmap.bg_to_study)
        btn_to_get.text = text
    }

    fun setButtonGetEnable(text: String) {
        btn_to_get.setTextColor(context.resources.getColor(R.color.white))
        btn_to_get.setBackgroundResource(R.mipmap.bg_to_get)
        btn_to_get.text = text
    }

    /**
     * Besides greying the button, this drops its click listener, and none of the other setters
     * restores it.
     */
    fun setButtonUnEnable(text: String) {
        btn_to_get.setTextColor(context.resources.getColor(R.color.c_3))
        btn_to_get.setBackgroundResource(R.mipmap.bg_has_complete)
        btn_to_get.text = text
        btn_to_get.setOnClickListener(null)
    }
    fun setButtonStatus(text: String) {
        btn_to_get.text = text
    }


    /**
     * Each click invokes the named method with the clicked view as its only argument. The method
     * and the Context that owns it are resolved on the first click and reused for every later
     * click.
     */
    private class DeclaredOnClickListener(
            private val mHostView: View,
            private val mMethodName: String
    ) : OnClickListener {
        private var mResolvedMethod: Method? = null
        private var mResolvedContext: Context? = null
        override fun onClick(v: View) {
            if (mResolvedMethod == null) {
                resolveMethod(mHostView.context, mMethodName)
            }
            try {
                mResolvedMethod!!.invoke(mResolvedContext, v)
            } catch (e: IllegalAccessException) {
                throw java.lang.IllegalStateException(
                    "Could not execute non-public method for android:onClick",
                    e
                )
            } catch (e: InvocationTargetException) {
                throw java.lang.IllegalStateException(
                    "Could not execute method for android:onClick",
                    e
                )
            }
        }

        /**
         * Walks from the given Context inward through ContextWrapper base contexts, skipping
         * restricted ones. It stops at the first context whose class has a public method of that
         * name taking one View; getMethod also finds inherited public methods. For a view whose
         * context is a ContextThemeWrapper around an Activity, the wrapper is checked before the
         * Activity.
         */
        private fun resolveMethod(ctx: Context?, name: String) {
            var context = ctx
            while (context != null) {
                try {
                    if (!context.isRestricted) {
                        val method = context.javaClass.getMethod(mMethodName, View::class.java)
                        if (method != null) {
                            mResolvedMethod = method
                            mResolvedContext = context
                            return
                        }
                    }
                } catch (e: NoSuchMethodException) {
                }
                context = if (context is ContextWrapper) context.baseContext else null
            }
        }

    }
}
