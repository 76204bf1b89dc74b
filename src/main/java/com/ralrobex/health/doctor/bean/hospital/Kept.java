/*
 * A picker option that holds did and dname strings; dname is the text the picker displays.
 */
package com.ralrobex.health.doctor.bean.hospital;

import com.contrarywind.interfaces.IPickerViewData;

public class Kept implements IPickerViewData {
    public String did;
    public String dname;

    /**
     * Leaves did and dname null.
     */
    public Kept() {
    }

    public Kept(String did, String dname) {
        this.did = did;
        this.dname = dname;
    }

    @Override
    public String getPickerViewText() {
        return dname;
    }
}
