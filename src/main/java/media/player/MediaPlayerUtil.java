/*
 * Static entry that player listeners pass error codes and messages to.
 */
package media.player;

final public class MediaPlayerUtil {

    public static void reportError(PlayerListener listener, int code, String msg) {
    }
}
