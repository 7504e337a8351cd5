package com.prinovel.basiclib.domain;

import java.io.Serializable;

/**
 * The envelope of every backend answer: status 200 means success, 400 a failed request and 401
 * a missing or expired login. result holds the payload (parsed as generic maps/lists when T is
 * not known to Gson).
 */
public class ResultResponse<T> implements Serializable {

    public int status;
    public String message;
    public T result;

    public ResultResponse() {
    }

    public ResultResponse(int status, String message, T result) {
        this.status = status;
        this.message = message;
        this.result = result;
    }

    public boolean isOk() {
        return status == 200;
    }
}
