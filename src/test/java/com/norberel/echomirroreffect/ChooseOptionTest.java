/*
 * Robolectric tests of the launcher screen ChooseOption, run with native graphics so bitmaps
 * decode, scale and compress for real. Each test starts the activity through the package's launch
 * intent and clicks its public button fields. It then checks what the activity started through the
 * shadow activity, feeds results back with receiveResult and reads view visibility. Helpers grant
 * storage, mark the network inactive and count Timer threads, and pickFromGallery drives the whole
 * gallery round trip that the crop-panel tests start from.
 */
package com.norberel.echomirroreffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChooseOptionTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private void grantStorage() {
        // Without this grant the camera and gallery buttons only ask for permission, as
        // buttonsWaitForStoragePermission shows.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void offline() {
        // Marks the default network inactive; the activity then hides the ad card as GONE and
        // opens no store page.
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setDefaultNetworkActive(false);
    }

    /** Starts the activity the launcher intent names, as the launcher does. */
    private ActivityController<ChooseOption> launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the manifest's launcher entry points at another activity.
        assertEquals(ChooseOption.class.getName(), launch.getComponent().getClassName());
        // setup runs create, start, post-create and resume, and makes the window visible.
        return Robolectric.buildActivity(ChooseOption.class, launch).setup();
    }

    /** Picks a picture through the gallery button and hands the result back. */
    private ChooseOption pickFromGallery(int width, int height) throws Exception {
        grantStorage();
        ChooseOption activity = launch().get();
        activity.galleryButton.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        File picture = TestPictures.write(app.getFilesDir(), "pick.png", width, height);
        // The click only records the pick; the result is handed back here as a gallery app would,
        // with a file uri to a generated picture in the app's files directory.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return activity;
    }

    private static int background(View view) {
        // Assumes a plain colour background; any other drawable throws ClassCastException.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /** Counts the running Timer threads, waiting up to two seconds for them to come down to limit. */
    static long runningTimers(long limit) throws InterruptedException {
        long count = 0;
        // Polls 20 times, 100 ms apart, about two seconds, and returns the last count even if it
        // is still above limit; with Long.MAX_VALUE the first count comes back at once.
        // java.util.Timer names its threads Timer-N by default.
        for (int i = 0; i < 20; i++) {
            count = Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
            if (count <= limit) {
                break;
            }
            Thread.sleep(100);
        }
        return count;
    }

    @Test
    public void launchShowsTheButtonsWithPanelsHiddenAndNoAdCardOffline() {
        offline();
        ChooseOption activity = launch().get();
        assertTrue(activity.cameraButton.isShown());
        assertTrue(activity.galleryButton.isShown());
        assertTrue(activity.rateButton.isShown());
        assertTrue(activity.shareButton.isShown());
        assertTrue(activity.privacyPolicyButton.isShown());
        assertEquals(View.INVISIBLE, activity.cropLayout.getVisibility());
        assertEquals(View.INVISIBLE, activity.dialogBoxLayout.getVisibility());
        // Offline the card is GONE; online it is only INVISIBLE, as
        // moreAppsOpenTheStoreOnlyWhenOnline checks.
        assertEquals(View.GONE, activity.cardView.getVisibility());
    }

    @Test
    public void portraitTimerRunsOnlyWhileTheScreenIsResumed() throws Exception {
        // Timers left by earlier tests are counted first, so only the screen's own timer is
        // measured: one while resumed, still one after a pause and resume, none after destroy.
        long before = runningTimers(Long.MAX_VALUE);
        ActivityController<ChooseOption> controller = launch();
        assertEquals(before + 1, runningTimers(before + 1));
        controller.pause().resume();
        assertEquals(before + 1, runningTimers(before + 1));
        controller.pause().stop().destroy();
        assertEquals(before, runningTimers(before));
    }

    @Test
    public void galleryPictureOpensTheCropPanelFittedToTheScreen() throws Exception {
        ChooseOption activity = pickFromGallery(400, 300);
        assertEquals(View.VISIBLE, activity.cropLayout.getVisibility());
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Expected fit is the largest scale that fits both the width and the height less 50 dp. On
        // a 320x470 screen at density 1 this is min(320/400, 420/300) = 0.8, giving 320x240.
        float ratio = Math.min(metrics.widthPixels / 400f, (metrics.heightPixels - (int) (50 * metrics.density)) / 300f);
        assertEquals((int) (400 * ratio), activity.cropImageView.getLayoutParams().width);
        assertEquals((int) (300 * ratio), activity.cropImageView.getLayoutParams().height);
        // The full crop is as wide as the fitted view, so cropping works on the scaled picture,
        // not the 400 px original.
        assertEquals((int) (400 * ratio), activity.cropImageView.getCroppedImage().getWidth());
    }

    @Test
    public void galleryButtonStartsThePickAndRejectsANonPicture() throws Exception {
        grantStorage();
        ChooseOption activity = launch().get();
        activity.galleryButton.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        assertEquals(20, pick.requestCode);

        File text = new File(app.getFilesDir(), "notes.txt");
        try (OutputStream out = new FileOutputStream(text)) {
            out.write("not a picture".getBytes());
        }
        // A text file decodes to no bitmap, so the crop panel stays hidden and a toast says so.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
        assertEquals(View.INVISIBLE, activity.cropLayout.getVisibility());
        assertEquals("Incompatible image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buttonsWaitForStoragePermission() {
        ChooseOption activity = launch().get();
        activity.galleryButton.performClick();
        activity.cameraButton.performClick();
        Intent started;
        // Drains every started intent; each must be the permission request, so neither button
        // started its pick or the camera.
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started.getAction());
        }
        // The request code is checked as the activity sets it;
        // deniedStorageShowsASnackbarThatOpensSettings answers with the same code.
        assertEquals(51, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void cameraWritesToAFileProviderUriThatSurvivesRecreation() throws Exception {
        grantStorage();
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        // Gives the capture intent a handler; without one the camera button starts nothing, as
        // cameraWithoutACameraAppDoesNothing checks.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        ActivityController<ChooseOption> controller = launch();
        controller.get().cameraButton.performClick();
        ShadowActivity.IntentForResult capture = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(1888, capture.requestCode);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output is a content uri under the app's FileProvider authority, not a file uri.
        assertEquals("com.norberel.echomirroreffect.fileprovider", output.getAuthority());
        // the camera app wrote no picture
        shadowOf(controller.get()).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // An empty output leaves the panel hidden instead of failing.
        assertEquals(View.INVISIBLE, controller.get().cropLayout.getVisibility());

        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            TestPictures.halves(200, 100).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Recreation drops the activity instance; picUri must come back from saved state, or the
        // later result would have no file to read.
        controller.recreate();
        ChooseOption activity = controller.get();
        assertEquals(output, activity.picUri);
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, activity.cropLayout.getVisibility());
        Bitmap shown = activity.cropImageView.getCroppedImage();
        // The shown crop is scaled, so only the 2:1 shape of the written 200x100 picture is
        // checked, within 0.02.
        assertEquals(2.0, shown.getWidth() / (double) shown.getHeight(), 0.02);
    }

    @Test
    public void cameraWithoutACameraAppDoesNothing() {
        grantStorage();
        ChooseOption activity = launch().get();
        activity.cameraButton.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cropPanelSwitchesRatioRotatesAndHandsTheCropToTheEditor() throws Exception {
        ChooseOption activity = pickFromGallery(400, 200);
        int selected = activity.getResources().getColor(R.color.selected);
        int fullWidth = activity.cropImageView.getCroppedImage().getWidth();
        int fullHeight = activity.cropImageView.getCroppedImage().getHeight();

        activity.findViewById(R.id.square).performClick();
        assertEquals(selected, background(activity.findViewById(R.id.square)));
        // An unselected ratio button keeps a fully transparent background.
        assertEquals(Color.TRANSPARENT, Color.alpha(background(activity.findViewById(R.id.free_size))));
        Bitmap square = activity.cropImageView.getCroppedImage();
        // A square crop is bounded by the shorter side; 400x200 is wider than high, so both sides
        // equal fullHeight.
        assertEquals(fullHeight, square.getWidth());
        assertEquals(fullHeight, square.getHeight());

        activity.findViewById(R.id.free_size).performClick();
        assertEquals(selected, background(activity.findViewById(R.id.free_size)));
        assertEquals(Color.TRANSPARENT, Color.alpha(background(activity.findViewById(R.id.square))));

        activity.findViewById(R.id.rotate).performClick();
        // Rotating swaps the crop's width and height.
        assertEquals(fullHeight, activity.cropImageView.getCroppedImage().getWidth());
        assertEquals(fullWidth, activity.cropImageView.getCroppedImage().getHeight());

        activity.findViewById(R.id.done).performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageEditActivity.class.getName(), editor.getComponent().getClassName());
        // The editor gets the crop as a uri string to temp/temp100.jpg, and that file holds the
        // rotated crop.
        File crop = new File(Uri.parse(editor.getStringExtra("crop_Uri")).getPath());
        assertEquals("temp100.jpg", crop.getName());
        assertEquals("temp", crop.getParentFile().getName());
        Bitmap written = BitmapFactory.decodeFile(crop.getPath());
        assertEquals(fullHeight, written.getWidth());
        assertEquals(fullWidth, written.getHeight());
        // Handing the crop on also closes the panel.
        assertEquals(View.INVISIBLE, activity.cropLayout.getVisibility());
    }

    @Test
    public void doneWithNothingToCropStaysOnTheCropPanel() throws Exception {
        // fitted to the screen, a 1000x20 strip is too thin for the crop view
        ChooseOption activity = pickFromGallery(1000, 20);
        // Drops the pick intent started earlier, so the check below sees only what Done starts.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.done).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.VISIBLE, activity.cropLayout.getVisibility());
    }

    @Test
    public void backClosesTheCropPanelThenAsksBeforeExiting() throws Exception {
        ChooseOption activity = pickFromGallery(400, 300);
        // The first back only closes the crop panel; the exit question needs a second back.
        activity.onBackPressed();
        assertEquals(View.INVISIBLE, activity.cropLayout.getVisibility());
        assertEquals(View.INVISIBLE, activity.dialogBoxLayout.getVisibility());
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.dialogBoxLayout.getVisibility());
        // No hides the question and keeps the activity open; Yes finishes it.
        activity.noButton.performClick();
        assertEquals(View.INVISIBLE, activity.dialogBoxLayout.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        activity.yesButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareRateAndPrivacyOpenTheirPages() {
        ChooseOption activity = launch().get();
        activity.shareButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text ends with this package's store id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.norberel.echomirroreffect"));

        activity.rateButton.performClick();
        assertEquals(Uri.parse("market://details?id=com.norberel.echomirroreffect"), shadowOf(activity).getNextStartedActivity().getData());

        activity.privacyPolicyButton.performClick();
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertTrue(policy.getDataString().contains("privacy-policy"));
    }

    @Test
    public void moreAppsOpenTheStoreOnlyWhenOnline() {
        grantStorage();
        ChooseOption activity = launch().get();
        assertEquals(View.INVISIBLE, activity.cardView.getVisibility());
        activity.findViewById(R.id.icon3).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.norberel.quotesapp",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // Going offline after launch is enough: the next store tile starts nothing.
        offline();
        activity.findViewById(R.id.icon9).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void deniedStorageShowsASnackbarThatOpensSettings() {
        ChooseOption activity = launch().get();
        String[] write = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        activity.onRequestPermissionsResult(51, write, new int[] {PackageManager.PERMISSION_DENIED});
        // The snackbar shows through the main looper, so the looper is idled before each check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.snackbar.isShownOrQueued());
        // -2 is the Snackbar constant for an indefinite duration, so the snackbar stays until
        // dismissed.
        assertEquals(-2, activity.snackbar.getDuration());
        // an interrupted request gives no results and changes nothing
        activity.onRequestPermissionsResult(51, new String[0], new int[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.snackbar.isShownOrQueued());
        assertEquals("App Requires Storage Permissions Please Enable it",
                ((TextView) activity.snackbar.getView().findViewById(R.id.snackbar_text)).getText().toString());

        activity.onRequestPermissionsResult(51, write, new int[] {PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // A grant dismisses the snackbar.
        assertFalse(activity.snackbar.isShownOrQueued());

        activity.onRequestPermissionsResult(51, write, new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        // The snackbar's action opens this app's details page in system settings.
        activity.snackbar.getView().findViewById(R.id.snackbar_action).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals(Uri.parse("package:com.norberel.echomirroreffect"), settings.getData());
    }
}
