/*
 * Controls three image slots, each with a load method taking a container and a LoadCallback and a
 * matching close method, plus pause, resume, a visibility check and page data lookups.
 */
package bookstore.rank.contract;

import android.view.ViewGroup;

import java.util.List;

import bookstore.module.model.SectionHeader;

public interface ImageAdController {
    boolean isShow();

    void pauseAd();

    void resumeAd();

    void loadBigImg(ViewGroup container, LoadCallback loadCallback);

    void closeBigImg();

    void loadRightImg(ViewGroup container, LoadCallback loadCallback);

    void closeRightImg();

    void loadThreeImg(ViewGroup container, LoadCallback loadCallback);

    void closeThreeImg();

    int pageLevel();

    List<SectionHeader> pageData(int page);
}
