// Stand-in for the Tencent cloud upload SDK's VideoAttr: title, description and cover of an
// uploaded video.
package com.tencent.upload.task;

public class VideoAttr {

    public String title;
    public String desc;
    public String coverUrl;
}
