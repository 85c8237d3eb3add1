// Stand-in for Qupai's recorder screen. With no camera it records nothing: it writes, in a new
// project folder under the app's files, export.mp4 (an MP4 with no tracks, as long as the
// shortest clip allowed) and the thumbnails asked for (plain JPEGs), then finishes with
// RESULT_OK. The result's data is the project folder's file Uri, and its bundle extra
// "qupai.edit.result" holds "path" (the video), "thumbnail" (String[]) and "duration" (ms).
package com.duanqu.qupai.sdk.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.UUID;

public class RecordActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QupaiService service = QupaiManager.getQupaiService(this);
        File project = new File(getFilesDir(), "qupai/" + UUID.randomUUID());
        try {
            project.mkdirs();
            long durationMs = (long) (service.mProjectOptions.minDuration * 1000);
            File video = new File(project, "export.mp4");
            writeVideo(video, durationMs);
            int count = service.mCreateInfo.thumbnailExportOptions != null
                    ? service.mCreateInfo.thumbnailExportOptions.count : 1;
            String[] thumbnails = new String[count];
            for (int i = 0; i < count; i++) {
                File thumb = new File(project, "thumbnail-" + (i + 1) + ".jpg");
                writeThumbnail(thumb, i);
                thumbnails[i] = thumb.getPath();
            }
            Bundle result = new Bundle();
            result.putString("path", video.getPath());
            result.putStringArray("thumbnail", thumbnails);
            result.putLong("duration", durationMs);
            Intent data = new Intent();
            data.setData(Uri.fromFile(project));
            data.putExtra("qupai.edit.result", result);
            setResult(RESULT_OK, data);
        } catch (IOException e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /** An ISO MP4 file: the file type box and a movie header with the duration, no tracks. */
    private static void writeVideo(File file, long durationMs) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(24 + 8 + 108);
        b.putInt(24).put("ftyp".getBytes()).put("isom".getBytes()).putInt(0x200)
                .put("isom".getBytes()).put("mp41".getBytes());
        b.putInt(8 + 108).put("moov".getBytes());
        b.putInt(108).put("mvhd".getBytes()).putInt(0); // version 0, no flags
        b.putInt(0).putInt(0).putInt(1000).putInt((int) durationMs); // times, timescale (ms), duration
        b.putInt(0x00010000).putShort((short) 0x0100).put(new byte[10]); // rate 1.0, volume 1.0
        int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
        for (int m : matrix) {
            b.putInt(m);
        }
        b.put(new byte[24]).putInt(1); // next track id
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(b.array());
        } finally {
            out.close();
        }
    }

    private static void writeThumbnail(File file, int index) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(index % 2 == 0 ? Color.DKGRAY : Color.GRAY);
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } finally {
            out.close();
        }
        bitmap.recycle();
    }
}
