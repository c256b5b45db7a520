/*
 * Stores one chapter both as an ObjectBox entity and as a Gson target. The database key id is
 * separate from chapterId, which Gson fills from the JSON id key. bookId and taskName have no
 * @SerializedName, so Gson matches them by field name.
 */
package com.telrorex.zaitian.ui.reader.model.chapter;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;

import java.io.Serializable;

@Entity
public class ChapterData implements Serializable {

    /**
     * Because the id is assignable, a non-zero id set before put is kept as the key. An id of 0
     * lets ObjectBox assign one, which ChapterDataCursor writes back.
     */
    @Id(assignable = true)
    private long id;

    /**
     * Indexed so lookups by chapter number through ChapterData_.chapterId avoid a full scan.
     */
    @SerializedName("id")
    @Index
    private int chapterId;

    @SerializedName("title")
    private String title;
    @SerializedName("time")
    private int time;
    @SerializedName("isvip")
    private boolean isvip;

    private String bookId;

    private String taskName;

    /**
     * isvip is a boxed Boolean assigned to a primitive field, so passing null throws
     * NullPointerException on unboxing.
     */
    public ChapterData(long id, int chapterId, String title, int time,
                       Boolean isvip, String bookId, String taskName) {
        this.id = id;
        this.chapterId = chapterId;
        this.title = title;
        this.time = time;
        this.isvip = isvip;
        this.bookId = bookId;
        this.taskName = taskName;
    }

    public ChapterData() {
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getChapterId() {
        return this.chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTime() {
        return this.time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public boolean getIsvip() {
        return this.isvip;
    }

    public void setIsvip(boolean isvip) {
        this.isvip = isvip;
    }


    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookId() {
        return bookId;
    }

    @NonNull
    @Override
    public String toString() {
        return "ChapterData{" +
                "id=" + id +
                "cId=" + chapterId +
                ", title='" + title + '\'' +
                ", time=" + time +
                ", isvip=" + isvip +
                ", bookId='" + bookId + '\'' +
                ", taskName='" + taskName + '\'' +
                '}';
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskName() {
        return taskName;
    }
}
