/*
 * Sorts a failed request by its exception type and wraps it in a ResponeThrowable that carries a
 * code and a Chinese message for the user. handleException tests the types in a fixed order and
 * falls back to UNKNOWN. Only the HTTP branch reads the response itself, through readMessage, to
 * take the backend's own text. The caught throwable stays attached as the cause.
 */
package com.prinovel.basiclib.exception;

import android.net.ParseException;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.ResponseBody;
import retrofit2.HttpException;

/**
 * Turns any error of a request into a code and a message for the user. HTTP errors keep their
 * status code (so 400 and 401 reach SubscriberCallBack as such); the others get the codes of
 * ERROR.
 */
public class ExceptionHandle {

    /**
     * 约定异常
     */
    public static class ERROR {
        /**
         * 未知错误
         */
        public static final int UNKNOWN = 1000;
        /**
         * 解析错误
         */
        public static final int PARSE_ERROR = 1001;
        /**
         * 网络错误
         */
        public static final int NETWORD_ERROR = 1002;
        /**
         * 证书出错
         */
        public static final int SSL_ERROR = 1005;
        /**
         * 连接超时
         */
        public static final int TIMEOUT_ERROR = 1006;
    }

    /**
     * Never returns null: every branch, including the final else, builds a result.
     */
    public static ResponeThrowable handleException(Throwable e) {
        ResponeThrowable ex;
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            ex = new ResponeThrowable(e, httpException.code());
            // The backend may still send its envelope with a message on an error status.
            String message = readMessage(httpException);
            // Example: a 401 whose body is {"message":"x"} shows x. A 401 with an empty body or no
            // message key shows the login-expired text, and a 500 in the same case shows 网络错误.
            if (!TextUtils.isEmpty(message)) {
                ex.message = message;
            } else if (httpException.code() == 401) {
                ex.message = "登录已过期，请重新登录";
            } else {
                ex.message = "网络错误";
            }
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException
                || e instanceof MalformedJsonException) {
            // The imported ParseException is android.net's, so a java.text.ParseException falls
            // through to UNKNOWN.
            ex = new ResponeThrowable(e, ERROR.PARSE_ERROR);
            ex.message = "解析错误";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            // Refused connections and failed DNS lookups both count as a connection failure.
            ex = new ResponeThrowable(e, ERROR.NETWORD_ERROR);
            ex.message = "连接失败";
        } else if (e instanceof SSLHandshakeException) {
            ex = new ResponeThrowable(e, ERROR.SSL_ERROR);
            ex.message = "证书验证失败";
        } else if (e instanceof SocketTimeoutException) {
            ex = new ResponeThrowable(e, ERROR.TIMEOUT_ERROR);
            ex.message = "连接超时";
        } else {
            ex = new ResponeThrowable(e, ERROR.UNKNOWN);
            ex.message = "未知错误";
        }
        return ex;
    }

    /**
     * Reads "message" from a JSON error body; null when there is none.
     */
    private static String readMessage(HttpException e) {
        try {
            if (e.response() == null) {
                return null;
            }
            ResponseBody body = e.response().errorBody();
            if (body == null) {
                return null;
            }
            // string() reads the whole body and closes it, so a second read on the same exception
            // fails and the catch returns null.
            String text = body.string();
            if (TextUtils.isEmpty(text)) {
                return null;
            }
            // A body that is not a JSON object, such as an HTML error page, throws here and ends
            // as null.
            return new JSONObject(text).optString("message", null);
        } catch (Exception ignored) {
            return null;
        }
    }

    public static class ResponeThrowable extends Exception {
        /**
         * getMessage() is not overridden: it returns the cause's toString(), not this field.
         */
        public int code;
        public String message;

        public ResponeThrowable(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
        }
    }
}
