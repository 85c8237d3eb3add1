/*
 * Page of SnsLikeInfo entries with int page and page_num, a string count and a page-level jump_url
 * string.
 */
package com.android.sph.bean;

import java.util.List;

public class SnsLikeBean {
	private int page;
	private int page_num;
	/**
	 * A string while the page fields are ints, so it is null rather than 0 when unset.
	 */
	private String count;
	private List<SnsLikeInfo> list;
	/**
	 * Separate from the jump_url on each SnsLikeInfo; the two are not linked here.
	 */
	private String jump_url;
	public String getJump_url() {
		return jump_url;
	}
	public void setJump_url(String jump_url) {
		this.jump_url = jump_url;
	}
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
	public void setList(List<SnsLikeInfo> list){
		this.list = list;
	}
	public List<SnsLikeInfo> getList(){
		return this.list;
	}
}
