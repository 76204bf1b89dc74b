/*
 * Adds nothing to MainFirstSickFriendsData, yet as a separate type it can be told apart with
 * instanceof.
 */
package com.ralrobex.health.doctor.bean.main;

public class MainFirstSickFriendsChildData extends MainFirstSickFriendsData {
}
