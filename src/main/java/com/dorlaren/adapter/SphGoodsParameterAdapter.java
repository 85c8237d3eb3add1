/*
 * Lists a goods item's name-value parameters as rows, one per map entry. setProperty builds these
 * into an internal list, which binding and counting both read.
 */
package com.dorlaren.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.sph.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SphGoodsParameterAdapter extends RecyclerView.Adapter<SphGoodsParameterAdapter.ViewHolder> {
  private ArrayList<ItemData> mDatas = new ArrayList<>();

  /**
   * One row's text pair, copied from a single map entry.
   */
  public class ItemData {
    public String name;
    public String value;
  }

  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_paramter, null));
  }

  @Override public void onBindViewHolder(ViewHolder holder, int position) {
    ItemData item = mDatas.get(position);
    holder.name.setText(item.name);
    holder.value.setText(item.value);
  }

  @Override public int getItemCount() {
    return mDatas.size();
  }

  /**
   * Entries are appended without clearing, so a second call adds rows again after the first set.
   * Row order follows the HashMap's iteration order, which is not insertion order. A null map adds
   * nothing.
   */
  public void setProperty(HashMap<String, String> property) {
    if (null != property) {
      for (String name : property.keySet()) {
        ItemData itemData = new ItemData();
        itemData.name = name;
        itemData.value = property.get(name);
        mDatas.add(itemData);
      }
    }
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    public TextView name;
    public TextView value;

    public ViewHolder(View convertView) {
      super(convertView);
      name = (TextView) convertView.findViewById(R.id.tv_name);
      value = (TextView) convertView.findViewById(R.id.tv_value);
    }
  }
}
