/*
 * Holds one shared Gson, created lazily behind a synchronized getter. toObject parses JSON into
 * the given class, and the caller casts the Object it returns.
 */
package net.cybelia.nba.live.util;

import com.google.gson.Gson;

public class JsonUtils {

    private static JsonUtils mInstance;

    private final Gson mGson = new Gson();

    public static synchronized JsonUtils getInstance() {
        if (mInstance == null) {
            mInstance = new JsonUtils();
        }
        return mInstance;
    }

    public Object toObject(String json, Class<?> cls) {
        return mGson.fromJson(json, cls);
    }
}
