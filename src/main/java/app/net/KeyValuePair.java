/*
 * Read-only key and value pair that RequestInfo2 uses for its parameter list.
 */
package app.net;

public interface KeyValuePair {
    String getKey();

    String getValue();
}
