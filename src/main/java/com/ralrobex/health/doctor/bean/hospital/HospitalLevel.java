/*
 * A picker option that pairs an id string with a level name; the picker shows the name.
 */
package com.ralrobex.health.doctor.bean.hospital;

import com.contrarywind.interfaces.IPickerViewData;

public class HospitalLevel implements IPickerViewData {
    public String hid;
    public String levelName;

    @Override
    public String getPickerViewText() {
        return levelName;
    }

    public HospitalLevel(String hid, String levelName) {
        this.hid = hid;
        this.levelName = levelName;
    }
}
