/*
 * Feeds dictionary options to a spinner, one text row per option showing its name, with the option
 * itself as the item and its position as the id.
 */
package com.prinovel.education.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinovel.education.R;
import com.prinovel.education.data.DictionaryEntity;

import java.util.List;

public class DictionarySpinnerAdapter extends BaseAdapter {
    private Context mContext;
    private List<DictionaryEntity.Options> mDatas;

    public DictionarySpinnerAdapter(Context context, List<DictionaryEntity.Options> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the spinner shows no rows rather than failing.
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public DictionaryEntity.Options getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            // A recycled row is reused and only its text reset; a new one is inflated only when
            // none is passed in.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.spinner_subject_list_item, parent, false);
        }
        TextView classTv = (TextView) convertView.findViewById(R.id.dition_name);
        classTv.setText(mDatas.get(position).getName());
        return convertView;
    }

    /**
     * Only swaps the list reference; the spinner redraws after the caller calls
     * notifyDataSetChanged.
     */
    public void setNewData(List<DictionaryEntity.Options> data) {
        this.mDatas = data;
    }
}
