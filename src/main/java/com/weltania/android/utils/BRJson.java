/*
 * Turns an object's own declared fields, private ones too, into a JSON string by reflection; an
 * error is logged and the fields gathered so far are returned.
 */
package com.weltania.android.utils;

import org.json.JSONObject;

import java.lang.reflect.Field;

public class BRJson {

    public static String toJson(Object o) {
        JSONObject json = new JSONObject();
        try {
            for (Field field : o.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                // put with a null value removes the key, so unset fields are left out.
                json.put(field.getName(), field.get(o));
            }
        } catch (Exception e) {
            BRLogger.d("toJson %s", e);
        }
        return json.toString();
    }
}
