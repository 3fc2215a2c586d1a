// Stand-in for the Bmob SDK's cn.bmob.v3.BmobQuery (the Bmob cloud is not reachable here).
// Answers from local tables: <System property "bmob.data">/<SimpleClassName>.json, a JSON array of rows.
package cn.bmob.v3;

import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.Reader;
import java.lang.reflect.ParameterizedType;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BmobQuery<T> {
    private final Map<String, Object> mWhere = new LinkedHashMap<>();
    private String mOrder;
    private int mSkip;
    // Bmob's default page size.
    private int mLimit = 10;

    public void addWhereEqualTo(String key, Object value) {
        mWhere.put(key, value);
    }

    public void order(String order) {
        mOrder = order;
    }

    public void setSkip(int skip) {
        mSkip = skip;
    }

    public void setLimit(int limit) {
        mLimit = limit;
    }

    public void findObjects(final FindListener<T> listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            List<T> result;
            try {
                result = query(listener);
            } catch (Exception e) {
                main.post(() -> listener.done(null, new BmobException(String.valueOf(e))));
                return;
            }
            main.post(() -> listener.done(result, null));
        }).start();
    }

    @SuppressWarnings("unchecked")
    private List<T> query(FindListener<T> listener) throws Exception {
        Class<T> type = (Class<T>) ((ParameterizedType) listener.getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        File table = new File(System.getProperty("bmob.data"), type.getSimpleName() + ".json");
        List<JsonObject> rows = new ArrayList<>();
        try (Reader reader = Files.newBufferedReader(table.toPath(), StandardCharsets.UTF_8)) {
            for (JsonElement row : JsonParser.parseReader(reader).getAsJsonArray()) {
                if (matches(row.getAsJsonObject())) {
                    rows.add(row.getAsJsonObject());
                }
            }
        }
        if (mOrder != null) {
            final boolean desc = mOrder.startsWith("-");
            final String key = desc ? mOrder.substring(1) : mOrder;
            // Rows are sorted on one key, with values compared as text, so numbers sort as strings
            // (10 before 9) and a missing field sorts as empty. The Bmob cloud sorts numbers by
            // value and takes several comma-separated keys.
            Comparator<JsonObject> byKey = Comparator.comparing(row -> text(row.get(key)));
            rows.sort(desc ? byKey.reversed() : byKey);
        }
        Gson gson = new Gson();
        List<T> result = new ArrayList<>();
        for (int i = mSkip; i < rows.size() && result.size() < mLimit; i++) {
            result.add(gson.fromJson(rows.get(i), type));
        }
        return result;
    }

    private boolean matches(JsonObject row) {
        for (Map.Entry<String, Object> e : mWhere.entrySet()) {
            JsonElement field = row.get(e.getKey());
            Object value = e.getValue();
            if (field != null && field.isJsonPrimitive() && field.getAsJsonPrimitive().isNumber()
                    && value instanceof Number) {
                if (field.getAsBigDecimal().compareTo(new BigDecimal(value.toString())) != 0) {
                    return false;
                }
            } else if (!text(field).equals(String.valueOf(value))) {
                return false;
            }
        }
        return true;
    }

    private static String text(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
