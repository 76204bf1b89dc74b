package com.ralrobex.health.test;

/**
 * Implementers must provide both methods; there are no default bodies.
 */
public interface NewM {
 String getStr(int pa);
 int getStr2(int pa);
}
