/*
 * Appends strings or stack traces to timestamped files in the app's external log directory, and
 * formats messages for xUtils LogUtils at warn, debug and error level. File writing fails quietly:
 * no storage, an unusable directory or an I/O error ends with a return or a printed exception.
 */
package com.dorlaren;

import android.content.Context;
import android.util.Log;

import com.lidroid.xutils.util.LogUtils;
import com.galvaren.core.utils.RaeDateUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Date;

/**
 * 功能描述：日志工具类
 */
public class SphLog {

    /**
     * The file name holds the current time to the second, so two calls within the same second
     * append to one file; content is written with no trailing newline.
     */
    public static void log(Context context, String content) {
        File dir;
        try {
            dir = context.getExternalFilesDir("log");
            if (dir == null) {
                return;
            }
            if (!dir.exists() || !dir.canExecute()) {
                return;
            }
            boolean isSuccess = true;
            if (!dir.exists()) {
                isSuccess = dir.mkdirs();
            }
            if (isSuccess) {
                Date date = new Date();
                String fileName = String.format("log-%s.log",
                        RaeDateUtil.format(
                                date,
                                "yyyy-MMdd-HHmmss"));
                File file = new File(dir.getPath() + File.separator + fileName);
                if (file.exists() || file.createNewFile()) {
                    FileWriter fw = new FileWriter(file, true);
                    BufferedWriter bw = new BufferedWriter(fw);
                    bw.write(content);
                    bw.close();
                    fw.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void log(Context context, Throwable e) {
        if (e != null) {
            e.printStackTrace();
            // A null throwable is ignored; otherwise the full trace is both printed and saved
            // through log(Context, String).
            log(context, Log.getStackTraceString(e));
        }
    }

    /**
     * s is a String.format pattern; a stray % or mismatched args throws from String.format before
     * anything is logged.
     */
    public static void w(String s, Object... args) {
        LogUtils.w(String.format(s, args));
    }

    public static void d(String s, Object... args) {
        LogUtils.d(String.format(s, args));
    }

    public static void e(String s, Object... args) {
        LogUtils.e(String.format(s, args));
    }

    /**
     * Java picks this overload over e(String, Object...) when the second argument is a Throwable,
     * so LogUtils receives the exception with its trace.
     */
    public static void e(String s, Throwable e, Object... args) {
        LogUtils.e(String.format(s, args), e);
    }

    public static void e(Throwable e) {
        LogUtils.e("发生异常！", e);
    }
}
