package app.download;

/**
 * Values the personal centre, the reader and the reward flows share.
 */
public final class PersonalConstants {

    /** The app mode (UserSession.getAppMode) of the special, reduced mode. */
    public static final String SPECIAL_MODE = "special";

    /** Stat event of a countdown layer's reward being given. */
    public static final String COUNTDOWN_LAYER_AWARD = "countdown_layer_award";

    /** Pixels kept free above the page in scroll reading (below the reader's top bar); 0 by default. */
    public static int topOffset;

    private PersonalConstants() {
    }
}
