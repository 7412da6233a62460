/*
 * Single view mode constant with value 1.
 */
package reader.ad.constants;

/**
 * 视图模式常量
 */
public interface ViewModes {
    int MODE_ONE = 1;
}
