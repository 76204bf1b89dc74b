/*
 * Contract mapping a position to a string and to an int.
 */
package com.ralrobex.health.test;

public interface NewM {
 String getStr(int position);
 int getStr2(int position);
}
