/*
 * Stand-in for the imgsel image picker library (com.yuyh.library.imgsel, not served by any
 * registry here): the interface through which the app displays each picked or listed image.
 */
package com.yuyh.library.imgsel;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Context context, String path, ImageView imageView);
}
