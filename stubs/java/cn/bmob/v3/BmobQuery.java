/*
 * Answers queries from local JSON files, one per row class, instead of from the Bmob cloud, and
 * applies order, skip and limit in memory.
 */
package cn.bmob.v3;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

/**
 * Replacement for the Bmob SDK's query (the SDK is not served). It reads the table named after
 * the listener's row class from the folder that Bmob describes, sorts, skips and limits the rows,
 * maps each into the row class by field name and answers on the main thread.
 */
public class BmobQuery<T> {
    private String order;
    private int limit = 10;
    private int skip = 0;

    public BmobQuery<T> order(String order) {
        this.order = order;
        return this;
    }

    public BmobQuery<T> setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public BmobQuery<T> setSkip(int skip) {
        this.skip = skip;
        return this;
    }

    public void findObjects(final FindListener<T> listener) {
        List<T> rows = null;
        BmobException error = null;
        // The table is read and mapped on the calling thread, unlike the SDK, which fetches over
        // the network in the background; only the callback is posted to the main looper.
        try {
            rows = find(rowClass(listener));
        } catch (BmobException e) {
            error = e;
        }
        final List<T> result = rows;
        final BmobException exception = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.done(result, exception);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private Class<T> rowClass(FindListener<T> listener) throws BmobException {
        Type type = listener.getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type row = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (row instanceof Class) {
                return (Class<T>) row;
            }
        }
        throw new BmobException(9015, "the listener names no row class");
    }

    private List<T> find(Class<T> rowClass) throws BmobException {
        if (!Bmob.isInitialized()) {
            throw new BmobException(9002, "Bmob is not initialized");
        }
        File table = new File(System.getProperty("bmob.data.dir", "bmob"), rowClass.getSimpleName() + ".json");
        List<JSONObject> rows = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(new String(Files.readAllBytes(table.toPath()), StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                rows.add(array.getJSONObject(i));
            }
        } catch (Exception e) {
            throw new BmobException(101, "object not found for " + rowClass.getSimpleName());
        }
        if (order != null && !order.isEmpty()) {
            final boolean descending = order.startsWith("-");
            final String key = descending ? order.substring(1) : order;
            Collections.sort(rows, (a, b) -> {
                int c = compare(a.opt(key), b.opt(key));
                return descending ? -c : c;
            });
        }
        List<T> result = new ArrayList<>();
        for (int i = skip; i < rows.size() && result.size() < limit; i++) {
            result.add(toRow(rows.get(i), rowClass));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return a.toString().compareTo(b.toString());
    }

    private static <T> T toRow(JSONObject json, Class<T> rowClass) throws BmobException {
        try {
            T row = rowClass.getDeclaredConstructor().newInstance();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Field field = field(rowClass, key);
                if (field == null || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                Class<?> type = field.getType();
                if (type == int.class || type == Integer.class) {
                    field.set(row, json.getInt(key));
                } else if (type == long.class || type == Long.class) {
                    field.set(row, json.getLong(key));
                } else if (type == double.class || type == Double.class) {
                    field.set(row, json.getDouble(key));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(row, json.getBoolean(key));
                } else {
                    // Every field type other than the numbers and booleans above is set from the
                    // JSON string, so a field of an SDK type such as BmobFile fails the whole
                    // query with 9015, where the SDK would fill it.
                    field.set(row, json.getString(key));
                }
            }
            return row;
        } catch (Exception e) {
            throw new BmobException(9015, "cannot read a " + rowClass.getSimpleName() + " row: " + e.getMessage());
        }
    }

    private static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }
}
