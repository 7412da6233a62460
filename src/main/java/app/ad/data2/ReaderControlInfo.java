/*
 * Mutable value object for a reader control event: a control type string plus chapter, book,
 * chapter count, progress, action and speed numbers. Overloaded constructors each fill a different
 * subset of fields, and anything a constructor omits stays at the Java default of zero.
 */
package app.ad.data2;

public class ReaderControlInfo {
    private String controlType;
    private int chapterCount;
    private int bookId;
    private int chapterId;
    private int progress;
    /**
     * action and speed have getters but no setters; only the four-argument (String, int, int,
     * float) constructor assigns them, so every other constructor leaves them at 0 and 0.0f.
     */
    public int action;
    public float speed;

    /**
     * A call with four int arguments resolves to the chapterCount overload below, not this one,
     * because int is more specific than float; pass a float literal such as 1.5f to reach this
     * constructor.
     */
    public ReaderControlInfo(String controlType, int chapterId, int action, float speed) {
        this.controlType = controlType;
        this.chapterId = chapterId;
        this.action = action;
        this.speed = speed;
    }

    public int getAction() {
        return action;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public int getBookId() {
        return bookId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public String getControlType() {
        return controlType;
    }

    /**
     * progress has no setter, so only the five-argument constructor can make it non-zero.
     */
    public int getProgress() {
        return progress;
    }

    public float getSpeed() {
        return speed;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public void setControlType(String controlType) {
        this.controlType = controlType;
    }

    public ReaderControlInfo(String controlType,int chapterId ){
        this.controlType = controlType;
        this.chapterId = chapterId;
    }

    /**
     * Each further overload adds one field in the order bookId, chapterCount, progress; for
     * example new ReaderControlInfo(t, 5, 9) gives chapterId 5, bookId 9 and chapterCount 0.
     */
    public ReaderControlInfo(String controlType,int chapterId,int bookId ){
        this.controlType = controlType;
        this.chapterId = chapterId;
        this.bookId = bookId;
    }

    public ReaderControlInfo(String controlType,int chapterId, int bookId, int chapterCount ){
        this.controlType = controlType;
        this.chapterId = chapterId;
        this.bookId = bookId;
        this.chapterCount = chapterCount;
    }

    public ReaderControlInfo(String controlType,int chapterId, int bookId, int chapterCount, int progress) {
        this.controlType = controlType;
        this.chapterId = chapterId;
        this.bookId = bookId;
        this.chapterCount = chapterCount;
        this.progress = progress;
    }
}
