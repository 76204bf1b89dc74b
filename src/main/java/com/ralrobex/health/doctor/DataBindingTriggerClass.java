/*
 * An empty class: it declares no members and holds no state.
 */
package com.ralrobex.health.doctor;

public class DataBindingTriggerClass {
}
