// Stand-in for Qiniu's UpProgressHandler: the share of the file sent so far, from 0 to 1.
package com.qiniu.android.storage;

public interface UpProgressHandler {

    void progress(String key, double percent);
}
