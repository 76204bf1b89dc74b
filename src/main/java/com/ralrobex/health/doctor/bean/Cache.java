/*
 * Public-field record with no behaviour. uid is kept as a String rather than a number.
 */
package com.ralrobex.health.doctor.bean;

public class Cache {
    public String key;                                      /** 关键词 **/
    public String cache;                                    /** 耗时的JsonObject**/
    public long time;                                       /** 插入DB时的时间戳 **/
    public String uid;
}
