/*
 * Holds a result code and message; success means the code equals "000000".
 */
package com.ralrobex.health.doctor.bean.health_card;

public class CardStaus {
    public String resultflag; //	返回码	String
    public String resultmsg; //	返回码描述	String

    public boolean isSuccess(){
        return resultflag.equals("000000");
    }
}
