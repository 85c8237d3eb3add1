// Stand-in for Qupai's MovieExportOptions: the encoder settings of the exported video. The
// stand-in recorder encodes nothing, so they are not kept.
package com.duanqu.qupai.engine.session;

public class MovieExportOptions {

    public static class Builder {

        public Builder setVideoBitrate(int bitrate) {
            return this;
        }

        public Builder setVideoRateCRF(int crf) {
            return this;
        }

        public Builder setVideoProfile(String profile) {
            return this;
        }

        public Builder setVideoPreset(String preset) {
            return this;
        }

        public Builder configureMuxer(String key, String value) {
            return this;
        }

        public MovieExportOptions build() {
            return new MovieExportOptions();
        }
    }
}
