/*
 * Three integer load state constants, numbered 1 to 3.
 */
package reader.ad.constants;

/**
 * 状态常量
 */
public interface LoadStates {
    int STATE_ONE = 1;
    int STATE_TWO = 2;
    int STATE_THREE = 3;
}
