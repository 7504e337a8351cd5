/*
 * Shows one level of a check-in statistics tree, taken from the CheckInStaEntity passed in the
 * intent; the rows are that entity's sub-list. Tapping a row records the row's data id in the
 * StaReq stored by LoginUtils, in the field chosen by the row's level. If the row has children it
 * opens another instance of this screen for that row; otherwise it opens
 * RelationDetailStaActivity.
 */
package com.prinovel.education.ui.activity.puman;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinovel.education.R;
import com.prinovel.education.data.message.StaReq;
import com.prinovel.education.data.rankroll.CheckInStaEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.activity.message.RelationDetailStaActivity;
import com.prinovel.education.ui.adapter.rankroll.CheckInStaAdapter;
import com.prinovel.education.utils.LoginUtils;

import java.util.List;

public class CheckInStaActivityB extends HBaseActivity<CommonPresenter> {

    @BindView(R.id.toobar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;
    @BindView(R.id.child_recycleview)
    RecyclerView mRecycleview;
    private List<CheckInStaEntity> checkInStaLists;
    private CheckInStaAdapter mChekInStaAdapter;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        // The toolbar title comes from the first child's title, not from the entity itself. The
        // list and toolbar are set only when the sub-list has entries. Otherwise checkInStaLists
        // is still null when initListener builds the adapter.
        CheckInStaEntity checkInStaEntity = (CheckInStaEntity) getIntent().getSerializableExtra("checkInStaEntity");
        if (checkInStaEntity.getSubList() != null && checkInStaEntity.getSubList().size() > 0) {
            checkInStaLists = checkInStaEntity.getSubList();
            String title = checkInStaEntity.getSubList().get(0).getTitle();
            initToolbar(this, mTitleTv, title, true, mToolbar);
        }
    }

    @Override
    public void initData() {
        // Nothing is fetched from the presenter; all rows come from the intent extra.
        super.initData();
    }

    @Override
    public void initListener() {
        super.initListener();
        mChekInStaAdapter = new CheckInStaAdapter(checkInStaLists);
        mRecycleview.setLayoutManager(new LinearLayoutManager(mContenxt));
        mRecycleview.setAdapter(mChekInStaAdapter);
        mChekInStaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                CheckInStaEntity item = (CheckInStaEntity) baseQuickAdapter.getItem(position);
                // Reads back the request saved by the previous screen and fills in the id that
                // matches this row's level: "2" sets subjectId, "3" sets itemId and "4" sets
                // sourcesId. Any other level leaves the request unchanged. For example, tapping a
                // level "2" row and then a level "3" row beneath it leaves both subjectId and
                // itemId set.
                StaReq staReq = LoginUtils.getStaReq();
                switch (item.getLevel()){
                    case "2":
                        staReq.setSubjectId(item.getDataId());
                        break;
                    case "3":
                        staReq.setItemId(item.getDataId());
                        break;
                    case "4":
                        staReq.setSourcesId(item.getDataId());
                        break;
                }
                LoginUtils.saveStaReq(staReq);
                // A row with children opens a deeper CheckInStaActivityB for that row. A leaf row
                // opens the detail screen with no extras, after the updated request has been
                // saved.
                if (item.getSubList() != null && item.getSubList().size() > 0) {
                    Intent intent = new Intent(mContenxt, CheckInStaActivityB.class);
                    intent.putExtra("checkInStaEntity", item);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContenxt, RelationDetailStaActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_check_in_sta_listb;
    }
}
