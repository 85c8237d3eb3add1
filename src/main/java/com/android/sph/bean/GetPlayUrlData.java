/*
 * Serializable record pairing an id, a cover URL and a play time string with two nested objects, a
 * GetPlayUrlDataTrans_status and a GetPlayUrlDataVideo_play_url, which are set and returned as
 * whole objects.
 */
package com.android.sph.bean;

import java.io.Serializable;

public class GetPlayUrlData implements Serializable {


    private static final long serialVersionUID = 1L;
    private String id;
    private String cover_url;
    /**
     * Play time is kept as raw text; no unit or format is enforced.
     */
    private String video_play_time;
    private GetPlayUrlDataTrans_status trans_status;
    private GetPlayUrlDataVideo_play_url video_play_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getVideo_play_time() {
        return video_play_time;
    }

    public void setVideo_play_time(String video_play_time) {
        this.video_play_time = video_play_time;
    }

    /**
     * Returns the stored nested object itself, so changes made to it show through this record;
     * null until set.
     */
    public GetPlayUrlDataTrans_status getTrans_status() {
        return trans_status;
    }

    public void setTrans_status(GetPlayUrlDataTrans_status trans_status) {
        this.trans_status = trans_status;
    }

    public GetPlayUrlDataVideo_play_url getVideo_play_url() {
        return video_play_url;
    }

    /**
     * Stores the reference as passed, null included.
     */
    public void setVideo_play_url(GetPlayUrlDataVideo_play_url video_play_url) {
        this.video_play_url = video_play_url;
    }
}
