/*
 * Describes one show video entry: the video with its cover and title, the posting member's id,
 * name and logo, counts of likes, views and comments, and follow and like states. Counts and times
 * are strings, while follow and like are ints. No setter validates its input.
 */
package com.android.sph.bean;

public class TopShowData {

	 /**
	  * id and video_id are stored separately, and nothing ties one to the other.
	  */
	 private String id    ;  // 秀场视频Id
	 private String member_id ;  // 会员Id
	 private String cover_url   ;  // 封面
	 private String title   ;  // 视频标题
	 private String create_time   ;  // 发布时间
	 /**
	  * Counts are strings, so updating one means parsing first. After a like, "12" becomes
	  * Integer.parseInt("12") + 1 = 13, then String.valueOf(13), and a non-numeric value makes
	  * parseInt throw NumberFormatException.
	  */
	 private String total_likes   ;  // 点赞数
	 private String total_clicks   ;   // 浏览数
	 private String total_comments   ;  // 评论数
	 private String video_id ;  // 视频id
	 private String userid ;  //用户id
	 private String member_name   ;  // 会员名称
	 private String  logo  ;// 会员logo
	 private String cid;  // 点赞和关注id
	 private String cmember;  // 点关会员Id
	 /**
	  * As primitive ints, follow and like read 0 when never set, so an unset state looks the same
	  * as a stored 0.
	  */
	 private int follow;  // 关注状态
	 private int like;  // 点赞状态
	
	 
	 
	 
	 
	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return id;
	}
	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}
	public String getMember_id() {
		return member_id;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setTotal_likes(String total_likes) {
		this.total_likes = total_likes;
	}
	public String getTotal_likes() {
		return total_likes;
	}
	public void setTotal_clicks(String total_clicks) {
		this.total_clicks = total_clicks;
	}
	public String getTotal_clicks() {
		return total_clicks;
	}
	public void setTotal_comments(String total_comments) {
		this.total_comments = total_comments;
	}
	public String getTotal_comments() {
		return total_comments;
	}
	public void setVideo_id(String video_id) {
		this.video_id = video_id;
	}
	public String getVideo_id() {
		return video_id;
	}
	public void setCover_url(String cover_url) {
		this.cover_url = cover_url;
	}
	public String getCover_url() {
		return cover_url;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getUserid() {
		return userid;
	}
	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}
	public String getMember_name() {
		return member_name;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getLogo() {
		return logo;
	}
	public void setCid(String cid) {
		this.cid =cid;
	}
	public String getCid() {
		return cid;
	}
	public void setCmember(String cmember) {
		this.cmember =cmember;
	}
	public String getCmember() {
		return cmember;
	}
	public void setFollow(int follow) {
		this.follow =follow;
	}
	public int getFollow() {
		return follow;
	}
	public void setLike(int like) {
		this.like =like;
	}
	public int getLike() {
		return like;
	}
	
}
