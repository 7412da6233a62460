package app.reader.main.widget.account;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages that show the user's account and so take part in its cancellation: a page registers
 * while it exists and unregisters when it goes.
 */
public class CancelAccountHelper {

    private static final CancelAccountHelper INSTANCE = new CancelAccountHelper();

    private final List<Object> pages = new ArrayList<>();

    public static CancelAccountHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Object page) {
        if (!pages.contains(page)) {
            pages.add(page);
        }
    }

    public synchronized void unregister(Object page) {
        pages.remove(page);
    }
}
