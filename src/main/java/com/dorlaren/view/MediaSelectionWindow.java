/*
 * Offers two fixed choices, camera or album, in a bottom SelectionWindow and acts on the choice
 * only after the window has closed, inside its dismiss listener. The camera or the system picker
 * is started with this window's own request codes. The host Activity must pass its
 * onActivityResult arguments to handleIntent. handleIntent writes the camera bitmap, or copies
 * each picked album image up to mMaxCount, into a new file in the cache directory. It then hands
 * each file to the MediaSelectionListener one by one.
 */
package com.dorlaren.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.PopupWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 选图片的窗口：拍照或从相册选。
 * <p>
 * 选项关闭窗口后打开相机或相册；结果要由 Activity 的 onActivityResult 交给 handleIntent，
 * 选到的图片复制成缓存目录里的文件，逐个交给 MediaSelectionListener。
 */
public class MediaSelectionWindow extends SelectionWindow {

    /**
     * These request codes let handleIntent recognise its own results, and any other code passes
     * through both branches untouched.
     */
    private static final int REQUEST_CODE_CAMERA = 0x4D01;
    private static final int REQUEST_CODE_ALBUM = 0x4D02;
    /**
     * The fn values of the two options, which are matched in the dismiss listener.
     */
    private static final String FN_CAMERA = "camera";
    private static final String FN_ALBUM = "album";

    private final Activity mActivity;
    /**
     * The cap on album images handed on. With a value of 1 or less, the picker is not asked for
     * multiple selection.
     */
    private final int mMaxCount;
    private MediaSelectionListener mMediaSelectionListener;

    public interface MediaSelectionListener {
        void onMediaSelected(File srcFile);
    }

    /**
     * @param maxCount 从相册最多选几张
     */
    public MediaSelectionWindow(Activity activity, int maxCount) {
        super(activity);
        mActivity = activity;
        mMaxCount = maxCount;
        List<SelectionInfo> items = new ArrayList<>();
        items.add(new SelectionInfo("拍照", FN_CAMERA));
        items.add(new SelectionInfo("从相册选择", FN_ALBUM));
        setDataList(items);
        // Nothing happens when no item was chosen (an outside tap or the back key), and Cancel's
        // fn matches neither branch.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SelectionInfo item = getCurrentItem();
                if (item == null) {
                    return;
                }
                if (FN_CAMERA.equals(item.fn)) {
                    openCamera();
                } else if (FN_ALBUM.equals(item.fn)) {
                    openAlbum();
                }
            }
        });
    }

    public void setMediaSelectionListener(MediaSelectionListener listener) {
        mMediaSelectionListener = listener;
    }

    public void show() {
        // Anchored on the Activity's decor view, so the window spreads over the whole screen.
        show(mActivity.getWindow().getDecorView());
    }

    private void openCamera() {
        // No output file is passed, so the camera app returns only a small bitmap under the "data"
        // extra, and handleIntent reads that bitmap.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mActivity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Multiple selection has no count limit in the picker itself, which is why handleIntent
        // trims the result to mMaxCount.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mMaxCount > 1);
        mActivity.startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    /**
     * 处理 onActivityResult 的结果，不是这个窗口发出的请求不处理
     */
    public void handleIntent(int requestCode, int resultCode, Intent data) {
        // Returns here on a failed or cancelled result, on missing data, or when no listener is
        // set, so nothing is written to disk.
        if (resultCode != Activity.RESULT_OK || data == null || mMediaSelectionListener == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_CAMERA) {
            // 没有指定输出文件时，相机在 "data" 里返回照片
            Object photo = data.getExtras() == null ? null : data.getExtras().get("data");
            // Anything other than a Bitmap, including a missing extra, is dropped without a log.
            if (photo instanceof Bitmap) {
                File file = newMediaFile();
                // Saved as a JPEG at quality 90 into a new cache file.
                try (OutputStream out = new FileOutputStream(file)) {
                    ((Bitmap) photo).compress(Bitmap.CompressFormat.JPEG, 90, out);
                    mMediaSelectionListener.onMediaSelected(file);
                } catch (IOException e) {
                    // A write failure is only logged, and the listener is not called for it.
                    Log.e("MediaSelection", "保存拍照图片失败", e);
                }
            }
        } else if (requestCode == REQUEST_CODE_ALBUM) {
            List<Uri> uris = new ArrayList<>();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                // A multiple pick arrives as ClipData, and collecting stops once mMaxCount URIs
                // are gathered. For example, 5 picked with a limit of 3 keeps the first 3.
                for (int i = 0; i < clipData.getItemCount() && uris.size() < mMaxCount; i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            for (Uri uri : uris) {
                // Each URI gets its own cache file, named with the current System.nanoTime()
                // value.
                File file = newMediaFile();
                try (InputStream in = mActivity.getContentResolver().openInputStream(uri)) {
                    // openInputStream may return null, and that URI is then skipped.
                    if (in == null) {
                        continue;
                    }
                    try (OutputStream out = new FileOutputStream(file)) {
                        // Copies the content stream in 8 KB chunks until read returns -1.
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    }
                } catch (IOException e) {
                    // A read or write failure skips only this URI, and the remaining URIs are
                    // still copied.
                    Log.e("MediaSelection", "读取相册图片失败：" + uri, e);
                    continue;
                }
                // The listener is called once for each copied image, after both streams have
                // closed.
                mMediaSelectionListener.onMediaSelected(file);
            }
        }
    }

    private File newMediaFile() {
        // Every file gets a .jpg name in the app cache directory, whatever the picked type is.
        return new File(mActivity.getCacheDir(), "media_" + System.nanoTime() + ".jpg");
    }
}
