package com.ralrobex.health.doctor.view.widget

/**
 * The type argument must implement Parent.
 */
class A<T : Parent> {
    // Non-null assertion on null: constructing an instance always throws
    private var item: T = null!!

    fun show(clazz: Class<Parent>) {
        println()
    }
}
