package com.contrarywind.listener;

/**
 * Stand-in for WheelView's OnItemSelectedListener: called with the selected index.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
