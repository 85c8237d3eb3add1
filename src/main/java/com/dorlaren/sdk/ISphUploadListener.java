/*
 * Callbacks for one upload: status changes, progress, and a final success with the returned vid or
 * a failure with a status and message. TaskState names the status codes 0 to 6 and gives each a
 * readable label.
 */
package com.dorlaren.sdk;

public interface ISphUploadListener {

    void onUpdateStatus(int state, String info);

    /**
     * Reports currentSize out of totalSize; both are longs, so large files fit.
     */
    void onUploadProgress(long currentSize, long totalSize);

    void onUploadSuccess(String vid);

    void onUploadFailed(int status, String msg);

    public enum TaskState {
        WAITING(0, "等待中"), CONNECTING(1, "连接中"), SENDING(2, "发送中"), PAUSE(3, "暂停"), CANCEL(4, "取消"), FAILED(5, "失败"), SUCCEED(6, "成功");

        private int code;
        private String desc;

        TaskState(int code, String desc) {
            this.code = code;
            this.desc = desc;
        }

        /**
         * Any code outside 0 to 6 falls back to WAITING, so the result is never null; for example
         * 9 gives WAITING and 5 gives FAILED.
         */
        public static TaskState getStateFromCode(int code) {
            TaskState state = null;
            switch (code) {
                case 0:
                    state = WAITING;
                    break;
                case 1:
                    state = CONNECTING;
                    break;
                case 2:
                    state = SENDING;
                    break;
                case 3:
                    state = PAUSE;
                    break;
                case 4:
                    state = CANCEL;
                    break;
                case 5:
                    state = FAILED;
                    break;
                case 6:
                    state = SUCCEED;
                    break;

                default:
                    state = WAITING;
                    break;
            }
            return state;
        }

        public final int getCode() {
            return this.code;
        }

        public final String getDesc() {
            return this.desc;
        }

        /**
         * Prints code and label, for example SENDING as "[2,发送中]".
         */
        public final String toString() {
            return "[" + this.code + "," + this.desc + "]";
        }
    }
}
