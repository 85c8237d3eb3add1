// Stand-in for Qupai's QupaiService (the short-video recorder, a camera device). There is no
// camera here: showRecordPage opens RecordActivity, which writes a short, empty video file and
// its thumbnails and returns them, as the recorder does, to the caller's onActivityResult.
package com.duanqu.qupai.sdk.android;

import android.app.Activity;
import android.content.Intent;

import com.duanqu.qupai.engine.session.ProjectOptions;
import com.duanqu.qupai.engine.session.UISettings;
import com.duanqu.qupai.engine.session.VideoSessionCreateInfo;

public class QupaiService {

    VideoSessionCreateInfo mCreateInfo;
    ProjectOptions mProjectOptions;

    QupaiService() {
    }

    /** Background music the recorder offers; the stand-in recorder offers none. */
    public void addMusic(int index, String name, String assetPath) {
    }

    public void initRecord(VideoSessionCreateInfo createInfo, ProjectOptions projectOptions, UISettings uiSettings) {
        mCreateInfo = createInfo;
        mProjectOptions = projectOptions;
    }

    public void showRecordPage(Activity activity, int requestCode, boolean showGuide) {
        if (mCreateInfo == null || mProjectOptions == null) {
            throw new IllegalStateException("initRecord has not been called");
        }
        activity.startActivityForResult(new Intent(activity, RecordActivity.class), requestCode);
    }
}
