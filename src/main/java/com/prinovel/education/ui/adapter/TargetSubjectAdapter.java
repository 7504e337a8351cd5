/*
 * Editable list of target entries; each row shows its label with a 1-based index, an edit field
 * and a delete control. Text typed into the field is written back to the list item while typing
 * and again when focus leaves. Delete taps reach the owner as child clicks. The owner calls
 * setEnable to lock or unlock rows, and setLastAddedPosition before a rebind to focus a newly
 * added row.
 */
package com.prinovel.education.ui.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.socks.library.KLog;
import com.prinovel.education.R;
import com.prinovel.education.data.message.TargetSubjectItem;

import java.util.List;

public class TargetSubjectAdapter extends BaseQuickAdapter<TargetSubjectItem, BaseViewHolder> {

    /**
     * Applied to the delete control and the edit field only when a row binds, so after setEnable
     * the owner must refresh the list for it to show.
     */
    private boolean enable = true;
    /**
     * -1 means no row is waiting for focus; a match is used once and then reset.
     */
    private int lastAddedPosition = -1;

    public TargetSubjectAdapter(List<TargetSubjectItem> data) {
        super(R.layout.target_subject_item, data);
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setLastAddedPosition(int lastAddedPosition) {
        this.lastAddedPosition = lastAddedPosition;
    }

    @Override
    protected void convert(final BaseViewHolder holder, TargetSubjectItem item) {
        KLog.e("convert():" + item);
        // Label text gets the 1-based position appended, e.g. label "T" at position 0 shows "T1".
        holder.setText(R.id.target_subject_lable, item.getLable() + (holder.getLayoutPosition() + 1))
            .setText(R.id.target_subject_content, TextUtils.isEmpty(item.getContent()) ? "" : item.getContent())
            .addOnClickListener(R.id.target_subject_delete);
        holder.getView(R.id.target_subject_delete).setEnabled(enable);
        holder.getView(R.id.target_subject_content).setEnabled(enable);

        final AppCompatEditText contentEditText = holder.getView(R.id.target_subject_content);

        // Drop the watcher left over from a previous binding of this recycled view
        TextWatcher textWatcher = (TextWatcher) contentEditText.getTag(R.id.text_watcher_tag);
        // Without this removal each rebind would stack another watcher on the same field.
        if (textWatcher != null) {
            contentEditText.removeTextChangedListener(textWatcher);
        }

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The item is looked up by the holder's position when the text changes rather than
                // captured at bind, so edits follow the row after moves; NO_POSITION during layout
                // changes skips the write.
                int pos = holder.getLayoutPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    getItem(pos).setContent(String.valueOf(s));
                }
            }
        };
        contentEditText.addTextChangedListener(watcher);
        // Storing the watcher in a tag lets the next bind of this view find and remove it.
        contentEditText.setTag(R.id.text_watcher_tag, watcher);

        contentEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus loss the field's text is saved again; an empty field is stored as "".
                if (!hasFocus) {
                    final int pos = holder.getLayoutPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        TargetSubjectItem item = getItem(pos);
                        if (item != null && contentEditText != null) {
                            item.setContent(TextUtils.isEmpty(contentEditText.getText()) ? "" : contentEditText.getText().toString());
                        }
                    }
                }
            }
        });

        // Adapter position is compared so only the newly added row takes focus; resetting to -1
        // stops later rebinds from taking focus again.
        if (holder.getAdapterPosition() == lastAddedPosition && contentEditText != null) {
            contentEditText.requestFocus();
            lastAddedPosition = -1;
        }
    }
}
