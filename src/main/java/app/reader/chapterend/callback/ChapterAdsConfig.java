/*
 * Callback contract, extending IBaseListener, that supplies a trace string and a book id.
 */
package app.reader.chapterend.callback;

import com.evveza.common.adapter.IBaseListener;

public interface ChapterAdsConfig extends IBaseListener {

    String getTrace();

    int getBookId();
}
