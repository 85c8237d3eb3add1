/*
 * Backs the main-page list of sales, one row per GetlistListBean, showing a banner image, name,
 * discount and a countdown to the sale's start worked out from its start-time text. A row's play
 * button opens a popup below that row's division view holding a SurfaceView, and a per-row
 * MyOnClick listener plays the goods video there once the surface exists, then frees the player
 * when the surface goes away. All rows share one PopupWindow and one SurfaceHolder field, so
 * opening a new popup closes the previous one. Images load through the Universal Image Loader
 * singleton, which the constructor initializes.
 */
package com.android.sph.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.bean.GetlistListBean;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ListviewAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<GetlistListBean> al;

    private RequestQueue mqueue;

    private ImageLoaderConfiguration configuration;

    /**
     * The single popup shared by all rows; each play click replaces it.
     */
    private PopupWindow pw;

    /**
     * Holder of the SurfaceView in the most recently opened popup; surfaceCreated binds the player
     * to it.
     */
    SurfaceHolder sh;

    private ImageLoader il;

    public ListviewAdapter(Context context, ArrayList<GetlistListBean> al,
            RequestQueue mqueue) {
        mContext = context;
        this.al = al;
        this.mqueue = mqueue;
        // Initializes the shared Universal Image Loader singleton with default settings. The
        // displayImage calls here, and in other adapters that use getInstance(), need this to have
        // run first.
        configuration = ImageLoaderConfiguration.createDefault(context);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(
                configuration);
        // Starts with an empty popup so the isShowing check in MyOnClick.onClick has an object on
        // the first click.
        pw = new PopupWindow(mContext);
    }

    @Override
    public int getCount() {
        return al.size();
    }

    @Override
    public Object getItem(int arg0) {
        return al.get(arg0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Two view types keep recycled rows on the right layout, so getItemViewType must stay in line
     * with the layout choice in getView.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // sale_type "1" maps to type 0, the single layout; any other value, including null, maps
        // to type 1, the last layout. Calling equals on the literal means a null sale_type does
        // not throw here.
        return "1".equals(al.get(position).getSale_type()) ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHold viewHold = null;
        String sale_type = al.get(position).getSale_type();
        if (convertView == null) {
            viewHold = new ViewHold();
            // Mirrors getItemViewType: "1" inflates the single layout, and every other value
            // inflates the last layout.
            if (sale_type.equals("1")) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_mainpage_single_listview, null);
            } else if (sale_type.equals("2")) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_mainpage_last_listview, null);
            } else {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_mainpage_last_listview, null);
            }
            viewHold.iv_item_mainpage_last_listview = (ImageView) convertView
                    .findViewById(R.id.iv_item_mainpage_last_listview);
            viewHold.discount = (TextView) convertView
                    .findViewById(R.id.discount);
            viewHold.name = (TextView) convertView.findViewById(R.id.name);
            viewHold.time_tv_item_mainpage_last = (TextView) convertView
                    .findViewById(R.id.time_tv_item_mainpage_last);

            viewHold.main_single_play = (ImageView) convertView
                    .findViewById(R.id.main_single_play);
            viewHold.division = convertView.findViewById(R.id.division);

            convertView.setTag(viewHold);

        } else {
            viewHold = (ViewHold) convertView.getTag();
        }

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.order_image_bg)
                .cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        // Starts an asynchronous load of the banner URL into the row's image view.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                .displayImage(al.get(position).getSpecial_banner_img(),
                        viewHold.iv_item_mainpage_last_listview);

        viewHold.name.setText(al.get(position).getSpecial_name());
        // A new listener per bind captures this row's division view, used as the popup anchor, and
        // its position, used to find the video URL.
        viewHold.main_single_play.setOnClickListener(new MyOnClick(
                viewHold.division, position));

        // ****计算时间***********************************************
        // 得到开始时间
        String start_DateOrTimeS = al.get(position).getStart_time();
        // 得到当前时间
        String now_DateOrTimeS = new SimpleDateFormat("yyyy-MM-dd HH:mm",
                Locale.getDefault()).format(new Date());

        // Each field difference is taken on its own and may be negative; the borrow steps below
        // bring minute, hour, day and month back into range.
        int year, month, day, hour, min;
        int start_dateI, now_dateI;
        // The start time and the current time are read as fixed-position text, "yyyy?MM?dd?HH?mm",
        // and each field is parsed from its fixed offset.
        start_dateI = Integer.parseInt(start_DateOrTimeS.substring(0, 4));
        now_dateI = Integer.parseInt(now_DateOrTimeS.substring(0, 4));
        // 年
        year = start_dateI - now_dateI;
        // 月
        start_dateI = Integer.parseInt(start_DateOrTimeS.substring(5, 7));
        now_dateI = Integer.parseInt(now_DateOrTimeS.substring(5, 7));
        month = start_dateI - now_dateI;
        // 日
        start_dateI = Integer.parseInt(start_DateOrTimeS.substring(8, 10));
        now_dateI = Integer.parseInt(now_DateOrTimeS.substring(8, 10));
        day = start_dateI - now_dateI;
        // 时
        start_dateI = Integer.parseInt(start_DateOrTimeS.substring(11, 13));
        now_dateI = Integer.parseInt(now_DateOrTimeS.substring(11, 13));
        hour = start_dateI - now_dateI;
        // 分
        start_dateI = Integer.parseInt(start_DateOrTimeS.substring(14, 16));
        now_dateI = Integer.parseInt(now_DateOrTimeS.substring(14, 16));
        min = start_dateI - now_dateI;

        // 借位：逐级向高位借
        if (min < 0) {
            // Borrowing cascades upward, treating every day as 24 hours and every month as 30
            // days. Example: start month 3, day 2, 09:05 against now month 2, day 28, 10:20 gives
            // min -15, which becomes 45, and hour -1, which drops to -2 and then becomes 22. Day
            // -26 drops to -27 and then becomes 3, and month 1 drops to 0. count is 3, so the row
            // reads "3天后开始".
            min = min + 60;
            hour--;
        }
        if (hour < 0) {
            hour = hour + 24;
            day--;
        }
        if (day < 0) {
            day = day + 30;
            month--;
        }
        if (month < 0) {
            month = month + 12;
            year--;
        }

        // Total whole days, counting a year as 360 days; e.g. year 0, month 1, day 4 gives 34.
        int count = 12 * 30 * year + 30 * month + day;

        String string = count + "天 " + hour + ":" + min + "后开始";

        String date = null;
        // Only the largest non-zero unit is shown: minutes when under an hour, hours when under a
        // day, otherwise days. The smaller remaining units are dropped.
        if (count == 0 && hour == 0) {
            date = min + "分" + "后开始";
        } else if (count == 0) {
            date = hour + "时" + "后开始";
        } else {
            date = count + "天" + "后开始";
        }

        viewHold.time_tv_item_mainpage_last.setText(date);
        // ****计算时间***********************************************
        viewHold.discount.setText(al.get(position).getDiscount_low() + "折");

        return convertView;
    }

    /**
     * One listener per bound row: onClick opens the video popup and registers this object as the
     * surface callback, so surfaceCreated and surfaceDestroyed start and free this row's player.
     */
    private class MyOnClick implements View.OnClickListener, SurfaceHolder.Callback {
        View view;
        int position;
        MediaPlayer mPlayer;

        public MyOnClick(View view, int position) {

            this.view = view;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Closes any popup from an earlier click before the shared pw field is replaced.
            if (pw.isShowing()) {
                pw.dismiss();
            }

            View v_Content = LayoutInflater.from(mContext).inflate(
                    R.layout.spcial_vv, null);

            // The popup is full width, with its height taken from the main_photo_height dimension,
            // and is shown as a drop-down under the row's division view.
            pw = new PopupWindow(v_Content, ViewGroup.LayoutParams.FILL_PARENT,
                    mContext.getResources().getDimensionPixelSize(
                            R.dimen.main_photo_height));

            pw.showAsDropDown(view);

            SurfaceView sv = (SurfaceView) v_Content.findViewById(R.id.sv);

            sh = sv.getHolder();

            // Registering the callback defers MediaPlayer setup to surfaceCreated, so playback is
            // only set up once the surface exists.
            sh.addCallback(this);

        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            mPlayer = new MediaPlayer();
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Renders to sh, the adapter-wide holder set by the latest click.
            mPlayer.setDisplay(sh);

            try {
                // The video URL comes from the row's goods info at the captured position. If this
                // throws, the exception is printed and the player stays idle, so prepareAsync then
                // throws IllegalStateException, which is caught as well.
                mPlayer.setDataSource(al.get(position).getGoods_info()
                        .getVideo());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                // Prepares in the background; playback begins in onPrepared.
                mPlayer.prepareAsync();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

            // The prepared listener is set after the prepareAsync() call.
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });

        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Releases the player when the popup's surface goes away. The null check covers a
            // surface destroyed before any player was made or after a release.
            if (mPlayer != null) {
                mPlayer.release();
                mPlayer = null;
            }
        }

    }

    private class ViewHold {
        private ImageView iv_item_mainpage_last_listview;

        private TextView name;
        private TextView curr_price;
        private TextView market_price;

        private TextView discount;

        private TextView time_tv_item_mainpage_last;

        private ImageView main_single_play;

        private View division;

    }

}
