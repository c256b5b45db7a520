package com.telrorex.zaitian.ui.reader.model.content;

/**
 * A chapter's text as the content request returns it (book id, chapter id, title, body).
 */
public class ChapterBody extends ShanDianContentData {
}
