package com.evveza.adreader.bean.cash;

import com.evveza.common.BaseEntity;

/**
 * Answer of withdraw/getCfg: the withdraw options as the server sends them.
 */
public class PurseWithDrawBean extends BaseEntity<Object> {
}
