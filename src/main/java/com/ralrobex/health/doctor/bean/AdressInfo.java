/*
 * A read-only three-level tree of provinces, cities and districts, each level a name plus its
 * children.
 */
package com.ralrobex.health.doctor.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A province of the server's address list, with its cities and their districts (each a name).
 */
public class AdressInfo {
    private String name;
    /**
     * Starts as an empty list, so getCityList returns an empty list rather than null unless
     * something later sets it to null.
     */
    private List<CityListBean> cityList = new ArrayList<>();

    public String getName() {
        return name;
    }

    public List<CityListBean> getCityList() {
        return cityList;
    }

    public static class CityListBean {
        private String name;
        /**
         * Same starting value as cityList, for the same reason.
         */
        private List<AreaListBean> areaList = new ArrayList<>();

        public String getName() {
            return name;
        }

        public List<AreaListBean> getAreaList() {
            return areaList;
        }

        public static class AreaListBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
