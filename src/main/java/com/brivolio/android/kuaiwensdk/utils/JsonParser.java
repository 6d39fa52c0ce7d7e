/*
 * Parses JSON into the given class with Gson. A null or empty body, or a parse exception, yields
 * an object built from {error_code: 200} instead, so callers testing for "0" see a failure.
 */
package com.brivolio.android.kuaiwensdk.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

public final class JsonParser {
    public static <T> T fromJson(String result, Class<T> cls) {
        Gson gson = new Gson();
        T object = null;
        try {
            object = gson.fromJson(result, cls);
        }
        catch (Exception e) {
            object = gson.fromJson("{error_code: 200}", cls);
        }

        if (TextUtils.isEmpty(result)) {
            object = gson.fromJson("{error_code: 200}", cls);
        }
        return object;
    }
}
