// Part of the API stand-in (see ApiServer): the in-memory data, tables of rows (JSON objects)
// loaded from seed.json, plus the uploaded files. In the seed "{api}" stands for the server's url
// and "{now}", "{now+48h}", "{now-2h}" for unix seconds from the time of loading. reset() loads
// the seed again. Rows are handed out as Maps (fastjson JSONObjects underneath), so a test can
// read them.
package com.android.sph.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Store {

    private static final Pattern NOW = Pattern.compile("\\{now(?:([+-]\\d+)h)?}");

    private final String mUrl;
    private final Map<String, byte[]> mFiles = new HashMap<>();
    private JSONObject mData;

    Store(String url) {
        mUrl = url;
        reset();
    }

    /** The seed again, and no files. */
    public synchronized void reset() {
        String text;
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{api}", mUrl);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Matcher m = NOW.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            long hours = m.group(1) == null ? 0 : Long.parseLong(m.group(1));
            m.appendReplacement(sb, String.valueOf(now() + hours * 3600));
        }
        m.appendTail(sb);
        mData = JSON.parseObject(sb.toString(), Feature.OrderedField);
        mFiles.clear();
    }

    /** The server's url, such as http://127.0.0.1:PORT/. */
    public String url() {
        return mUrl;
    }

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The rows of a table, live (an unknown table starts empty). */
    @SuppressWarnings("unchecked")
    public synchronized <M extends Map<String, Object>> List<M> rows(String table) {
        JSONArray rows = mData.getJSONArray(table);
        if (rows == null) {
            rows = new JSONArray();
            mData.put(table, rows);
        }
        return (List<M>) (List<?>) rows;
    }

    /** A single object of the seed, such as "app". */
    @SuppressWarnings("unchecked")
    public synchronized <M extends Map<String, Object>> M object(String name) {
        return (M) mData.getJSONObject(name);
    }

    /** The rows whose key has this value (compared as text). */
    public synchronized <M extends Map<String, Object>> List<M> where(String table, String key, Object value) {
        List<M> found = new ArrayList<>();
        for (M row : this.<M>rows(table)) {
            if (value != null && String.valueOf(value).equals(String.valueOf(row.get(key)))) {
                found.add(row);
            }
        }
        return found;
    }

    public synchronized <M extends Map<String, Object>> M find(String table, String key, Object value) {
        List<M> found = where(table, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The row with this "id". */
    public synchronized <M extends Map<String, Object>> M get(String table, Object id) {
        return find(table, "id", id);
    }

    /** Adds a row (a Map of a test's class loader is copied); one without "id" gets the next number. */
    @SuppressWarnings("unchecked")
    public synchronized <M extends Map<String, Object>> M insert(String table, Map<String, ?> map) {
        JSONObject row = map instanceof JSONObject ? (JSONObject) map : new JSONObject(new java.util.LinkedHashMap<>(map));
        if (!row.containsKey("id")) {
            long max = 0;
            for (Map<String, Object> r : rows(table)) {
                Object id = r.get("id");
                max = id instanceof Number ? Math.max(max, ((Number) id).longValue()) : max;
            }
            row.put("id", max + 1);
        }
        rows(table).add(row);
        return (M) row;
    }

    /** Removes the rows whose key has this value; returns how many. */
    public synchronized int delete(String table, String key, Object value) {
        List<Map<String, Object>> gone = where(table, key, value);
        rows(table).removeAll(gone);
        return gone.size();
    }

    public synchronized void putFile(String key, byte[] bytes) {
        mFiles.put(key, bytes);
    }

    public synchronized byte[] file(String key) {
        return mFiles.get(key);
    }
}
