/*
 * Holds a list of image strings as one MainFirstItemData item, created empty so it is not null.
 */
package com.ralrobex.health.doctor.bean.main;

import com.ralrobex.health.doctor.interfaces.MainFirstItemData;

import java.util.ArrayList;
import java.util.List;

public class MainFirstBeforeVideoData implements MainFirstItemData {

    public List<String> images = new ArrayList<>();
}
