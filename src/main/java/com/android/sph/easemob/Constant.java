/*
 * Shared string keys for the chat code: item identifiers for robots, chat rooms, groups and new
 * friends, plus message attribute names for the robot message type and the voice and video call
 * flags.
 */
package com.android.sph.easemob;

public class Constant {
	public static final String ACCOUNT_REMOVED = "account_removed";
	
	public static final String CHAT_ROBOT = "item_robots";
	public static final String CHAT_ROOM = "item_chatroom";
	public static final String GROUP_USERNAME = "item_groups";
	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
	
	/**       robot type       **/
	public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
	
	public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
}
