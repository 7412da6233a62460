package com.evveza.common.base;

/**
 * The view side of a contract: its presenter hands itself over on creation.
 */
public interface BaseContractView<P> {
    void setPresenter(P presenter);
}
