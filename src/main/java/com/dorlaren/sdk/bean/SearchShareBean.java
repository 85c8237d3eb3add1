/*
 * Holds one search result's display fields, mostly counters and ids as ints plus a few strings,
 * and can be passed between Android components as a Parcelable. writeToParcel writes fifteen
 * fields in a fixed order, and the Parcel constructor reads them back in the same order. CREATOR
 * links the framework to that constructor. The logo field has a getter and setter but is not in
 * that sequence, so an instance rebuilt from a parcel has logo null.
 */
package com.dorlaren.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

    public class SearchShareBean implements Parcelable {

        private String cover_url;
        private int total_clicks;
        private String intro;
        private int member_id;
        private int total_likes;
        private int id;
        private int is_best;
        private String title;
        private int total_forwarding;
        private int total_comments;
        /**
         * Stored and parcelled as a plain int; the class does not convert it to a date or time.
         */
        private int create_time;
        private int video_id;
        private String member_name;
        /**
         * follow and like are ints whose meaning is left to callers. They come last in the parcel
         * sequence, after member_name, in both writeToParcel and the Parcel constructor.
         */
        private int follow;
        private int like;
        /**
         * Not written to or read from the parcel, so this value is lost when the bean crosses a
         * Parcel and reads null afterward.
         */
        private String logo;

        public int getLike() {
            return like;
        }

        public void setLike(int like) {
            this.like = like;
        }

        public int getFollow() {
            return follow;
        }

        public void setFollow(int follow) {
            this.follow = follow;
        }

        public String getCover_url() {
            return cover_url;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public int getTotal_clicks() {
            return total_clicks;
        }

        public void setTotal_clicks(int total_clicks) {
            this.total_clicks = total_clicks;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public int getMember_id() {
            return member_id;
        }

        public void setMember_id(int member_id) {
            this.member_id = member_id;
        }

        public int getTotal_likes() {
            return total_likes;
        }

        public void setTotal_likes(int total_likes) {
            this.total_likes = total_likes;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIs_best() {
            return is_best;
        }

        public void setIs_best(int is_best) {
            this.is_best = is_best;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getTotal_forwarding() {
            return total_forwarding;
        }

        public void setTotal_forwarding(int total_forwarding) {
            this.total_forwarding = total_forwarding;
        }

        public int getTotal_comments() {
            return total_comments;
        }

        public void setTotal_comments(int total_comments) {
            this.total_comments = total_comments;
        }

        public int getCreate_time() {
            return create_time;
        }

        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }

        public int getVideo_id() {
            return video_id;
        }

        public void setVideo_id(int video_id) {
            this.video_id = video_id;
        }

        public String getMember_name() {
            return member_name;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.cover_url);
            dest.writeInt(this.total_clicks);
            dest.writeString(this.intro);
            dest.writeInt(this.member_id);
            dest.writeInt(this.total_likes);
            dest.writeInt(this.id);
            dest.writeInt(this.is_best);
            dest.writeString(this.title);
            dest.writeInt(this.total_forwarding);
            dest.writeInt(this.total_comments);
            dest.writeInt(this.create_time);
            dest.writeInt(this.video_id);
            dest.writeString(this.member_name);
            dest.writeInt(this.follow);
            dest.writeInt(this.like);
        }

        /**
         * An empty constructor lets the bean be created first and then filled through setters.
         */
        public SearchShareBean() {
        }

        /**
         * Reads back the fifteen values in the order they were written. A missing or swapped read
         * shifts the values after it: swapping the total_likes and id reads, for example, would
         * give each field the other's number.
         */
        protected SearchShareBean(Parcel in) {
            this.cover_url = in.readString();
            this.total_clicks = in.readInt();
            this.intro = in.readString();
            this.member_id = in.readInt();
            this.total_likes = in.readInt();
            this.id = in.readInt();
            this.is_best = in.readInt();
            this.title = in.readString();
            this.total_forwarding = in.readInt();
            this.total_comments = in.readInt();
            this.create_time = in.readInt();
            this.video_id = in.readInt();
            this.member_name = in.readString();
            this.follow = in.readInt();
            this.like = in.readInt();
        }

        /**
         * Android needs this static CREATOR to rebuild instances. createFromParcel delegates to
         * the protected constructor, and newArray allocates an array with every slot null.
         */
        public static final Creator<SearchShareBean> CREATOR = new Creator<SearchShareBean>() {
            @Override
            public SearchShareBean createFromParcel(Parcel source) {
                return new SearchShareBean(source);
            }

            @Override
            public SearchShareBean[] newArray(int size) {
                return new SearchShareBean[size];
            }
        };

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }
