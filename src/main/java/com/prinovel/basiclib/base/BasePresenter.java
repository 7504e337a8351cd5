package com.prinovel.basiclib.base;

import android.content.Context;

import com.google.gson.Gson;
import com.prinovel.basiclib.http.ApiService;
import com.prinovel.basiclib.http.RetrofitClient;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Runs requests for one screen: work on the io scheduler, results on the main thread, and every
 * subscription dropped by detach() when the screen goes away (HBaseActivity / BaseFragment call
 * it in onDestroy).
 */
public class BasePresenter {

    protected ApiService mApiService;
    protected Gson mGson;
    private CompositeSubscription mCompositeSubscription;

    public BasePresenter(Context context) {
        mApiService = RetrofitClient.getApiService(context);
        mGson = new Gson();
    }

    /**
     * Subscribes at once; the subscriber's onStart runs on the calling thread, the other
     * callbacks on the main thread.
     */
    @SuppressWarnings("unchecked")
    protected void addSubscription(Observable observable, Subscriber subscriber) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    /**
     * 取消所有订阅: no callback of a pending request runs after this.
     */
    public void detach() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.clear();
        }
    }
}
