package app.reader.feature.service.event;

/**
 * Posted when a chapter could not be fetched while the network was up.
 */
public class ChapterLoadFailedEvent {
    public final int chapterId;

    public ChapterLoadFailedEvent(int chapterId) {
        this.chapterId = chapterId;
    }
}
