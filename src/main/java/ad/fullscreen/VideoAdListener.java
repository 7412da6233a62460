package ad.fullscreen;


/**
 * Events of a full-screen video ad.
 */
public interface VideoAdListener {
}
