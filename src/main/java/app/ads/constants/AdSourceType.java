/*
 * Numbers the ad sources 0 to 5 as plain interface constants, with NONE as 0.
 */
package app.ads.constants;

/**
 * 广告来源类型
 */
public interface AdSourceType {

    int NONE = 0;

    int SELF = 1;

    int THIRD_PARTY = 2;

    int BACKUP = 3;

    int LOCAL = 4;

    int CACHE = 5;

}
