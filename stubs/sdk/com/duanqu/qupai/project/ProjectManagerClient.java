// Stand-in for Qupai's ProjectManagerClient: the recorder's saved projects (drafts). A project is
// the folder the stand-in recorder wrote, given as a file Uri; removing it deletes the folder.
package com.duanqu.qupai.project;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class ProjectManagerClient {

    /** Told when a project has been removed. */
    public interface OnChangeListener {

        void onProjectRemoved(Uri project);
    }

    private final OnChangeListener mListener;

    public ProjectManagerClient(Context context, OnChangeListener listener) {
        mListener = listener;
    }

    public void removeProject(Uri project) {
        delete(new File(project.getPath()));
        if (mListener != null) {
            mListener.onProjectRemoved(project);
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
