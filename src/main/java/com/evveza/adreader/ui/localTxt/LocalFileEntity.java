package com.evveza.adreader.ui.localTxt;

import java.io.File;

/**
 * One row of the local file list: a folder or a .txt file, with whether it is on the shelf
 * already and whether it is picked for adding.
 */
public class LocalFileEntity {
    private final File file;
    private boolean already;
    private boolean selected;

    public LocalFileEntity(File file, boolean already) {
        this.file = file;
        this.already = already;
    }

    public File getFile() {
        return file;
    }

    public String getTitle() {
        return file.getName();
    }

    public long getSize() {
        return file.length();
    }

    public boolean isDirectory() {
        return file.isDirectory();
    }

    public boolean isAlready() {
        return already;
    }

    public void setAlready(boolean already) {
        this.already = already;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
