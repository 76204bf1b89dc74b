/*
 * Lists the selectable styles of animated tab indicator.
 */
package com.ralrobex.health.doctor.view.dachshundtablayout;

public enum AnimatedIndicatorType {

    DACHSHUND,
    POINT_MOVE,
    LINE_MOVE,
    POINT_FADE,
    LINE_FADE,
    IMAGE,

}
