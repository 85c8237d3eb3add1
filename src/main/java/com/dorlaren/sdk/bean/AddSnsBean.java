package com.dorlaren.sdk.bean;

/**
 * 发布分享（sns/share/add）的返回结果
 */
public class AddSnsBean {
}
