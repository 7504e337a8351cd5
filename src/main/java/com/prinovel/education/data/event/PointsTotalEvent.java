/*
 * Serializable carrier for three ints: a total, a query type and a worker status. The constructor
 * fills them in and setters can change them. No method here checks or interprets their values.
 */
package com.prinovel.education.data.event;

import java.io.Serializable;

public class PointsTotalEvent implements Serializable {
    private int total;
    private int queryType;
    private int workerStatus;

    public PointsTotalEvent(int total, int queryType, int workerStatus) {
        this.total = total;
        this.queryType = queryType;
        this.workerStatus = workerStatus;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getQueryType() {
        return queryType;
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

    public int getWorkerStatus() {
        return workerStatus;
    }

    public void setWorkerStatus(int workerStatus) {
        this.workerStatus = workerStatus;
    }
}
