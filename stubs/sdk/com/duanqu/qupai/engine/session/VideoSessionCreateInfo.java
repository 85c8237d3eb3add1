// Stand-in for Qupai's VideoSessionCreateInfo: camera, beauty, watermark and export settings of
// a recording. The stand-in recorder has no camera; it keeps the thumbnail settings only.
package com.duanqu.qupai.engine.session;

public class VideoSessionCreateInfo {

    public final ThumbnailExportOptions thumbnailExportOptions;

    VideoSessionCreateInfo(ThumbnailExportOptions thumbnailExportOptions) {
        this.thumbnailExportOptions = thumbnailExportOptions;
    }

    public static class Builder {

        private ThumbnailExportOptions mThumbnailExportOptions;

        public Builder setWaterMarkPosition(int position) {
            return this;
        }

        public Builder setCameraFacing(int facing) {
            return this;
        }

        public Builder setBeautyProgress(int progress) {
            return this;
        }

        public Builder setBeautySkinOn(boolean on) {
            return this;
        }

        public Builder setMovieExportOptions(MovieExportOptions options) {
            return this;
        }

        public Builder setThumbnailExportOptions(ThumbnailExportOptions options) {
            mThumbnailExportOptions = options;
            return this;
        }

        public VideoSessionCreateInfo build() {
            return new VideoSessionCreateInfo(mThumbnailExportOptions);
        }
    }
}
