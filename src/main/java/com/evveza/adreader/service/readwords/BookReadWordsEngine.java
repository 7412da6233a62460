package com.evveza.adreader.service.readwords;

/**
 * Counts the characters of the pages the reader has shown.
 */
public class BookReadWordsEngine {
    private long words;

    public void addWords(int count) {
        words += count;
    }

    public long getWords() {
        return words;
    }
}
