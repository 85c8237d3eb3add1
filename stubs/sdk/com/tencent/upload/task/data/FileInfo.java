// Stand-in for the Tencent cloud upload SDK's FileInfo: where an uploaded file is kept.
package com.tencent.upload.task.data;

public class FileInfo {

    public String fileId;
    public String url;
}
