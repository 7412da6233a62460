/*
 * Two integer type constants, valued 1 and 2, shared through an interface.
 */
package ad.pool.cache;

public interface AdTypeConstants {
    int TYPE_FIRST = 1;
    int TYPE_SECOND = 2;
}
