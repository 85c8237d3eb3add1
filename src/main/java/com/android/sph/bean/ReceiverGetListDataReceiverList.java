/*
 * One delivery address as string fields: the receiver, the contact, the address text, the region
 * text with its three region ids, and the zipcode.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 一个收货地址
 */
public class ReceiverGetListDataReceiverList implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String contact;
	/**
	 * Display text for the region; provinceid, cityid and areaid below hold the matching ids, also
	 * as strings.
	 */
	private String area;
	private String address;
	/**
	 * Kept as a string, so leading zeros survive; for example "010020" keeps all six characters.
	 */
	private String zipcode;
	/**
	 * The ids are strings even though they look numeric, so compare them with equals and not with
	 * ==.
	 */
	private String provinceid;
	private String cityid;
	private String areaid;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	public String getProvinceid() {
		return provinceid;
	}

	public void setProvinceid(String provinceid) {
		this.provinceid = provinceid;
	}

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}
}
