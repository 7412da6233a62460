package app.lormevex;

/**
 *  view  是否可见
 */
public interface Visibility {
    boolean isShow();
}
