/*
 * Thin static helper that starts a StringBuilder holding the given text.
 */
package app.text;

public class TextBuilder {

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }
}
