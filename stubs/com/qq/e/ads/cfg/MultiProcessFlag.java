// Stand-in for the GDT / Tencent Youlianghui ad SDK (com.qq.e): the multi-process switch.
package com.qq.e.ads.cfg;

public class MultiProcessFlag {
    private static boolean multiProcess;

    public static void setMultiProcess(boolean value) {
        multiProcess = value;
    }
}
