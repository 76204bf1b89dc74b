package com.ralrobex.health.doctor.view.widget

/**
 * Ignores its arguments and delegates to the no-argument main.
 */
fun main(args: Array<String>) {
    main()

}

fun main() {
    var p: A<Parent> = A<Parent>()
    p.show(Parent::class.java)
}
