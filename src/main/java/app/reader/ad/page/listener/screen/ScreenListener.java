package app.reader.ad.page.listener.screen;

import ad.content.model.AdContentHolder;

/**
 * What the reading page tells its ad handles (page banner, between-page ads) about the place
 * being read: book, chapter, whether the chapter is a VIP chapter and the chapter's ad config.
 */
public interface ScreenListener {

    int bookId();

    int chapterId();

    boolean isVipChapter();

    /**
     * The ad config the chapter rules are read from; null when none was loaded.
     */
    AdContentHolder getChapterAdsConfig();

    /** The request the page's fill loader sends for the place being read; null for the loader's own. */
    default ad.controller.base.AdRequestParams getRequestParams() {
        return null;
    }

    /** How many ads the page wants ready for the next pages; 0 for one. */
    default int getExpectation() {
        return 0;
    }
}
