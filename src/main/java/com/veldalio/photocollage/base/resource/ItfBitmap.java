/*
 * Callback that hands a finished Bitmap to its receiver through onCompleted.
 */
package com.veldalio.photocollage.base.resource;

import android.graphics.Bitmap;

public interface ItfBitmap {

    void onCompleted(Bitmap b);

}
