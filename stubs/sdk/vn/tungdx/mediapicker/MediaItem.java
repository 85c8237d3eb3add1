// Stands in for vn.tungdx.mediapicker.MediaItem (served by no registry): one picked photo or
// video, by its content Uri. Types: 1 photo, 2 video (the callers use 0 for their own add slot).
package vn.tungdx.mediapicker;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

public class MediaItem implements Parcelable {

    public static final int PHOTO = 1;
    public static final int VIDEO = 2;

    private final int mType;
    private final Uri mUriOrigin;

    public MediaItem(int type, Uri uriOrigin) {
        mType = type;
        mUriOrigin = uriOrigin;
    }

    public int getType() {
        return mType;
    }

    public Uri getUriOrigin() {
        return mUriOrigin;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MediaItem)) {
            return false;
        }
        MediaItem other = (MediaItem) o;
        return mType == other.mType && (mUriOrigin == null ? other.mUriOrigin == null : mUriOrigin.equals(other.mUriOrigin));
    }

    @Override
    public int hashCode() {
        return 31 * mType + (mUriOrigin == null ? 0 : mUriOrigin.hashCode());
    }

    /**
     * The file path of the media: the Uri's path for a file Uri, the media store's file for a
     * content Uri, else the Uri itself.
     */
    public String getPathOrigin(Context context) {
        if (mUriOrigin == null) {
            return null;
        }
        if (ContentResolver.SCHEME_CONTENT.equals(mUriOrigin.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(mUriOrigin,
                        new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                    return cursor.getString(0);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if (ContentResolver.SCHEME_FILE.equals(mUriOrigin.getScheme())) {
            return mUriOrigin.getPath();
        }
        return mUriOrigin.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mType);
        dest.writeParcelable(mUriOrigin, flags);
    }

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in.readInt(), (Uri) in.readParcelable(Uri.class.getClassLoader()));
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };
}
