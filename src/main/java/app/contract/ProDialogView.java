/*
 * Lets a caller ask a view to show or hide its dialog.
 */
package app.contract;

public interface ProDialogView {
    void hideProDialog();
    void showProDialog();
}
