/*
 * Stores API JSON responses in a local SQLite database through xUtils DbUtils, keyed by a string
 * built from the request URL and its parameters. cache builds the key with getUrlCode and writes
 * one row, replacing older rows with the same key; get rebuilds the key the same way and returns
 * the stored JSON or null, so both sides must pass the same url and params for a hit.
 */
package com.dorlaren.sdk;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Api缓存
 */
public class SphApiLocalCache {
    private static final String TAG = "SphApiLocalCache";
    private final DbUtils mDb;

    public SphApiLocalCache(Context context) {
        // Database "api_caches"; rows live in table json_caches as ApiCacheModel.
        mDb = DbUtils.create(context, "api_caches");
    }

    /**
     * Errors are printed and swallowed, so a failed write only shows up as a later miss.
     */
    private void saveOrUpdate(final ApiCacheModel m) {
        try {
            // Deleting rows with this key first normally leaves one row per key after the save.
            mDb.delete(ApiCacheModel.class, WhereBuilder.b("url", "=", m.getUrl()));
            mDb.saveOrUpdate(m);
            mDb.count(Selector.from(ApiCacheModel.class).where("url", "=", m.getUrl()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 缓存Api数据
     *
     * @param url
     * @param params
     * @param json
     */
    public void cache(String url, Map<String, String> params, String json) {
        final ApiCacheModel m = new ApiCacheModel();
        String code = getUrlCode(url, params);
        m.setUrl(code);
        m.setJson(json);
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveOrUpdate(m);
            }
        }).run();
    }

    /**
     * 获取缓存数据
     *
     * @param url
     * @param params
     * @return json字符串
     */
    public String get(String url, Map<String, String> params) {
        try {
            // Database errors are caught below and treated as a miss.
            List<ApiCacheModel> list = mDb.findAll(Selector.from(ApiCacheModel.class).where("url", "=", getUrlCode(url, params)));
            if (list != null && list.size() > 0) {
                // If several rows share the key, the last one returned wins.
                return list.get(list.size() - 1).json;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据 url 和 params 生成code 和模型的url字段对应，用于获取缓存
     *
     * @param url
     * @param params
     * @return
     */
    @NonNull
    private String getUrlCode(String url, Map<String, String> params) {
        String code;
        // Without a URL or a params map the key is a fresh random UUID, so such an entry is never
        // found again by get.
        if (TextUtils.isEmpty(url) || params == null) {
            code = String.valueOf(UUID.randomUUID().toString());
        } else {
            StringBuilder sb = new StringBuilder();
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            String path = uri.getPath();
            sb.append(scheme).append("://").append(host).append("/").append(path);
            for (Map.Entry<String, String> item : params.entrySet()) {
                sb.append(String.format("&%s=%s", item.getKey(), item.getValue()));
            }
            code = sb.toString();
        }
        return code;
    }

    /**
     * One cached response: url holds the getUrlCode key, not the raw URL, and json the response
     * text.
     */
    @Table(name = "json_caches")
    public static class ApiCacheModel {
        @Id
        private int id;
        @Column(defaultValue = "url")
        private String url;
        @Column(defaultValue = "json")
        private String json;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getJson() {
            return json;
        }

        public void setJson(String json) {
            this.json = json;
        }
    }
}
