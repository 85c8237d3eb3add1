// Stand-in for Qupai's ThumbnailExportOptions: how many thumbnails a recording gives.
package com.duanqu.qupai.engine.session;

public class ThumbnailExportOptions {

    public final int count;

    ThumbnailExportOptions(int count) {
        this.count = count;
    }

    public static class Builder {

        private int mCount = 1;

        public Builder setCount(int count) {
            mCount = count;
            return this;
        }

        public ThumbnailExportOptions get() {
            return new ThumbnailExportOptions(mCount);
        }
    }
}
