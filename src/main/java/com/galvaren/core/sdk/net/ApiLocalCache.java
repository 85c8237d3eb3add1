/*
 * Keeps the last successful response body for each API endpoint and parameter set in a SQLite
 * table, so callers can fall back to it when a request fails. Both keys and bodies go through
 * Base64Utils.encode before they are stored, and getCache decodes the body on the way out.
 * dbInsert checks exists first and then either updates or inserts, while getCache and exists each
 * read only the first row of their query. One instance per process is shared through getInstance.
 */
package com.galvaren.core.sdk.net;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galvaren.core.sdk.utils.Base64Utils;

import java.util.Map;

public class ApiLocalCache extends SQLiteOpenHelper {

    private ApiLocalCache(Context context) {
        super(context, "sphHttpCache.db3", null, 1);
    }

    private static ApiLocalCache mInstance;

    /**
     * The application context is stored, so a short-lived Activity passed in is not held by the
     * singleton; later calls ignore their argument.
     */
    public static ApiLocalCache getInstance(Context context) {
        if (null == mInstance) {
            mInstance = new ApiLocalCache(context.getApplicationContext());
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // URL is the primary key, so each key holds at most one body.
        db.execSQL("create table api_results(URL TEXT PRIMARY KEY, CONTENT TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private String parseUrl(String url, Map<String, String> params) {
        int idx = url.indexOf("?");
        String key = idx > 0 ? url.substring(0, idx) : url;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(key);
        stringBuilder.append("?cacheType=1");
        if (null != params) {
            for (Map.Entry<String, String> item : params.entrySet()) {
                stringBuilder.append("&");
                stringBuilder.append(item.getKey());
                stringBuilder.append("=");
                stringBuilder.append(item.getValue());
            }
        }
        key = stringBuilder.toString();
        return Base64Utils.encode(key.getBytes());
    }

    public boolean dbInsert(String url, Map<String, String> params, String json) {
        // Returns true only when a row was updated or a new row id came back; any exception yields
        // false.
        boolean ret = false;
        try {
            String newUrl = parseUrl(url, params);
            String content = Base64Utils.encode(json.getBytes());
            if (exists(newUrl)) {
                ContentValues values = new ContentValues();
                values.put("content", content);
                int count = getWritableDatabase().update("api_results", values, "url=?", new String[]{newUrl});
                ret = count > 0;
            } else {
                ContentValues values = new ContentValues();
                values.put("url", newUrl);
                values.put("content", content);
                long id = getWritableDatabase().insert("api_results", null, values);
                ret = id > 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public void insert(final String url, final Map<String, String> params, final String json) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                dbInsert(url, params, json);
            }
        });
        thread.run();
    }

    public String getCache(String url, Map<String, String> params) {
        String newUrl = parseUrl(url, params);
        // Stays null when no row matches or when the read throws.
        String ret = null;
        try {
            Cursor cursor = getWritableDatabase().rawQuery("select content from api_results where url=?", new String[]{newUrl});
            while (cursor.moveToNext()) {
                ret = new String(Base64Utils.decode(cursor.getString(0)));
                cursor.close();
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    private boolean exists(String newUrl) {
        boolean ret = false;
        try {
            Cursor cursor = getWritableDatabase().rawQuery("select count(*) from api_results where url=?", new String[]{newUrl});
            while (cursor.moveToNext()) {
                ret = cursor.getInt(0) > 0;
                cursor.close();
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
