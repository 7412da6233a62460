package app.core.reader.web.bridge;

/** A web page asks its host to close it. */
public interface CloseNewBookEvent {
    void close();
}
