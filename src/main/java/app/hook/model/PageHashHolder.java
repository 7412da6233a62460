/*
 * Immutable holder for a single int hash, fixed once at construction.
 */
package app.hook.model;

public class PageHashHolder {

    public final int hash;

    public PageHashHolder(int hash) {
        this.hash = hash;
    }
}
