package app.ad.sdk.base.view.reward;


/**
 * Interaction events of a reward-video ad.
 */
public interface AdInteractionListener {
}
