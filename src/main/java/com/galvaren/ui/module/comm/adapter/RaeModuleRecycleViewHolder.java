/*
 * A plain RecyclerView.ViewHolder that only passes the item view to the base constructor.
 */
package com.galvaren.ui.module.comm.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RaeModuleRecycleViewHolder extends RecyclerView.ViewHolder {
    public RaeModuleRecycleViewHolder(View itemView) {
        super(itemView);
    }
}
