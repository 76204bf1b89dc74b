/*
 * A text view adding nothing to AppCompatTextView; its three constructors pass context, attributes
 * and default style straight to the matching superclass constructors.
 */
package com.ralrobex.health.doctor.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class Test : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
}
