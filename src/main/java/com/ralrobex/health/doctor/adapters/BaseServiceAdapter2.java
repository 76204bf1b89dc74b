/*
 * Abstract BaseAdapter that starts with an empty ArrayList when no data list is given.
 */
package com.ralrobex.health.doctor.adapters;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseServiceAdapter2 extends BaseAdapter {
    public BaseServiceAdapter2(List data) {
        super(data);
    }

    public BaseServiceAdapter2() {
        this(new ArrayList());
    }
}
