/*
 * Builds a test bitmap whose columns left of width / 2 are red and the rest blue, flagged as
 * having no alpha. It then saves that bitmap as a PNG in a directory, creating the directory
 * first; write calls halves for the pixels.
 */
package com.norberel.echomirroreffect;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Writes test pictures, opaque as a photo is: the left half red, the right half blue. */
final class TestPictures {
    private TestPictures() {
    }

    static Bitmap halves(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // For width 5, width / 2 is 2, so columns 0 and 1 are red and 2 to 4 blue; an odd
                // width gives blue the extra column.
                bitmap.setPixel(x, y, x < width / 2 ? Color.RED : Color.BLUE);
            }
        }
        bitmap.setHasAlpha(false);
        return bitmap;
    }

    static File write(File dir, String name, int width, int height) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            halves(width, height).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
