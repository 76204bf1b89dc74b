package com.ralrobex.health.doctor.view.widget

/**
 * Marker interface with no members, used as the upper bound for A.
 */
interface Parent {

}
