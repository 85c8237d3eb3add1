// Stand-in for EaseUI's EaseExtMessageModel: the goods or order card a message carries, handed to
// the chat screen's click hooks.
package com.easemob.easeui.model;

public class EaseExtMessageModel {

    public String itemUrl;
}
