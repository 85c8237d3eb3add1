/*
 * Wraps the Qupai short-video SDK for the app. init starts authentication, builds the recording,
 * export, canvas and thumbnail options, registers the bundled music and passes them to initRecord.
 * startRecord opens the SDK record page from an activity, deleteRecord removes a saved project by
 * its path, and RecordResult reads the path, thumbnails and duration out of a result intent. The
 * only state shared between calls is the static accessToken and the guide flag kept in
 * SharedPreferences. Every entry point catches its own failures and logs them or shows a toast
 * instead of throwing.
 */
package com.dorlaren;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.duanqu.qupai.auth.AuthService;
import com.duanqu.qupai.auth.QupaiAuthListener;
import com.duanqu.qupai.engine.session.MovieExportOptions;
import com.duanqu.qupai.engine.session.ProjectOptions;
import com.duanqu.qupai.engine.session.ThumbnailExportOptions;
import com.duanqu.qupai.engine.session.UISettings;
import com.duanqu.qupai.engine.session.VideoSessionCreateInfo;
import com.duanqu.qupai.project.ProjectManagerClient;
import com.duanqu.qupai.sdk.android.QupaiManager;
import com.duanqu.qupai.sdk.android.QupaiService;
import com.dorlaren.widget.UIProgress;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class QupaiApi {
    /**
     * Request code passed to showRecordPage by startRecord; it is a mutable static, so reassigning
     * it changes the code used for every later recording.
     */
    public static int REQUEST_CODE_RECORDE_SHOW = 10001;

    /**
     * Set to the response message when authentication completes; it stays null until then and
     * after an auth error, which is only logged.
     */
    private static String accessToken;

    /**
     * Upper bound passed with DEFAULT_MIN_DURATION_LIMIT to setDurationRange in init, in the SDK's
     * own duration units; changing it only matters before init runs.
     */
    public static float DEFAULT_DURATION_LIMIT = 500;
    public static float DEFAULT_MIN_DURATION_LIMIT = 3;
    /**
     * Export bitrate of 2000000 passed to MovieExportOptions in init.
     */
    public static int DEFAULT_BITRATE = 2000000;

    /**
     * Runs authentication, builds the option objects, registers twenty tracks and calls initRecord
     * last; any Exception or Error is printed and swallowed, so a failed init is silent to the
     * caller.
     */
    public static void init(Context context) {
        try {
            AuthService service = AuthService.getInstance();
            // init does not wait for either callback; it continues straight on to configure
            // recording after startAuth returns.
            service.setQupaiAuthListener(new QupaiAuthListener() {
                @Override
                public void onAuthError(int errorCode, String message) {
                    Log.e("QupaiAuth", "ErrorCode = " + errorCode + ";message = " + message);
                }

                @Override
                public void onAuthComplte(int responseCode, String responseMessage) {
                    accessToken = responseMessage;
                }
            });
            // Authentication uses the fixed key, secret and namespace strings given here, and its
            // outcome arrives only through the listener above.
            service.startAuth(context, "YOUR_APP_KEY", "YOUR_APP_SECRET", "dorlaren");
            QupaiService mQupaiService = QupaiManager.getQupaiService(context);
            // Turns on the editor, importer and skin beautifier for the record page and turns off
            // the guide animation.
            UISettings _UISettings = new UISettings() {
                @Override
                public boolean hasEditor() {
                    return true;
                }
                @Override
                public boolean hasImporter() {
                    return true;
                }
                //是否显示引导动画
                @Override
                public boolean hasGuide() {
                    return false;
                }

                @Override
                public boolean hasSkinBeautifer() {
                    return true;
                }
            };
            //视频导出分辨率设置	码率设置	帧率等等
            MovieExportOptions movie_options = new MovieExportOptions.Builder().setVideoBitrate(DEFAULT_BITRATE)
                    .setVideoRateCRF(25).setVideoProfile("high").setVideoPreset("slow").configureMuxer("movflags", "+faststart").build();
            //导出画布大小以及帧率
            ProjectOptions projectOptions = new ProjectOptions.Builder()
                    .setVideoSize(480, 480)
                    .setVideoFrameRate(30)
                    .setDurationRange(DEFAULT_MIN_DURATION_LIMIT, DEFAULT_DURATION_LIMIT).get();
            //incoming video frame image count
            ThumbnailExportOptions thumbnailExportOptions = new ThumbnailExportOptions.Builder().setCount(16).get();
            //水印位置，摄像头位置 、是否默认开启美肌等等
            VideoSessionCreateInfo info = new VideoSessionCreateInfo.Builder().setWaterMarkPosition(1).setCameraFacing(0)
                    .setBeautyProgress(80).setBeautySkinOn(true).setMovieExportOptions(movie_options).setThumbnailExportOptions(thumbnailExportOptions).build();
            mQupaiService.addMusic(0, "Athena", "assets://Qupai/music/Athena");
            mQupaiService.addMusic(1, "Box Clever", "assets://Qupai/music/Box Clever");
            mQupaiService.addMusic(2, "Byebye love", "assets://Qupai/music/Byebye love");
            mQupaiService.addMusic(3, "chuangfeng", "assets://Qupai/music/chuangfeng");
            mQupaiService.addMusic(4, "Early days", "assets://Qupai/music/Early days");
            mQupaiService.addMusic(5, "Faraway", "assets://Qupai/music/Faraway");
            mQupaiService.addMusic(6, "Fly love", "assets://Qupai/music/Fly love");
            mQupaiService.addMusic(7, "Got it alone", "assets://Qupai/music/Got it alone");
            mQupaiService.addMusic(8, "High high", "assets://Qupai/music/High high");
            mQupaiService.addMusic(9, "Inside of Me", "assets://Qupai/music/Inside of Me");
            mQupaiService.addMusic(10, "Mine", "assets://Qupai/music/Mine");
            mQupaiService.addMusic(11, "Missing You", "assets://Qupai/music/Missing You");
            mQupaiService.addMusic(12, "Morning", "assets://Qupai/music/Morning");
            mQupaiService.addMusic(13, "motianlun", "assets://Qupai/music/motianlun");
            mQupaiService.addMusic(14, "Queen", "assets://Qupai/music/Queen");
            mQupaiService.addMusic(15, "Rabbit", "assets://Qupai/music/Rabbit");
            mQupaiService.addMusic(16, "Say Yes", "assets://Qupai/music/Say Yes");
            mQupaiService.addMusic(17, "String", "assets://Qupai/music/String");
            mQupaiService.addMusic(18, "Teenage drea", "assets://Qupai/music/Teenage dream");
            mQupaiService.addMusic(19, "Theory", "assets://Qupai/music/Theory");
            // Called after all the options above are built, and whether or not auth has completed
            // yet.
            mQupaiService.initRecord(info, projectOptions, _UISettings);
        } catch (Exception e) {
            e.printStackTrace();
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true once the record page has been requested; returns false and shows a
     * not-supported toast when no service is available or anything is thrown.
     */
    public static boolean startRecord(Activity at) {
        try {
            // The qupai_guide preferences file holds only the isGuideShow flag, which decides
            // whether the SDK guide is requested.
            SharedPreferences config = at.getSharedPreferences("qupai_guide", Activity.MODE_PRIVATE);
            // Defaults to true, so the guide is requested on the first launch; the flag is cleared
            // only after showRecordPage returns, so a launch that throws leaves the guide pending.
            boolean isGuideShow = config.getBoolean("isGuideShow", true);
            QupaiService mQupaiService = QupaiManager.getQupaiService(at);
            if (mQupaiService == null) {
                UIProgress.showToast(at, "你手机不支持短视频拍摄！");
                return false;
            }
            mQupaiService.showRecordPage(at, REQUEST_CODE_RECORDE_SHOW, isGuideShow);
            config.edit().putBoolean("isGuideShow", false).apply();
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            UIProgress.showToast(at, "你手机不支持短视频拍摄！");
            return false;
        }

    }

    /**
     * Parses path as a Uri and asks ProjectManagerClient to remove that project; a failure is
     * logged with the path and not rethrown, so the caller cannot tell whether removal happened.
     */
    public static void deleteRecord(Context context,String path) {
        try {
            ProjectManagerClient projectManagerClient = new ProjectManagerClient(context, null);
            Uri uri = Uri.parse(path);
            projectManagerClient.removeProject(uri);
        }
        catch (Exception e) {
            e.printStackTrace();
            Log.e("qupai", "趣拍删除草稿失败！" + path);
        }
    }


    /**
     * The intent must carry the RESULT_KEY bundle, or every getter of the returned RecordResult
     * throws.
     */
    public static RecordResult handleIntent(Intent intent) {
        return new RecordResult(intent);
    }

    /**
     * Read-only view over the result bundle, which is captured once in the constructor.
     */
    public static class RecordResult {

        public static final String XTRA_PATH = "path";//视频路径

        public static final String XTRA_THUMBNAIL = "thumbnail";//视频缩略图地址数组 必须是String[] 数组。

        public static final String XTRA_DURATION = "duration";//视频时长

        public final static String RESULT_KEY = "qupai.edit.result";

        private final Bundle _Bundle;

        public RecordResult(Intent intent) {
            // Null when the intent has no bundle under RESULT_KEY; every getter then throws
            // NullPointerException.
            _Bundle = intent.getBundleExtra(RESULT_KEY);
        }

        public String getPath() {
            return _Bundle.getString(XTRA_PATH);
        }

        /**
         * Returns the stored array unchanged unless it holds exactly one path, so null and
         * multi-entry arrays pass straight through.
         */
        public String[] getThumbnail() {
            String[] thumbs = _Bundle.getStringArray(XTRA_THUMBNAIL);
            //只有一张缩略图时，把文件名中的export-1换成preview-N，收集已存在的缩略图
            if (thumbs != null && thumbs.length == 1) {
                String url = thumbs[0];
                List<String> temp = new ArrayList<>();
                // Probes preview-1 through preview-8: for .../export-1.jpg, i = 2 checks
                // .../preview-3.jpg. Only existing files are kept, in order, so the result may be
                // empty but never null. A path without export-1 is left as is by replace, so one
                // existing file would be added eight times.
                for (int i = 0; i < 8; i++) {
                    String tempUrl = url.replace("export-1", "preview-" + (i + 1));
                    if (new File(tempUrl).exists()) {
                        temp.add(tempUrl);
                    }
                }
                thumbs = new String[temp.size()];
                temp.toArray(thumbs);
            }
            return thumbs;
        }

        public long getDuration() {
            // getLong yields 0 when the duration key is absent.
            return _Bundle.getLong(XTRA_DURATION);
        }

    }
}
