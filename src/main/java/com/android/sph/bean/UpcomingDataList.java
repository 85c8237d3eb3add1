/*
 * Adds no fields, so it behaves exactly like a GetlistListBean.
 */
package com.android.sph.bean;

/**
 * 即将开始的一个专场，与首页专场（GetlistListBean）是同一份数据
 */
public class UpcomingDataList extends GetlistListBean {

	private static final long serialVersionUID = 1L;
}
