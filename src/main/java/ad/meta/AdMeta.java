package ad.meta;


/**
 * Descriptive data of one ad.
 */
public interface AdMeta {
}
