package com.evveza.common.adapter;

/**
 * Marker for the listeners that adapters and holders call back.
 */
public interface IBaseListener {
}
