/*
 * Collects ad action callbacks (start and end, install, app, deep link and landing page opening,
 * dialog and lifecycle events), each with an empty default body. An implementer overrides only the
 * events it handles, and calls to the rest do nothing. Names that differ only slightly, such as
 * onInstallFail and onInstallFailed, are separate methods.
 */
package app.ad.listener2;

public interface AdActionListener {
    default void onActionStart() {}
    default void onActionEnd() {}
    default void onActionCancel() {}
    default void onActionSuccess() {}
    default void onActionFail() {}
    default void onAppOpen() {}
    default void onAppOpened() {}
    default void onButtonClick() {}
    default void onClicked() {}
    default void onClosed() {}
    default void onCreate() {}
    default void onDeeplinkOpen() {}
    default void onDestroy() {}
    default void onDialogShow() {}
    default void onInstallActivate() {}
    default void onInstallCancel() {}
    default void onInstallDone() {}
    default void onInstallError() {}
    default void onInstallFail() {}
    default void onInstallFailed() {}
    default void onLandingOpen() {}
    default void onPause() {}
    default void onResume() {}
    default void onShown() {}
    default void onSkipped() {}
    default void onStartInstall() {}
}
