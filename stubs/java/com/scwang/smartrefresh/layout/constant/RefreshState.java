package com.scwang.smartrefresh.layout.constant;

/**
 * Stand-in for SmartRefreshLayout 1.x RefreshState. The layout is v2's, so getState() returns v2's
 * enum; the v1 name holds v2's values, and getState() == RefreshState.Refreshing is true exactly
 * while the layout refreshes.
 */
public final class RefreshState {
    public static final com.scwang.smart.refresh.layout.constant.RefreshState Refreshing =
            com.scwang.smart.refresh.layout.constant.RefreshState.Refreshing;

    private RefreshState() {
    }
}
