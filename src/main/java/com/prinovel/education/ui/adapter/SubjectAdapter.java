/*
 * Feeds a list of subjects to a wheel picker by answering count, item-at-index and index-of
 * lookups.
 */
package com.prinovel.education.ui.adapter;

import com.contrarywind.adapter.WheelAdapter;
import com.prinovel.education.data.eclass.SubjectEntity;

import java.util.List;

public class SubjectAdapter implements WheelAdapter<SubjectEntity> {
    private List<SubjectEntity> lists;

    public SubjectAdapter(List<SubjectEntity> lists) {
        this.lists = lists;
    }

    @Override
    public int getItemsCount() {
        // A null list reads as empty: the count is 0 and indexOf returns -1, the same value
        // List.indexOf gives for an absent item.
        return lists == null? 0 : lists.size();
    }

    @Override
    public SubjectEntity getItem(int index) {
        return lists.get(index);
    }

    @Override
    public int indexOf(SubjectEntity o) {
        return lists == null? -1 : lists.indexOf(o);
    }
}
