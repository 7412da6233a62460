package app.ad.bidding2;

/**
 * Has no fields or methods, so it carries no behavior or state.
 */
public class PlaceholderStub {
}
