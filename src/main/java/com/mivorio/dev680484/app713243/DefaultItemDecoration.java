package com.mivorio.dev680484.app713243;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * The theme's list divider between items, drawn under each row.
 */
public class DefaultItemDecoration extends DividerItemDecoration {
    public DefaultItemDecoration(Context context) {
        super(context, VERTICAL);
    }
}
