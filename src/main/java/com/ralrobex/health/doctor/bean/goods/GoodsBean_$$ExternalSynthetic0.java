/*
 * Declares an empty public class with no fields, methods or state.
 */
package com.ralrobex.health.doctor.bean.goods;

public class GoodsBean_$$ExternalSynthetic0 {
}
