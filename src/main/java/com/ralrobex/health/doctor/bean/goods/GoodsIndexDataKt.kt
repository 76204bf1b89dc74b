/*
 * Declares a top-level main function whose body is empty, so running it does nothing.
 */
package com.ralrobex.health.doctor.bean.goods

fun main() {
}
