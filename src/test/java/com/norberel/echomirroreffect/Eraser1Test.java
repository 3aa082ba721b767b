/*
 * Runs the editor's eraser round trip with native graphics. The editor's eraser button starts
 * Eraser1 for a result on its working copy, and a finger stroke clears a strip. Done writes the
 * strip back, and the result fed into the editor must show the hole in its frames and reopen with
 * it.
 */
package com.norberel.echomirroreffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Eraser1Test {

    /**
     * Takes a point in picture pixels and maps it through the image matrix to view coordinates,
     * the inverse of what Eraser1.erase does, so strokes are set in picture pixels.
     */
    private static void touch(Eraser1 eraser, int action, float pictureX, float pictureY) {
        float[] point = {pictureX, pictureY};
        Matrix toView = eraser.imageView.getImageMatrix();
        toView.mapPoints(point);
        long now = SystemClock.uptimeMillis();
        eraser.imageView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, point[0], point[1], 0));
    }

    @Test
    public void erasedPictureGoesBackToTheEditorFrames() throws Exception {
        ImageEditActivity editor = ImageEditActivityTest.openEditor();
        editor.eraserButton.performClick();
        // Lets the main looper run half a second of pending work before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(200, started.requestCode);
        assertEquals(Eraser1.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(editor.tempUri.toString(), started.intent.getStringExtra("image_Uri"));

        Eraser1 eraser = Robolectric.buildActivity(Eraser1.class, started.intent).setup().get();
        // A vertical stroke from (5,5) to (5,35): (5,20) lies on it and must be cleared, while
        // (55,20), 50 pixels away, keeps its blue.
        touch(eraser, MotionEvent.ACTION_DOWN, 5, 5);
        touch(eraser, MotionEvent.ACTION_MOVE, 5, 35);
        touch(eraser, MotionEvent.ACTION_UP, 5, 35);
        eraser.findViewById(R.id.eraser_done).performClick();
        assertTrue(eraser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(eraser).getResultCode());
        Intent result = shadowOf(eraser).getResultIntent();
        String erased = result.getStringExtra("erase_Uri");
        assertEquals(editor.tempUri.toString(), erased);

        Bitmap written = BitmapFactory.decodeFile(Uri.parse(erased).getPath());
        assertEquals(0, Color.alpha(written.getPixel(5, 20)));
        assertEquals(Color.BLUE, written.getPixel(55, 20));

        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, result);
        Bitmap shown = ImageEditActivityTest.shown(editor.frame1Image1);
        assertEquals(0, Color.alpha(shown.getPixel(5, 20)));
        assertEquals(Color.BLUE, shown.getPixel(55, 20));
        // frame9Image4 shows the mirrored copy, so on the 60 px wide picture the cleared x of 5
        // appears at 60 - 1 - 5 = 54.
        assertEquals(0, Color.alpha(ImageEditActivityTest.shown(editor.frame9Image4).getPixel(54, 20)));

        // a second run opens the erased picture with its transparency
        editor.eraserButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Eraser1 again = Robolectric.buildActivity(Eraser1.class,
                shadowOf(editor).getNextStartedActivityForResult().intent).setup().get();
        // The PNG written back keeps alpha, so the reopened picture is still transparent there.
        assertEquals(0, Color.alpha(ImageEditActivityTest.shown(again.imageView).getPixel(5, 20)));
    }
}
