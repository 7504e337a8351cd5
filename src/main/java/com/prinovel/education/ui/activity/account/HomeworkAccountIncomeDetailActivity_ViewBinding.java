/*
 * Assigns the activity's six view fields by looking each one up by id in a source view, requiring
 * each view to be present. unbind clears those fields again.
 */
package com.prinovel.education.ui.activity.account;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prinovel.education.R;

public class HomeworkAccountIncomeDetailActivity_ViewBinding<T extends HomeworkAccountIncomeDetailActivity> implements Unbinder {

    /**
     * Holds the bound activity until unbind. A null value here marks the bindings as already
     * cleared.
     */
    protected T target;

    @UiThread
    public HomeworkAccountIncomeDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mToobar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'mToobar'", Toolbar.class);
        target.mRightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'mRightTv'", TextView.class);
        target.rechargeRecordTv = Utils.findRequiredViewAsType(source, R.id.recharge_record_tv, "field 'rechargeRecordTv'", TextView.class);
        target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleview'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        // mContentView is looked up as a plain View, so no type is requested for it, unlike the
        // other fields.
        target.mContentView = Utils.findRequiredView(source, R.id.container_ll, "field 'mContentView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call to unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToobar = null;
        target.mRightTv = null;
        target.rechargeRecordTv = null;
        target.mRecycleview = null;
        target.mRefreshLayout = null;
        target.mContentView = null;

        // Dropping the reference here makes any further unbind call fail the check above.
        this.target = null;
    }
}
