package app.reader.main.service.event;

/**
 * A bus event to the app's web pages, e.g. "event_reload_webview" asks them to load again.
 */
public class WebViewEvent {

    private final String action;

    public WebViewEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
