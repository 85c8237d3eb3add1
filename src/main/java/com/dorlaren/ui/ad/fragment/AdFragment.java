/*
 * Shows one ad as a clickable image. The model travels in the fragment arguments, is read back in
 * onCreate, and its thumbnail is loaded when the view is first built; clicks go to a controller
 * set from outside, if there is one.
 */
package com.dorlaren.ui.ad.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlaren.ui.R;
import com.dorlaren.ui.ad.controller.IAdViewController;
import com.dorlaren.ui.ad.model.AdViewModel;

public class AdFragment extends Fragment implements View.OnClickListener {
    private View mView;
    private AdViewModel mAdViewModel;
    private IAdViewController mAdViewController;

    /**
     * Storing the model in the arguments bundle under "data" lets it be restored when the system
     * recreates the fragment.
     */
    public static AdFragment newInstance(AdViewModel adViewModel) {
        AdFragment fragment = new AdFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", adViewModel);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The public no-argument constructor is what the framework calls when it recreates the
     * fragment.
     */
    public AdFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mAdViewModel = getArguments().getParcelable("data");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = obtainView(inflater, container);
        return view;
    }

    /**
     * The inflated view is kept in mView, so later onCreateView calls return the same view and do
     * not reload the image; it is inflated with no parent.
     */
    @NonNull
    private View obtainView(LayoutInflater inflater, ViewGroup container) {
        if (mView !=null){
            return mView;
        }
        mView = inflater.inflate(R.layout.ad_item_view, null);
        ImageView img = (ImageView) mView.findViewById(R.id.img_ad_item_view);

        //Displays a cached image
        DisplayImageOptions config = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .showImageOnFail(R.drawable.sph_placeholder)
                .showImageForEmptyUri(R.drawable.sph_placeholder)
                .showImageOnLoading(R.drawable.sph_placeholder)
                .build();

        ImageLoader.getInstance().displayImage(mAdViewModel.thumbUrl, img, config);
        mView.setOnClickListener(this);
        return mView;
    }

    @Override
    public void onClick(View view) {
        // The controller is not kept in the arguments, so after recreation clicks do nothing until
        // setAdViewController is called again.
        if(mAdViewController != null){
            mAdViewController.onItemClick(mAdViewModel);
        }
    }

    public void setAdViewController(IAdViewController adViewController) {
        mAdViewController = adViewController;
    }
}
