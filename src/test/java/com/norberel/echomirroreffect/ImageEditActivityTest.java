/*
 * Robolectric tests of ImageEditActivity with native graphics, each opened on a generated 60x40
 * picture the way the home screen's Done hands it over. They read the activity's public views and
 * bitmaps, and use shadows for drawable resource ids and dialogs. Hand-built touch events check
 * the mirror frames, background strip, flip, zoom and pan, save and exit. Eraser1Test also uses
 * startEditor, openEditor and shown, and the Timer counting comes from ChooseOptionTest.
 */
package com.norberel.echomirroreffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditActivityTest {

    /** Opens the editor as the home screen's Done does, on a 60x40 picture. */
    static ActivityController<ImageEditActivity> startEditor() throws Exception {
        // Passed as a file uri string under crop_Uri, as ChooseOption's Done sends it.
        File picture = TestPictures.write(RuntimeEnvironment.getApplication().getFilesDir(), "crop.png", 60, 40);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEditActivity.class)
                .putExtra("crop_Uri", Uri.fromFile(picture).toString());
        return Robolectric.buildActivity(ImageEditActivity.class, intent).setup();
    }

    static ImageEditActivity openEditor() throws Exception {
        return startEditor().get();
    }

    static Bitmap shown(ImageView view) {
        // Assumes the view holds a BitmapDrawable, as setImageBitmap sets; other drawables throw
        // ClassCastException.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static int drawableRes(ImageView view) {
        // The shadow records the resource id a drawable was loaded from, so tests can tell which
        // icon or background is shown.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void opensThePictureInFrameOneOverTheFirstBackground() throws Exception {
        ImageEditActivity editor = openEditor();
        assertEquals(View.VISIBLE, editor.frame1Layout.getVisibility());
        assertEquals(View.GONE, editor.frame2Layout.getVisibility());
        assertEquals(View.GONE, editor.frame21Layout.getVisibility());
        // assertSame checks that the frames share the very same bitmap objects.
        assertSame(editor.currentBitmap, shown(editor.frame1Image6));
        assertSame(editor.flippedBitmap, shown(editor.frame9Image4));
        assertSame(editor.currentBitmap, shown(editor.frame9Image3));
        // The test picture's left edge is red and its right side blue, so the mirrored copy starts
        // with blue.
        assertEquals(Color.BLUE, editor.flippedBitmap.getPixel(0, 0));
        assertEquals(240, editor.frame1Image2.getImageAlpha());
        assertEquals(100, editor.frame1Image6.getImageAlpha());
        assertEquals(R.drawable.bg_1, drawableRes(editor.backgroundImage));
        // The working copy is the 60 px picture written to temp100.jpg, still red at its left
        // edge.
        Bitmap workingCopy = BitmapFactory.decodeFile(editor.tempUri.getPath());
        assertEquals("temp100.jpg", new File(editor.tempUri.getPath()).getName());
        assertEquals(60, workingCopy.getWidth());
        assertEquals(Color.RED, workingCopy.getPixel(0, 0));
        // the frames are not stacked on one spot
        assertTrue(editor.frame1Image1.getTranslationX() != editor.frame1Image2.getTranslationX());
        // Frame nine places copies on both sides, the right one with a positive offset and the
        // left one with a negative offset.
        assertTrue(editor.frame9Image4.getTranslationX() > 0 && editor.frame9Image1.getTranslationX() < 0);
    }

    @Test
    public void aCropUriThatIsNoPictureStopsEarly() throws Exception {
        File text = new File(RuntimeEnvironment.getApplication().getFilesDir(), "notes.txt");
        java.nio.file.Files.write(text.toPath(), "no picture".getBytes());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEditActivity.class)
                .putExtra("crop_Uri", Uri.fromFile(text).toString());
        ImageEditActivity editor = Robolectric.buildActivity(ImageEditActivity.class, intent).setup().get();
        // A non-picture leaves no bitmap and no working copy, and back then finishes at once
        // without the exit question.
        assertNull(editor.currentBitmap);
        assertNull(editor.tempUri);
        assertEquals(View.VISIBLE, editor.frame1Layout.getVisibility());
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void landscapeTimerRunsOnlyWhileTheEditorIsResumed() throws Exception {
        long before = ChooseOptionTest.runningTimers(Long.MAX_VALUE);
        ActivityController<ImageEditActivity> controller = startEditor();
        // As in ChooseOptionTest, only the difference from the earlier count matters: one timer
        // while resumed, none after destroy.
        assertEquals(before + 1, ChooseOptionTest.runningTimers(before + 1));
        controller.pause().resume();
        assertEquals(before + 1, ChooseOptionTest.runningTimers(before + 1));
        controller.pause().stop().destroy();
        assertEquals(before, ChooseOptionTest.runningTimers(before));
    }

    @Test
    public void mirrorStripPicksAFrameAndRemembersOpenedMirrorFrames() throws Exception {
        ImageEditActivity editor = openEditor();
        editor.mirrorButton.performClick();
        assertEquals(View.VISIBLE, editor.framesScrollView.getVisibility());
        assertEquals(View.INVISIBLE, editor.backgroundScrollView.getVisibility());

        editor.findViewById(R.id.frame5).performClick();
        assertEquals(View.VISIBLE, editor.frame5Layout.getVisibility());
        assertEquals(View.GONE, editor.frame1Layout.getVisibility());
        // The chosen thumbnail gets the buttonshape background, and choosing another clears it.
        assertEquals(R.drawable.buttonshape, shadowOf(editor.findViewById(R.id.frame5).getBackground()).getCreatedFromResId());

        ImageView frame13 = editor.findViewById(R.id.frame13);
        frame13.performClick();
        assertEquals(View.VISIBLE, editor.frame13Layout.getVisibility());
        assertEquals(View.GONE, editor.frame5Layout.getVisibility());
        assertNull(editor.findViewById(R.id.frame5).getBackground());
        assertEquals(R.drawable.mirror_13, drawableRes(frame13));
        // Opening a new mirror frame stores its number under mirror13 in the Mirror preferences. A
        // fresh editor reads it back to show frame13's own icon, while the unopened frame14 keeps
        // mirror_new.
        assertEquals(13, editor.getSharedPreferences("Mirror", 0).getInt("mirror13", 0));

        editor.mirrorButton.performClick();
        // The mirror button toggles the strip shut again.
        assertEquals(View.INVISIBLE, editor.framesScrollView.getVisibility());

        ImageEditActivity next = openEditor();
        assertEquals(R.drawable.mirror_13, drawableRes(next.findViewById(R.id.frame13)));
        assertEquals(R.drawable.mirror_new, drawableRes(next.findViewById(R.id.frame14)));
    }

    @Test
    public void backgroundStripShowsTheChosenBackground() throws Exception {
        ImageEditActivity editor = openEditor();
        editor.mirrorButton.performClick();
        editor.backgroundButton.performClick();
        assertEquals(View.VISIBLE, editor.backgroundScrollView.getVisibility());
        assertEquals(View.INVISIBLE, editor.framesScrollView.getVisibility());
        editor.findViewById(R.id.imgButton7).performClick();
        assertEquals(R.drawable.bg_7, drawableRes(editor.backgroundImage));
        editor.findViewById(R.id.imgButton41).performClick();
        assertEquals(R.drawable.bg_41, drawableRes(editor.backgroundImage));
        editor.backgroundButton.performClick();
        assertEquals(View.INVISIBLE, editor.backgroundScrollView.getVisibility());
    }

    @Test
    public void flipMirrorsThePictureInEveryFrameAndSwapsTheIcon() throws Exception {
        ImageEditActivity editor = openEditor();
        editor.flipButton.performClick();
        assertEquals(R.drawable.flip_2, drawableRes(editor.flipButton));
        assertEquals(Color.BLUE, shown(editor.frame1Image1).getPixel(0, 0));
        assertEquals(Color.BLUE, shown(editor.frame21Image5).getPixel(0, 0));
        assertEquals(Color.RED, shown(editor.frame9Image4).getPixel(0, 0));
        editor.flipButton.performClick();
        assertEquals(R.drawable.flip_1, drawableRes(editor.flipButton));
        assertEquals(Color.RED, shown(editor.frame1Image1).getPixel(0, 0));
    }

    /**
     * Builds one event with a pointer per point, ids from 0 up, precision 1 and no meta state,
     * buttons, device or source; with no offset, raw and view coordinates are the same.
     */
    private static MotionEvent touch(int action, float[]... points) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[points.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[points.length];
        for (int i = 0; i < points.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, points.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void dragMovesAndPinchScalesTheFrames() throws Exception {
        View zoomPan = openEditor().zoomPanLayout;
        // The listener answers true to the down so it gets the rest; the drag adds the finger's
        // travel, 130 - 100 = 30 and 150 - 100 = 50, to the translation.
        assertTrue(zoomPan.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, new float[] {100, 100})));
        zoomPan.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, new float[] {130, 150}));
        zoomPan.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, new float[] {130, 150}));
        assertEquals(30f, zoomPan.getTranslationX(), 0.01f);
        assertEquals(50f, zoomPan.getTranslationY(), 0.01f);

        zoomPan.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, new float[] {100, 100}));
        // The pointer-down action carries the new finger's index 1 in its upper bits.
        zoomPan.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                new float[] {100, 100}, new float[] {200, 100}));
        zoomPan.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, new float[] {100, 100}, new float[] {300, 100}));
        // The start distance is 100 at scale 1 and moves to 200, so the scale becomes 1 * 200 /
        // 100 = 2; zooming leaves the earlier 30 px translation alone.
        assertEquals(2f, zoomPan.getScaleX(), 0.01f);
        assertEquals(2f, zoomPan.getScaleY(), 0.01f);
        assertEquals(30f, zoomPan.getTranslationX(), 0.01f);
    }

    @Test
    public void saveWritesTheEditorPictureAsAJpeg() throws Exception {
        ImageEditActivity editor = openEditor();
        editor.saveButton.performClick();
        // Save shows a progress dialog; a second of main-looper time lets the save finish and
        // dismiss it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(dialog.isShowing());
        // The file goes in a Pictures folder and is the size of the editor_area view it was drawn
        // from.
        assertEquals("Pictures", editor.tempFile.getParentFile().getName());
        Bitmap saved = BitmapFactory.decodeFile(editor.tempFile.getPath());
        View picture = editor.findViewById(R.id.editor_area);
        assertEquals(picture.getWidth(), saved.getWidth());
        assertEquals(picture.getHeight(), saved.getHeight());
        // a corner shows the first background, the centre the picture's copies
        int corner = saved.getPixel(1, 1);
        int background = BitmapFactory.decodeResource(editor.getResources(), R.drawable.bg_1).getPixel(0, 0);
        // JPEG loses a little colour, so the corner must match bg_1's top-left pixel within 8 per
        // channel.
        assertEquals(Color.red(background), Color.red(corner), 8);
        assertEquals(Color.blue(background), Color.blue(corner), 8);
        // The media store insert gave back a uri.
        assertNotNull(editor.pendingUri);
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        ImageEditActivity editor = openEditor();
        assertEquals(View.INVISIBLE, editor.exitLayout.getVisibility());
        editor.onBackPressed();
        // Back first shows the exit question; No hides it, Yes finishes the editor.
        assertEquals(View.VISIBLE, editor.exitLayout.getVisibility());
        editor.noButton.performClick();
        assertEquals(View.INVISIBLE, editor.exitLayout.getVisibility());
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        editor.yesButton.performClick();
        assertTrue(editor.isFinishing());
    }
}
