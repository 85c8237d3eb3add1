/*
 * Lets the user edit and publish a recorded video with a title, description, tags, topics and
 * linked goods. The PublishVideo comes from the "VIDEO" extra, either as a JSON string or as a
 * parcelable. The publish button hands off to PublishVideoPresenter, which reads the form back
 * through getPublishVideo and answers through onPublishError, onNoTittle or onPublishFinish.
 * Replies from the tag picker, the shop goods list and the login screen are merged back in
 * onActivityResult. The caller receives result 1 when the user backs out and result 0 after a
 * publish.
 */
package com.dorlaren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.sph.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galvaren.core.ui.image.RoundedImageView;
import com.dorlaren.adapter.SnsGoodsAdapter;
import com.dorlaren.adapter.TopicTagAdapter;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.model.FavoriteViewInfo;
import com.dorlaren.model.PublishVideo;
import com.dorlaren.protocol.IPublishContract;
import com.dorlaren.protocol.impl.PublishVideoPresenter;
import com.dorlaren.sdk.bean.sns.SnsTagBean;
import com.dorlaren.sdk.bean.sns.SnsTopicBean;
import com.dorlaren.widget.UIProgress;

import java.util.List;

/**
 * 发布视频页面
 * @see {@link IPublishContract}
 */
public class PublishVideoActivity extends BaseActivity implements IPublishContract.IView, View.OnClickListener {
    private EditText mTittleView;
    private EditText mDescriptView;
    private TextView mPublishView;
    private TopicTagAdapter mTagAdapter;
    private SnsGoodsAdapter mAdapter;
    private IPublishContract mPublishContract;
    private ListView mGoodsListView;
    private View mGoodsContainer;
    private RoundedImageView mVideoCoverView;
    private RecyclerView mTopicTagView;
    private static final String TAG="PublishVideoActivity";
    private  PublishVideo mPublishVideo;

    private static final int REQUEST_PUBLISH_ADD_GOODS = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_publish);
        // The same "VIDEO" key is tried first as a JSON string and, if that is empty, as a
        // parcelable.
        String jsonVideo = getIntent().getStringExtra("VIDEO");
        if(TextUtils.isEmpty(jsonVideo)){
            mPublishVideo = getIntent().getParcelableExtra("VIDEO");
        } else {
            mPublishVideo = JSON.parseObject(jsonVideo,PublishVideo.class);
        }
        
        // Without a video the views and presenter are never set up, which is why onDestroy checks
        // mPublishContract for null.
        if(mPublishVideo==null){
            onPublishError("视频发布错误，数据为空！");
            finish();
        } else {
            initialView();
            // Created after initialView but before any click can arrive, so the publish listener
            // always finds a presenter.
            mPublishContract = new PublishVideoPresenter(this, this);
            initialData();
        }
    }


    /**
     * 初始化View
     */
    private void initialView() {
    	//发布
        mPublishView = (TextView) findViewById(R.id.btn_publish);
        mPublishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPublishContract.publish();
            }
        });

        //返回
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent result = new Intent();
                // Both this back button and the hardware back key return result 1; only
                // onPublishFinish returns 0.
                setResult(1,result);
                finish();
            }
        });
        //添加标签
        findViewById(R.id.tv_add_tag).setOnClickListener(this);
        //视频封面
        mVideoCoverView = (RoundedImageView) findViewById(R.id.img_video_cover);
        //加载封面
        ImageLoader.getInstance().displayImage(mPublishVideo.getFaceImagePath(), mVideoCoverView);
        //标题
        mTittleView = (EditText) findViewById(R.id.et_video_tittle);
        //描述
        mDescriptView = (EditText) findViewById(R.id.et_video_descript);
        //标签
        mTopicTagView = (RecyclerView) findViewById(R.id.recycler_topic_tag);
        // A single-row horizontal staggered grid, so the tags scroll sideways.
        mTopicTagView.setLayoutManager(new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.HORIZONTAL ));
        mTagAdapter = new TopicTagAdapter();
        mTopicTagView.setAdapter(mTagAdapter);
        //商品
        mGoodsListView = (ListView) findViewById(R.id.lv_publish_video_goods);
        mGoodsContainer = findViewById(R.id.rl_goods);
        // Starts with no data; the list is filled from the shop goods reply in onActivityResult.
        mAdapter = new SnsGoodsAdapter(this,null);
        mGoodsListView.setAdapter(mAdapter);
        //添加商品
        findViewById(R.id.btn_video_publish_add_goods).setOnClickListener(new View.OnClickListener() {
        	
        	@Override
        	public void onClick(View v) {
        		// Without a logged-in user the login screen is opened for a result, and
        		// onActivityResult retries jumpToShopListActivity when RESULT_CODE_LOGIN_BACK
        		// comes back.
        		if(!TextUtils.isEmpty(getLoginUserId())){
        			jumpToShopListActivity();
        		}else {
        			SphActivityManager.jumpToLoginForResult(PublishVideoActivity.this);
				}
        	}
		});

    }
    /**
     * 跳转到店铺商品添加
     */
    private void jumpToShopListActivity(){
    	// The login check is repeated here because this method is also called from
    	// onActivityResult after the login screen returns.
    	if(!TextUtils.isEmpty(getLoginUserId())){
			Intent intent = new Intent();
	    	intent.setClass(this, ShopListActivity.class);
	    	// Passes the goods ids already linked to the video to the shop list.
	    	intent.putExtra("goods", mPublishVideo.getGoodsIds());
	    	startActivityForResult(intent, REQUEST_PUBLISH_ADD_GOODS);
		}else {
			SphActivityManager.jumpToLoginForResult(this);
		}
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_add_tag:
                // Opens the tag and topic picker with the current selection; onActivityResult
                // reads any RESULT_OK reply as tag and topic JSON.
                SphActivityManager.jumpToSnsActivity(this,mTagAdapter.getTags(),mTagAdapter.getTopic());
                break;
        }
    }

    /**
     * 初始化数据
     */
    private void initialData() {
        mTittleView.setText(mPublishVideo.getTittle());
        mDescriptView.setText(mPublishVideo.getDecription());
    }

    @Override
    public PublishVideo getPublishVideo() {
        // Copies the current form values into the same mPublishVideo instance and returns it, so
        // each call reflects the latest edits.
        mPublishVideo.setTittle(mTittleView.getText().toString());
        mPublishVideo.setDecription( mDescriptView.getText().toString());
        mPublishVideo.setTags(getSelectedTag());
        mPublishVideo.setTopics(getSelectedTopic());
        mPublishVideo.setCustomTopic(getCustomTopic());
        Log.i(TAG,mPublishVideo.getTags());
        Log.i(TAG,mPublishVideo.getTopics());
        return mPublishVideo;
    }


    @Override
    public void onPublishError(String msg) {
        UIProgress.showToast(this, msg);
    }

    @Override
    public void onPublishFinish() {
        UIProgress.showToast(this,"视频正在上传，请稍后留意通知。");
        Intent result = new Intent();
        setResult(0,result);
        finish();
    }

    @Override
    public void onNoTittle(String msg) {
        UIProgress.showToast(this,msg);
        // Moves focus to the title and plays the vertical translate animation on it to draw
        // attention to the missing title.
        mTittleView.requestFocus();
        //添加动画
       Animation amin = AnimationUtils.loadAnimation(this, R.anim.anim_verticol_translate);
       mTittleView.startAnimation(amin);
    }
    public String getSelectedTopic(){
       return mTagAdapter.getSelectTopic();
    }
    public String getCustomTopic(){
    	return mTagAdapter.getCustomerList();
    }
    public String getSelectedTag(){
        return mTagAdapter.getSelectTags();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPublishContract != null) {
            mPublishContract.onDestroy();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is always consumed here and closes with result 1; every other key goes to
        // the default handling.
        boolean consumed = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Intent result = new Intent();
                setResult(1,result);
                finish();
                break;
            default:
                consumed = super.onKeyDown(keyCode, event);
                break;
        }
        return consumed;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches are picked by result code first: any RESULT_OK, whatever the request code, is
        // parsed as tags and topics, then a login return, and only then the goods request.
        if(resultCode== RESULT_OK){
            // A parse failure or missing data is caught and printed, leaving the previous tags and
            // topics shown.
            try {
                List<SnsTagBean>litTag = JSON.parseArray(data.getStringExtra("tags"), SnsTagBean.class);
                mTagAdapter.setTagList(litTag);
                List<SnsTopicBean> litTopic = JSON.parseArray(data.getStringExtra("topics"), SnsTopicBean.class);
                mTagAdapter.setTopicData(litTopic);
                mTagAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(resultCode == SphActivityManager.RESULT_CODE_LOGIN_BACK){
        	jumpToShopListActivity();
        }else if(requestCode == REQUEST_PUBLISH_ADD_GOODS && data!= null){
        	try {
				// The delete listener keeps the video's goods ids in step with the adapter and
				// hides the goods area once the last item is removed.
				List<FavoriteViewInfo> list = JSON.parseArray(data.getStringExtra("goods"), FavoriteViewInfo.class);
				mAdapter.setDataList(list);
				mAdapter.setDeleteItemListener(new SnsGoodsAdapter.OnDeleteItemListener() {
					
					@Override
					public void onDelete(String litGoodsIds) {
						mPublishVideo.setGoodsIds(mAdapter.getGoodsIds());
						if(mAdapter.getCount()<=0){
							mGoodsContainer.setVisibility(View.GONE);
						}
					}
				});
				// The goods area is shown only when the reply holds at least one item.
				if(list!=null && list.size()>0){
					mGoodsContainer.setVisibility(View.VISIBLE);
				}else {
					mGoodsContainer.setVisibility(View.GONE);
				}
				// Syncs the video's goods ids with what the adapter now holds.
				mPublishVideo.setGoodsIds(mAdapter.getGoodsIds());
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }
}
