package app.core.reader.tools;

/**
 * A chapter's stored status word: bit 0 is its flag (read, or downloaded, depending on the map
 * it is kept in).
 */
public final class ChapterStatus {
    private ChapterStatus() {
    }

    /** 1 when the flag bit is set, else 0; a missing status counts as 0. */
    public static int getFlag(Integer status) {
        return status == null ? 0 : status & 1;
    }
}
