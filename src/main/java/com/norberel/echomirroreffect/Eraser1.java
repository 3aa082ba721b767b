/*
 * Lets the user wipe parts of a picture to transparency with a finger. onCreate decodes the
 * picture named by the "image_Uri" extra into a mutable ARGB copy and wraps it in a Canvas. Each
 * touch event, with its batched history, goes through erase, which maps the view point into bitmap
 * pixels and clears a round dot, or a segment from the previous point kept in lastPoint. done
 * writes the copy as PNG over the same file and returns its uri.
 */
package com.norberel.echomirroreffect;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Erases the picture at "image_Uri" under the finger, writes it back to that file as PNG and
 * returns its uri as "erase_Uri". Back returns no result.
 */
public class Eraser1 extends AppCompatActivity {
    private static final float BRUSH_RADIUS_DP = 20f;
    private Uri imageUri;
    private Bitmap erasedBitmap;
    public ImageView imageView;
    private Canvas canvas;
    /**
     * End of the stroke so far, in bitmap pixels; null makes the next erase start a new stroke
     * with a single dot.
     */
    private float[] lastPoint;
    private final Paint eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eraser);
        imageView = (ImageView) findViewById(R.id.eraser_image);
        imageUri = Uri.parse(getIntent().getStringExtra("image_Uri"));
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(imageUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // If opening failed, in is null and decodeStream returns null, so an unreadable uri and a
        // non-picture both reach the finish below without a result.
        Bitmap picture = BitmapFactory.decodeStream(in);
        if (picture == null) {
            finish();
            return;
        }
        // Decoded bitmaps can be immutable and lack alpha, as one from a JPEG does; a mutable
        // ARGB_8888 copy with alpha lets CLEAR leave transparent pixels.
        erasedBitmap = picture.copy(Bitmap.Config.ARGB_8888, true);
        erasedBitmap.setHasAlpha(true);
        // one bitmap pixel per drawable unit, so the view's matrix maps straight to pixels
        erasedBitmap.setDensity(getResources().getDisplayMetrics().densityDpi);
        canvas = new Canvas(erasedBitmap);
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // A round cap makes a lone drawPoint a disc of the stroke width and rounds the joints
        // between segments.
        eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        imageView.setImageBitmap(erasedBitmap);
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // A new gesture forgets the previous stroke end, so no line joins it to the last
                // lift point.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    lastPoint = null;
                }
                // Replays the positions batched into a move event, so fast strokes stay
                // continuous.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    erase(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                erase(event.getX(), event.getY());
                imageView.invalidate();
                return true;
            }
        });
        findViewById(R.id.eraser_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                done();
            }
        });
    }

    /** Clears the picture under the view point (x, y), and along the stroke from the last point. */
    public void erase(float x, float y) {
        Matrix toPicture = new Matrix();
        imageView.getImageMatrix().invert(toPicture);
        float[] point = {x, y};
        toPicture.mapPoints(point);
        // Brush width in bitmap pixels. At density 2 the radius is 40 view pixels; if the picture
        // is shown at twice its size, the inverse halves that to 20, so the stroke is 40 bitmap
        // pixels wide.
        eraserPaint.setStrokeWidth(2 * toPicture.mapRadius(BRUSH_RADIUS_DP * getResources().getDisplayMetrics().density));
        if (lastPoint == null) {
            canvas.drawPoint(point[0], point[1], eraserPaint);
        } else {
            canvas.drawLine(lastPoint[0], lastPoint[1], point[0], point[1], eraserPaint);
        }
        lastPoint = point;
    }

    /** Writes the erased picture back over the working copy and hands its uri back. */
    public void done() {
        // The uri's path is opened as a plain file, so this writes back only for a file uri.
        try (FileOutputStream out = new FileOutputStream(new File(imageUri.getPath()))) {
            erasedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("erase_Uri", imageUri.toString()));
        finish();
    }
}
