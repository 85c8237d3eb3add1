/*
 * Turns a goods item's end or start time into a short Chinese countdown label. Each static method
 * parses the target time and SHA.getCurrentTime with one pattern, subtracts them in milliseconds
 * and reports only the largest whole unit: seconds, minutes, hours or days. special and GoodsList
 * count down to an end time from two bean types; specialToBe counts down to a start time.
 */
package com.android.sph.class_;

import android.util.Log;

import com.android.sph.bean.GetSpecialTimeBean;
import com.android.sph.bean.GetlistListBean;
import com.android.sph.utils.SHA;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CalculateTime {

	// 计算距离结束的时间
	public static String special(GetlistListBean listsGoods) {
		String start = null;
		// Both the bean's time string and the current time string must match this pattern to
		// parse.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d1 = null;
		Date d2 = null;
		try {
			d1 = df.parse(listsGoods.getEnd_time());
			d2 = df.parse(SHA.getCurrentTime());
		} catch (ParseException e) {
		
			e.printStackTrace();
		}
		long diff = d1.getTime() - d2.getTime();
		long days = diff / (1000 * 60 * 60 * 24);
		// Hours and minutes are remainders after whole days and whole hours; for a diff of
		// 90,061,000 ms, days is 1, hours is 1 and minutes is 1.
		long hours = (diff - days * (1000 * 60 * 60 * 24))
				/ (1000 * 60 * 60);
		long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours
				* (1000 * 60 * 60))
				/ (1000 * 60);		
		Log.d("TAG400", ""+diff);
		// Integer division picks one unit: 45,000 ms gives 剩45秒, 125,000 ms gives 剩2分, and
		// 90,061,000 ms gives 剩1天; a zero or negative gap lands in the seconds branch.
		if(diff / (1000 * 60)<1){
			
			start = "剩"+(diff/1000) + "秒";
		}else if(diff / (1000 * 60)>=1&&diff / (1000 * 60*60)<1){//计算差多少分钟
			start = "剩"+minutes + "分";
		}else if(diff / (1000 * 60*60)>=1&&diff / (1000 * 60*60*24)<1){//计算差多少小时
			start = "剩"+hours + "时";
		}else if(diff / (1000 * 60*60*24)>=1){//计算差多少天
			start = "剩"+days+"天";
		}
	
		return start;
	}

	// 计算即将开始的时间
	public static String specialToBe(GetlistListBean listsGoods) {
		String start = null;
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d1 = null;
		Date d2 = null;
		try {
			d1 = df.parse(listsGoods.getStart_time());
			d2 = df.parse(SHA.getCurrentTime());
		} catch (ParseException e) {
		
			e.printStackTrace();
		}
		long diff = d1.getTime() - d2.getTime();
		long days = diff / (1000 * 60 * 60 * 24);
		long hours = (diff - days * (1000 * 60 * 60 * 24))
				/ (1000 * 60 * 60);
		long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours
				* (1000 * 60 * 60))
				/ (1000 * 60);
		// The four conditions cover disjoint ranges, so only one of these separate ifs assigns
		// start, just as with an else-if chain.
		if(diff / (1000 * 60)<1){
			
			start = (diff/1000) + "秒后开始";
		}
		if(diff / (1000 * 60)>=1&&diff / (1000 * 60*60)<1){//计算差多少分钟
			start = minutes + "分后开始";
		}
		if(diff / (1000 * 60*60)>=1&&diff / (1000 * 60*60*24)<1){//计算差多少小时
			start = hours + "时后开始";
		}
		if(diff / (1000 * 60*60*24)>=1){//计算差多少天
			start = days+"天后开始";
		}
	
		return start;
	}
	
	// 计算距离结束的时间
		public static String GoodsList(GetSpecialTimeBean listsGoods) {
			String start = null;
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date d1 = null;
			Date d2 = null;
			try {
				// Same countdown as special, but the end time sits inside the bean's data object.
				d1 = df.parse(listsGoods.getData().getEnd_time());
				d2 = df.parse(SHA.getCurrentTime());
			} catch (ParseException e) {
			
				e.printStackTrace();
			}
			long diff = d1.getTime() - d2.getTime();
			long days = diff / (1000 * 60 * 60 * 24);
			long hours = (diff - days * (1000 * 60 * 60 * 24))
					/ (1000 * 60 * 60);
			long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours
					* (1000 * 60 * 60))
					/ (1000 * 60);		
			Log.d("TAG400", ""+diff);
			if(diff / (1000 * 60)<1){
				
				start = "剩"+(diff/1000) + "秒";
			}else if(diff / (1000 * 60)>=1&&diff / (1000 * 60*60)<1){//计算差多少分钟
				start = "剩"+minutes + "分";
			}else if(diff / (1000 * 60*60)>=1&&diff / (1000 * 60*60*24)<1){//计算差多少小时
				start = "剩"+hours + "时";
			}else if(diff / (1000 * 60*60*24)>=1){//计算差多少天
				start = "剩"+days+"天";
			}
		
			return start;
		}

}
