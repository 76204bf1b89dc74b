/*
 * A first-page item holding a list of image strings, empty when constructed.
 */
package com.ralrobex.health.doctor.bean.health;

import com.ralrobex.health.doctor.interfaces.MainFirstItemData;

import java.util.ArrayList;
import java.util.List;

public class HealthScienceAdData implements MainFirstItemData {
    public List<String> images = new ArrayList<>();
}
