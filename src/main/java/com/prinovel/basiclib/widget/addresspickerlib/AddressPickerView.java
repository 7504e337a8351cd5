/*
 * Three-level province, city and district picker built entirely in code. It has a header with
 * three tabs and a 确定 button, a divider, and one ListView showing the items of the current level.
 * Its state is the area data, the three chosen items and mLevel. showLevel refills the list from
 * itemsOf and refreshes the tabs. onPick stores a choice, clears deeper choices and moves down a
 * level when that level has items. itemsOf filters the flat city or district list by the chosen
 * parent's id on every call. onSure checks the choices before calling the listener.
 */
package com.prinovel.basiclib.widget.addresspickerlib;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.prinovel.education.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区选择器: three tabs (province, city, district) over one list. Picking an item moves on to
 * the next level; "确定" reports the names joined by spaces and the three ids (the district id is
 * "" for a city without districts). The data comes from initData, or else from the area list
 * cached under Constant.SYSTEM_AREA_LISTS.
 */
public class AddressPickerView extends LinearLayout {

    private static final int COLOR_SELECTED = 0xFF1FA564;
    private static final int COLOR_NORMAL = 0xFF333333;
    private static final int LEVEL_PROVINCE = 0;
    private static final int LEVEL_CITY = 1;
    private static final int LEVEL_DISTRICT = 2;

    public interface OnAddressPickerSureListener {
        void onSureClick(String address, String provinceCode, String cityCode, String districtCode);
    }

    /**
     * Index i is the tab for level i (0 province, 1 city, 2 district); showLevel and the tab click
     * listeners rely on that order.
     */
    private final TextView[] mTabs = new TextView[3];
    private final ListView mListView;
    /**
     * Backing list of mAdapter; showLevel clears and refills this same list in place, then
     * notifies the adapter.
     */
    private final List<YwpAddressBean.AddressItemBean> mShown = new ArrayList<>();
    private final ArrayAdapter<YwpAddressBean.AddressItemBean> mAdapter;

    /**
     * A choice at one level always resets the levels below it, in onPick and in initData, so
     * mDistrict is never set while mCity is null.
     */
    private YwpAddressBean mAddressBean;
    private YwpAddressBean.AddressItemBean mProvince;
    private YwpAddressBean.AddressItemBean mCity;
    private YwpAddressBean.AddressItemBean mDistrict;
    /**
     * Level currently listed; it also decides which chosen item the adapter colors green.
     */
    private int mLevel = LEVEL_PROVINCE;
    private OnAddressPickerSureListener mOnAddressPickerSureListener;

    public AddressPickerView(Context context) {
        this(context, null);
    }

    public AddressPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < mTabs.length; i++) {
            // Copied into a final local so each listener captures its own level rather than the
            // changing loop variable.
            final int level = i;
            mTabs[i] = createText(context, "");
            mTabs[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLevel(level);
                }
            });
            header.addView(mTabs[i], new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        }
        // A zero-width view with weight 1 takes the free space and pushes 确定 to the right end of
        // the header.
        header.addView(new View(context), new LayoutParams(0, 1, 1f));
        TextView sureTv = createText(context, "确定");
        sureTv.setTextColor(COLOR_SELECTED);
        sureTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onSure();
            }
        });
        header.addView(sureTv, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(0xFFE5E5E5);
        addView(line, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        mListView = new ListView(context);
        mAdapter = new ArrayAdapter<YwpAddressBean.AddressItemBean>(context, android.R.layout.simple_list_item_1, mShown) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                YwpAddressBean.AddressItemBean item = getItem(position);
                view.setText(item.getN());
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                // The comparison is by identity, which works because mShown holds the same objects
                // from mAddressBean that were stored as choices.
                view.setTextColor(item == selectedOf(mLevel) ? COLOR_SELECTED : COLOR_NORMAL);
                return view;
            }
        };
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPick(mShown.get(position));
            }
        });
        // Fills the height the layout gives the picker.
        addView(mListView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        // Loads the cached area JSON so the picker works without an initData call; a missing or
        // empty cache leaves no provinces. A later initData call replaces this data.
        String cached = SPUtils.getInstance().getString(Constant.SYSTEM_AREA_LISTS);
        if (!TextUtils.isEmpty(cached)) {
            initData(new Gson().fromJson(cached, YwpAddressBean.class));
        } else {
            initData(null);
        }
    }

    private TextView createText(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(COLOR_NORMAL);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(dp(12), 0, dp(12), 0);
        return textView;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Replaces the area data and starts again at the province list.
     */
    public void initData(YwpAddressBean addressBean) {
        // With all choices cleared, showLevel hides the city and district tabs, because their
        // parent is null.
        mAddressBean = addressBean;
        mProvince = null;
        mCity = null;
        mDistrict = null;
        showLevel(LEVEL_PROVINCE);
    }

    public void setOnAddressPickerSure(OnAddressPickerSureListener listener) {
        mOnAddressPickerSureListener = listener;
    }

    private void onPick(YwpAddressBean.AddressItemBean item) {
        switch (mLevel) {
            case LEVEL_PROVINCE:
                mProvince = item;
                mCity = null;
                mDistrict = null;
                // A province with no cities ends the selection: the list stays on provinces and is
                // redrawn below.
                if (!itemsOf(LEVEL_CITY).isEmpty()) {
                    showLevel(LEVEL_CITY);
                    return;
                }
                break;
            case LEVEL_CITY:
                mCity = item;
                mDistrict = null;
                if (!itemsOf(LEVEL_DISTRICT).isEmpty()) {
                    showLevel(LEVEL_DISTRICT);
                    return;
                }
                break;
            default:
                mDistrict = item;
                break;
        }
        // Reached when no deeper level opens. Redisplaying the same level shows the new highlight
        // and the new tab text.
        showLevel(mLevel);
    }

    private void onSure() {
        if (mProvince == null) {
            Toast.makeText(getContext(), "请选择省份", Toast.LENGTH_SHORT).show();
            return;
        }
        // A province without cities can be confirmed with no city. Likewise, a city without
        // districts needs no district, and its district id goes out as "".
        if (mCity == null && !itemsOf(LEVEL_CITY).isEmpty()) {
            Toast.makeText(getContext(), "请选择城市", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mCity != null && mDistrict == null && !itemsOf(LEVEL_DISTRICT).isEmpty()) {
            Toast.makeText(getContext(), "请选择区/县", Toast.LENGTH_SHORT).show();
            return;
        }
        // Example: choosing 广东省, 广州市 and 天河区 gives "广东省 广州市 天河区"; without a district it gives "广东省
        // 广州市".
        StringBuilder address = new StringBuilder(mProvince.getN());
        if (mCity != null) {
            address.append(" ").append(mCity.getN());
        }
        if (mDistrict != null) {
            address.append(" ").append(mDistrict.getN());
        }
        if (mOnAddressPickerSureListener != null) {
            mOnAddressPickerSureListener.onSureClick(address.toString(), mProvince.getI(),
                    mCity == null ? "" : mCity.getI(), mDistrict == null ? "" : mDistrict.getI());
        }
    }

    /**
     * Shows the list of one level; a level whose parent is not chosen yet cannot be opened.
     */
    private void showLevel(int level) {
        // Stops a tab click from opening a level whose parent is unchosen; returning here also
        // leaves mLevel unchanged.
        if ((level == LEVEL_CITY && mProvince == null) || (level == LEVEL_DISTRICT && mCity == null)) {
            return;
        }
        mLevel = level;
        mShown.clear();
        mShown.addAll(itemsOf(level));
        mAdapter.notifyDataSetChanged();

        String[] hints = {"请选择", "请选择", "请选择"};
        YwpAddressBean.AddressItemBean[] chosen = {mProvince, mCity, mDistrict};
        for (int i = 0; i < mTabs.length; i++) {
            // && binds tighter than ||, so a tab shows if it is the province tab, or if its parent
            // is chosen and it has items. For example, after picking a city with no districts, the
            // district tab stays hidden.
            boolean reachable = i == LEVEL_PROVINCE || chosen[i - 1] != null && !itemsOf(i).isEmpty();
            mTabs[i].setVisibility(reachable ? VISIBLE : GONE);
            // A chosen item shows its name; an unchosen level shows the 请选择 hint.
            mTabs[i].setText(chosen[i] != null ? chosen[i].getN() : hints[i]);
            mTabs[i].setTextColor(i == mLevel ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    private YwpAddressBean.AddressItemBean selectedOf(int level) {
        return level == LEVEL_PROVINCE ? mProvince : level == LEVEL_CITY ? mCity : mDistrict;
    }

    /**
     * Returns a new list on every call, never null, and scans the whole flat list each time.
     * Matching uses TextUtils.equals, which also treats two null ids as equal.
     */
    private List<YwpAddressBean.AddressItemBean> itemsOf(int level) {
        List<YwpAddressBean.AddressItemBean> items = new ArrayList<>();
        if (mAddressBean == null) {
            return items;
        }
        if (level == LEVEL_PROVINCE) {
            if (mAddressBean.getProvince() != null) {
                items.addAll(mAddressBean.getProvince());
            }
            return items;
        }
        List<YwpAddressBean.AddressItemBean> all = level == LEVEL_CITY ? mAddressBean.getCity() : mAddressBean.getDistrict();
        YwpAddressBean.AddressItemBean parent = level == LEVEL_CITY ? mProvince : mCity;
        if (all == null || parent == null) {
            return items;
        }
        for (YwpAddressBean.AddressItemBean item : all) {
            if (TextUtils.equals(item.getP(), parent.getI())) {
                items.add(item);
            }
        }
        return items;
    }
}
