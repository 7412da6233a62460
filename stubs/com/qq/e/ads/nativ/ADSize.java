// Stand-in for the GDT / Tencent Youlianghui ad SDK (com.qq.e): the requested template size.
package com.qq.e.ads.nativ;

public class ADSize {
    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
