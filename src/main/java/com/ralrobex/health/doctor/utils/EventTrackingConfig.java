/*
 * Holds only an entry point whose body does nothing.
 */
package com.ralrobex.health.doctor.utils;

import java.io.IOException;

public class EventTrackingConfig {

    public static void main(String[] args) throws IOException {
    }

}
