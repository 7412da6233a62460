package app.core.reader.web.bridge;

/** Answers the page trace a web page's reports are chained onto. */
public interface TraceListener {
    String getTrace();
}
