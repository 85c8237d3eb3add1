package com.android.sph.bean;

import java.io.Serializable;

/**
 * Serializable type that declares nothing beyond its fixed serialVersionUID.
 */
public class SortToGoodlistData implements Serializable {


    private static final long serialVersionUID = 1L;




}
