package com.dorlaren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.sph.R;
import com.dorlaren.QupaiApi;
import com.dorlaren.adapter.FaceImageAdapter;
import com.dorlaren.model.PublishVideo;
import com.dorlaren.protocol.ICoverEditContract;
import com.dorlaren.protocol.impl.CoverEditPresenter;
import com.dorlaren.video.VideoPlayerContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频 封面 编辑
 */
public class VideoCoverEditActivity extends BaseActivity implements FaceImageAdapter.OnItemClickListener,
        ICoverEditContract.IView {
    private static final String TAG = "VideoCoverEditActivity";
    private RecyclerView mCoverRecyclerView;
    private VideoPlayerContainer mVideoPlayerContainer;
    private ICoverEditContract mCoverEditContract;

    /**
     * Filled only in onActivityResult, so it is null until a recording has returned.
     */
    private ArrayList<String> mThumbList;
    private String mVideoPath;
    private String mQupaiFilePath;
    private String mSelectCoverPath; //封面路径

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_face);
        initialView();
        // The presenter is created before recording starts, so it exists even if startRecord fails
        // and the screen finishes.
        mCoverEditContract = new CoverEditPresenter(this, this);
        boolean isStart = QupaiApi.startRecord(this);
        // A false return means recording could not begin, so there is nothing to edit and the
        // screen closes.
        if (!isStart) {
            finish();
        }
    }

    private void initialView() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If Next is tapped before a recording result arrives, all three paths are still
                // null when packed.
                PublishVideo video = new PublishVideo();
                video.setVideoPath(getVideoPath());
                video.setFaceImagePath(getSelectCoverImagePath());
                video.setProjectFilePath(getQupaiFilePath());
                Intent intent = new Intent();
                intent.setClassName(VideoCoverEditActivity.this, "com.dorlaren.activity.PublishVideoActivity");
                intent.putExtra("VIDEO", video);
                startActivityForResult(intent, 100);
            }
        });
        mCoverRecyclerView = (RecyclerView) findViewById(R.id.rv_face_imgs);
        mVideoPlayerContainer = (VideoPlayerContainer) findViewById(R.id.vpl);
        // Every callback is left empty and onPlayClick returns false.
        mVideoPlayerContainer.setVideoPlayerListener(new VideoPlayerContainer.IVideoPlayerListener() {
            @Override
            public void onVideoPerPlay() {

            }

            @Override
            public void onVideoPlay() {
            }

            @Override
            public void onVideoFinish() {

            }

            @Override
            public void onCoverClick() {

            }

            @Override
            public boolean onPlayClick(View view) {
                return false;
            }
        });
        // Four thumbnails per row, scrolling vertically.
        GridLayoutManager lm = new GridLayoutManager(this, 4);
        lm.setOrientation(GridLayoutManager.VERTICAL); //设置为纵向滑动
        mCoverRecyclerView.setLayoutManager(lm);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked here, so every OK result is read as a recording result.
        if (resultCode == RESULT_OK) {
            QupaiApi.RecordResult result = new QupaiApi.RecordResult(data);
            mVideoPath = result.getPath();
            mSelectCoverPath = "file:///" + result.getThumbnail()[0];

            mThumbList = new ArrayList<>();
            for (int i = 0; i < result.getThumbnail().length; i++) {
                mThumbList.add(i, "file:///" + result.getThumbnail()[i]);
            }
            // The project path is the result's data URI as a string, so data must carry a URI for
            // this line to succeed.
            mQupaiFilePath = data.getData().toString();

            loadData();
        } else if (resultCode == RESULT_CANCELED) {
            finish();
        }
    }

    private void loadData() {
        FaceImageAdapter adapter = new FaceImageAdapter(this, getCoverImageList());
        adapter.setOnItemClickListener(this);
        mVideoPlayerContainer.setVideoPath(getVideoPath());
        mCoverRecyclerView.setAdapter(adapter);
        // Previews the same first item that onActivityResult chose as the default cover, keeping
        // the preview and the selection in step until a tap.
        mVideoPlayerContainer.setPreviewImage(getCoverImageList().get(0)); //默认选择第一张图片
    }

    public List<String> getCoverImageList() {
        return mThumbList;
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onItemClick(View v, int position, String data) {
        // The adapter hands back the tapped item's URI string, which becomes both the cover to
        // publish and the preview.
        mSelectCoverPath = data;
        mVideoPlayerContainer.setPreviewImage(data);
    }


    @Override
    public String getVideoPath() {
        return mVideoPath;
    }

    @Override
    public String getSelectCoverImagePath() {
        return mSelectCoverPath;
    }

    @Override
    public String getQupaiFilePath() {
        return mQupaiFilePath;
    }
}
