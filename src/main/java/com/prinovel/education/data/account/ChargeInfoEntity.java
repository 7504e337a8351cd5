package com.prinovel.education.data.account;

/**
 * 作业指导续费下单的返回；页面只关心请求是否成功，不读取其中的字段。
 */
public class ChargeInfoEntity {
}
