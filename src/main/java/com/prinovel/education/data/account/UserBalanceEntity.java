/*
 * The balance is a BigDecimal, which keeps exact decimal amounts without binary rounding.
 */
package com.prinovel.education.data.account;

import java.math.BigDecimal;

/**
 * 用户余额
 */
public class UserBalanceEntity {

    private BigDecimal balance;//余额

    public BigDecimal getBalance() {
        return balance;
    }
}
