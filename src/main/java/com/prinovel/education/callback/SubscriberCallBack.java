/*
 * RxJava subscriber that unwraps a ResultResponse. On an ok response, the raw result is converted
 * to T through a Gson round trip and passed to onSuccess. On status 401, the login is cleared and
 * the login screen opened. Any other status shows a toast, then calls onFailure and onError.
 * Subclasses must fix T with a concrete subclass, such as an anonymous new
 * SubscriberCallBack<UserTipsEntity>(){}, because getTClass reads the type argument from the
 * direct superclass.
 */
package com.prinovel.education.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.prinovel.basiclib.domain.ResultResponse;
import com.prinovel.basiclib.exception.ExceptionHandle;
import com.prinovel.basiclib.utils.UIUtils;
import com.prinovel.education.MyApp;
import com.prinovel.education.utils.LoginUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import rx.Subscriber;

public abstract class SubscriberCallBack<T> extends Subscriber<ResultResponse<T>> {

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(ResultResponse t) {
        if (t.isOk()) {
            // Concatenating with "" turns a null result into "null", which is not empty. So the
            // else branch runs only when result's toString is empty.
            if (!TextUtils.isEmpty(t.result + "")) {
                Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
                // Here result is only an Object, often a generic map. It is serialised back to
                // JSON and re-parsed with T's real type, for example into a UserTipsEntity.
                onSuccess((T) gson.fromJson(gson.toJson(t.result), this.getTClass()));
            } else {
                onSuccess((T) t.result);
            }
        } else if (t.status == 401) {
            //未登录或认证过期，跳转到登录页
            LoginUtils.loginOut();
            // On 401 neither onFailure nor onError is called, so the subclass gets no callback for
            // this response.
            LoginUtils.toLoginByWorkThread(MyApp.getContext());

        } else {
            if (isShowToast()) {
                UIUtils.showToast(MyApp.getContext(), t.message);
            }
            onFailure(t);
            onError();
        }
    }

    @Override
    public void onError(Throwable e) {
        // This path calls onCompleted itself. On a 400, onFailure runs after onError(), and the
        // throwable is placed in result through an unchecked cast that erasure does not check.
        ExceptionHandle.ResponeThrowable throwable = ExceptionHandle.handleException(e);
        if (isShowToast()) {
            UIUtils.showToast(MyApp.getContext(), throwable.message);
        }
        onError();
        onCompleted();
        if (throwable != null && throwable.code == 400) {
            //400 错误回调
            onFailure(new ResultResponse<T>(throwable.code, throwable.message, (T) throwable));
        }
        if (throwable != null && throwable.code == 401) {
            //401 无权限跳转到登录页
            LoginUtils.loginOut();
            LoginUtils.toLoginByWorkThread(MyApp.getContext());
        }
    }

    /**
     * Override this to return false to suppress the toast in both the response path and the
     * exception path.
     */
    protected boolean isShowToast() {
        return true;
    }

    /**
     * 获取具体泛型类型
     */
    public Type getTClass() {
        // If the direct superclass is raw, the cast to ParameterizedType fails. In a deeper
        // subclass chain, the argument is read from the immediate superclass only.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return type;
    }

    protected abstract void onSuccess(T t);

    protected void onFailure(ResultResponse reponse) {
    }

    /**
     * 错误回调
     */
    protected abstract void onError();
}
