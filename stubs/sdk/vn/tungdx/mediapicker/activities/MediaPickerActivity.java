// Stands in for vn.tungdx.mediapicker.activities.MediaPickerActivity (served by no registry): a
// plain screen, built in code, that lists the device's photos and videos (the media store),
// lets the user tick them within the MediaOptions' rules and returns the ticked ones to the
// caller's onActivityResult (RESULT_OK; back gives RESULT_CANCELED).
package vn.tungdx.mediapicker.activities;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;

public class MediaPickerActivity extends Activity {

    private static final String EXTRA_MEDIA_OPTIONS = "extra_media_options";
    private static final String EXTRA_MEDIA_SELECTED = "extra_media_selected";

    private MediaOptions mOptions;
    private final List<MediaItem> mItems = new ArrayList<MediaItem>();
    private final List<String> mNames = new ArrayList<String>();
    private final ArrayList<MediaItem> mSelected = new ArrayList<MediaItem>();
    private ListView mListView;
    private TextView mTitleView;

    public static void open(Activity activity, int requestCode, MediaOptions options) {
        Intent intent = new Intent(activity, MediaPickerActivity.class);
        intent.putExtra(EXTRA_MEDIA_OPTIONS, options);
        activity.startActivityForResult(intent, requestCode);
    }

    public static ArrayList<MediaItem> getMediaItemSelected(Intent intent) {
        return intent == null ? null : intent.<MediaItem>getParcelableArrayListExtra(EXTRA_MEDIA_SELECTED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOptions = getIntent().getParcelableExtra(EXTRA_MEDIA_OPTIONS);
        if (mOptions == null) {
            mOptions = new MediaOptions.Builder().build();
        }
        loadMedia(MediaItem.PHOTO, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        loadMedia(MediaItem.VIDEO, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        // what was picked before stays listed (and ticked) even when the store no longer has it
        for (MediaItem item : mOptions.getMediaListSelected()) {
            if (item.getUriOrigin() == null || item.getType() != MediaItem.PHOTO && item.getType() != MediaItem.VIDEO) {
                continue;
            }
            if (!mItems.contains(item)) {
                mItems.add(0, item);
                mNames.add(0, name(item.getType(), item.getUriOrigin().getLastPathSegment()));
            }
            mSelected.add(item);
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout header = new LinearLayout(this);
        mTitleView = new TextView(this);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mTitleView.setPadding(padding, padding, padding, padding);
        header.addView(mTitleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putParcelableArrayListExtra(EXTRA_MEDIA_SELECTED, mSelected);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        header.addView(done);
        root.addView(header);
        mListView = new ListView(this);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, mNames));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(mItems.get(position));
            }
        });
        root.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        showSelection();
    }

    private void loadMedia(int type, Uri contentUri) {
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME};
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(contentUri, projection, null, null,
                    MediaStore.MediaColumns.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                mItems.add(new MediaItem(type, ContentUris.withAppendedId(contentUri, cursor.getLong(0))));
                mNames.add(name(type, cursor.getString(1)));
            }
        } catch (RuntimeException e) {
            // no media store or no permission to read it: nothing of this kind to pick
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static String name(int type, String displayName) {
        return (type == MediaItem.VIDEO ? "[视频] " : "[图片] ") + displayName;
    }

    /**
     * Ticks or unticks item. A new tick drops the other kind when both may not go together, and
     * the other one of its kind when only one is allowed; past the maximum it is refused.
     */
    private void toggle(MediaItem item) {
        if (!mSelected.remove(item)) {
            boolean multi = item.getType() == MediaItem.PHOTO ? mOptions.canSelectMultiPhoto() : mOptions.canSelectMultiVideo();
            for (Iterator<MediaItem> it = mSelected.iterator(); it.hasNext(); ) {
                int type = it.next().getType();
                if (type != item.getType() ? !mOptions.canSelectBothPhotoVideo() : !multi) {
                    it.remove();
                }
            }
            if (mSelected.size() >= mOptions.getMaxSelectCount()) {
                Toast.makeText(this, "最多选择" + mOptions.getMaxSelectCount() + "个", Toast.LENGTH_SHORT).show();
            } else {
                mSelected.add(item);
            }
        }
        showSelection();
    }

    private void showSelection() {
        for (int i = 0; i < mItems.size(); i++) {
            mListView.setItemChecked(i, mSelected.contains(mItems.get(i)));
        }
        int max = mOptions.getMaxSelectCount();
        mTitleView.setText("已选 " + mSelected.size() + (max == Integer.MAX_VALUE ? "" : "/" + max));
    }
}
