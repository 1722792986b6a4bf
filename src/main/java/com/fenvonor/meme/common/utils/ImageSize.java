/*
 * Mutable width and height pair filled by ImageUtils.computeImageSize; the empty constructor
 * leaves both 0.
 */
package com.fenvonor.meme.common.utils;

public class ImageSize {

    public int width;
    public int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public ImageSize() {
    }


}
