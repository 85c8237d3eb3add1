// Stands in for vn.tungdx.mediapicker.MediaOptions (served by no registry): what the picker may
// return (several photos, several videos, photos and videos together, how many at most) and
// what is already picked.
package vn.tungdx.mediapicker;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MediaOptions implements Parcelable {

    boolean canSelectMultiPhoto;
    boolean canSelectMultiVideo;
    boolean canSelectBothPhotoVideo;
    int maxSelectCount = Integer.MAX_VALUE;
    ArrayList<MediaItem> mediaListSelected = new ArrayList<MediaItem>();

    private MediaOptions() {
    }

    public boolean canSelectMultiPhoto() {
        return canSelectMultiPhoto;
    }

    public boolean canSelectMultiVideo() {
        return canSelectMultiVideo;
    }

    public boolean canSelectBothPhotoVideo() {
        return canSelectBothPhotoVideo;
    }

    public int getMaxSelectCount() {
        return maxSelectCount;
    }

    public ArrayList<MediaItem> getMediaListSelected() {
        return mediaListSelected;
    }

    public static class Builder {
        private final MediaOptions mOptions = new MediaOptions();

        public Builder canSelectMultiPhoto(boolean can) {
            mOptions.canSelectMultiPhoto = can;
            return this;
        }

        public Builder canSelectMultiVideo(boolean can) {
            mOptions.canSelectMultiVideo = can;
            return this;
        }

        public Builder canSelectBothPhotoVideo() {
            mOptions.canSelectBothPhotoVideo = true;
            return this;
        }

        public Builder setMediaListSelected(ArrayList<MediaItem> selected) {
            mOptions.mediaListSelected = selected == null ? new ArrayList<MediaItem>() : selected;
            return this;
        }

        public Builder setMaxSelectCount(int max) {
            mOptions.maxSelectCount = max;
            return this;
        }

        public MediaOptions build() {
            return mOptions;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(canSelectMultiPhoto ? 1 : 0);
        dest.writeInt(canSelectMultiVideo ? 1 : 0);
        dest.writeInt(canSelectBothPhotoVideo ? 1 : 0);
        dest.writeInt(maxSelectCount);
        dest.writeTypedList(mediaListSelected);
    }

    public static final Creator<MediaOptions> CREATOR = new Creator<MediaOptions>() {
        @Override
        public MediaOptions createFromParcel(Parcel in) {
            MediaOptions options = new MediaOptions();
            options.canSelectMultiPhoto = in.readInt() != 0;
            options.canSelectMultiVideo = in.readInt() != 0;
            options.canSelectBothPhotoVideo = in.readInt() != 0;
            options.maxSelectCount = in.readInt();
            options.mediaListSelected = in.createTypedArrayList(MediaItem.CREATOR);
            return options;
        }

        @Override
        public MediaOptions[] newArray(int size) {
            return new MediaOptions[size];
        }
    };
}
