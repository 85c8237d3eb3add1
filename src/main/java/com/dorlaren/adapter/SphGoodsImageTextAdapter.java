/*
 * Shows a goods item's HTML description in a WebView inside a one-row list. setData replaces the
 * single stored string, and each bind configures the WebView, then loads that HTML after rewriting
 * it.
 */
package com.dorlaren.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.sph.R;
import com.android.sph.utils.SHA;

import java.util.ArrayList;
import java.util.List;

public class SphGoodsImageTextAdapter extends RecyclerView.Adapter<SphGoodsImageTextAdapter.ViewHolder> {
  private List<String> mData = new ArrayList<>();

  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_image_text, null));
  }

  @Override public void onBindViewHolder(ViewHolder holder, int position) {
    // Settings are reapplied on every bind. JavaScript is on, and zoom is allowed without the
    // on-screen controls. Wide viewport combined with overview mode fits the page to the view's
    // width.
    WebSettings wSet = holder.mWebView.getSettings();

    wSet.setJavaScriptEnabled(true);
    wSet.setSupportZoom(true);
    wSet.setBuiltInZoomControls(false);
    wSet.setUseWideViewPort(true);
    wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    wSet.setLoadWithOverviewMode(true);
    // The goods' image-text HTML (goods/detail), shown as the whole page.
    String str = mData.get(position);
    str = SHA.unescapeUnicode(str);
    // Only this exact CSS text is rewritten, widening images in the .tuwen block from a fixed
    // 10rem to the full width. Any difference in spacing leaves the rule unchanged.
    str = str.replace(".tuwen img{width: 10rem;}", ".tuwen img{width: 100%;}");
    holder.mWebView.loadDataWithBaseURL("", str, "text/html", "utf-8", "");
  }

  /**
   * Keeps exactly one entry, so the list always has one row once data is set.
   */
  public void setData(String html) {
    if (mData == null) mData = new ArrayList<>();

    mData.clear();
    mData.add(html);
  }

  @Override public int getItemCount() {
    return mData.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    public WebView mWebView;

    public ViewHolder(View convertView) {
      super(convertView);
      mWebView = (WebView) convertView.findViewById(R.id.webView);
    }
  }
}
