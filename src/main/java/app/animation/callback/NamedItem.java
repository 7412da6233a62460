/*
 * Declares a readable and writable name plus a write-only label and hint.
 */
package app.animation.callback;

public interface NamedItem {
    void setName(String name);

    String getName();

    void setLabel(String label);

    void setHint(String hint);
}
