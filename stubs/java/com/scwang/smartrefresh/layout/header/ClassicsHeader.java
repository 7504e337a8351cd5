package com.scwang.smartrefresh.layout.header;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Stand-in for SmartRefreshLayout 1.x ClassicsHeader: v2's classic header under the v1 name.
 */
public class ClassicsHeader extends com.scwang.smart.refresh.header.ClassicsHeader implements RefreshHeader {

    public ClassicsHeader(Context context) {
        super(context);
    }
}
