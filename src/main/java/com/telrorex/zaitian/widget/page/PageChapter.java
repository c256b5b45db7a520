package com.telrorex.zaitian.widget.page;

/**
 * A chapter as the reader's catalogue and chapter requests see it: which book it belongs to, its
 * id and title, its 1-based number in the book, and where its text is fetched from.
 */
public class PageChapter {
    private String bookId;
    private long id;
    private String title;
    private int chapterNumber;
    /** Where the text is fetched from (the book id the content request is made under). */
    private String url;
    /** Non-null for a chapter whose text comes from the network; the catalogue marks it by this. */
    private String link;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getChapterNumber() {
        return chapterNumber;
    }

    public void setChapterNumber(int chapterNumber) {
        this.chapterNumber = chapterNumber;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
