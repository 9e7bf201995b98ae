/*
 * Converts objects to JSON, and JSON back to typed lists, through one shared Gson instance.
 */
package com.solvevan.duokai;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** Turns objects into JSON and back. */
public class GsonData {

    private static final Gson gson = new Gson();

    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        // The parameterized List type makes Gson build cls objects rather than maps.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }

    public static String GsonString(Object object) {
        return gson.toJson(object);
    }
}
