package app.reader.core.ui.main.store.page.assemble;

/**
 * Contract of the book-store assemble page.
 */
public interface AssembleContract {

    /** Loads one page of a channel block; the page fragment asks, the loader answers back. */
    interface LoadCallback {
        void loadPage(int channelId, int blockId, int page);
    }
}
