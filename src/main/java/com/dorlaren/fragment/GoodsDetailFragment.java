/*
 * Builds one tab of the goods detail screen. newInstance packs a content type and a string into
 * the arguments, onCreate turns them into a RecyclerView adapter, and onCreateView attaches that
 * adapter to a single-column vertical list. The adapter must exist before the view is built, so
 * the lifecycle order of onCreate before onCreateView is what lets initialView find it.
 */
package com.dorlaren.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.sph.R;
import com.dorlaren.adapter.SphGoodsCommentAdapter;
import com.dorlaren.adapter.SphGoodsImageTextAdapter;
import com.dorlaren.adapter.SphGoodsParameterAdapter;

/**
 * 商品详情页图文fragment
 */

public class GoodsDetailFragment extends Fragment {

    private static final String TYPE = "TYPE";
    private static final String DATA = "DATA";
    /**
     * Values for the TYPE argument; onCreate matches against them to pick the adapter.
     */
    public static final int DATA_IMAGE_TEXT=1;
    public static final int DATA_PARAMETER=2;
    public static final int DATA_COMMENT=3;

    private String mData;
    private RecyclerView.Adapter mAdapter;

    public static GoodsDetailFragment newInstance(int type,String data) {
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        args.putString(DATA, data);

        GoodsDetailFragment fragment = new GoodsDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private RecyclerView mRecyclerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, or with a type other than the three constants, mAdapter stays null
        // and initialView sets a null adapter, so the list shows nothing.
        if (getArguments() != null) {
            mData = getArguments().getString(DATA);
            switch (getArguments().getInt(TYPE)){
                case DATA_IMAGE_TEXT:
                    // Only the image-text adapter receives mData; the parameter and comment
                    // adapters are created without it.
                    SphGoodsImageTextAdapter mImageTextAdapter=new SphGoodsImageTextAdapter();
                    mImageTextAdapter.setData(mData);
                    mAdapter=mImageTextAdapter;
                    break;
                case DATA_PARAMETER:
                    SphGoodsParameterAdapter mSphGoodsParameterAdapter=new SphGoodsParameterAdapter();
                    mAdapter=mSphGoodsParameterAdapter;
                    break;
                case DATA_COMMENT:
                    SphGoodsCommentAdapter mSphGoodsCommentAdapter=new SphGoodsCommentAdapter();
                    mAdapter=mSphGoodsCommentAdapter;
                    break;
                default:
                    break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_goods_image_detail, null);
        initialView(rootView);
        return rootView;
    }

    private void initialView(View rootView) {
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recy_goods_image_text);
        // A staggered grid with one span lays items out as a plain vertical list.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);
    }


}
