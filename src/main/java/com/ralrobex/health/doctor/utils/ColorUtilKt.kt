/*
 * Declares only an empty top-level main function that does nothing.
 */
package com.ralrobex.health.doctor.utils

fun main() {
}
