/*
 * Identical to SubjectData; only the subclass type differs.
 */
package com.ralrobex.health.doctor.bean.sick_friends;

public class SubjectData2 extends SubjectData {
}
