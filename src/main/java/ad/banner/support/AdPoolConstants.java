/*
 * Slot counts 3 to 7; selectAds uses SLOT_5 as its maximum batch size.
 */
package ad.banner.support;

import ad.pool.cache.AdTypeConstants;

/**
 * 缓存池常量定义
 */
public interface AdPoolConstants extends AdTypeConstants {
    int SLOT_3 = 3;
    int SLOT_4 = 4;
    int SLOT_5 = 5;
    int SLOT_6 = 6;
    int SLOT_7 = 7;
}
