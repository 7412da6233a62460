package com.evveza.adreader.viewHolder.base;

/** Base of the render objects that hold one view's state. */
public class BaseRenderObj {
}
