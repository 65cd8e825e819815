/*
 * Sorts an image list in place with a bubble sort, newest createTime first.
 */
package com.veldalio.photocollage.base.album;

import java.util.ArrayList;

public class ImageUtil{

    public static void sort(ArrayList<ImageModern> images){
        if(images == null || images.size() == 0)
            return ;
        int size = images.size();
        // Loop through every image
        for (int i = 0; i < images.size(); i++){
            for (int j = 1; j < size - i; j++){
                ImageModern temp;
                // Swaps only when the earlier item is older, so equal times keep their order; e.g.
                // times 1,3,2 become 3,2,1 after one pass.
                if (images.get(j - 1).getCreateTime() < images.get(j).getCreateTime()){
                    temp = images.get(j-1);
                    images.set(j-1, images.get(j));
                    images.set(j, temp);
                }
            }
        }
    }

}
