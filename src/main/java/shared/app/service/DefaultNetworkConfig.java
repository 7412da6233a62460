package shared.app.service;

/**
 * The network settings handed to AdSdkInitializer at start-up: the defaults.
 */
public class DefaultNetworkConfig {
}
