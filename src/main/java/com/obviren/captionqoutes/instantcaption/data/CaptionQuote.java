/*
 * Value object handed to the adapters: a caption, an optional author and an index, and only the
 * index can change after construction.
 */
package com.obviren.captionqoutes.instantcaption.data;

/**
 * One caption. On the home feed, author holds its category key and index its view type (0 for a
 * caption row).
 */
public class CaptionQuote {

    private String caption;
    private String author;
    /**
     * Stays 0 unless setIndex is called; the one-argument constructor also leaves author null.
     */
    private int index;

    public CaptionQuote(String caption) {
        this.caption = caption;
    }

    public CaptionQuote(String caption, String author) {
        this.caption = caption;
        this.author = author;
    }

    public String getCaption() {
        return caption;
    }

    public String getAuthor() {
        return author;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
