/*
 * Stores search keywords as ObjectBox rows. Each word is a row with its own id, and times holds a
 * long timestamp the caller sets.
 */
package com.telrorex.zaitian.model.bean;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * One searched keyword and when it was last searched (times, in milliseconds).
 */
@Entity
public class HistorySearchWord {

    /**
     * ObjectBox treats 0 as a new object and assigns an id on put. Setting an existing id
     * overwrites that row.
     */
    @Id
    private long id;
    private String word;
    private long times;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public long getTimes() {
        return times;
    }

    public void setTimes(long times) {
        this.times = times;
    }

}
