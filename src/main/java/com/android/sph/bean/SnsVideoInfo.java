/*
 * Six public string fields with no accessors, read and written directly.
 */
package com.android.sph.bean;

public class SnsVideoInfo {
	public String appId;
	public String appBucketName;
	public String appSign;
	public String fileName;
	public String dstPath;
	public String videoId;
}
