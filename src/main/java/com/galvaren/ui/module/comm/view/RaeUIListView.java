/*
 * A ListView with only the code and XML-inflation constructors, each passing straight through to
 * ListView.
 */
package com.galvaren.ui.module.comm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class RaeUIListView extends ListView {
    public RaeUIListView(Context context) {
        super(context);
    }

    public RaeUIListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
