package app.benefit.cash;

import android.content.Context;

import app.flow.core.request.RequestFlow;

/**
 * A sign-in screen's requests (its page, cash account, sign-in, login and welfare config), made by
 * PageRequestFactory for it.
 */
public interface SignHost extends ApiRequestHost {

    RequestFlow pageFlow(boolean flag);

    RequestFlow pageFlow(int code);

    Context getContext();

    RequestFlow cashFlow(boolean flag);

    RequestFlow cashFlow(int code);

    RequestFlow signFlow(boolean flag);

    RequestFlow signFlow();

    RequestFlow signFlow(String day, boolean flag);

    RequestFlow loginFlow();

    RequestFlow benefitFlow();
}
