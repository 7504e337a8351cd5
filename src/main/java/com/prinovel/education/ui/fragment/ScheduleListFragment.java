/*
 * Displays a list of calendar schedule items it is given in a RecyclerView and does no loading of
 * its own. The list arrives through the constructor, is kept across recreation in the saved
 * instance state, and is given to a ScheduleAdapter when the view is set up.
 */
package com.prinovel.education.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prinovel.basiclib.base.BaseFragment;
import com.prinovel.education.R;
import com.prinovel.education.data.rankroll.CanlendarEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.adapter.rankroll.ScheduleAdapter;

import java.io.Serializable;
import java.util.List;

public class ScheduleListFragment extends BaseFragment<CommonPresenter> {

    @BindView(R.id.container_ll)
    FrameLayout mContainerLl;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    private ScheduleAdapter mScheduleAdapter;
    /**
     * The rows the adapter shows; this stays null when the no-argument constructor is used and
     * there is no saved state.
     */
    private List<CanlendarEntity.Items> mDataLists;

    public ScheduleListFragment() {
    }

    /**
     * The list is stored as passed, not copied. It is saved with the instance state, so a fragment
     * that the system recreates through the no-argument constructor reads it back in
     * onViewCreated.
     */
    public ScheduleListFragment(List<CanlendarEntity.Items> dataLists) {
        mDataLists = dataLists;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The cast needs the list passed in to be Serializable, for example an ArrayList; the key
        // must match the one read in onViewCreated.
        outState.putSerializable("mDataLists", (Serializable) mDataLists);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Read back before super sets up the views, because the adapter is built over the list.
        if (savedInstanceState != null) {
            // Replaces any list given to the constructor with the saved one.
            mDataLists = (List<CanlendarEntity.Items>) savedInstanceState.getSerializable("mDataLists");
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(getActivity());
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_schedule_list;
    }

    @Override
    public View getStateViewRoot() {
        return mContainerLl;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        initRecycleview();

    }

    private void initRecycleview() {
        // The adapter is built over mDataLists as it is at this point, so any restored list must
        // already be in place.
        mScheduleAdapter = new ScheduleAdapter(mDataLists);
        mRecycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycleview.setAdapter(mScheduleAdapter);
    }


    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void initListener() {
        super.initListener();

    }


    /**
     * Nothing is fetched; the rows come only from the list that was supplied.
     */
    @Override
    protected void loadData() {

    }


}
