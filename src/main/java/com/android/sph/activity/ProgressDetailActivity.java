/*
 * Shows the progress of one return. The caller passes a Bundle "b" holding the whole return list
 * bean and the position of the entry to show. The entry's reason text goes into a TextView, and
 * its status records fill a timeline ListView. Row styling is worked out once in onCreate into
 * four lists indexed like the statuses, and the adapter reads them by row position.
 */
package com.android.sph.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.bean.GetReturnListBean;
import com.android.sph.bean.GetReturnListData;
import com.android.sph.bean.GetReturnListDataReturn_status;
import com.android.sph.utils.SHA;
import com.dorlaren.activity.SphBaseActivity;

import java.util.ArrayList;

public class ProgressDetailActivity extends SphBaseActivity implements View.OnClickListener {
    private ImageButton back;
    private TextView title_bar_tv;
    private TextView reason;
    private GetReturnListBean getReturnListBean;
    private int position;
    private ListView lv;
    private ArrayList<GetReturnListDataReturn_status> GetReturnListDataReturn_statuss;
    /**
     * Per-row styling lists, each as long as the status list: top and bottom hold connector
     * visibility (0 is View.VISIBLE), color a drawable id for the dot, and textColor the row's
     * text colour.
     */
    private ArrayList<Integer> top;
    private ArrayList<Integer> bottom;
    private ArrayList<Integer> color;
    private ArrayList<Integer> textColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progressdetails);
        back = (ImageButton) findViewById(R.id.back);
        title_bar_tv = (TextView) findViewById(R.id.title_bar_tv);
        reason = (TextView) findViewById(R.id.reason);
        lv = (ListView) findViewById(R.id.lv);
        title_bar_tv.setText("进度详情");
        Intent intent = getIntent();
        // The Bundle must carry the bean under "getReturnListBean" and the index under "position",
        // and the chosen data entry is cast to GetReturnListData.
        getReturnListBean = (GetReturnListBean) intent.getBundleExtra("b").getSerializable("getReturnListBean");
        position = intent.getBundleExtra("b").getInt("position");
        reason.setText(((GetReturnListData) getReturnListBean.getData().get(position)).getReason_info());
        GetReturnListDataReturn_statuss = ((GetReturnListData) getReturnListBean.getData().get(position)).getReturn_status();

        color = new ArrayList<Integer>();
        top = new ArrayList<Integer>();
        bottom = new ArrayList<Integer>();
        textColor = new ArrayList<Integer>();
        // The first row is highlighted with red text, the ponit_1 dot and no line above it, and
        // the last row has no line below. With three statuses, top is [INVISIBLE, 0, 0] and bottom
        // is [0, 0, INVISIBLE]; a single status hides both lines, and an empty list adds nothing.
        for (int i = 0; i < GetReturnListDataReturn_statuss.size(); i++) {
            if (i == 0) {
                color.add(R.drawable.ponit_1);
                top.add(View.INVISIBLE);
                textColor.add(Color.RED);
            } else {
                color.add(R.drawable.ponit_0);
                top.add(0);
                textColor.add(Color.GRAY);
            }
            if (i == GetReturnListDataReturn_statuss.size() - 1) {
                bottom.add(View.INVISIBLE);
            } else {
                bottom.add(0);
            }
        }

        // The adapter gets the same list the styling lists were built from, so row i of the data
        // always has style entry i.
        lv.setAdapter(new LvAdapter(GetReturnListDataReturn_statuss));
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    private class LvAdapter extends BaseAdapter {
        private ArrayList<GetReturnListDataReturn_status> GetReturnListDataReturn_statuss;

        public LvAdapter(ArrayList<GetReturnListDataReturn_status> GetReturnListDataReturn_statuss) {
            this.GetReturnListDataReturn_statuss = GetReturnListDataReturn_statuss;
        }

        @Override
        public int getCount() {
            return GetReturnListDataReturn_statuss.size();
        }

        @Override
        public Object getItem(int i) {
            return GetReturnListDataReturn_statuss.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHold vh;
            // Rows are recycled through the ViewHold tag, and every field is set again below so a
            // reused row keeps nothing from its last position.
            if (view == null) {
                vh = new ViewHold();
                view = LayoutInflater.from(ProgressDetailActivity.this).inflate(R.layout.item_logistics_lv, null);
                vh.point = (ImageView) view.findViewById(R.id.point);
                vh.content = (TextView) view.findViewById(R.id.content);
                vh.time = (TextView) view.findViewById(R.id.time);
                vh.iv_top = (ImageView) view.findViewById(R.id.iv_top);
                vh.iv_bottom = (ImageView) view.findViewById(R.id.iv_bottom);
                view.setTag(vh);
            } else {
                vh = (ViewHold) view.getTag();
            }
            vh.point.setImageResource(color.get(i));
            vh.iv_top.setVisibility(top.get(i));
            vh.iv_bottom.setVisibility(bottom.get(i));
            vh.content.setText(GetReturnListDataReturn_statuss.get(i).getContent());
            vh.content.setTextColor(textColor.get(i));
            // The status time goes through SHA.getStrTime before display, and content and time
            // share the row's colour.
            vh.time.setText(SHA.getStrTime(GetReturnListDataReturn_statuss.get(i).getTime()));
            vh.time.setTextColor(textColor.get(i));
            return view;
        }

        private class ViewHold {
            private ImageView point;
            private TextView content;
            private TextView time;
            private ImageView iv_top;
            private ImageView iv_bottom;
        }
    }
}
