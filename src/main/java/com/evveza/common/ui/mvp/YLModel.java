package com.evveza.common.ui.mvp;

/**
 * The data side of a presenter; made by its presenter and linked back to it.
 */
public class YLModel<P> {

    protected P presenter;

    void attach(P presenter) {
        this.presenter = presenter;
    }

    public P getPresenter() {
        return presenter;
    }
}
