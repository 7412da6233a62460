/*
 * Adds a private int type to the inherited hash; the one-argument constructor sets the hash to 0.
 */
package app.hook.model;

public class TypedPageHash extends PageHashHolder {

    private final  int type;

    public TypedPageHash(int type) {
        super(0);
        this.type = type;
    }

    public TypedPageHash(int type, int hash) {
        super(hash);
        this.type = type;
    }

}
