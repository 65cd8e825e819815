/*
 * Plain data holder with public fields id, name and image, and getters for id and image only.
 */
package com.veldalio.photocollage.base.home;

/**
 * One related app of the API's moreapp answer: id is its package name.
 */
public class SuggestionAds {
    public String id;
    public String name;
    public String image;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }
}
