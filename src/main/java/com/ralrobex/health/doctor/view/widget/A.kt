package com.ralrobex.health.doctor.view.widget

/**
 * The type argument must implement Parent.
 */
class A<T : Parent> {
    // Assigned later; must be set before it is read
    private lateinit var item: T

    fun show(clazz: Class<Parent>) {
        println()
    }
}
