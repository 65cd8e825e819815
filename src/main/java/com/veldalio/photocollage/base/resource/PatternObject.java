/*
 * Pairs a thumbnail resource value with an array of image resource values. The array is held by
 * reference, and the setters return this so calls can be chained.
 */
package com.veldalio.photocollage.base.resource;

public class PatternObject {

    public int[] listimages;
    public int thumbnail;

    public PatternObject(int thumbnail, int[] listimages) {
        this.thumbnail = thumbnail;
        this.listimages = listimages;
    }

    public int[] getListimages() {
        return listimages;
    }

    public int getThumbnail() {
        return thumbnail;
    }

    public PatternObject setListimages(int[] listimages) {
        this.listimages = listimages;
        return this;
    }

    public PatternObject setThumbnail(int thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }
}
