/*
 * Runs the Alipay SDK's blocking payV2 call inside an RxJava Observable on the io scheduler, and
 * wraps the returned map in PayResult for null-free access. No payment starts until something
 * subscribes. The Context passed in must be an Activity, because it is cast before PayTask is
 * built.
 */
package com.prinovel.education.service;

import android.app.Activity;
import android.content.Context;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 支付宝支付服务
 */
public class AliPayService {

    /**
     * 发起支付宝支付（非阻塞，通过订阅获取结果）
     * 使用RxJava将耗时操作放在IO线程执行
     */
    public static Observable<Map<String,String>> performAlipay (final Context context, final String orderInfo) {
        // fromCallable defers the payment until subscription, so each subscriber starts its own
        // payment call. Any exception thrown inside, such as a ClassCastException for a
        // non-Activity context, reaches the subscriber's onError.
        return Observable.fromCallable(() -> {
                    // 在IO线程执行耗时的支付操作
                    PayTask alipay = new PayTask((Activity) context);
                    // payV2 blocks until the payment flow returns, which is why the work is placed
                    // on Schedulers.io().
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    return result;
                })
                .subscribeOn(Schedulers.io()); // 指定在IO线程执行
    }

    /**
     * 支付结果实体类
     */
    public static class PayResult {
        // 支付接口返回的原始结果
        private final Map<String, String> rawResult;

        /**
         * rawResult must not be null: every getter calls get on it directly.
         */
        public PayResult(Map<String, String> rawResult) {
            this.rawResult = rawResult;
        }

        /**
         * A missing key gives "" instead of null, so callers can compare status strings without
         * null checks.
         */
        public String getResultStatus() {
            return rawResult.get("resultStatus") == null ? "" : rawResult.get("resultStatus");
        }

        public String getResult() {
            return rawResult.get("result") == null ? "" : rawResult.get("result");
        }

        public String getMemo() {
            return rawResult.get("memo") == null ? "" : rawResult.get("memo");
        }

        @Override
        public String toString() {
            return "PayResult{" +
                    "resultStatus='" + getResultStatus() + '\'' +
                    ", result='" + getResult() + '\'' +
                    ", memo='" + getMemo() + '\'' +
                    ", rawResult=" + rawResult +
                    '}';
        }
    }
}
