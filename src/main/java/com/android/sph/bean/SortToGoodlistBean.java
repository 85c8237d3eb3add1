package com.android.sph.bean;

import java.io.Serializable;

/**
 * Serializable type with private success and message strings and no methods.
 */
public class SortToGoodlistBean implements Serializable {


    private static final long serialVersionUID = 1L;
    private String success;
    private String message;



}
