package net.cybelia.nba.live.util;

import com.google.gson.Gson;

public class JsonUtils {

    private static JsonUtils sInstance;

    private final Gson mGson = new Gson();

    public static synchronized JsonUtils getInstance() {
        if (sInstance == null) {
            sInstance = new JsonUtils();
        }
        return sInstance;
    }

    public Object toObject(String json, Class<?> cls) {
        return mGson.fromJson(json, cls);
    }
}
