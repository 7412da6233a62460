package app.reader.book;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Chapters of a book where the reading page shows no ads (page banner, between-page ads), by
 * chapter position in the book; kept for the process.
 */
public class ChapterBlockManager {

    private static final ChapterBlockManager INSTANCE = new ChapterBlockManager();

    private final Map<Integer, Set<Integer>> blocked = new HashMap<>();

    public static ChapterBlockManager getInstance() {
        return INSTANCE;
    }

    /** No ads at this chapter of the book from now on. */
    public synchronized void block(int bookId, int chapterNo) {
        Set<Integer> chapters = blocked.get(bookId);
        if (chapters == null) {
            chapters = new HashSet<>();
            blocked.put(bookId, chapters);
        }
        chapters.add(chapterNo);
    }

    public synchronized boolean isBlocked(int bookId, int chapterNo) {
        Set<Integer> chapters = blocked.get(bookId);
        return chapters != null && chapters.contains(chapterNo);
    }

    /** Ads come back in every chapter of the book. */
    public synchronized void clear(int bookId) {
        blocked.remove(bookId);
    }
}
