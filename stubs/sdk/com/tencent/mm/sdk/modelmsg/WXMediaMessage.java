// Stand-in for the WeChat SDK's WXMediaMessage: what a share shows (title, text, thumbnail).
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

    public IMediaObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** What a share carries. */
    public interface IMediaObject {
    }
}
