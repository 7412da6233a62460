package com.evveza.adreader.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One book's share of a read-time report: seconds read and listened, chapters seen, page turns.
 */
public class ValidDurationDetailBean {
    public int bid;
    public List<Integer> cids = new ArrayList<>();
    public int reads;
    public int listens;
    public int pages_prev;
    public int pages_next;
}
