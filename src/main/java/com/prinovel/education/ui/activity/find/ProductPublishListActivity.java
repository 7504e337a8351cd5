/*
 * Lists the current user's published products in four status tabs and opens the publish screen
 * from the toolbar's right-hand action. Each tab holds a ProductListFragment whose request entity
 * carries flag 10002 and a status equal to the tab's index. A ViewPager shows the fragments and is
 * kept in step with the TabLayout by two listeners, one on each side.
 */
package com.prinovel.education.ui.activity.find;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.prinovel.basiclib.base.BaseFragment;
import com.prinovel.education.R;
import com.prinovel.education.data.find.FindReqEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.RechargeTabAdapter;
import com.prinovel.education.ui.fragment.ProductListFragment;

import java.util.ArrayList;

/**
 * The presenter built here is not used by the methods shown in this class.
 */
public class ProductPublishListActivity extends HBaseActivity<CommonPresenter> {

    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;
    @BindView(R.id.right_tv)
    TextView mRightTitleTv;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        // This activity reuses the find fragment's layout, so that layout must contain the
        // toolbar, right_tv, tab_layout and view_pager ids bound above.
        return R.layout.fragment_find;
    }

    @Override
    public void initView() {
        super.initView();
        // Sets the toolbar title to "创建列表" (create list). The right-hand text view is then made
        // visible and labelled "创建" (create), which makes it the entry point to publishing.
        initToolbar(this,mTitleTv,"创建列表",true,mToobar);
        mRightTitleTv.setVisibility(View.VISIBLE);
        mRightTitleTv.setText("创建");

        initTabLayout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fragments and tabs are appended in the same loop, so page i and tab i always refer to the
     * same status. For example, i = 2 gives the tab "不通过" (not approved) and a fragment whose
     * entity has userPubstatus 2.
     */
    private void initTabLayout(){
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);//设置固化模式
        ArrayList<BaseFragment> datas = new ArrayList<>();
        String[] titles = new String[]{"审核中","进行中","不通过","已完成"};
        for (int i=0;i<titles.length;i++){
            FindReqEntity entity = new FindReqEntity();
            entity.setFlg(10002);
            entity.setUserPubstatus(i);
            String title = titles[i];
            // Each fragment gets its own FindReqEntity, so the four fragments never share or
            // overwrite one another's filter.
            datas.add(new ProductListFragment(entity));
            TabLayout.Tab tab = mTabLayout.newTab().setText(title);
            mTabLayout.addTab(tab);
        }

        RechargeTabAdapter adapter = new RechargeTabAdapter(getSupportFragmentManager(), datas);
        // The offscreen limit equals the page count (four), so every status fragment stays alive
        // and keeps its loaded list while the user switches tabs.
        mViewPager.setAdapter(adapter);
        //设置缓存
        mViewPager.setOffscreenPageLimit(datas.size());
        //tab页面切换实现联动
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // getTabAt cannot return null here, because the tab count and the page count both
                // come from the titles array. Selecting the tab fires onTabSelected, which sets
                // the pager to the page it is already showing.
                mTabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // This is the reverse link: tapping a tab moves the pager, so a swipe and a tap
                // each update the other widget.
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Only right_tv is bound. The switch leaves room for more ids, and any other id does nothing.
     */
    @OnClick({R.id.right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.right_tv:
                toProductPublishActivity();
                break;
        }
    }

    /**
     * The publish screen is started with no extras and no result request, so this list is not told
     * when a product has been published.
     */
    private void toProductPublishActivity(){
        Intent intent = new Intent(this,ProductPublishActivity.class);
        startActivity(intent);
    }
}
