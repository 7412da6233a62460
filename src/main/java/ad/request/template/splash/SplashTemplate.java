/*
 * Empty SplashAdImpl subclass, passed as the parse target for splash loads.
 */
package ad.request.template.splash;

import ad.sdk.mediation.core.format.splash.SplashAdImpl;

public class SplashTemplate extends SplashAdImpl  {

}
