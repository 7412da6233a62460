/*
 * Declares Payload, an interface with no methods.
 */
package ad.bid;

public interface Payload {
}
