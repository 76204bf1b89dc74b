/*
 * Carries one event as an action string, an arbitrary data object and a message text; each setter
 * returns the same instance, so calls chain as setAction(...).setData(...).
 */
package com.ralrobex.health.doctor.events;

/**
 * 用于事件传递
 */
public class MessageEvent {
    //事件动作
    private String action;
    //事件对象
    private Object data;
    //事件说明
    private String message;

    public Object getData() {
        return data;
    }

    public MessageEvent setData(Object data) {
        this.data = data;
        return this;
    }

    public String getAction() {
        return action;
    }

    public MessageEvent setAction(String action) {
        this.action = action;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public MessageEvent setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Resets to empty strings and a null data object, so a reused instance keeps nothing from its
     * previous event.
     */
    public void clear() {
        this.action = "";
        this.message = "";
        this.data = null;
    }
}
