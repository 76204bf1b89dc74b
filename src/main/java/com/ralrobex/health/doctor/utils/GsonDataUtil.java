/*
 * Builds a FindDocterData from a JSON string with org.json, copying the integer "hosNum" field
 * into it.
 */
package com.ralrobex.health.doctor.utils;

import com.google.gson.Gson;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.bean.search.FindDocterData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GsonDataUtil {
    private static Gson PARSE_GSON;
    static {
        PARSE_GSON = new Gson();
    }

    public static FindDocterData parseToFindDocterData(String parseStr){
        FindDocterData findDocterData = new FindDocterData();
        List<Doctor> hotList = new ArrayList<>();
        // Any JSONException is printed and swallowed, so the caller still gets a FindDocterData.
        // This covers malformed text, a missing or non-integer "hosNum", or a missing
        // "hotDoctorList". hosNum is set only if it was read before the failure.
        try {
            JSONObject object = new JSONObject(parseStr);
            int hosNum = object.getInt("hosNum");
            findDocterData.setHosNum(hosNum);
            JSONArray array = object.getJSONArray("hotDoctorList");
            int size = array.length();
            for (int i = 0; i < size; i++) {
                    hotList.add(null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return findDocterData;
    }
}
