/*
 * Page of GetPointsDetailDataList entries with the int paging fields page, page_num and
 * total_page, and with count kept as a string.
 */
package com.android.sph.bean;

import java.util.List;

public class SignDetailData {
	private int page;
	private int page_num;
	/**
	 * Unlike the other paging fields this is a string, so it stays null when absent while the ints
	 * read 0.
	 */
	private String count;
	private int total_page;
	private List<GetPointsDetailDataList> list;
	public void setPage(int page){
		this.page = page;
	}
	public int getPage(){
		return this.page;
	}
	public void setPage_num(int page_num){
		this.page_num = page_num;
	}
	public int getPage_num(){
		return this.page_num;
	}
	public void setCount(String count){
		this.count = count;
	}
	public String getCount(){
		return this.count;
	}
	public void setTotal_page(int total_page){
		this.total_page = total_page;
	}
	public int getTotal_page(){
		return this.total_page;
	}
	public void setList(List<GetPointsDetailDataList> list){
		this.list = list;
	}
	/**
	 * Returns the stored List itself, not a copy.
	 */
	public List<GetPointsDetailDataList> getList(){
		return this.list;
	}
}
