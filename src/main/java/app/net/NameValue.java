/*
 * Read-only name and value pair that RequestInfo2 uses for header entries.
 */
package app.net;

public interface NameValue {
    String getName();

    String getValue();
}
