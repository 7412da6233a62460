package app.reader.core.common;

/**
 * Whether one of the app's blocking dialogs is on screen; the dialog clears it when dismissed.
 */
public class DownloadDialogState {

    public static boolean isShowing;
}
