/*
 * Empty base class that lets every subclass be handled as a MainFirstItemData item.
 */
package com.ralrobex.health.doctor.bean;

import com.ralrobex.health.doctor.interfaces.MainFirstItemData;

public class BaseListBean implements MainFirstItemData {

}
