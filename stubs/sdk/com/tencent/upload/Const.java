// Stand-in for the Tencent cloud upload SDK's Const: the kinds of file it uploads.
package com.tencent.upload;

public class Const {

    public enum FileType {
        Video
    }
}
