/*
 * Shows one image, loaded by Universal Image Loader from the intent's data URI, and closes when
 * the image is tapped.
 */
package com.dorlaren.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.android.sph.R;
import com.dorlaren.widget.UIProgress;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 查看大图：显示 Intent data 里的图片，点一下关闭
 */
public class ImageViewerActivity extends SphBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        Uri imageUri = getIntent().getData();
        // Without a data URI there is nothing to show, so the screen closes with a toast.
        if (imageUri == null) {
            UIProgress.showToast(this, "没有图片地址");
            finish();
            return;
        }
        ImageView imageView = (ImageView) findViewById(R.id.img_viewer);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The listener is set before loading starts, so a tap closes the screen even while the
        // image is still loading.
        ImageLoader.getInstance().displayImage(imageUri.toString(), imageView);
    }
}
