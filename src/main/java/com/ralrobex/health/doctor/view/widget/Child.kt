/*
 * An empty class implementing the empty Parent interface, with no members.
 */
package com.ralrobex.health.doctor.view.widget

class Child : Parent {

}
