/*
 * One balance entry: a description, the amount as a string, and create_time.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 一条余额明细
 */
public class GetAccountDetailDataList implements Serializable {

	private static final long serialVersionUID = 1L;
	private String desc;
	private String amount;
	/**
	 * Boxed Long, so a missing value is null rather than 0; unboxing it or formatting it as a date
	 * then throws.
	 */
	private Long create_time;// 毫秒：列表直接交给 SimpleDateFormat.format

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public Long getCreate_time() {
		return create_time;
	}

	public void setCreate_time(Long create_time) {
		this.create_time = create_time;
	}
}
