// Stand-in for Qupai's ProjectOptions: size, frame rate and length range of a recording. The
// stand-in recorder makes a clip of the shortest length allowed.
package com.duanqu.qupai.engine.session;

public class ProjectOptions {

    /** Shortest clip, in seconds. */
    public final float minDuration;

    ProjectOptions(float minDuration) {
        this.minDuration = minDuration;
    }

    public static class Builder {

        private float mMinDuration;

        public Builder setVideoSize(int width, int height) {
            return this;
        }

        public Builder setVideoFrameRate(int fps) {
            return this;
        }

        /**
         * Only min is kept here, while the SDK also honours max.
         */
        public Builder setDurationRange(float min, float max) {
            mMinDuration = min;
            return this;
        }

        public ProjectOptions get() {
            return new ProjectOptions(mMinDuration);
        }
    }
}
