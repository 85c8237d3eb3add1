/*
 * Draws an indicator image under equally wide tabs and slides it between them. An initCursor
 * overload must run first. It finds the ImageView with id cursor, decodes the indicator bitmap and
 * computes offset, the left margin that centres the image within the first tab, storing offset and
 * the image width in static fields. cursorMove then animates from the current tab to the requested
 * one by steps of one tab width derived from those values, and optionally recolours the tab
 * labels. destroyBitmap recycles the decoded image afterwards.
 */
package com.android.sph.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sph.R;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 滑动块的util
 */
public class ScrollBlockUtil {

	/**
	 * Static, like offset, so every instance shares it. The most recent initCursor call on any
	 * instance sets both for all instances.
	 */
	private static int lineWidth = 0;// 游标宽
	public static int offset = 0;// 动画图片偏移量
	
	/**
	 * 1、仅适用均分滑动
	 * 2、TAB_COUNT的值为滑动块的个数：选择+未选择这种类型下，一直都为2
	 */
	public static int TAB_COUNT = 2;

	private Context mContext;//上下文

	private ArrayList<TextView> textViews;//内容标签
	
	private ImageView cursor = null; // 动画图片
	private Bitmap bitmap;//图片
	private int current_index = 0; //当前位置
	
	private boolean flag = true;
	
	/**
	 * Keeps the application context rather than the one passed in. flag stays true, so cursorMove
	 * recolours the labels.
	 */
	public ScrollBlockUtil(Context mContext, ArrayList<TextView> textViews) {
		this.mContext = mContext.getApplicationContext();
		this.textViews = textViews;
	}
	
	/**
	 * Keeps the given context as is. Passing false for flag makes cursorMove skip the label
	 * recolouring, and textViews is then not read.
	 */
	public ScrollBlockUtil(Context mContext, ArrayList<TextView> textViews, boolean flag) {
		this.mContext = mContext;
		this.textViews = textViews;
		this.flag = flag;
	}
	
	//适用于直接的以fragment为父视图的情况
	public void initCursor(View v) {
		cursor = (ImageView) v.findViewById(R.id.cursor);
		/*
		 * 这里实际上显示的是红色横杠，如需改变，请更改drawable下的redline图片
		 */
		bitmap = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.redline);
		lineWidth = bitmap.getWidth();// 获取图宽
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		int screenW = dm.widthPixels;// 获取分辨率宽度
		Matrix matrix = new Matrix();
		// On a 1080 px wide screen with two tabs and a 200 px image, (540 - 200) / 2 = 170, so the
		// image starts 170 px in, centred in the first half.
		offset = (int) (((float) screenW / TAB_COUNT - lineWidth) / 2f);// 计算偏移量
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);// 设置动画初始位置
	}
	
	//适用于直接的以fragment为父视图的情况(若使用滚动的红色红杠，请正确设置其父视图高度)
	public void initCursor(View v, int i, int width) {
		cursor = (ImageView) v.findViewById(R.id.cursor);
		/*
		 * 显示传入的图片资源
		 */
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// RGB_565 stores 2 bytes per pixel with no alpha channel, so transparent parts of the
		// image are not kept.
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		

		// i must be a resource id that openRawResource can open, such as the id of an image file.
		InputStream is = mContext.getResources().openRawResource(i);
		bitmap = BitmapFactory.decodeStream(is, null, opts);
		lineWidth = bitmap.getWidth();// 获取图宽
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		int screenW = dm.widthPixels;// 获取分辨率宽度
		Matrix matrix = new Matrix();
		// The width term uses integer division. With two tabs, width 31 gives 62 / 2 = 31, then 31
		// / 2 = 15, so the example offset of 170 becomes 155.
		offset = (int) (((float) screenW / TAB_COUNT - lineWidth) / 2f - width * 2
				/ TAB_COUNT / 2);// 计算偏移量
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);// 设置动画初始位置
	}
	
	//适用于activity的情况(若使用滚动的红色红杠，请正确设置其父视图高度)
	public void initCursor(Activity activity, int i, int width) {
		cursor = (ImageView) activity.findViewById(R.id.cursor);
		/*
		 * 显示传入的图片资源
		 */
		bitmap = BitmapFactory.decodeResource(mContext.getResources(), i);
		lineWidth = bitmap.getWidth();// 获取图宽
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		int screenW = dm.widthPixels;// 获取分辨率宽度
		Matrix matrix = new Matrix();
		offset = (int) (((float) screenW / TAB_COUNT - lineWidth) / 2f - width * 2
				/ TAB_COUNT / 2);// 计算偏移量
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);// 设置动画初始位置
	}
	
	
	//适用于activity的情况
	public void initCursor(Activity activity) {
		cursor = (ImageView) activity.findViewById(R.id.cursor);
		/*
		 * 这里实际上显示的是红色横杠，如需改变，请更改drawable下的redline图片
		 */
		bitmap = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.redline);
		lineWidth = bitmap.getWidth();// 获取图宽
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		int screenW = dm.widthPixels;// 获取分辨率宽度
		Matrix matrix = new Matrix();
		offset = (int) (((float) screenW / TAB_COUNT - lineWidth) / 2f);// 计算偏移量
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);// 设置动画初始位置
	}
	
	//适用于activity的情况(若使用滚动的红色红杠，请正确设置其父视图高度)
	public void initCursor(Activity activity, int width) {
		cursor = (ImageView) activity.findViewById(R.id.cursor);
		/*
		 * 这里实际上显示的是红色横杠，如需改变，请更改drawable下的redline图片
		 */
		bitmap = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.redline);
		lineWidth = bitmap.getWidth();// 获取图宽
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		int screenW = dm.widthPixels;// 获取分辨率宽度
		Matrix matrix = new Matrix();
		// Here width is subtracted from one tab's share, as in the other overloads.
		offset = (int) (((float) screenW / TAB_COUNT - lineWidth) / 2f - width * 2
				/ TAB_COUNT / 2);// 计算偏移量
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);// 设置动画初始位置
	}
	
	/**
	 * 移动滑动块，并切换选中标签的文字颜色
	 * @param position 
	 */
	public void cursorMove(int position) {
		// The step equals one tab width: a margin on each side plus the image. With 170 and 200 it
		// is 540, which is 1080 / 2.
		int one = offset * 2 + lineWidth;// 页卡 1 -> 第 2 页偏移量
		// The x values are relative to the matrix start position. Moving from tab 0 to tab 1 in
		// the example slides the image from 0 to 540.
		Animation animation = new TranslateAnimation(one * current_index,
				one * position, 0, 0);
		// Keeps the image at its end position after the 300 ms run. Without it, the image would
		// snap back to the first tab.
		animation.setFillAfter(true);
		animation.setDuration(300);
		cursor.startAnimation(animation);
		
		// position and current_index must both be valid indexes into textViews. The old label goes
		// black before the new one goes red, so a move to the same tab leaves it red.
		if (flag) {
			textViews.get(current_index).setTextColor(Color.BLACK);
			textViews.get(position).setTextColor(Color.RED);
		}
		
		// Saved so the next animation starts where this one ended.
		current_index = position;
	}
	
	/**
	 * 回收游标图片
	 */
	public void destroyBitmap() {
		// Skips a second recycle if called again. bitmap must already have been set by an
		// initCursor call.
		if (!bitmap.isRecycled()) {
			bitmap.recycle();
			System.gc();
		}
	}
	
}
