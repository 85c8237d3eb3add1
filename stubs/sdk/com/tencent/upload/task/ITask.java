// Stand-in for the Tencent cloud upload SDK's ITask: one upload, run by UploadManager.
package com.tencent.upload.task;

public abstract class ITask implements Runnable {

    public enum TaskState {
        SENDING(1, "正在上传"),
        SUCCEED(2, "上传成功"),
        FAILED(3, "上传失败");

        private final int mCode;
        private final String mDesc;

        TaskState(int code, String desc) {
            mCode = code;
            mDesc = desc;
        }

        public int getCode() {
            return mCode;
        }

        public String getDesc() {
            return mDesc;
        }
    }
}
