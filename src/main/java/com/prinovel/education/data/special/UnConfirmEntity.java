/*
 * Carries a single unconfirmed count as an int, which reads 0 until set.
 */
package com.prinovel.education.data.special;

import java.io.Serializable;

public class UnConfirmEntity implements Serializable{

    private int unconfirmedNum;

    public int getUnconfirmedNum() {
        return unconfirmedNum;
    }

    public void setUnconfirmedNum(int unconfirmedNum) {
        this.unconfirmedNum = unconfirmedNum;
    }
}
