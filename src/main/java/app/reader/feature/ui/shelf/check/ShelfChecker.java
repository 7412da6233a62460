/*
 * Holds locked book ids in memory only, so they last as long as the process.
 */
package app.reader.feature.ui.shelf.check;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Books the reader must not fetch (taken down).
 */
public class ShelfChecker {
    /**
     * A concurrent set, so any thread can add and check ids without locking.
     */
    private static final Set<Integer> LOCKED = ConcurrentHashMap.newKeySet();

    public static void lockBook(int bookId) {
        LOCKED.add(bookId);
    }

    public static boolean isBookLocked(int bookId) {
        return LOCKED.contains(bookId);
    }
}
