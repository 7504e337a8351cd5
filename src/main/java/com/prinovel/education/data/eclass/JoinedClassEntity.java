/*
 * Wraps a single integer joinedClass with a getter and setter; it defaults to 0.
 */
package com.prinovel.education.data.eclass;

public class JoinedClassEntity {

    private int joinedClass;

    public int getJoinedClass() {
        return joinedClass;
    }

    public void setJoinedClass(int joinedClass) {
        this.joinedClass = joinedClass;
    }
}
