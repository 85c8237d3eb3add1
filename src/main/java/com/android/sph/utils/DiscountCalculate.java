/*
 * Turns a shop price and a market price, given as strings, into a discount in tenths with one
 * decimal place.
 */
package com.android.sph.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class DiscountCalculate {
	
	public static String GoodsDiscountCalculate(String shop_price,String market_price)
	{
		if(TextUtils.isEmpty(shop_price) || TextUtils.isEmpty(market_price))
		{
			return "";
		}
		else
		{
			DecimalFormat myformat;
			myformat = new DecimalFormat("#0.0");
			
			float discount= Float.valueOf(shop_price).floatValue();
			float amount=Float.valueOf(market_price).floatValue();
			// Example: shop 80 and market 100 give 0.8 × 10 = 8.0, formatted "8.0"; non-numeric
			// input throws NumberFormatException.
			float result=(discount/amount)*10;
			return myformat.format(result);
		}
				
	}

}
