/*
 * Integer result codes for filters: 0 for success, 1 for failure.
 */
package app.ad.filter;

/**
 * 过滤器结果代码接口
 */
public interface ResultCodes {
    int codeOk = 0;
    int codeFail = 1;
}
