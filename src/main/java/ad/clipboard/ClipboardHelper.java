package ad.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Reads the text on the system clipboard when a reading page opens and keeps a copy of it.
 */
public class ClipboardHelper {

    private static String copiedText = "";

    public void fetchAndCopy(Context context) {
        if (context == null) {
            return;
        }
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null || !manager.hasPrimaryClip()) {
            return;
        }
        ClipData clip = manager.getPrimaryClip();
        if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0).getText() != null) {
            copiedText = clip.getItemAt(0).getText().toString();
        }
    }

    public static String getCopiedText() {
        return copiedText;
    }
}
