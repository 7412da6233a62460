/*
 * Reports to showInstallDialog callers whether the dialog was skipped or clicked.
 */
package app.ad.gdt;

public interface InstallDialogListener {
    void onDialogSkipped();

    void onDialogClicked();

}
