package com.ralrobex.health.doctor.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * Carries a request's parameter map through an Intent (the values must be serializable).
 */
public class SerializableMap implements Serializable {
    private Map<String, Object> map;

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }
}
