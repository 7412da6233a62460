package com.evveza.adreader.bean.bookVault;

/**
 * One book of a paged rank list (the list the rank presenter loads).
 */
public class BookVaultRankListBean {
}
