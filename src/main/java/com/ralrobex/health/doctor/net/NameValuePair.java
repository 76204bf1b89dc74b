/*
 * Contract for a request parameter whose value may be any object.
 */
package com.ralrobex.health.doctor.net;

public interface NameValuePair {
    String getName();

    Object getValue();
}
