/*
 * Data for one gallery album; AlbumAdapter shows its name, counts imageIdList, and loads the first
 * gridItems path as the cover.
 */
package com.veldalio.photocollage.base.choosephoto;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class Album {

    public Uri imageUri;
    public int ID;
    public String id;
    public List<Integer> imageIdList = new ArrayList();
    public List<Integer> orientationList = new ArrayList();
    public String name;
    //here for store thumb
    public int imageIdForThumb;
    public List<PhotoItem> gridItems;


    public String getName() {
        return name;
    }

}
