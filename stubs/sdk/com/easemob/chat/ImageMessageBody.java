// Stand-in for Easemob's ImageMessageBody: an image sent from a local file. Nothing is uploaded
// to a chat server, so the image has no remote or thumbnail URL.
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends MessageBody {

    private final File mFile;

    public ImageMessageBody(File file) {
        mFile = file;
    }

    public String getLocalUrl() {
        return mFile.getPath();
    }

    public String getRemoteUrl() {
        return null;
    }

    public String getThumbnailUrl() {
        return null;
    }

    @Override
    public String toString() {
        return "image:" + mFile.getName();
    }
}
