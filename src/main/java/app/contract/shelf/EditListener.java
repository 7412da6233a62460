/*
 * Paired callbacks marking when an edit mode begins and ends.
 */
package app.contract.shelf;

public interface EditListener {

    void onEditStart();

    void onEditEnd();

}
