// Stand-in for the Phoenix picker SDK (not served): one picked picture, read from the file Android handed back.
package com.guoxiaoxing.phoenix.core.model;

public class MediaEntity {
    private final String localPath;
    private final long size;
    private final int width, height;

    public MediaEntity(String localPath, long size, int width, int height) {
        this.localPath = localPath;
        this.size = size;
        this.width = width;
        this.height = height;
    }

    public String getLocalPath() {
        return localPath;
    }

    /** The stand-in does not compress, so there is no compressed copy. */
    public String getCompressPath() {
        return null;
    }

    public long getSize() {
        return size;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
