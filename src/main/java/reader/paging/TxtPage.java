package reader.paging;

import java.util.ArrayList;
import java.util.List;

/**
 * One laid-out page of a chapter: its lines and where it sits in the chapter.
 */
public class TxtPage {
    public int chapterId;
    public int position;
    public int pageCount;
    public int startOffset;
    public int nextChapterId;
    public String title;
    public List<String> lines = new ArrayList<>();

    public int getNextChapterId() {
        return nextChapterId;
    }

    public boolean isLastPage() {
        return position == pageCount - 1;
    }
}
