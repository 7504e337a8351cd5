/*
 * Callbacks for praise, comment and delete actions on an item position, plus one position-free
 * click.
 */
package com.prinovel.education.ui.listener;

public interface OnPraiseOrCommentClickListener {
    void onPraiseClick(int position);

    void onCommentClick(int position);

    void onDeleteItem(String summarizeId, int position);

    void onClickFrendCircleTopBg();
}
