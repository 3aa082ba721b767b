// Stand-in for the image cropper library's CropImageView (the library is not served by the registries here).
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows the picture, turns it, and cuts it to the crop window: the whole picture while the aspect
 * ratio is free, the largest centred window of the set ratio while it is fixed.
 */
public class CropImageView extends ImageView {
    private Bitmap bitmap;
    private int degrees;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private boolean fixedAspectRatio;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.degrees = 0;
        super.setImageBitmap(bitmap);
    }

    /** Sets the aspect ratio of the crop window, used while it is fixed. */
    public void f(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
    }

    /** Turns the picture clockwise by the given degrees. */
    public void e(int degrees) {
        this.degrees = (this.degrees + degrees) % 360;
        super.setImageBitmap(turned());
    }

    /**
     * The library cuts to the window the user drags on screen; this stub has no such window, so
     * only the ratio and the turn decide the cut.
     */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        Bitmap turned = turned();
        if (!fixedAspectRatio) {
            return turned;
        }
        int width = turned.getWidth();
        int height = turned.getHeight();
        int cropWidth = width;
        int cropHeight = width * aspectRatioY / aspectRatioX;
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = height * aspectRatioX / aspectRatioY;
        }
        return Bitmap.createBitmap(turned, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
    }

    private Bitmap turned() {
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
