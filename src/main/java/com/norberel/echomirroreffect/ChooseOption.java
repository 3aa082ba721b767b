/*
 * Runs the start screen where the user takes a photo or picks one from the gallery, crops it, and
 * passes the crop to ImageEditActivity. The camera and gallery buttons need both storage
 * permissions first. They then empty the temp folder and start an activity for result with request
 * code 1888 or 20. onActivityResult decodes the returned picture into sourceBitmap, fits it to the
 * screen with scaleBitmap, loads it into the crop panel and calls showAdIfForeground. The Done
 * button writes the crop to temp100.jpg, keeps its file uri in cropUri and starts the editor with
 * it. picUri links takePicture to onActivityResult and is saved and restored with the instance
 * state, because the activity can be recreated while the camera app is open.
 */
package com.norberel.echomirroreffect;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import c.b.b.c.a.f;
import c.b.b.c.a.k;
import c.b.b.c.a.x.a.b3;
import c.b.b.c.a.x.a.b4;
import c.b.b.c.a.x.a.c3;
import c.b.b.c.a.x.a.j0;
import c.b.b.c.a.x.a.q;
import c.b.b.c.a.x.a.t3;
import c.b.b.c.h.a.fw;
import c.b.b.c.h.a.k40;
import c.b.b.c.h.a.l70;
import c.b.b.c.h.a.oe0;

import com.ads.helper.InterstitialAdHelper;
import com.ads.helper.NativeAdListener;
import com.ads.helper.NativeAdLoadedListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.snackbar.Snackbar;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ChooseOption extends AppCompatActivity
{
    public static final int DEFAULT_INDEX = 0;
    public Uri cropUri;
    public ImageButton cameraButton;
    /**
     * FileProvider content uri of the file the camera app writes to on API levels above 19. It
     * goes into the saved-state bundle under "picUri" and is read back in onRestoreInstanceState.
     */
    public Uri picUri;
    public CardView cardView;
    public f adLoader;
    public RelativeLayout dialogBoxLayout;
    public Button yesButton;
    public Button noButton;
    /**
     * Read once at construction. Comparing it with KITKAT (19) picks the camera path that reads
     * the returned data or uses picUri.
     */
    public int sdkVersion;
    public c.b.b.c.a.a0.b_2 interstitialAd;
    public String manufacturer;
    public Button privacyPolicyButton;
    public Snackbar snackbar;
    public RelativeLayout cropLayout;
    public CropImageView cropImageView;
    /**
     * The decoded picture after it has been scaled to the screen, as shown in the crop view;
     * onDestroy recycles it and clears the field.
     */
    public Bitmap sourceBitmap;
    public ImageButton galleryButton;
    public ImageButton rateButton;
    public ImageButton shareButton;
    /**
     * Registered for the local "AdLoadedNotification" broadcast in onCreate, and only when a
     * network is connected.
     */
    public BroadcastReceiver adLoadedReceiver;
    /**
     * Created in each onResume on API 27 and higher and cancelled in onPause; it stays null on
     * older versions.
     */
    public Timer orientationTimer;

    public ChooseOption() {
        super();
        this.sdkVersion = Build.VERSION.SDK_INT;
        this.picUri = null;
        // Only logs what it receives; the value of the "adLoaded" extra is read but not kept.
        this.adLoadedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                intent.getExtras().getBoolean("adLoaded");
                System.out.println("Ad loaded ***********************");
            }
        };
    }

    /**
     * Static and given the activity explicitly. It launches the camera only when some app handles
     * IMAGE_CAPTURE and an output file could be created; otherwise nothing happens and no message
     * is shown. The file is exposed through the app's FileProvider authority, and its uri goes
     * into picUri before launch, because the camera writes the picture there and onActivityResult
     * reads it back.
     */
    public static void takePicture(final ChooseOption chooseOption) {
        final Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (intent.resolveActivity(chooseOption.getPackageManager()) != null) {
            File file = null;
            try {
                // An IOException here is swallowed and leaves file null, so the camera is not
                // started.
                file = chooseOption.createImageFile();
                System.out.println("#### photoFile " + file);
            } catch (IOException ex) {
            }
            if (file != null) {
                chooseOption.picUri = FileProvider.getUriForFile(chooseOption, "com.norberel.echomirroreffect.fileprovider", file);
                // "output" is the MediaStore extra that tells the camera where to write the
                // full-size picture.
                intent.putExtra("output", chooseOption.picUri);
                chooseOption.startActivityForResult(intent, 1888);
            }
        }
    }

    /**
     * Deletes a plain file, or deletes a directory after deleting its children depth first,
     * because File.delete fails on a directory that is not empty. Returns false at the first child
     * that cannot be deleted and leaves the rest in place. A null argument returns false without
     * deleting anything.
     */
    public static boolean deleteRecursive(final File file) {
        if (file != null && file.isDirectory()) {
            final String[] list = file.list();
            int i = 0;
            while (i < list.length) {
                if (!deleteRecursive(new File(file, list[i]))) {
                    return false;
                }
                ++i;
            }
            return file.delete();
        }
        return file != null && file.isFile() && file.delete();
    }

    /**
     * The camera branches and the gallery branch take the same steps. Each decodes the picture and
     * scales it to fit the screen width and the screen height minus 50 dp. Each then sizes the
     * crop view to the result, resets the crop to free size and tries an interstitial.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 1888 is the camera and 20 is the gallery; a cancelled pick leaves the screen
        // unchanged.
        if (requestCode == 1888 && resultCode == RESULT_OK) {
            if (this.sdkVersion <= Build.VERSION_CODES.KITKAT) {
                // older devices return the picture itself or a content uri
                final Uri data = intent.getData();
                if (data == null) {
                    // With no data uri, the camera app returns its picture as a Bitmap in the
                    // "data" extra.
                    this.sourceBitmap = (Bitmap) intent.getExtras().get("data");
                }
                else {
                    InputStream openInputStream;
                    try {
                        openInputStream = this.getContentResolver().openInputStream(data);
                    }
                    catch (FileNotFoundException ex) {
                        ex.printStackTrace();
                        openInputStream = null;
                    }
                    // If opening failed, the stream is null, and decodeStream then gives a null
                    // bitmap, which leaves the screen as it is.
                    this.sourceBitmap = BitmapFactory.decodeStream(openInputStream);
                    try {
                        if (openInputStream != null) {
                            openInputStream.close();
                        }
                    }
                    catch (IOException ex) {}
                }
                if (this.sourceBitmap == null) {
                    return;
                }
                this.cropLayout.setVisibility(View.VISIBLE);
                final DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
                final int widthPixels = displayMetrics.widthPixels;
                final int heightPixels = displayMetrics.heightPixels;
                final float density = this.getResources().getDisplayMetrics().density;
                // Example: a 1080x2160 screen at density 3 gives a 1080x2010 bound (2160 − 150). A
                // 4000x3000 photo then scales by min(0.27, 0.67) to 1080x810.
                this.sourceBitmap = this.scaleBitmap(this.sourceBitmap, widthPixels, heightPixels - (int)(50.0f * density));
                // When this check fails, the crop layout is already visible and keeps whatever
                // image it last held.
                if (this.sourceBitmap != null && this.sourceBitmap.getWidth() > 10 && this.sourceBitmap.getHeight() > 10) {
                    this.cropImageView.getLayoutParams().width = this.sourceBitmap.getWidth();
                    this.cropImageView.getLayoutParams().height = this.sourceBitmap.getHeight();
                    System.out.println("###################" + this.sourceBitmap.getWidth() + " ### " + this.sourceBitmap.getHeight());
                    this.cropImageView.setImageBitmap(this.sourceBitmap);
                    this.cropImageView.f(5, 5);
                    this.cropImageView.setFixedAspectRatio(false);
                    // The square toggle turns transparent and free size gets the selected color,
                    // which matches setFixedAspectRatio(false) each time a new picture arrives.
                    this.findViewById(R.id.square).setBackgroundColor(Color.parseColor("#00ffffff"));
                    this.findViewById(R.id.free_size).setBackgroundColor(this.getResources().getColor(R.color.selected));
                    // The ad is tried only after a picture has been placed in the crop view.
                    this.showAdIfForeground();
                }
            }
            else {
                // newer devices write the picture to the file behind picUri
                InputStream openInputStream;
                try {
                    // picUri comes from takePicture, or from onRestoreInstanceState if the
                    // activity was recreated while the camera was open.
                    openInputStream = this.getContentResolver().openInputStream(this.picUri);
                }
                catch (FileNotFoundException ex) {
                    ex.printStackTrace();
                    openInputStream = null;
                }
                this.sourceBitmap = BitmapFactory.decodeStream(openInputStream);
                try {
                    if (openInputStream != null) {
                        openInputStream.close();
                    }
                }
                catch (IOException ex) {}
                // a picture that can't be opened or decoded leaves the screen as it is
                if (this.sourceBitmap == null) {
                    return;
                }
                this.cropLayout.setVisibility(View.VISIBLE);
                final DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
                final int widthPixels = displayMetrics.widthPixels;
                final int heightPixels = displayMetrics.heightPixels;
                final float density = this.getResources().getDisplayMetrics().density;
                this.sourceBitmap = this.scaleBitmap(this.sourceBitmap, widthPixels, heightPixels - (int)(50.0f * density));
                if (this.sourceBitmap != null && this.sourceBitmap.getWidth() > 10 && this.sourceBitmap.getHeight() > 10) {
                    this.cropImageView.getLayoutParams().width = this.sourceBitmap.getWidth();
                    this.cropImageView.getLayoutParams().height = this.sourceBitmap.getHeight();
                    System.out.println("###################" + this.sourceBitmap.getWidth() + " ### " + this.sourceBitmap.getHeight());
                    this.cropImageView.setImageBitmap(this.sourceBitmap);
                    this.cropImageView.f(5, 5);
                    this.cropImageView.setFixedAspectRatio(false);
                    this.findViewById(R.id.square).setBackgroundColor(Color.parseColor("#00ffffff"));
                    this.findViewById(R.id.free_size).setBackgroundColor(this.getResources().getColor(R.color.selected));
                    this.showAdIfForeground();
                }
            }
        }
        if (requestCode == 20 && resultCode == RESULT_OK) {
            final Uri data = intent.getData();
            if (data != null) {
                // Any exception in these steps hides the crop layout and shows a toast. That
                // includes the null bitmap that reaches scaleBitmap when decoding fails and then
                // throws on getWidth.
                try {
                    InputStream openInputStream;
                    try {
                        openInputStream = this.getContentResolver().openInputStream(data);
                    }
                    catch (FileNotFoundException ex) {
                        ex.printStackTrace();
                        openInputStream = null;
                    }
                    this.sourceBitmap = BitmapFactory.decodeStream(openInputStream);
                    if (openInputStream != null) {
                        // The stream is closed outside a finally block, so an IOException here
                        // also goes to the outer catch.
                        openInputStream.close();
                    }
                    this.cropLayout.setVisibility(View.VISIBLE);
                    final DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
                    final int widthPixels = displayMetrics.widthPixels;
                    final int heightPixels = displayMetrics.heightPixels;
                    final float density = this.getResources().getDisplayMetrics().density;
                    this.sourceBitmap = this.scaleBitmap(this.sourceBitmap, widthPixels, heightPixels - (int)(50.0f * density));
                    if (this.sourceBitmap != null && this.sourceBitmap.getWidth() > 10 && this.sourceBitmap.getHeight() > 10) {
                        this.cropImageView.getLayoutParams().width = this.sourceBitmap.getWidth();
                        this.cropImageView.getLayoutParams().height = this.sourceBitmap.getHeight();
                        System.out.println("###################" + this.sourceBitmap.getWidth() + " ### " + this.sourceBitmap.getHeight());
                        this.cropImageView.setImageBitmap(this.sourceBitmap);
                        this.cropImageView.f(5, 5);
                        this.cropImageView.setFixedAspectRatio(false);
                        this.cropImageView.setFixedAspectRatio(false);
                        this.findViewById(R.id.square).setBackgroundColor(Color.parseColor("#00ffffff"));
                        this.findViewById(R.id.free_size).setBackgroundColor(this.getResources().getColor(R.color.selected));
                        this.showAdIfForeground();
                    }
                }
                catch (Exception ex) {
                    this.cropLayout.setVisibility(View.INVISIBLE);
                    Toast.makeText(this, "Incompatible image", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (this.snackbar != null) {
            this.snackbar.dismiss();
        }
        // Back first closes the crop layout when it is visible; only otherwise does it show the
        // exit dialog.
        if (this.cropLayout.getVisibility() == View.VISIBLE) {
            this.cropLayout.setVisibility(View.INVISIBLE);
            return;
        }
        // super.onBackPressed is never called, so back alone never finishes the activity. Only the
        // dialog's yes button does.
        this.dialogBoxLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_choose_option);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // Both requests are made at startup. Only the result for code 51 is handled in
        // onRequestPermissionsResult; code 1 falls to its default case.
        this.requestWritePermission(51);
        this.requestReadPermission(1);
        final TextView textView = (TextView) this.findViewById(R.id.frontScreenText);
        this.cardView = (CardView) this.findViewById(R.id.card_view);
        // The ad card starts invisible; offline it is set to GONE by the network check below.
        this.cardView.setVisibility(View.INVISIBLE);
        final ImageView imageView = (ImageView) this.findViewById(R.id.front_screen);
        final String nativeAdUnitId = this.getResources().getString(R.string.admob_native_ad);
        c.b.b.a.a.e.j.g(this, "context cannot be null");
        final q adClientFactory = c.b.b.c.a.x.a.s.f.b;
        final k40 adapterCreator = new k40();
        final j0 adLoaderBuilder = (j0) new c.b.b.c.a.x.a.k(adClientFactory, this, nativeAdUnitId, adapterCreator).d(this, false);
        final NativeAdLoadedListener nativeAdLoadedListener = new NativeAdLoadedListener(this);
        // Each configuration call on the builder can throw RemoteException. Each one is caught and
        // logged on its own, so a failing step does not stop the ones after it.
        try {
            adLoaderBuilder.r2(new l70(nativeAdLoadedListener));
        }
        catch (RemoteException ex) {
            oe0.h("Failed to add google native ad listener", ex);
        }
        final NativeAdListener nativeAdListener = new NativeAdListener(this);
        try {
            adLoaderBuilder.N0(new t3(nativeAdListener));
        }
        catch (RemoteException ex2) {
            oe0.h("Failed to set AdListener.", ex2);
        }
        try {
            adLoaderBuilder.v0(new fw(4, false, -1, false, 1, null, false, 0));
        }
        catch (RemoteException ex3) {
            oe0.h("Failed to specify native ad options", ex3);
        }
        // If building fails, the catch still assigns a loader, so adLoader is never null when the
        // request is sent below.
        try {
            this.adLoader = new f(this, adLoaderBuilder.a(), b4.a);
        }
        catch (RemoteException ex4) {
            oe0.e("Failed to build AdLoader.", ex4);
            this.adLoader = new f(this, new b3(new c3()), b4.a);
        }
        // The native ad request is sent on each onCreate, before the network check.
        this.adLoader.a(new AdRequest.Builder().build());
        this.cameraButton = (ImageButton) this.findViewById(R.id.camera);
        this.galleryButton = (ImageButton) this.findViewById(R.id.gallery);
        this.rateButton = (ImageButton) this.findViewById(R.id.rateApp);
        this.shareButton = (ImageButton) this.findViewById(R.id.shareApp);
        this.rateButton.setColorFilter(Color.WHITE);
        this.shareButton.setColorFilter(Color.WHITE);
        // One Animation instance is shared by all four buttons.
        final Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.heartpulseanimation);
        this.cameraButton.startAnimation(loadAnimation);
        this.galleryButton.startAnimation(loadAnimation);
        this.rateButton.startAnimation(loadAnimation);
        this.shareButton.startAnimation(loadAnimation);
        this.manufacturer = Build.MANUFACTURER;
        System.out.println("manufacturer" + this.manufacturer);
        this.privacyPolicyButton = (Button) this.findViewById(R.id.privacy_policy);
        this.privacyPolicyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                ChooseOption.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://policy.example/2019/12/privacy-policy-your-privacy-is.html")));
            }
        });
        // The broadcast receiver is registered only when online; offline, the ad card is removed
        // from the layout.
        if (this.isNetworkConnected()) {
            LocalBroadcastManager.getInstance(this).registerReceiver(this.adLoadedReceiver, new IntentFilter("AdLoadedNotification"));
        }
        else {
            this.cardView.setVisibility(View.GONE);
        }
        this.yesButton = (Button) this.findViewById(R.id.yes);
        this.noButton = (Button) this.findViewById(R.id.no);
        this.dialogBoxLayout = (RelativeLayout) this.findViewById(R.id.DialogBoxLayout);
        this.dialogBoxLayout.setVisibility(View.INVISIBLE);
        this.rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ChooseOption.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.norberel.echomirroreffect")));
                }
                catch (ActivityNotFoundException ex) {
                    ChooseOption.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.norberel.echomirroreffect")));
                }
            }
        });
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChooseOption.this.ShareApp(view);
            }
        });
        this.yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish only schedules the activity to close, so the dialog is still hidden on
                // the following line.
                ChooseOption.this.finish();
                ChooseOption.this.dialogBoxLayout.setVisibility(View.INVISIBLE);
            }
        });
        this.noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChooseOption.this.dialogBoxLayout.setVisibility(View.INVISIBLE);
            }
        });
        // Both permissions must already be granted. If either is missing, the click only starts a
        // permission request and the user has to tap again. The && short-circuits, so the read
        // permission is requested only once write is granted.
        this.cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                try {
                    if (ChooseOption.this.requestWritePermission(51) && ChooseOption.this.requestReadPermission(1)) {
                        // Empties the temp folder that Done writes into, before a new picture is
                        // taken.
                        ChooseOption.this.clearTempFolder();
                        // KITKAT and lower use Camera, which passes no output file. That matches
                        // the branch in onActivityResult that reads the data uri or the "data"
                        // extra.
                        if (ChooseOption.this.sdkVersion <= Build.VERSION_CODES.KITKAT) {
                            ChooseOption.this.Camera(view);
                        }
                        else {
                            takePicture(ChooseOption.this);
                        }
                    }
                }
                catch (Exception ex) {}
            }
        });
        this.galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                try {
                    if (ChooseOption.this.requestWritePermission(51) && ChooseOption.this.requestReadPermission(1)) {
                        ChooseOption.this.clearTempFolder();
                        ChooseOption.this.openGallery(view);
                    }
                }
                catch (Exception ex) {}
            }
        });
        this.cropLayout = (RelativeLayout) this.findViewById(R.id.Crop_Activity);
        this.cropLayout.setVisibility(View.INVISIBLE);
        this.cropImageView = (CropImageView) this.findViewById(R.id.CropImageView);
        // Free size is highlighted at startup, and onStart sets the same highlight again each time
        // the activity starts.
        this.findViewById(R.id.free_size).setBackgroundColor(this.getResources().getColor(R.color.selected));
        // The two toggles switch the crop mode and swap highlights. The selected one takes
        // R.color.selected and the other turns fully transparent (alpha 00).
        this.findViewById(R.id.free_size).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                ChooseOption.this.cropImageView.setFixedAspectRatio(false);
                ChooseOption.this.findViewById(R.id.square).setBackgroundColor(Color.parseColor("#00ffffff"));
                ChooseOption.this.findViewById(R.id.free_size).setBackgroundColor(ChooseOption.this.getResources().getColor(R.color.selected));
            }
        });
        this.findViewById(R.id.square).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                ChooseOption.this.cropImageView.setFixedAspectRatio(true);
                ChooseOption.this.findViewById(R.id.square).setBackgroundColor(ChooseOption.this.getResources().getColor(R.color.selected));
                ChooseOption.this.findViewById(R.id.free_size).setBackgroundColor(Color.parseColor("#00ffffff"));
            }
        });
        this.findViewById(R.id.rotate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                ChooseOption.this.cropImageView.e(90);
                System.out.println("###################" + ChooseOption.this.sourceBitmap.getWidth() + " ### &&&&&&&&& " + ChooseOption.this.sourceBitmap.getHeight());
            }
        });
        this.findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Reads the current crop from the view; the steps below only go ahead when it is
                // non-null and not recycled.
                final Bitmap croppedImage = ChooseOption.this.cropImageView.getCroppedImage();
                File tempDir;
                // These are the same path expressions as in clearTempFolder, so both methods refer
                // to the same folder.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    tempDir = new File(Environment.getExternalStorageDirectory().getPath() + "/temp");
                }
                else {
                    tempDir = ChooseOption.this.getExternalFilesDir(ChooseOption.this.getExternalFilesDir(null).getAbsolutePath() + "/temp");
                }
                // Writing happens only when the folder exists or can be made and the cropped
                // bitmap is usable. Otherwise cropUri keeps its older value; while it is null, Done
                // stays on the crop panel.
                if ((tempDir.exists() || tempDir.mkdirs()) && croppedImage != null && !croppedImage.isRecycled()) {
                    // The name is fixed, so each crop replaces the previous file.
                    final File file = new File(tempDir.getPath() + File.separator + "temp100.jpg");
                    // The old file is deleted and created again empty; when there is no old file,
                    // FileOutputStream creates it.
                    if (file.exists() && file.delete()) {
                        try {
                            file.createNewFile();
                        }
                        catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                    try {
                        final FileOutputStream out = new FileOutputStream(file);
                        // PNG is lossless, so the quality value of 100 has no effect on the
                        // output.
                        croppedImage.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.close();
                    }
                    catch (Exception ex2) {}
                    // The keys are MediaStore column names: title, MIME type, and the file path in
                    // _data.
                    final ContentValues contentValues = new ContentValues(3);
                    contentValues.put("title", "temp");
                    contentValues.put("mime_type", "image/jpeg");
                    contentValues.put("_data", file.getAbsolutePath());
                    ChooseOption.this.cropUri = Uri.fromFile(file.getAbsoluteFile());
                    ChooseOption.this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                }
                if (ChooseOption.this.cropUri == null) {
                    return;
                }
                final Intent intent = new Intent(ChooseOption.this, ImageEditActivity.class);
                // ImageEditActivity reads the image location from the "crop_Uri" extra as a
                // string.
                intent.putExtra("crop_Uri", ChooseOption.this.cropUri.toString());
                ChooseOption.this.startActivity(intent);
                // The crop panel is hidden after the editor starts, so coming back shows the
                // chooser buttons.
                ChooseOption.this.cropLayout.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Recycling frees the bitmap's pixel memory now instead of waiting for garbage collection.
        if (this.sourceBitmap != null) {
            this.sourceBitmap.recycle();
            this.sourceBitmap = null;
        }
        if (this.interstitialAd != null) {
            this.interstitialAd.a();
        }
        try {
            // Empties the app's cache directory; any failure, such as a directory that cannot be
            // listed, is ignored.
            deleteRecursive(this.getCacheDir());
        }
        catch (Exception ex) {}
        // Both calls are only hints; the VM may run finalization and collection later or not at
        // all.
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // stops the portrait timer that onResume started
        if (this.orientationTimer != null) {
            this.orientationTimer.cancel();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 51 (write storage) is handled; all other codes return without doing
        // anything.
        switch (requestCode) {
            default:
                return;
            case 51: {
                // An interrupted request gives empty results and changes nothing.
                if (grantResults.length == 0) {
                    return;
                }
                // Only the first result is checked, because requestWritePermission asks for a
                // single permission.
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // The message stays until it is dismissed on grant, on back, or by its
                    // action.
                    final Snackbar permissionSnackbar = Snackbar.make(this.findViewById(android.R.id.content), "App Requires Storage Permissions Please Enable it", Snackbar.LENGTH_INDEFINITE);
                    permissionSnackbar.setAction("ENABLE", new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            // opens this app's page in the system settings
                            final Intent intent = new Intent();
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.addCategory("android.intent.category.DEFAULT");
                            intent.setData(Uri.parse("package:" + ChooseOption.this.getPackageName()));
                            // Settings opens as its own task and is left out of recents.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            ChooseOption.this.startActivity(intent);
                        }
                    });
                    // Kept in a field so the same instance can be dismissed later.
                    this.snackbar = permissionSnackbar;
                    permissionSnackbar.setActionTextColor(Color.RED);
                    ((TextView) this.snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
                    this.snackbar.show();
                    return;
                }
                // A grant dismisses the snackbar left from an earlier denial, if one exists.
                if (this.snackbar != null) {
                    this.snackbar.dismiss();
                    return;
                }
            }
        }
    }

    @Override
    public void onRestoreInstanceState(final Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // Pairs with onSaveInstanceState under the key "picUri"; the value is null if nothing was
        // stored.
        this.picUri = (Uri) bundle.getParcelable("picUri");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only on API 27 and higher; each onResume starts a new Timer, and onPause cancels it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // keeps forcing portrait orientation every 300 ms
            this.orientationTimer = new Timer();
            this.orientationTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own background thread, not on the main thread.
                    ChooseOption.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }, 0L, 300L);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putParcelable("picUri", this.picUri);
    }

    @Override
    public void onStart() {
        // Resets only the toggle highlights to free size on every start; the crop view's mode is
        // not changed here.
        this.findViewById(R.id.free_size).setBackgroundColor(this.getResources().getColor(R.color.selected));
        this.findViewById(R.id.square).setBackgroundColor(Color.parseColor("#00ffffff"));
        super.onStart();
    }

    /**
     * Returns true on API levels below 23 (M), where permissions are granted at install, or when
     * the permission is already held. Otherwise it starts a request and returns false; the answer
     * arrives in onRequestPermissionsResult with the given code.
     */
    public final boolean requestReadPermission(final int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            this.requestPermissions(new String[] { "android.permission.READ_EXTERNAL_STORAGE" }, requestCode);
            return false;
        }
        return true;
    }

    /**
     * Works the same way as requestReadPermission, for WRITE_EXTERNAL_STORAGE.
     */
    public final boolean requestWritePermission(final int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            this.requestPermissions(new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, requestCode);
            return false;
        }
        return true;
    }

    public void showAdIfForeground() {
        final Context applicationContext = this.getApplicationContext();
        boolean inBackground = false;
        try {
            // Checks only the top task. The app counts as in the background only when that task's
            // top activity belongs to another package. An empty list or any exception counts as
            // the foreground.
            final List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager)applicationContext.getSystemService("activity")).getRunningTasks(1);
            if (!runningTasks.isEmpty() && !runningTasks.get(0).topActivity.getPackageName().equals(applicationContext.getPackageName())) {
                inBackground = true;
            }
        }
        catch (Exception ex) {
        }
        if (!inBackground) {
            System.out.println("########### fourground share ----------- ");
            try {
                // If the helper's static interstitialAd already exists, it is used; otherwise a
                // new helper is created.
                if (InterstitialAdHelper.interstitialAd != null) {
                    InterstitialAdHelper.interstitialAd.e(this);
                }
                else {
                    new InterstitialAdHelper(this);
                }
                // loads the next interstitial once this one is closed
                InterstitialAdHelper.interstitialAd.c(new k() {
                    @Override
                    public void a() {
                        new InterstitialAdHelper(ChooseOption.this);
                    }
                });
            }
            catch (Exception ex2) {}
        }
    }

    /**
     * Scales the bitmap, up or down, to fit inside maxWidth x maxHeight while keeping its aspect
     * ratio. The target sizes are cut to ints by the cast. Example: 400x300 into 1080x2010 gives
     * ratios 2.7 and 6.7; 2.7 wins, so the result is 1080x810.
     */
    public Bitmap scaleBitmap(final Bitmap bitmap, final int maxWidth, final int maxHeight) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        float targetWidth = maxWidth;
        float targetHeight = maxHeight;
        // When the size already matches the bounds exactly, the targets stay at the bounds and the
        // ratio step is skipped.
        if (height != maxHeight || width != maxWidth) {
            // the smaller ratio keeps the whole bitmap inside the bounds
            final float widthRatio = targetWidth / (float) width;
            final float heightRatio = targetHeight / (float) height;
            final float ratio = widthRatio < heightRatio ? widthRatio : heightRatio;
            targetHeight = height * ratio;
            targetWidth = width * ratio;
        }
        return Bitmap.createScaledBitmap(bitmap, (int) targetWidth, (int) targetHeight, true);
    }

    /**
     * Shares plain text through a chooser. The message is the store link and the subject goes in
     * EXTRA_SUBJECT.
     */
    public void ShareApp(final View view) {
        final Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=com.norberel.echomirroreffect");
        intent.putExtra("android.intent.extra.SUBJECT", "Try this awesome Echo Mirror Effect app");
        // The uri grant flags have nothing to grant; the shared text holds no uri.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        this.startActivity(Intent.createChooser(intent, "Echo Mirror Effect App"));
    }

    /**
     * Opens the store page that matches the clicked view's id, but only while a network is
     * connected. When offline, or when the id has no case, nothing happens.
     */
    public void openApps(final View view) {
        switch (view.getId()) {
            case R.id.icon1: {
                // isNetworkConnected returns a boxed Boolean, so it is compared with equals(true).
                if (this.isNetworkConnected().equals(true)) {
                    this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.norberel.wildanimalphotoframe")));
                    return;
                }
                break;
            }
            case R.id.icon2:
                if (this.isNetworkConnected().equals(true)) {
                    this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.norberel.villagephotoframes")));
                    return;
                }
                break;
            case R.id.icon3:
                if (this.isNetworkConnected().equals(true)) {
                    this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.norberel.quotesapp")));
                    return;
                }
                break;
            case R.id.icon4:
                if (this.isNetworkConnected().equals(true)) {
                    this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.norberel.policephotoeditor")));
                    return;
                }
                break;
            case R.id.icon5:
                if (this.isNetworkConnected().equals(true)) {
                    this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.norberel.naturephotoeditor")));
                    return;
                }
                break;
            case R.id.icon6:
                if (this.isNetworkConnected().equals(true)) {
                    this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.norberel.hoardingphotoframe")));
                    return;
                }
                break;
            case R.id.icon7:
                if (this.isNetworkConnected().equals(true)) {
                    this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.norberel.hindiquotesapp")));
                    return;
                }
                break;
            case R.id.icon9:
                if (this.isNetworkConnected().equals(true)) {
                    this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.norberel.photolabeditor")));
                }
                break;
        }
    }

    /**
     * Returns true as soon as any network reported by getAllNetworkInfo is in the CONNECTED state.
     * A missing manager, a null array or no connected network returns false.
     */
    public Boolean isNetworkConnected() {
        final ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService("connectivity");
        if (connectivityManager != null) {
            final NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
            if (allNetworkInfo != null) {
                for (int i = 0; i < allNetworkInfo.length; ++i) {
                    if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The name follows "JPEG_yyyyMMdd_HHmmss_" plus random digits from createTempFile, so two
     * calls in the same second still get different files. The file goes in the app's external
     * Pictures folder.
     */
    public final File createImageFile() throws IOException {
        return File.createTempFile("JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_", ".jpg", this.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
    }

    /**
     * ACTION_PICK over external images; the result comes back to onActivityResult with code 20.
     */
    public void openGallery(final View view) {
        this.startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 20);
    }

    /**
     * No output extra is given, so the camera app returns only a small bitmap in the "data" extra,
     * which onActivityResult reads.
     */
    public void Camera(final View view) {
        this.startActivityForResult(new Intent("android.media.action.IMAGE_CAPTURE"), 1888);
    }

    /**
     * Removes only the files directly inside the temp folder, then the folder itself. A subfolder
     * that is not empty, and so the folder, are left in place because File.delete fails on them.
     * An empty or missing folder is left as it is, and exceptions are ignored.
     */
    public void clearTempFolder() {
        File file;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            file = new File(Environment.getExternalStorageDirectory().getPath() + "/temp");
        }
        else {
            file = this.getExternalFilesDir(this.getExternalFilesDir(null).getAbsolutePath() + "/temp");
        }
        System.out.println("!!!!!!!!!! path delete" + file);
        if (file.isDirectory()) {
            final String[] list = file.list();
            System.out.println("!!!!!!!!!! path chill " + list);
            try {
                if (list.length != 0) {
                    for (final String name : list) {
                        new File(file, name).delete();
                    }
                    file.delete();
                    System.out.println("!!!!!!!!!! path after" + file);
                }
            }
            catch (Exception ex) {}
        }
    }
}
