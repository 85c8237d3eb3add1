package com.android.sph.bean;

/**
 * Holds private success and message strings and declares no methods.
 */
public class SphCommonBean {
	private String success;
	private String message;
}
