/*
 * Holds one record from TopVideoShowData's data list as mutable fields with setters and getters.
 * The counts of likes, clicks and comments, the creation time and every id are kept as raw
 * strings, while follow and like are ints. Nothing is parsed or validated, and the class is not
 * Parcelable.
 */
package com.dorlaren.sdk.bean;

public class TopShowData {

    private String id;
    private String member_id;
    private String title;
    /**
     * Kept as whatever text was set; the class neither parses it nor orders records by it.
     */
    private String create_time;
    /**
     * A string, so any arithmetic on it needs parsing first; the getter returns exactly the text
     * that was set.
     */
    private String total_likes;
    private String total_clicks;
    private String total_comments;
    private String video_id;
    private String cover_url;
    private String userid;
    private String member_name;
    private String logo;
    private String cid;
    private String cmember;
    /**
     * An int with no range enforced here; it stays 0 until setFollow is called.
     */
    private int follow;
    /**
     * An int kept apart from total_likes; setting one never changes the other.
     */
    private int like;
    /**
     * Like every setter here, assigns the value as given, null included, with no check.
     */
    public void setId(String id){
        this.id = id;
    }
    public String getId(){
        return this.id;
    }
    public void setMember_id(String member_id){
        this.member_id = member_id;
    }
    public String getMember_id(){
        return this.member_id;
    }
    public void setTitle(String title){
        this.title = title;
    }
    public String getTitle(){
        return this.title;
    }
    public void setCreate_time(String create_time){
        this.create_time = create_time;
    }
    public String getCreate_time(){
        return this.create_time;
    }
    public void setTotal_likes(String total_likes){
        this.total_likes = total_likes;
    }
    public String getTotal_likes(){
        return this.total_likes;
    }
    public void setTotal_clicks(String total_clicks){
        this.total_clicks = total_clicks;
    }
    public String getTotal_clicks(){
        return this.total_clicks;
    }
    public void setTotal_comments(String total_comments){
        this.total_comments = total_comments;
    }
    public String getTotal_comments(){
        return this.total_comments;
    }
    public void setVideo_id(String video_id){
        this.video_id = video_id;
    }
    public String getVideo_id(){
        return this.video_id;
    }
    public void setCover_url(String cover_url){
        this.cover_url = cover_url;
    }
    public String getCover_url(){
        return this.cover_url;
    }
    public void setUserid(String userid){
        this.userid = userid;
    }
    public String getUserid(){
        return this.userid;
    }
    public void setMember_name(String member_name){
        this.member_name = member_name;
    }
    public String getMember_name(){
        return this.member_name;
    }
    public void setLogo(String logo){
        this.logo = logo;
    }
    public String getLogo(){
        return this.logo;
    }
    public void setCid(String cid){
        this.cid = cid;
    }
    public String getCid(){
        return this.cid;
    }
    public void setCmember(String cmember){
        this.cmember = cmember;
    }
    public String getCmember(){
        return this.cmember;
    }
    public void setFollow(int follow){
        this.follow = follow;
    }
    public int getFollow(){
        return this.follow;
    }
    public void setLike(int like){
        this.like = like;
    }
    public int getLike(){
        return this.like;
    }
}
