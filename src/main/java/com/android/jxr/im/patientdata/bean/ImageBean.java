/*
 * Wraps one Bitmap, set once at construction and only read afterwards.
 */
package com.android.jxr.im.patientdata.bean;

import android.graphics.Bitmap;

public class ImageBean {
    private Bitmap bitmap;

    public ImageBean(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
