package com.evveza.adreader.view.SectionedRecyclerview;

/**
 * What a list adapter's owner listens with; each adapter's own listener interface extends it and
 * its view holders cast the stored callback back to that interface.
 */
public interface ActionCallback {
}
