/*
 * Holds what is needed to publish a video: the video and face image paths, the tittle and
 * decription fields, a generated file name, the video id, a project file path, and the tags,
 * topics, custom topic and goods ids, each stored as a string. It implements Parcelable so it can
 * be passed between Android components. writeToParcel and the Parcel constructor handle the eleven
 * string fields in one fixed order, and CREATOR rebuilds instances from that stream. The
 * no-argument constructor leaves every field null, and the setters fill them in.
 */
package com.dorlaren.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 发布视频Module
 */

public class PublishVideo implements Parcelable {
    private String videoPath;
    private String faceImagePath;
    private String tittle;
    private String decription;
    private String generateFileName;
    private String videoId;
    private String projectFilePath;
    /**
     * Tags, topics and goods ids are each held as a single string rather than a list; this class
     * puts no format on them.
     */
    private String tags;
    private String topics;
    private String customTopic;
    private String goodsIds;

    public PublishVideo() {

    }

    public String getCustomTopic() {
        return customTopic;
    }

    public void setCustomTopic(String customTopic) {
        this.customTopic = customTopic;
    }


    public String getTittle() {
        return tittle;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

    public String getDecription() {
        return decription;
    }

    public void setDecription(String decription) {
        this.decription = decription;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getFaceImagePath() {
        return faceImagePath;
    }

    public void setFaceImagePath(String faceImagePath) {
        this.faceImagePath = faceImagePath;
    }

    public String getGenerateFileName() {
        return generateFileName;
    }

    public void setGenerateFileName(String generateFileName) {
        this.generateFileName = generateFileName;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getTopics() {
        return topics;
    }

    public void setTopics(String topics) {
        this.topics = topics;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getProjectFilePath() {
        return projectFilePath;
    }

    public void setProjectFilePath(String projectFilePath) {
        this.projectFilePath = projectFilePath;
    }

    public String getGoodsIds() {
        return goodsIds;
    }

    public void setGoodsIds(String goodsIds) {
        this.goodsIds = goodsIds;
    }

    /**
     * Returns 0 because nothing but strings is written, so there are no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.videoPath);
        dest.writeString(this.faceImagePath);
        dest.writeString(this.tittle);
        dest.writeString(this.decription);
        dest.writeString(this.generateFileName);
        dest.writeString(this.videoId);
        dest.writeString(this.projectFilePath);
        dest.writeString(this.tags);
        dest.writeString(this.topics);
        dest.writeString(this.customTopic);
        dest.writeString(this.goodsIds);
    }

    /**
     * Reads fields in writeToParcel's order; a field written as null is read back as null.
     */
    protected PublishVideo(Parcel in) {
        this.videoPath = in.readString();
        this.faceImagePath = in.readString();
        this.tittle = in.readString();
        this.decription = in.readString();
        this.generateFileName = in.readString();
        this.videoId = in.readString();
        this.projectFilePath = in.readString();
        this.tags = in.readString();
        this.topics = in.readString();
        this.customTopic = in.readString();
        this.goodsIds = in.readString();
    }

    /**
     * Used by the Android framework to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<PublishVideo> CREATOR = new Creator<PublishVideo>() {
        @Override
        public PublishVideo createFromParcel(Parcel source) {
            return new PublishVideo(source);
        }

        @Override
        public PublishVideo[] newArray(int size) {
            return new PublishVideo[size];
        }
    };
}
