/*
 * Opened with a JPUSH_URL extra, this screen toasts the received value and loads a
 * GoodsDetailCommentFragment built with "636" into R.id.content. Two buttons set a fixed JPush
 * alias or tag set and toast the status code and message returned to the callback.
 */
package com.android.sph.activity;

import android.os.Bundle;
import android.view.View;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.sph.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorlaren.activity.SphBaseActivity;
import com.dorlaren.fragment.GoodsDetailCommentFragment;
import com.dorlaren.widget.UIProgress;

import java.util.HashSet;
import java.util.Set;

public class RaeTestActivity extends SphBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_test_rae);
        // Binds the @OnClick methods below to their buttons, so it needs the layout set first.
        ViewUtils.inject(this);
        String url = getIntent().getStringExtra("JPUSH_URL");
        UIProgress.showToast(this, "接收消息：" + url);
        GoodsDetailCommentFragment fragment = GoodsDetailCommentFragment.newInstance("636");
        getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commit();
    }

    @OnClick(R.id.btn_rae_test_alias)
    public void testAlias(View view) {
        // The callback receives JPush's status code and message, which are shown as-is.
        JPushInterface.setAlias(this, "1175", new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                UIProgress.showToast(getContext(), "状态码：" + i + ";消息：" + s);
            }
        });
    }

    @OnClick(R.id.btn_rae_test_tags)
    public void testTags(View view) {
        Set<String> tags = new HashSet<>();
        tags.add("test");
        // The tag set holds only "test".
        JPushInterface.setTags(this, tags, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                UIProgress.showToast(getContext(), "状态码：" + i + ";消息：" + s);
            }
        });
    }
}
