/*
 * Stateless singleton SignHost whose flow methods each pass this instance and their arguments to
 * PageRequestFactory and return its RequestFlow. getContext notifies
 * FourteenSignDialog.onContextRequested and then returns null, so callers of getContext must
 * handle a null context.
 */
package app.sign.dialog;

import android.content.Context;

import com.evveza.adreader.cash.fourteen.FourteenSignDialog;

import app.benefit.cash.PageRequestFactory;
import app.benefit.cash.SignHost;
import app.flow.core.request.RequestFlow;

public final class FourteenSignSource implements SignHost {
    /**
     * Shared instance; the class has no fields besides this one.
     */
    public static final FourteenSignSource INSTANCE = new FourteenSignSource();

    @Override
    public RequestFlow pageFlow(boolean flag) {
        return PageRequestFactory.pageFlow(this, flag);
    }

    @Override
    public RequestFlow pageFlow(int code) {
        return PageRequestFactory.pageFlow(this, code);
    }

    /**
     * Returns null on every call, after the dialog hook runs.
     */
    @Override
    public final Context getContext() {
        FourteenSignDialog.onContextRequested();
        return null;
    }

    @Override
    public RequestFlow cashFlow(boolean flag) {
        return PageRequestFactory.cashFlow(this, flag);
    }

    @Override
    public RequestFlow cashFlow(int code) {
        return PageRequestFactory.cashFlow(this, code);
    }

    @Override
    public RequestFlow signFlow(boolean flag) {
        return PageRequestFactory.signFlow(this, flag);
    }

    @Override
    public RequestFlow signFlow() {
        return PageRequestFactory.signFlow(this);
    }

    @Override
    public RequestFlow signFlow(String day, boolean flag) {
        return PageRequestFactory.signFlow(this, day, flag);
    }

    @Override
    public RequestFlow loginFlow() {
        return PageRequestFactory.loginFlow(this);
    }

    @Override
    public RequestFlow benefitFlow() {
        return PageRequestFactory.benefitFlow(this);
    }
}
