/*
 * Runs the first-launch guide pager. The three guide drawables go to the base class's initView,
 * and each entry of mFragmentList is handed to a GuideImageFragment as a drawable id. Sliding past
 * the end or tapping the last page opens MainActivity and closes the guide. Each fragment reads
 * its drawable and last-page flag from its arguments, and the fragment manager keeps arguments
 * when it recreates a fragment.
 */
package com.android.sph.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.sph.R;
import com.viewpagerindicator.RGuideActivity;

/**
 * 第一次运行的引导页：最后一页继续向后滑或点一下最后一页进入主页
 */
public class GuideActivity extends RGuideActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(new int[]{R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3});
	}

	@Override
	protected int getItemCount() {
		return mFragmentList.size();
	}

	@Override
	protected Fragment getItemFragment(int pos) {
		// Only the page at getItemCount() - 1 is flagged as last; with three pages that is
		// position 2.
		return GuideImageFragment.newInstance(mFragmentList.get(pos), pos == getItemCount() - 1);
	}

	@Override
	protected void onPageSlideEnd() {
		startActivity(new Intent(this, MainActivity.class));
		// Finishing removes the guide from the back stack, so Back from the main screen does not
		// return to it.
		finish();
	}

	/**
	 * 一页引导图
	 */
	public static class GuideImageFragment extends Fragment {

		static GuideImageFragment newInstance(int drawableId, boolean isLast) {
			Bundle args = new Bundle();
			args.putInt("drawableId", drawableId);
			args.putBoolean("isLast", isLast);
			GuideImageFragment fragment = new GuideImageFragment();
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			final GuideActivity activity = (GuideActivity) getActivity();
			ImageView view = activity.createGuideImageView(getArguments().getInt("drawableId"));
			// Only the last page gets a tap listener. It calls the same onPageSlideEnd as sliding
			// past the end, so both exits behave identically.
			if (getArguments().getBoolean("isLast")) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						activity.onPageSlideEnd();
					}
				});
			}
			return view;
		}
	}
}
