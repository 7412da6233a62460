/*
 * Wraps a replaceable AdCallback and relays each ad lifecycle callback and both boolean checks to
 * it, guarding every relay. The delegate must be set through setLoader before callbacks arrive;
 * otherwise each void callback only reports the no-access code to its listener. Anything the
 * delegate throws is caught, logged through AppContext.reportException and the stack trace, and
 * turned into an error report. No exception from the delegate reaches the caller. The loader
 * classes that extend this one inherit this forwarding as is.
 */
package ad.slot.base;

import android.content.Context;

import app.ad.core.AppContext;
import app.ad.AdCallback;
import ad.view.core.AdEventDispatcher;
import ad.activity.ActivityAdBinder;
import ad.fullscreen.ListenerBinder;
import ad.insert.InsertAdBinder;
import app.sdk.core.ad.callback.listener.AdLoadListener;
import app.sdk.core.ad.callback.notify.AdLoadCallback;
import ad.express.ExpressAdCallback;
import app.ad.sdk.base.view.reward.RewardAdCallback;
import ad.slot.AdRequest;

/**
 * Forwards every call to the bound loader; reports 20008 when none is bound
 * and 20014 when the loader throws.
 */
public class BaseAdLoader implements AdLoaderAware {
    /**
     * The delegate; null means unbound. Because the field is public, it can be swapped directly as
     * well as through setLoader, and each callback reads it at call time.
     */
    public AdCallback loader;

    /**
     * Sends code 20008 through both reportEvent and reportEventRaw with the same message. With a
     * null listener or a null request, nothing is reported at all. Every listener type the
     * callbacks below pass in must be an AdEventDispatcher for these calls to compile.
     */
    private void notifyNoAccess(AdRequest adRequest, AdEventDispatcher adLoadListener) {
        if (adLoadListener != null && adRequest != null) {
            adLoadListener.reportEvent(20008, "no access this cp", adRequest);
            adLoadListener.reportEventRaw(20008, "no access this cp", adRequest);
        }
    }

    /**
     * Same shape as notifyNoAccess but with code 20014; it is called only from catch blocks, after
     * the delegate has thrown.
     */
    private void notifyLoadError(AdRequest adRequest, AdEventDispatcher adLoadListener) {
        if (adLoadListener != null && adRequest != null) {
            adLoadListener.reportEvent(20014, "load ad exception", adRequest);
            adLoadListener.reportEventRaw(20014, "load ad exception", adRequest);
        }
    }

    @Override
    public void setLoader(AdCallback callback) {
        this.loader = callback;
    }

    @Override
    public void onLoad(Context context, AdRequest ad, AdLoadListener adLoadListener) {
        if (this.loader == null) {
            notifyNoAccess(ad, adLoadListener);
        } else {
            try {
                this.loader.onLoad(context, ad, adLoadListener);
            } catch (Throwable e) {
                notifyLoadError(ad, adLoadListener);
                AppContext.reportException(e);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onShow(Context context, AdRequest ad, AdLoadListener adLoadListener) {
        if (this.loader == null) {
            notifyNoAccess(ad, adLoadListener);
        } else {
            try {
                this.loader.onShow(context, ad, adLoadListener);
            } catch (Throwable e) {
                notifyLoadError(ad, adLoadListener);
                AppContext.reportException(e);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReady(Context context, AdRequest ad, AdLoadListener adLoadListener) {
        if (this.loader == null) {
            notifyNoAccess(ad, adLoadListener);
        } else {
            try {
                this.loader.onReady(context, ad, adLoadListener);
            } catch (Throwable e) {
                notifyLoadError(ad, adLoadListener);
                AppContext.reportException(e);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(Context context, AdRequest ad, ListenerBinder adLoadListener) {
        if (this.loader == null) {
            notifyNoAccess(ad, adLoadListener);
        } else {
            try {
                this.loader.onError(context, ad, adLoadListener);
            } catch (Throwable e) {
                notifyLoadError(ad, adLoadListener);
                AppContext.reportException(e);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onConfigLoaded(Context context, AdRequest ad, RewardAdCallback adLoadListener) {
        if (this.loader == null) {
            notifyNoAccess(ad, adLoadListener);
        } else {
            try {
                this.loader.onConfigLoaded(context, ad, adLoadListener);
            } catch (Throwable e) {
                notifyLoadError(ad, adLoadListener);
                AppContext.reportException(e);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(Context context, AdRequest ad, AdLoadListener adLoadListener) {
        if (this.loader == null) {
            notifyNoAccess(ad, adLoadListener);
        } else {
            try {
                this.loader.onClick(context, ad, adLoadListener);
            } catch (Throwable e) {
                notifyLoadError(ad, adLoadListener);
                AppContext.reportException(e);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClose(Context context, AdRequest ad, AdLoadListener adLoadListener) {
        if (this.loader == null) {
            notifyNoAccess(ad, adLoadListener);
        } else {
            try {
                this.loader.onClose(context, ad, adLoadListener);
            } catch (Throwable e) {
                notifyLoadError(ad, adLoadListener);
                AppContext.reportException(e);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReward(Context context, AdRequest ad, AdLoadListener adLoadListener) {
        if (this.loader == null) {
            notifyNoAccess(ad, adLoadListener);
        } else {
            try {
                this.loader.onReward(context, ad, adLoadListener);
            } catch (Throwable e) {
                notifyLoadError(ad, adLoadListener);
                AppContext.reportException(e);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSkip(Context context, AdRequest ad, ActivityAdBinder adLoadListener) {
        if (this.loader == null) {
            notifyNoAccess(ad, adLoadListener);
        } else {
            try {
                this.loader.onSkip(context, ad, adLoadListener);
            } catch (Throwable e) {
                notifyLoadError(ad, adLoadListener);
                AppContext.reportException(e);
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onDownload(Context context, AdRequest ad, AdLoadCallback adLoadListener) {
        if (this.loader == null) {
            notifyNoAccess(ad, adLoadListener);
        } else {
            try {
                this.loader.onDownload(context, ad, adLoadListener);
            } catch (Throwable e) {
                notifyLoadError(ad, adLoadListener);
                AppContext.reportException(e);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onInstall(Context context, AdRequest ad, AdLoadCallback adLoadListener) {
        if (this.loader == null) {
            notifyNoAccess(ad, adLoadListener);
        } else {
            try {
                this.loader.onInstall(context, ad, adLoadListener);
            } catch (Throwable e) {
                notifyLoadError(ad, adLoadListener);
                AppContext.reportException(e);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onExpose(Context context, AdRequest ad, AdLoadListener adLoadListener) {
        if (this.loader == null) {
            notifyNoAccess(ad, adLoadListener);
        } else {
            try {
                this.loader.onExpose(context, ad, adLoadListener);
            } catch (Throwable e) {
                notifyLoadError(ad, adLoadListener);
                AppContext.reportException(e);
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean canShow(AdRequest ad, AdLoadCallback adLoadListener) {
        if (this.loader == null) {
            return false;
        } else {
            // Starts false so that the catch path falls through to returning false.
            boolean initShow = false;
            try {
                initShow = this.loader.canShow(ad, adLoadListener);
            } catch (Throwable e) {
                notifyLoadError(ad, adLoadListener);
                AppContext.reportException(e);
                e.printStackTrace();
            }
            return initShow;
        }
    }

    @Override
    public void onPause(Context context, AdRequest ad, InsertAdBinder adLoadListener) {
        if (this.loader == null) {
            notifyNoAccess(ad, adLoadListener);
        } else {
            try {
                this.loader.onPause(context, ad, adLoadListener);
            } catch (Throwable e) {
                notifyLoadError(ad, adLoadListener);
                AppContext.reportException(e);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume(Context context, AdRequest ad, AdLoadCallback adLoadListener) {
        if (this.loader == null) {
            notifyNoAccess(ad, adLoadListener);
        } else {
            try {
                this.loader.onResume(context, ad, adLoadListener);
            } catch (Throwable e) {
                notifyLoadError(ad, adLoadListener);
                AppContext.reportException(e);
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean canClick(AdRequest ad, AdLoadCallback adLoadListener) {
        if (this.loader == null) {
            return false;
        } else {
            boolean initShow = false;
            try {
                initShow = this.loader.canClick(ad,adLoadListener);
            } catch (Throwable e) {
                notifyLoadError(ad, adLoadListener);
                AppContext.reportException(e);
                e.printStackTrace();
            }
            return initShow;
        }
    }

    @Override
    public void onDismiss(Context context, AdRequest ad, AdLoadListener adLoadListener) {
        if (this.loader == null) {
            notifyNoAccess(ad, adLoadListener);
        } else {
            try {
                this.loader.onDismiss(context, ad, adLoadListener);
            } catch (Throwable e) {
                notifyLoadError(ad, adLoadListener);
                AppContext.reportException(e);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRefresh(Context context, AdRequest ad, ExpressAdCallback adLoadListener) {
        if (this.loader == null) {
            notifyNoAccess(ad, adLoadListener);
        } else {
            try {
                this.loader.onRefresh(context, ad, adLoadListener);
            } catch (Throwable e) {
                notifyLoadError(ad, adLoadListener);
                AppContext.reportException(e);
                e.printStackTrace();
            }
        }
    }
}
