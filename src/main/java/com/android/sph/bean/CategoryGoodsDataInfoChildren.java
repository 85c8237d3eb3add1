/*
 * Serializable type with no fields or methods beyond its fixed serialization version.
 */
package com.android.sph.bean;

import java.io.Serializable;

public class CategoryGoodsDataInfoChildren implements Serializable
{
	private static final long serialVersionUID = 1L;
}
