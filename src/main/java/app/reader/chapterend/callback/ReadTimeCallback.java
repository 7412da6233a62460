/*
 * Single-method callback that delivers a read-time value as an int.
 */
package app.reader.chapterend.callback;

public interface ReadTimeCallback {
    void onReadTime(int readTime);
}
