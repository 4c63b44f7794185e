/* Part of the stand-in server for the app's backend (test scope): the server's data, in memory.
 * Starts from seed.json (a flat object of named arrays of rows); what routes insert or change stays
 * for later requests of the same server. Field values match by text, so 3, 3L and "3" are equal. */
package com.calvovel.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class State {

    private final JSONObject tables;
    private final Map<String, Integer> sequences = new HashMap<>();

    /** Free-form values routes share (SMS codes, device state ...). */
    public final Map<String, Object> settings = new ConcurrentHashMap<>();

    State(JSONObject tables) {
        this.tables = tables;
    }

    static State load(String resource) {
        try (InputStream in = State.class.getResourceAsStream(resource)) {
            if (in == null) {
                return new State(new JSONObject(true));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new State(JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8), Feature.OrderedField));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The named collection, created empty when absent. */
    public synchronized JSONArray table(String name) {
        JSONArray table = tables.getJSONArray(name);
        if (table == null) {
            table = new JSONArray();
            tables.put(name, table);
        }
        return table;
    }

    /** The first row whose field equals value, or null. */
    public synchronized JSONObject find(String table, String field, Object value) {
        List<JSONObject> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The rows whose field equals value, in stored order. */
    public synchronized List<JSONObject> where(String table, String field, Object value) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object row : table(table)) {
            if (same(((JSONObject) row).get(field), value)) {
                rows.add((JSONObject) row);
            }
        }
        return rows;
    }

    /** Appends the row, giving it id = highest id + 1 when it has none; returns it. */
    public synchronized JSONObject insert(String table, JSONObject row) {
        if (row.get("id") == null) {
            int max = 0;
            for (Object other : table(table)) {
                max = Math.max(max, ((JSONObject) other).getIntValue("id"));
            }
            row.put("id", max + 1);
        }
        table(table).add(row);
        return row;
    }

    /** 1, 2, 3 ... per name: for order numbers and other unique values. */
    public synchronized int next(String name) {
        Integer value = sequences.get(name);
        value = value == null ? 1 : value + 1;
        sequences.put(name, value);
        return value;
    }

    public static boolean same(Object a, Object b) {
        return a == null ? b == null : b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    /** Page pageNum (from 1) of pageSize rows; an empty list past the end. */
    public static <T> List<T> page(List<T> rows, int pageNum, int pageSize) {
        int from = Math.max(0, (pageNum - 1) * pageSize);
        int to = Math.min(rows.size(), from + pageSize);
        return from >= to ? new ArrayList<T>() : new ArrayList<>(rows.subList(from, to));
    }

    /** Number of pages of pageSize for count rows (0 for none). */
    public static int totalPages(int count, int pageSize) {
        return pageSize <= 0 ? 0 : (count + pageSize - 1) / pageSize;
    }
}
