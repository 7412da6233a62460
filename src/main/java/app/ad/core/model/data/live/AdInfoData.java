package app.ad.core.model.data.live;


/**
 * Material of one loaded ad as the views read it.
 */
public interface AdInfoData {
}
