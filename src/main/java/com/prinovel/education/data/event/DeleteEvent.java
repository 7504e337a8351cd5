/*
 * Immutable event object: all three values are set in the constructor and have getters only, so a
 * receiver can match type against its own list and remove the item at position.
 */
package com.prinovel.education.data.event;

import com.prinovel.education.data.FilesEntity;

/**
 * 大图预览里删除图片的广播：type 为打开预览时传入的类型，position 为图片在列表中的位置。
 */
public class DeleteEvent {
    private int type;
    private int position;
    private FilesEntity filesEntity;

    public DeleteEvent(int type, int position, FilesEntity filesEntity) {
        this.type = type;
        this.position = position;
        this.filesEntity = filesEntity;
    }

    public int getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }

    public FilesEntity getFilesEntity() {
        return filesEntity;
    }
}
