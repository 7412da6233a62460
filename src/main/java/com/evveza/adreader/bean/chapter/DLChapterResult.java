package com.evveza.adreader.bean.chapter;

/**
 * Outcome of a chapter download: code {@link #FAILED}, {@link #OK} (text saved), or
 * {@link #NEED_PAY} / {@link #NEED_VIP} with payInfo.
 */
public class DLChapterResult {

    public static final int FAILED = 0;
    public static final int OK = 1;
    public static final int NEED_PAY = 2;
    public static final int NEED_VIP = 4;

    public int code;
    public DLChapterPayInfo payInfo;

    public DLChapterResult(int code, DLChapterPayInfo payInfo) {
        this.code = code;
        this.payInfo = payInfo;
    }
}
