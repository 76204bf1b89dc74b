/*
 * Public-field holder with no behaviour. childItems is typed Object, so readers must cast it.
 */
package com.ralrobex.health.doctor.bean;

public class DeleteBean {
    
    public String deletId;
    public int pPostion;
    public int childPosion;
    public String pId;
    public Object childItems ;
    public int totalSize;
}
