/*
 * Shows one picture many times over in 21 frame layouts, with some copies mirrored or faded, over
 * a chosen background, and lets the user flip it, erase parts of it on another screen and save it.
 * onCreate decodes the picture from the crop_Uri extra into currentBitmap, derives its horizontal
 * mirror into flippedBitmap and calls refreshImages, which pushes both bitmaps into the frame
 * views. The flip button and the eraser result each replace both bitmaps and call refreshImages
 * again. At most one frame layout and one background are shown at a time, tracked through the
 * selected button fields. Picking frames 13 to 21 stores the frame number in the Mirror
 * preferences, which onCreate reads back to restore their button icons, while onResume and onPause
 * start and stop a timer that keeps asking for landscape.
 */
package com.norberel.echomirroreffect;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import mirror.editor.helpers.SaveImageTask;
import mirror.editor.helpers.ZoomPanTouchListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Views are looked up once in onCreate. The frame layouts, frame image views and background view
 * are bound before the picture is decoded, so they exist even when onCreate stops early on a null
 * bitmap. The tool buttons, exit box and listeners are bound only after that check, so any code
 * touching them assumes onCreate ran to its end.
 */
public class ImageEditActivity extends AppCompatActivity {
    public static final int NO_RESULT = 0;
    /**
     * Image views of the 21 frame styles: frameNImageM is view M of layout N, and the count per
     * frame ranges from three to ten. refreshImages fills each one with currentBitmap or
     * flippedBitmap and sets the fixed fades.
     */
    public ImageView frame1Image1;
    public ImageView frame1Image2;
    public ImageView frame1Image3;
    public ImageView frame1Image4;
    public ImageView frame1Image5;
    public ImageView frame1Image6;
    public ImageView frame2Image1;
    public ImageView frame2Image2;
    public ImageView frame2Image3;
    public ImageView frame2Image4;
    public ImageView frame2Image5;
    public ImageView frame2Image6;
    public ImageView frame3Image1;
    public ImageView frame3Image2;
    public ImageView frame3Image3;
    public ImageView frame3Image4;
    public ImageView frame3Image5;
    public ImageView frame4Image1;
    public ImageView frame4Image2;
    public ImageView frame4Image3;
    public ImageView frame4Image4;
    public ImageView frame4Image5;
    public ImageView frame5Image1;
    public ImageView frame5Image2;
    public ImageView frame5Image3;
    public ImageView frame5Image4;
    public ImageView frame5Image5;
    public ImageView frame5Image6;
    public ImageView frame5Image7;
    public ImageView frame5Image8;
    public ImageView frame5Image9;
    public ImageView frame6Image1;
    public ImageView frame6Image2;
    public ImageView frame6Image3;
    public ImageView frame7Image1;
    public ImageView frame7Image2;
    public ImageView frame7Image3;
    public ImageView frame8Image1;
    public ImageView frame8Image2;
    public ImageView frame8Image3;
    public ImageView frame8Image4;
    public ImageView frame8Image5;
    public ImageView frame8Image6;
    public ImageView frame8Image7;
    public ImageView frame8Image8;
    public ImageView frame8Image9;
    public ImageView frame9Image1;
    public ImageView frame9Image2;
    public ImageView frame9Image3;
    public ImageView frame9Image4;
    public ImageView frame9Image5;
    public ImageView frame9Image6;
    public ImageView frame10Image1;
    public ImageView frame10Image2;
    public ImageView frame10Image3;
    public ImageView frame10Image4;
    public ImageView frame10Image5;
    public ImageView frame10Image6;
    public ImageView frame11Image1;
    public ImageView frame11Image2;
    public ImageView frame11Image3;
    public ImageView frame11Image4;
    public ImageView frame11Image5;
    public ImageView frame11Image6;
    public ImageView frame11Image7;
    public ImageView frame11Image8;
    public ImageView frame11Image9;
    public ImageView frame12Image1;
    public ImageView frame12Image2;
    public ImageView frame12Image3;
    public ImageView frame12Image4;
    public ImageView frame12Image5;
    public ImageView frame12Image6;
    public ImageView frame12Image7;
    public ImageView frame12Image8;
    public ImageView frame12Image9;
    public ImageView frame13Image1;
    public ImageView frame13Image2;
    public ImageView frame13Image3;
    public ImageView frame13Image4;
    public ImageView frame13Image5;
    public ImageView frame13Image6;
    public ImageView frame13Image7;
    public ImageView frame14Image1;
    public ImageView frame14Image2;
    public ImageView frame14Image3;
    public ImageView frame14Image4;
    public ImageView frame14Image5;
    public ImageView frame14Image6;
    public ImageView frame14Image7;
    public ImageView frame14Image8;
    public ImageView frame14Image9;
    public ImageView frame15Image1;
    public ImageView frame15Image2;
    public ImageView frame15Image3;
    public ImageView frame15Image4;
    public ImageView frame15Image5;
    public ImageView frame15Image6;
    public ImageView frame15Image7;
    public ImageView frame16Image1;
    public ImageView frame16Image2;
    public ImageView frame16Image3;
    public ImageView frame16Image4;
    public ImageView frame16Image5;
    public ImageView frame16Image6;
    public ImageView frame16Image7;
    public ImageView frame16Image8;
    public ImageView frame16Image9;
    public ImageView frame16Image10;
    public ImageView frame17Image1;
    public ImageView frame17Image2;
    public ImageView frame17Image3;
    public ImageView frame17Image4;
    public ImageView frame17Image5;
    public ImageView frame17Image6;
    public ImageView frame18Image1;
    public ImageView frame18Image2;
    public ImageView frame18Image3;
    public ImageView frame18Image4;
    public ImageView frame18Image5;
    public ImageView frame18Image6;
    public ImageView frame18Image7;
    public ImageView frame19Image1;
    public ImageView frame19Image2;
    public ImageView frame19Image3;
    public ImageView frame19Image4;
    public ImageView frame19Image5;
    public ImageView frame19Image6;
    public ImageView frame19Image7;
    public ImageView frame19Image8;
    public ImageView frame20Image1;
    public ImageView frame20Image2;
    public ImageView frame20Image3;
    public ImageView frame20Image4;
    public ImageView frame20Image5;
    public ImageView frame20Image6;
    public ImageView frame21Image1;
    public ImageView frame21Image2;
    public ImageView frame21Image3;
    public ImageView frame21Image4;
    public ImageView frame21Image5;
    public Button noButton;
    /**
     * Source of the picture on screen: first the crop_Uri extra, then the erase_Uri returned by
     * the eraser screen in onActivityResult.
     */
    public Uri cropUri;
    public Uri pendingUri;
    /**
     * File URI of the working copy written in onCreate. It stays null when the copy is not
     * written, and then the eraser button only closes its dialog without opening the eraser
     * screen.
     */
    public Uri tempUri;
    public TextView flipText;
    /**
     * View behind the frames; onCreate sets bg_1 and onClick sets bg_1 to bg_41.
     */
    public ImageView backgroundImage;
    /**
     * Containers of the 21 frame styles. onCreate shows frame 1 and hides the rest, and
     * OnClickFrames hides all of them before showing the chosen one, so at most one is visible.
     */
    public RelativeLayout frame1Layout;
    public RelativeLayout frame2Layout;
    public RelativeLayout frame3Layout;
    public RelativeLayout frame4Layout;
    public RelativeLayout frame5Layout;
    public RelativeLayout frame6Layout;
    public RelativeLayout frame7Layout;
    public RelativeLayout frame8Layout;
    public RelativeLayout frame9Layout;
    public RelativeLayout frame10Layout;
    public RelativeLayout frame11Layout;
    public RelativeLayout frame12Layout;
    public RelativeLayout frame13Layout;
    public RelativeLayout frame14Layout;
    public RelativeLayout frame15Layout;
    public RelativeLayout frame16Layout;
    public RelativeLayout frame17Layout;
    public RelativeLayout frame18Layout;
    public RelativeLayout frame19Layout;
    public RelativeLayout frame20Layout;
    public RelativeLayout frame21Layout;
    /**
     * Pickers for frames and backgrounds. They start INVISIBLE, and the mirror and background
     * buttons toggle them by comparing against INVISIBLE, each hiding the other picker, so the two
     * are never shown together.
     */
    public HorizontalScrollView framesScrollView;
    public HorizontalScrollView backgroundScrollView;
    /**
     * Display density factor, read once in onCreate from the resources' display metrics, like
     * screenWidth below.
     */
    public float density;
    public ImageButton eraserButton;
    public ImageButton flipButton;
    public ImageButton mirrorButton;
    public ImageButton backgroundButton;
    public TextView saveText;
    public TextView eraserText;
    public TextView mirrorText;
    public TextView bgText;
    /**
     * Wait dialog shown by the save and eraser buttons; the eraser handler dismisses the one it
     * showed after 500 ms.
     */
    public ProgressDialog progressDialog;
    /**
     * Which flip icon is showing: true after an odd number of flip taps. Both bitmaps are flipped
     * on every tap whatever its value, so it only chooses between flip_1 and flip_2.
     */
    public boolean isFlipped;
    public File tempFile;
    public RelativeLayout zoomPanLayout;
    public ImageButton saveButton;
    /**
     * Frame button that carries the highlight; OnClickFrames clears its background before storing
     * the newly tapped one.
     */
    public ImageButton selectedFrameButton;
    /**
     * Background thumbnail that carries the highlight; onClick clears it before storing the newly
     * tapped one.
     */
    public ImageButton selectedBackgroundButton;
    public int screenWidth;
    /**
     * Bitmap shown in most frame views. Every place that replaces it also replaces flippedBitmap,
     * so flippedBitmap always holds its horizontal mirror.
     */
    public Bitmap currentBitmap;
    /**
     * Picture as first decoded from crop_Uri; the shown code does not reassign it after onCreate.
     */
    public Bitmap originalBitmap;
    public Bitmap flippedBitmap;
    /**
     * Exit confirmation box: onBackPressed shows it, and the yes and no buttons hide it. It stays
     * null when onCreate returns before binding it.
     */
    public RelativeLayout exitLayout;
    public Button yesButton;
    /**
     * Timer made by onResume on newer versions and cancelled by onPause; null until the first such
     * resume.
     */
    public Timer mTimerFullScreen;

    public ImageEditActivity() {
    }

    /**
     * Makes the tapped frame button's layout the only visible one and moves the highlight to that
     * button. The view must be an ImageButton, since it is cast. For frames 13 to 21 the frame
     * number is first saved under "mirror" plus that number, and the button gets the mirror_N
     * icon, which onCreate restores on later launches. An unknown id leaves every layout hidden
     * but still highlights the button.
     */
    public void OnClickFrames(View view) {
        // Hide every layout first, so each case below only has to show its own one.
        frame1Layout.setVisibility(View.GONE);
        frame2Layout.setVisibility(View.GONE);
        frame3Layout.setVisibility(View.GONE);
        frame4Layout.setVisibility(View.GONE);
        frame5Layout.setVisibility(View.GONE);
        frame6Layout.setVisibility(View.GONE);
        frame7Layout.setVisibility(View.GONE);
        frame8Layout.setVisibility(View.GONE);
        frame9Layout.setVisibility(View.GONE);
        frame10Layout.setVisibility(View.GONE);
        frame11Layout.setVisibility(View.GONE);
        frame12Layout.setVisibility(View.GONE);
        frame13Layout.setVisibility(View.GONE);
        frame14Layout.setVisibility(View.GONE);
        frame15Layout.setVisibility(View.GONE);
        frame16Layout.setVisibility(View.GONE);
        frame17Layout.setVisibility(View.GONE);
        frame18Layout.setVisibility(View.GONE);
        frame19Layout.setVisibility(View.GONE);
        frame20Layout.setVisibility(View.GONE);
        frame21Layout.setVisibility(View.GONE);

        // Clear the old highlight before the new button is stored, or two buttons would stay
        // highlighted.
        if (selectedFrameButton != null) { selectedFrameButton.setBackgroundResource(0); }
        selectedFrameButton = (ImageButton) view;

        switch (view.getId()) {
            case R.id.frame1:
                frame1Layout.setVisibility(View.VISIBLE);
                break;
            case R.id.frame2:
                frame2Layout.setVisibility(View.VISIBLE);
                break;
            case R.id.frame3:
                frame3Layout.setVisibility(View.VISIBLE);
                break;
            case R.id.frame4:
                frame4Layout.setVisibility(View.VISIBLE);
                break;
            case R.id.frame5:
                frame5Layout.setVisibility(View.VISIBLE);
                break;
            case R.id.frame6:
                frame6Layout.setVisibility(View.VISIBLE);
                break;
            case R.id.frame7:
                frame7Layout.setVisibility(View.VISIBLE);
                break;
            case R.id.frame8:
                frame8Layout.setVisibility(View.VISIBLE);
                break;
            case R.id.frame9:
                frame9Layout.setVisibility(View.VISIBLE);
                break;
            case R.id.frame10:
                frame10Layout.setVisibility(View.VISIBLE);
                break;
            case R.id.frame11:
                frame11Layout.setVisibility(View.VISIBLE);
                break;
            case R.id.frame12:
                frame12Layout.setVisibility(View.VISIBLE);
                break;
            case R.id.frame13:
                // Example: tapping frame13 stores 13 under mirror13, so on the next launch the
                // loop in onCreate sees getMirrorValue("mirror13") == 13 and sets mirror_13 on
                // this button again.
                saveMirrorValue(13, "mirror13");
                // The background cleared here is replaced by the highlight set after the switch,
                // so only the icon change lasts.
                selectedFrameButton.setBackgroundResource(0);
                selectedFrameButton.setImageResource(R.drawable.mirror_13);
                frame13Layout.setVisibility(View.VISIBLE);
                break;
            case R.id.frame14:
                saveMirrorValue(14, "mirror14");
                selectedFrameButton.setBackgroundResource(0);
                selectedFrameButton.setImageResource(R.drawable.mirror_14);
                frame14Layout.setVisibility(View.VISIBLE);
                break;
            case R.id.frame15:
                saveMirrorValue(15, "mirror15");
                selectedFrameButton.setBackgroundResource(0);
                selectedFrameButton.setImageResource(R.drawable.mirror_15);
                frame15Layout.setVisibility(View.VISIBLE);
                break;
            case R.id.frame16:
                saveMirrorValue(16, "mirror16");
                selectedFrameButton.setBackgroundResource(0);
                selectedFrameButton.setImageResource(R.drawable.mirror_16);
                frame16Layout.setVisibility(View.VISIBLE);
                break;
            case R.id.frame17:
                saveMirrorValue(17, "mirror17");
                selectedFrameButton.setBackgroundResource(0);
                selectedFrameButton.setImageResource(R.drawable.mirror_17);
                frame17Layout.setVisibility(View.VISIBLE);
                break;
            case R.id.frame18:
                saveMirrorValue(18, "mirror18");
                selectedFrameButton.setBackgroundResource(0);
                selectedFrameButton.setImageResource(R.drawable.mirror_18);
                frame18Layout.setVisibility(View.VISIBLE);
                break;
            case R.id.frame19:
                saveMirrorValue(19, "mirror19");
                selectedFrameButton.setBackgroundResource(0);
                selectedFrameButton.setImageResource(R.drawable.mirror_19);
                frame19Layout.setVisibility(View.VISIBLE);
                break;
            case R.id.frame20:
                saveMirrorValue(20, "mirror20");
                selectedFrameButton.setBackgroundResource(0);
                selectedFrameButton.setImageResource(R.drawable.mirror_20);
                frame20Layout.setVisibility(View.VISIBLE);
                break;
            case R.id.frame21:
                saveMirrorValue(21, "mirror21");
                selectedFrameButton.setBackgroundResource(0);
                selectedFrameButton.setImageResource(R.drawable.mirror_21);
                frame21Layout.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
        // Runs for every case, including default, so the tapped button always ends highlighted.
        selectedFrameButton.setBackgroundResource(R.drawable.buttonshape);
    }

    /**
     * Builds the screen in this order: window and orientation, view lookups, picture decoding,
     * working copy for the eraser, tool listeners, restored mirror icons, exit box. It returns
     * early when the picture cannot be decoded, leaving every later step undone.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These request a window with no title bar that runs full screen. They
        // are set before setContentView because window features can't be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_editor);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Asks for landscape in whichever direction the sensor reports; onResume repeats this
        // request on a timer on newer versions.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // Width in pixels of the display, read once here and not updated later.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        density = getResources().getDisplayMetrics().density;
        framesScrollView = (HorizontalScrollView) findViewById(R.id.Frames_Scroll);
        // Both pickers must start INVISIBLE rather than GONE: their buttons show them only when
        // getVisibility() equals INVISIBLE, so a GONE start would make the first tap hide them
        // again.
        framesScrollView.setVisibility(View.INVISIBLE);
        backgroundScrollView = (HorizontalScrollView) findViewById(R.id.bgScrollView);
        backgroundScrollView.setVisibility(View.INVISIBLE);
        frame1Layout = (RelativeLayout) findViewById(R.id.First_Frame);
        frame2Layout = (RelativeLayout) findViewById(R.id.Second_Frame);
        frame3Layout = (RelativeLayout) findViewById(R.id.Third_Frame);
        frame4Layout = (RelativeLayout) findViewById(R.id.Fourth_Frame);
        frame5Layout = (RelativeLayout) findViewById(R.id.Five_Frame);
        frame6Layout = (RelativeLayout) findViewById(R.id.Sixth_Frame);
        frame7Layout = (RelativeLayout) findViewById(R.id.Seven_Frame);
        frame8Layout = (RelativeLayout) findViewById(R.id.Eight_Frame);
        frame9Layout = (RelativeLayout) findViewById(R.id.Nine_Frame);
        frame10Layout = (RelativeLayout) findViewById(R.id.Ten_Frame);
        frame11Layout = (RelativeLayout) findViewById(R.id.Leven_Frame);
        frame12Layout = (RelativeLayout) findViewById(R.id.Twelve_Frame);
        frame13Layout = (RelativeLayout) findViewById(R.id.First_13);
        frame14Layout = (RelativeLayout) findViewById(R.id.First_14);
        frame15Layout = (RelativeLayout) findViewById(R.id.First_15);
        frame16Layout = (RelativeLayout) findViewById(R.id.First_16);
        frame17Layout = (RelativeLayout) findViewById(R.id.First_17);
        frame18Layout = (RelativeLayout) findViewById(R.id.First_18);
        frame19Layout = (RelativeLayout) findViewById(R.id.First_19);
        frame20Layout = (RelativeLayout) findViewById(R.id.First_20);
        frame21Layout = (RelativeLayout) findViewById(R.id.First_21);
        // Frame 1 is shown first, matching selectedFrameButton being set to the frame1 button
        // below.
        frame1Layout.setVisibility(View.VISIBLE);
        frame2Layout.setVisibility(View.GONE);
        frame3Layout.setVisibility(View.GONE);
        frame4Layout.setVisibility(View.GONE);
        frame5Layout.setVisibility(View.GONE);
        frame6Layout.setVisibility(View.GONE);
        frame7Layout.setVisibility(View.GONE);
        frame8Layout.setVisibility(View.GONE);
        frame9Layout.setVisibility(View.GONE);
        frame10Layout.setVisibility(View.GONE);
        frame11Layout.setVisibility(View.GONE);
        frame12Layout.setVisibility(View.GONE);
        frame13Layout.setVisibility(View.GONE);
        frame14Layout.setVisibility(View.GONE);
        frame15Layout.setVisibility(View.GONE);
        frame16Layout.setVisibility(View.GONE);
        frame17Layout.setVisibility(View.GONE);
        frame18Layout.setVisibility(View.GONE);
        frame19Layout.setVisibility(View.GONE);
        frame20Layout.setVisibility(View.GONE);
        frame21Layout.setVisibility(View.GONE);
        selectedFrameButton = (ImageButton) findViewById(R.id.frame1);
        // The start button is tracked but not highlighted; the first frame tap clears it and
        // highlights the tapped one.
        selectedFrameButton.setBackgroundResource(0);
        backgroundImage = (ImageView) findViewById(R.id.background);
        // Starts on bg_1, which matches imgButton1 being the tracked background button set later.
        backgroundImage.setImageResource(R.drawable.bg_1);

        //First Frame
        frame1Image1 = (ImageView) findViewById(R.id.imagef1_1);
        frame1Image2 = (ImageView) findViewById(R.id.imagef1_2);
        frame1Image3 = (ImageView) findViewById(R.id.imagef1_3);
        frame1Image4 = (ImageView) findViewById(R.id.imagef1_4);
        frame1Image5 = (ImageView) findViewById(R.id.imagef1_5);
        frame1Image6 = (ImageView) findViewById(R.id.imagef1_6);
        //Second Frame
        frame2Image1 = (ImageView) findViewById(R.id.imagef2_1);
        frame2Image2 = (ImageView) findViewById(R.id.imagef2_2);
        frame2Image3 = (ImageView) findViewById(R.id.imagef2_3);
        frame2Image4 = (ImageView) findViewById(R.id.imagef2_4);
        frame2Image5 = (ImageView) findViewById(R.id.imagef2_5);
        frame2Image6 = (ImageView) findViewById(R.id.imagef2_6);
        //Third Frame
        frame3Image1 = (ImageView) findViewById(R.id.imagef3_1);
        frame3Image2 = (ImageView) findViewById(R.id.imagef3_2);
        frame3Image3 = (ImageView) findViewById(R.id.imagef3_3);
        frame3Image4 = (ImageView) findViewById(R.id.imagef3_4);
        frame3Image5 = (ImageView) findViewById(R.id.imagef3_5);
        //Fourth Frame
        frame4Image1 = (ImageView) findViewById(R.id.imagef4_1);
        frame4Image2 = (ImageView) findViewById(R.id.imagef4_2);
        frame4Image3 = (ImageView) findViewById(R.id.imagef4_3);
        frame4Image4 = (ImageView) findViewById(R.id.imagef4_4);
        frame4Image5 = (ImageView) findViewById(R.id.imagef4_5);
        //Five Frame
        frame5Image1 = (ImageView) findViewById(R.id.imagef5_1);
        frame5Image2 = (ImageView) findViewById(R.id.imagef5_2);
        frame5Image3 = (ImageView) findViewById(R.id.imagef5_3);
        frame5Image4 = (ImageView) findViewById(R.id.imagef5_4);
        frame5Image5 = (ImageView) findViewById(R.id.imagef5_5);
        frame5Image6 = (ImageView) findViewById(R.id.imagef5_6);
        frame5Image7 = (ImageView) findViewById(R.id.imagef5_7);
        frame5Image8 = (ImageView) findViewById(R.id.imagef5_8);
        frame5Image9 = (ImageView) findViewById(R.id.imagef5_9);
        //Sixth Frame
        frame6Image1 = (ImageView) findViewById(R.id.imagef6_1);
        frame6Image2 = (ImageView) findViewById(R.id.imagef6_2);
        frame6Image3 = (ImageView) findViewById(R.id.imagef6_3);
        //Seven Frame
        frame7Image1 = (ImageView) findViewById(R.id.imagef7_1);
        frame7Image2 = (ImageView) findViewById(R.id.imagef7_2);
        frame7Image3 = (ImageView) findViewById(R.id.imagef7_3);
        //Eight Frame
        frame8Image1 = (ImageView) findViewById(R.id.imagef8_1);
        frame8Image2 = (ImageView) findViewById(R.id.imagef8_2);
        frame8Image3 = (ImageView) findViewById(R.id.imagef8_3);
        frame8Image4 = (ImageView) findViewById(R.id.imagef8_4);
        frame8Image5 = (ImageView) findViewById(R.id.imagef8_5);
        frame8Image6 = (ImageView) findViewById(R.id.imagef8_6);
        frame8Image7 = (ImageView) findViewById(R.id.imagef8_7);
        frame8Image8 = (ImageView) findViewById(R.id.imagef8_8);
        frame8Image9 = (ImageView) findViewById(R.id.imagef8_9);
        //Nine Frame
        frame9Image1 = (ImageView) findViewById(R.id.imagef9_1);
        frame9Image2 = (ImageView) findViewById(R.id.imagef9_2);
        frame9Image3 = (ImageView) findViewById(R.id.imagef9_3);
        frame9Image4 = (ImageView) findViewById(R.id.imagef9_4);
        frame9Image5 = (ImageView) findViewById(R.id.imagef9_5);
        frame9Image6 = (ImageView) findViewById(R.id.imagef9_6);
        //Ten Frame
        frame10Image1 = (ImageView) findViewById(R.id.imagef10_1);
        frame10Image2 = (ImageView) findViewById(R.id.imagef10_2);
        frame10Image3 = (ImageView) findViewById(R.id.imagef10_3);
        frame10Image4 = (ImageView) findViewById(R.id.imagef10_4);
        frame10Image5 = (ImageView) findViewById(R.id.imagef10_5);
        frame10Image6 = (ImageView) findViewById(R.id.imagef10_6);
        //Leven Frame
        frame11Image1 = (ImageView) findViewById(R.id.imagef11_1);
        frame11Image2 = (ImageView) findViewById(R.id.imagef11_2);
        frame11Image3 = (ImageView) findViewById(R.id.imagef11_3);
        frame11Image4 = (ImageView) findViewById(R.id.imagef11_4);
        frame11Image5 = (ImageView) findViewById(R.id.imagef11_5);
        frame11Image6 = (ImageView) findViewById(R.id.imagef11_6);
        frame11Image7 = (ImageView) findViewById(R.id.imagef11_7);
        frame11Image8 = (ImageView) findViewById(R.id.imagef11_8);
        frame11Image9 = (ImageView) findViewById(R.id.imagef11_9);
        //Twelve Frame
        frame12Image1 = (ImageView) findViewById(R.id.imagef12_1);
        frame12Image2 = (ImageView) findViewById(R.id.imagef12_2);
        frame12Image3 = (ImageView) findViewById(R.id.imagef12_3);
        frame12Image4 = (ImageView) findViewById(R.id.imagef12_4);
        frame12Image5 = (ImageView) findViewById(R.id.imagef12_5);
        frame12Image6 = (ImageView) findViewById(R.id.imagef12_6);
        frame12Image7 = (ImageView) findViewById(R.id.imagef12_7);
        frame12Image8 = (ImageView) findViewById(R.id.imagef12_8);
        frame12Image9 = (ImageView) findViewById(R.id.imagef12_9);
        //Frame13
        frame13Image1 = (ImageView) findViewById(R.id.imagef13_1);
        frame13Image2 = (ImageView) findViewById(R.id.imagef13_2);
        frame13Image3 = (ImageView) findViewById(R.id.imagef13_3);
        frame13Image4 = (ImageView) findViewById(R.id.imagef13_4);
        frame13Image5 = (ImageView) findViewById(R.id.imagef13_5);
        frame13Image6 = (ImageView) findViewById(R.id.imagef13_6);
        frame13Image7 = (ImageView) findViewById(R.id.imagef13_7);
        //Frame14
        frame14Image1 = (ImageView) findViewById(R.id.imagef14_1);
        frame14Image2 = (ImageView) findViewById(R.id.imagef14_2);
        frame14Image3 = (ImageView) findViewById(R.id.imagef14_3);
        frame14Image4 = (ImageView) findViewById(R.id.imagef14_4);
        frame14Image5 = (ImageView) findViewById(R.id.imagef14_5);
        frame14Image6 = (ImageView) findViewById(R.id.imagef14_6);
        frame14Image7 = (ImageView) findViewById(R.id.imagef14_7);
        frame14Image8 = (ImageView) findViewById(R.id.imagef14_8);
        frame14Image9 = (ImageView) findViewById(R.id.imagef14_9);
        //Frame15
        frame15Image1 = (ImageView) findViewById(R.id.imagef15_1);
        frame15Image2 = (ImageView) findViewById(R.id.imagef15_2);
        frame15Image3 = (ImageView) findViewById(R.id.imagef15_3);
        frame15Image4 = (ImageView) findViewById(R.id.imagef15_4);
        frame15Image5 = (ImageView) findViewById(R.id.imagef15_5);
        frame15Image6 = (ImageView) findViewById(R.id.imagef15_6);
        frame15Image7 = (ImageView) findViewById(R.id.imagef15_7);
        //Frame16
        frame16Image1 = (ImageView) findViewById(R.id.imagef16_1);
        frame16Image2 = (ImageView) findViewById(R.id.imagef16_2);
        frame16Image3 = (ImageView) findViewById(R.id.imagef16_3);
        frame16Image4 = (ImageView) findViewById(R.id.imagef16_4);
        frame16Image5 = (ImageView) findViewById(R.id.imagef16_5);
        frame16Image6 = (ImageView) findViewById(R.id.imagef16_6);
        frame16Image7 = (ImageView) findViewById(R.id.imagef16_7);
        frame16Image8 = (ImageView) findViewById(R.id.imagef16_8);
        frame16Image9 = (ImageView) findViewById(R.id.imagef16_9);
        frame16Image10 = (ImageView) findViewById(R.id.imagef16_10);

        //Frame17
        frame17Image1 = (ImageView) findViewById(R.id.imagef17_1);
        frame17Image2 = (ImageView) findViewById(R.id.imagef17_2);
        frame17Image3 = (ImageView) findViewById(R.id.imagef17_3);
        frame17Image4 = (ImageView) findViewById(R.id.imagef17_4);
        frame17Image5 = (ImageView) findViewById(R.id.imagef17_5);
        frame17Image6 = (ImageView) findViewById(R.id.imagef17_6);
        //Frame18
        frame18Image1 = (ImageView) findViewById(R.id.imagef18_1);
        frame18Image2 = (ImageView) findViewById(R.id.imagef18_2);
        frame18Image3 = (ImageView) findViewById(R.id.imagef18_3);
        frame18Image4 = (ImageView) findViewById(R.id.imagef18_4);
        frame18Image5 = (ImageView) findViewById(R.id.imagef18_5);
        frame18Image6 = (ImageView) findViewById(R.id.imagef18_6);
        frame18Image7 = (ImageView) findViewById(R.id.imagef18_7);
        //Frame19
        frame19Image1 = (ImageView) findViewById(R.id.imagef19_1);
        frame19Image2 = (ImageView) findViewById(R.id.imagef19_2);
        frame19Image3 = (ImageView) findViewById(R.id.imagef19_3);
        frame19Image4 = (ImageView) findViewById(R.id.imagef19_4);
        frame19Image5 = (ImageView) findViewById(R.id.imagef19_5);
        frame19Image6 = (ImageView) findViewById(R.id.imagef19_6);
        frame19Image7 = (ImageView) findViewById(R.id.imagef19_7);
        frame19Image8 = (ImageView) findViewById(R.id.imagef19_8);
        //Frame20
        frame20Image1 = (ImageView) findViewById(R.id.imagef20_1);
        frame20Image2 = (ImageView) findViewById(R.id.imagef20_2);
        frame20Image3 = (ImageView) findViewById(R.id.imagef20_3);
        frame20Image4 = (ImageView) findViewById(R.id.imagef20_4);
        frame20Image5 = (ImageView) findViewById(R.id.imagef20_5);
        frame20Image6 = (ImageView) findViewById(R.id.imagef20_6);
        //Frame21
        frame21Image1 = (ImageView) findViewById(R.id.imagef21_1);
        frame21Image2 = (ImageView) findViewById(R.id.imagef21_2);
        frame21Image3 = (ImageView) findViewById(R.id.imagef21_3);
        frame21Image4 = (ImageView) findViewById(R.id.imagef21_4);
        frame21Image5 = (ImageView) findViewById(R.id.imagef21_5);


        // The caller must put the picture's URI as a string under crop_Uri; Uri.parse gets
        // whatever getStringExtra returns.
        cropUri = Uri.parse(getIntent().getStringExtra("crop_Uri"));
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(cropUri);
        } catch (FileNotFoundException e) {
            // A missing file is only logged; the stream stays null and decoding below yields no
            // bitmap.
            e.printStackTrace();
        }

        // BitmapFactory.decodeStream returns null for a null stream or for data it can't decode,
        // and the check below stops on that.
        originalBitmap = BitmapFactory.decodeStream(in);
        try {
            if (in != null) {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        currentBitmap = originalBitmap;
        // Without a bitmap onCreate stops here: the working copy, tool buttons, listeners,
        // restored icons and exit box are all skipped, which onBackPressed checks for.
        if (currentBitmap == null) return;

        Bitmap bmp = currentBitmap;
        File saveFile;
        // On API 19 and lower the folder is temp under the shared external storage root; on later
        // versions it comes from getExternalFilesDir.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            String root = Environment.getExternalStorageDirectory().toString();
            saveFile = new File(root + "/temp");
        } else {
            saveFile = getExternalFilesDir(getExternalFilesDir(null).getAbsolutePath() + "/temp");
        }
        // The working copy is written only when the folder exists or can be created; otherwise
        // tempUri stays null and the eraser screen does not open.
        if (saveFile.exists() || saveFile.mkdirs()) {
            if (bmp != null && !bmp.isRecycled()) {
                // Write a working copy that the eraser screen opens
                File f = new File(saveFile.getPath() + File.separator + "temp100.jpg");
                // An existing copy is deleted and an empty file made in its place;
                // FileOutputStream below creates or truncates the file either way.
                if (f.exists() && f.delete()) {
                    try {
                        f.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(f);

                    // PNG is lossless, so the quality value 100 does not change the output.
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.close();

                } catch (Exception ignored) {
                }

                // Registers the file with the media store under the title temp, with its path in
                // the _data column; the URI that insert returns is not kept.
                ContentValues values = new ContentValues(3);
                values.put(MediaStore.Images.Media.TITLE, "temp");
                values.put("mime_type", "image/jpeg");
                values.put("_data", f.getAbsolutePath());
                // tempUri is the plain file URI of the copy, and it is this URI the eraser button
                // passes on as image_Uri.
                tempUri = Uri.fromFile(f.getAbsoluteFile());
                ContentResolver cr = getContentResolver();
                cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }


        // imgButton1 is tracked as the selected background to match bg_1; it shows no highlight
        // until a background thumbnail is tapped.
        selectedBackgroundButton = (ImageButton) findViewById(R.id.imgButton1);
        saveButton = (ImageButton) findViewById(R.id.save);
        this.eraserButton = (ImageButton) findViewById(R.id.eraser);
        this.flipButton = (ImageButton) findViewById(R.id.flip);
        this.mirrorButton = (ImageButton) findViewById(R.id.mirror);
        this.backgroundButton = (ImageButton) findViewById(R.id.backgrond_button);
        this.saveText = (TextView) findViewById(R.id.save_text);
        this.eraserText = (TextView) findViewById(R.id.eraser_text);
        this.flipText = (TextView) findViewById(R.id.flip_text);
        this.mirrorText = (TextView) findViewById(R.id.mirror_text);
        this.bgText = (TextView) findViewById(R.id.bg_text);
        zoomPanLayout = (RelativeLayout) findViewById(R.id.ZoomPan_Layout);
        // Touches on the zoom and pan layout go to ZoomPanTouchListener.
        zoomPanLayout.setOnTouchListener(new ZoomPanTouchListener());

        // flippedBitmap must exist before refreshImages runs, since it fills the mirrored views of
        // frames 9, 10, 16, 19 and 20.
        flippedBitmap = flipBitmap(currentBitmap);
        refreshImages();

        // Save hides both pickers, highlights itself and shows a wait dialog. One second later
        // SaveImageTask runs with this activity; this handler does not dismiss the dialog itself.
        this.saveButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                resetToolColors();
                framesScrollView.setVisibility(View.INVISIBLE);
                backgroundScrollView.setVisibility(View.INVISIBLE);
                saveButton.setColorFilter(getResources().getColor(R.color.colourBackground));
                saveText.setTextColor(getResources().getColor(R.color.colourBackground));
                progressDialog = ProgressDialog.show(ImageEditActivity.this, "Please Wait", "Image is saving");
                // new Handler() binds to the looper of the calling thread, which inside a click
                // handler is the main thread, so SaveImageTask runs there.
                new Handler().postDelayed(new SaveImageTask(ImageEditActivity.this), 1000);
            }
        });

        // Eraser hides both pickers and shows a wait dialog. After 500 ms it opens Eraser1 with
        // the working copy under image_Uri and request code 200, which onActivityResult handles.
        this.eraserButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                resetToolColors();
                framesScrollView.setVisibility(View.INVISIBLE);
                backgroundScrollView.setVisibility(View.INVISIBLE);
                eraserButton.setColorFilter(getResources().getColor(R.color.colourBackground));
                eraserText.setTextColor(getResources().getColor(R.color.colourBackground));
                progressDialog = ProgressDialog.show(ImageEditActivity.this, "Please Wait", "Image is processing");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (tempUri != null) {
                            Intent intent = new Intent(ImageEditActivity.this, Eraser1.class);
                            intent.putExtra("image_Uri", tempUri.toString());
                            startActivityForResult(intent, 200);
                        }

                        // These run whether or not the eraser screen opened, so the tool is reset
                        // and the dialog closed in both cases.
                        eraserButton.setColorFilter(getResources().getColor(R.color.unselected));
                        eraserText.setTextColor(getResources().getColor(R.color.unselected));
                        progressDialog.dismiss();
                    }
                }, 500);
            }
        });

        // Toggles the frame picker and always hides the background picker. Every tool is reset
        // first, so a second tap leaves no tool highlighted.
        mirrorButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                resetToolColors();
                backgroundScrollView.setVisibility(View.INVISIBLE);
                if (framesScrollView.getVisibility() == View.INVISIBLE) {
                    framesScrollView.setVisibility(View.VISIBLE);
                    mirrorButton.setColorFilter(getResources().getColor(R.color.colourBackground));
                    mirrorText.setTextColor(getResources().getColor(R.color.colourBackground));
                } else {
                    framesScrollView.setVisibility(View.INVISIBLE);
                    resetToolColors();
                }
            }
        });

        // Toggles the background picker in the same way, always hiding the frame picker first.
        backgroundButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                resetToolColors();
                framesScrollView.setVisibility(View.INVISIBLE);
                if (backgroundScrollView.getVisibility() == View.INVISIBLE) {
                    backgroundScrollView.setVisibility(View.VISIBLE);
                    backgroundButton.setColorFilter(getResources().getColor(R.color.colourBackground));
                    bgText.setTextColor(getResources().getColor(R.color.colourBackground));
                } else {
                    backgroundScrollView.setVisibility(View.INVISIBLE);
                    resetToolColors();
                }
            }
        });

        // Starts false, so the first flip tap switches the icon to flip_2.
        isFlipped = false;
        flipButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The flip tool is highlighted only for 200 ms, reset by the posted runnable, and
                // it clears the background tool's highlight; the pickers stay as they are.
                flipButton.setColorFilter(getResources().getColor(R.color.colourBackground));
                flipText.setTextColor(getResources().getColor(R.color.colourBackground));
                backgroundButton.setColorFilter(getResources().getColor(R.color.unselected));
                bgText.setTextColor(getResources().getColor(R.color.unselected));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        flipButton.setColorFilter(getResources().getColor(R.color.unselected));
                        flipText.setTextColor(getResources().getColor(R.color.unselected));
                    }
                }, 200);
                if (!isFlipped) {
                    isFlipped = true;
                    flipButton.setImageResource(R.drawable.flip_2);
                } else {
                    isFlipped = false;
                    flipButton.setImageResource(R.drawable.flip_1);
                }
                // Mirroring both bitmaps swaps their roles: if currentBitmap shows A and
                // flippedBitmap shows its mirror A', after the tap currentBitmap is A' and
                // flippedBitmap is A. Each call makes new bitmaps rather than changing the old
                // ones.
                currentBitmap = flipBitmap(currentBitmap);
                flippedBitmap = flipBitmap(flippedBitmap);
                refreshImages();
            }
        });

            // Restore the icons of mirror frames that were already opened
            for (int i = 13; i <= 21; i++) {
                // Keys match those written by OnClickFrames; for example i = 16 gives mirror16.
                String key = "mirror"+i;

                int storedValue = 0;
                // These lines print the key and the stored value to standard output and do not
                // change what is read.
                System.out.println("++++++++++++ po " + key +  " ++++++++ "+ i);
                System.out.println("++++++++++++ GetValues " + getMirrorValue(key) +  " ++++++++ "+ i);
                // A key that was never written comes back as 0, which can't equal any i from 13 to
                // 21, so frames never tapped keep the icon from the layout.
                storedValue = getMirrorValue(key);
                System.out.println("++++++++++++ temp " + storedValue);
                if( storedValue == i)
                {
                    System.out.println("++++++++++++ size " + i);
                    // Each case does to its button what OnClickFrames does after a tap, without
                    // showing the layout or moving the highlight.
                    switch (storedValue){
                        case 13:
                            ImageButton frame13Button = (ImageButton) findViewById(R.id.frame13);
                        frame13Button.setBackgroundResource(0);
                        frame13Button.setImageResource(R.drawable.mirror_13);
                        break;

                        case 14:
                            ImageButton frame14Button = (ImageButton) findViewById(R.id.frame14);
                            frame14Button.setBackgroundResource(0);
                            frame14Button.setImageResource(R.drawable.mirror_14);
                            break;

                        case 15:
                            ImageButton frame15Button = (ImageButton) findViewById(R.id.frame15);
                            frame15Button.setBackgroundResource(0);
                            frame15Button.setImageResource(R.drawable.mirror_15);
                            break;

                        case 16:
                            ImageButton frame16Button = (ImageButton) findViewById(R.id.frame16);
                            frame16Button.setBackgroundResource(0);
                            frame16Button.setImageResource(R.drawable.mirror_16);
                            break;

                        case 17:
                            ImageButton frame17Button = (ImageButton) findViewById(R.id.frame17);
                            frame17Button.setBackgroundResource(0);
                            frame17Button.setImageResource(R.drawable.mirror_17);
                            break;

                        case 18:
                            ImageButton frame18Button = (ImageButton) findViewById(R.id.frame18);
                            frame18Button.setBackgroundResource(0);
                            frame18Button.setImageResource(R.drawable.mirror_18);
                            break;

                        case 19:
                            ImageButton frame19Button = (ImageButton) findViewById(R.id.frame19);
                            frame19Button.setBackgroundResource(0);
                            frame19Button.setImageResource(R.drawable.mirror_19);
                            break;
                        case 20:
                            ImageButton frame20Button = (ImageButton) findViewById(R.id.frame20);
                            frame20Button.setBackgroundResource(0);
                            frame20Button.setImageResource(R.drawable.mirror_20);
                            break;

                        case 21:
                            ImageButton frame21Button = (ImageButton) findViewById(R.id.frame21);
                            frame21Button.setBackgroundResource(0);
                            frame21Button.setImageResource(R.drawable.mirror_21);
                            break;
                    }
                }
            }

        // Exit confirmation: no only hides the box, yes hides it and finishes the activity.
        noButton = findViewById(R.id.no);
        yesButton = findViewById(R.id.yes);
        exitLayout = findViewById(R.id.exit_layout);
        // Hidden at start; onBackPressed shows it.
        exitLayout.setVisibility(View.INVISIBLE);

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitLayout.setVisibility(View.INVISIBLE);
            }
        });

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitLayout.setVisibility(View.INVISIBLE);
                // Once the exit box exists, this is the only path from the back key that closes
                // the activity.
                finish();
            }
        });

    }

    /**
     * Deletes the app's cache folder with all its contents, ignoring any failure, then asks the
     * runtime to run finalizers and collect garbage before the base teardown. The working copy
     * written in onCreate sits in an external folder, not the cache, so this does not remove it.
     */
    @Override
    public void onDestroy() {
        try {
            deleteRecursive(getCacheDir());
        } catch (Exception ignored) {
        }
        // Both calls are requests; the runtime decides whether and when to act on them.
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    /**
     * Deletes a file or a whole folder tree depth first, children before their folder, since
     * File.delete removes only empty folders. It returns false at the first child that fails,
     * leaving later siblings in place, and also for null or a path that is neither a folder nor a
     * file, such as one that does not exist. Example: for cache holding a/b.txt it deletes b.txt,
     * then a, then cache, and returns true.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            for (int i = 0; i < children.length; i++) {
                if (!deleteRecursive(new File(fileOrDirectory, children[i]))) {
                    return false;
                }
            }
            return fileOrDirectory.delete();
        } else if (fileOrDirectory == null || !fileOrDirectory.isFile()) {
            return false;
        } else {
            return fileOrDirectory.delete();
        }
    }

    /**
     * Sets the save, eraser, mirror and background tools and their labels to the unselected color.
     * The flip tool is left out; its highlight is cleared by its own 200 ms runnable.
     */
    public void resetToolColors() {
        saveButton.setColorFilter(getResources().getColor(R.color.unselected));
        saveText.setTextColor(getResources().getColor(R.color.unselected));
        eraserButton.setColorFilter(getResources().getColor(R.color.unselected));
        eraserText.setTextColor(getResources().getColor(R.color.unselected));
        mirrorButton.setColorFilter(getResources().getColor(R.color.unselected));
        mirrorText.setTextColor(getResources().getColor(R.color.unselected));
        backgroundButton.setColorFilter(getResources().getColor(R.color.unselected));
        bgText.setTextColor(getResources().getColor(R.color.unselected));
    }

    /**
     * Puts currentBitmap into every frame view and flippedBitmap into the later views of frames 9,
     * 10, 16, 19 and 20, so those frames show the picture together with its mirror, then sets
     * fixed fades. It must run after onCreate has looked up all frame views, and again whenever
     * either bitmap changes; all views share the same two bitmap objects.
     */
    public void refreshImages() {
        frame1Image1.setImageBitmap(currentBitmap);
        frame1Image2.setImageBitmap(currentBitmap);
        frame1Image3.setImageBitmap(currentBitmap);
        frame1Image4.setImageBitmap(currentBitmap);
        frame1Image5.setImageBitmap(currentBitmap);
        frame1Image6.setImageBitmap(currentBitmap);
        frame2Image1.setImageBitmap(currentBitmap);
        frame2Image2.setImageBitmap(currentBitmap);
        frame2Image3.setImageBitmap(currentBitmap);
        frame2Image4.setImageBitmap(currentBitmap);
        frame2Image5.setImageBitmap(currentBitmap);
        frame2Image6.setImageBitmap(currentBitmap);
        frame3Image1.setImageBitmap(currentBitmap);
        frame3Image2.setImageBitmap(currentBitmap);
        frame3Image3.setImageBitmap(currentBitmap);
        frame3Image4.setImageBitmap(currentBitmap);
        frame3Image5.setImageBitmap(currentBitmap);
        frame4Image1.setImageBitmap(currentBitmap);
        frame4Image2.setImageBitmap(currentBitmap);
        frame4Image3.setImageBitmap(currentBitmap);
        frame4Image4.setImageBitmap(currentBitmap);
        frame4Image5.setImageBitmap(currentBitmap);
        frame5Image1.setImageBitmap(currentBitmap);
        frame5Image2.setImageBitmap(currentBitmap);
        frame5Image3.setImageBitmap(currentBitmap);
        frame5Image4.setImageBitmap(currentBitmap);
        frame5Image5.setImageBitmap(currentBitmap);
        frame5Image6.setImageBitmap(currentBitmap);
        frame5Image7.setImageBitmap(currentBitmap);
        frame5Image8.setImageBitmap(currentBitmap);
        frame5Image9.setImageBitmap(currentBitmap);
        frame6Image1.setImageBitmap(currentBitmap);
        frame6Image2.setImageBitmap(currentBitmap);
        frame6Image3.setImageBitmap(currentBitmap);
        frame7Image1.setImageBitmap(currentBitmap);
        frame7Image2.setImageBitmap(currentBitmap);
        frame7Image3.setImageBitmap(currentBitmap);
        frame8Image1.setImageBitmap(currentBitmap);
        frame8Image2.setImageBitmap(currentBitmap);
        frame8Image3.setImageBitmap(currentBitmap);
        frame8Image4.setImageBitmap(currentBitmap);
        frame8Image5.setImageBitmap(currentBitmap);
        frame8Image6.setImageBitmap(currentBitmap);
        frame8Image7.setImageBitmap(currentBitmap);
        frame8Image8.setImageBitmap(currentBitmap);
        frame8Image9.setImageBitmap(currentBitmap);
        frame9Image1.setImageBitmap(currentBitmap);
        frame9Image2.setImageBitmap(currentBitmap);
        frame9Image3.setImageBitmap(currentBitmap);
        // Views 4 to 6 of frame 9 take the mirror; frames 10 and 20 below split the same way,
        // three and three.
        frame9Image4.setImageBitmap(flippedBitmap);
        frame9Image5.setImageBitmap(flippedBitmap);
        frame9Image6.setImageBitmap(flippedBitmap);
        frame10Image1.setImageBitmap(currentBitmap);
        frame10Image2.setImageBitmap(currentBitmap);
        frame10Image3.setImageBitmap(currentBitmap);
        frame10Image4.setImageBitmap(flippedBitmap);
        frame10Image5.setImageBitmap(flippedBitmap);
        frame10Image6.setImageBitmap(flippedBitmap);
        frame11Image1.setImageBitmap(currentBitmap);
        frame11Image2.setImageBitmap(currentBitmap);
        frame11Image3.setImageBitmap(currentBitmap);
        frame11Image4.setImageBitmap(currentBitmap);
        frame11Image5.setImageBitmap(currentBitmap);
        frame11Image6.setImageBitmap(currentBitmap);
        frame11Image7.setImageBitmap(currentBitmap);
        frame11Image8.setImageBitmap(currentBitmap);
        frame11Image9.setImageBitmap(currentBitmap);
        frame12Image1.setImageBitmap(currentBitmap);
        frame12Image2.setImageBitmap(currentBitmap);
        frame12Image3.setImageBitmap(currentBitmap);
        frame12Image4.setImageBitmap(currentBitmap);
        frame12Image5.setImageBitmap(currentBitmap);
        frame12Image6.setImageBitmap(currentBitmap);
        frame12Image7.setImageBitmap(currentBitmap);
        frame12Image8.setImageBitmap(currentBitmap);
        frame12Image9.setImageBitmap(currentBitmap);
        frame13Image1.setImageBitmap(currentBitmap);
        frame13Image2.setImageBitmap(currentBitmap);
        frame13Image3.setImageBitmap(currentBitmap);
        frame13Image4.setImageBitmap(currentBitmap);
        frame13Image5.setImageBitmap(currentBitmap);
        frame13Image6.setImageBitmap(currentBitmap);
        frame13Image7.setImageBitmap(currentBitmap);
        frame14Image1.setImageBitmap(currentBitmap);
        frame14Image2.setImageBitmap(currentBitmap);
        frame14Image3.setImageBitmap(currentBitmap);
        frame14Image4.setImageBitmap(currentBitmap);
        frame14Image5.setImageBitmap(currentBitmap);
        frame14Image6.setImageBitmap(currentBitmap);
        frame14Image7.setImageBitmap(currentBitmap);
        frame14Image8.setImageBitmap(currentBitmap);
        frame14Image9.setImageBitmap(currentBitmap);
        frame15Image1.setImageBitmap(currentBitmap);
        frame15Image2.setImageBitmap(currentBitmap);
        frame15Image3.setImageBitmap(currentBitmap);
        frame15Image4.setImageBitmap(currentBitmap);
        frame15Image5.setImageBitmap(currentBitmap);
        frame15Image6.setImageBitmap(currentBitmap);
        frame15Image7.setImageBitmap(currentBitmap);
        frame16Image1.setImageBitmap(currentBitmap);
        frame16Image2.setImageBitmap(currentBitmap);
        frame16Image3.setImageBitmap(currentBitmap);
        frame16Image4.setImageBitmap(currentBitmap);
        frame16Image5.setImageBitmap(currentBitmap);
        // Frame 16 splits five and five; frame 19 below splits four and four.
        frame16Image6.setImageBitmap(flippedBitmap);
        frame16Image7.setImageBitmap(flippedBitmap);
        frame16Image8.setImageBitmap(flippedBitmap);
        frame16Image9.setImageBitmap(flippedBitmap);
        frame16Image10.setImageBitmap(flippedBitmap);
        frame17Image1.setImageBitmap(currentBitmap);
        frame17Image2.setImageBitmap(currentBitmap);
        frame17Image3.setImageBitmap(currentBitmap);
        frame17Image4.setImageBitmap(currentBitmap);
        frame17Image5.setImageBitmap(currentBitmap);
        frame17Image6.setImageBitmap(currentBitmap);
        frame17Image1.setImageBitmap(currentBitmap);
        frame17Image2.setImageBitmap(currentBitmap);
        frame17Image3.setImageBitmap(currentBitmap);
        frame17Image4.setImageBitmap(currentBitmap);
        frame17Image5.setImageBitmap(currentBitmap);
        frame17Image6.setImageBitmap(currentBitmap);
        frame18Image1.setImageBitmap(currentBitmap);
        frame18Image2.setImageBitmap(currentBitmap);
        frame18Image3.setImageBitmap(currentBitmap);
        frame18Image4.setImageBitmap(currentBitmap);
        frame18Image5.setImageBitmap(currentBitmap);
        frame18Image6.setImageBitmap(currentBitmap);
        frame18Image7.setImageBitmap(currentBitmap);
        frame19Image1.setImageBitmap(currentBitmap);
        frame19Image2.setImageBitmap(currentBitmap);
        frame19Image3.setImageBitmap(currentBitmap);
        frame19Image4.setImageBitmap(currentBitmap);
        frame19Image5.setImageBitmap(flippedBitmap);
        frame19Image6.setImageBitmap(flippedBitmap);
        frame19Image7.setImageBitmap(flippedBitmap);
        frame19Image8.setImageBitmap(flippedBitmap);
        frame20Image1.setImageBitmap(currentBitmap);
        frame20Image2.setImageBitmap(currentBitmap);
        frame20Image3.setImageBitmap(currentBitmap);
        frame20Image4.setImageBitmap(flippedBitmap);
        frame20Image5.setImageBitmap(flippedBitmap);
        frame20Image6.setImageBitmap(flippedBitmap);
        frame21Image1.setImageBitmap(currentBitmap);
        frame21Image2.setImageBitmap(currentBitmap);
        frame21Image3.setImageBitmap(currentBitmap);
        frame21Image4.setImageBitmap(currentBitmap);
        frame21Image5.setImageBitmap(currentBitmap);

        // ImageView.setAlpha(int) takes 0 to 255 and sets an absolute value, so calling
        // refreshImages again doesn't compound the fades. Frame 1 steps down from its first view,
        // which is not set here, through 240, 210, 167 and 127 to 100, about 39 percent.
        frame1Image2.setAlpha(240);
        frame1Image3.setAlpha(210);
        frame1Image4.setAlpha(167);
        frame1Image5.setAlpha(127);
        frame1Image6.setAlpha(100);
        frame2Image2.setAlpha(240);
        frame2Image3.setAlpha(210);
        frame2Image4.setAlpha(167);
        frame2Image5.setAlpha(127);
        frame2Image6.setAlpha(127);

        frame3Image2.setAlpha(240);
        frame3Image3.setAlpha(210);
        frame3Image4.setAlpha(127);
        frame3Image5.setAlpha(100);

        frame4Image2.setAlpha(240);
        frame4Image3.setAlpha(210);
        frame4Image4.setAlpha(127);
        frame4Image5.setAlpha(100);
        // Frame 5 runs the other way, from 127 on its first view up to 240 on its sixth; views 7
        // to 9 keep whatever alpha they already have.
        frame5Image1.setAlpha(127);
        frame5Image2.setAlpha(180);
        frame5Image3.setAlpha(180);
        frame5Image4.setAlpha(210);
        frame5Image5.setAlpha(210);
        frame5Image6.setAlpha(240);
        frame5Image6.setAlpha(240);

        // In frames 8, 15, 16 and 19 only the listed views are faded; the others keep their
        // current alpha.
        frame8Image4.setAlpha(220);
        frame8Image5.setAlpha(220);
        frame8Image6.setAlpha(180);
        frame8Image7.setAlpha(180);
        frame8Image8.setAlpha(127);
        frame8Image9.setAlpha(127);
        frame15Image4.setAlpha(220);
        frame15Image7.setAlpha(220);
        frame16Image4.setAlpha(220);
        frame16Image5.setAlpha(180);
        frame16Image9.setAlpha(220);
        frame16Image10.setAlpha(180);
        frame19Image3.setAlpha(220);
        frame19Image4.setAlpha(180);
        frame19Image7.setAlpha(220);
        frame19Image8.setAlpha(180);
    }

    /**
     * Stores the value under the key in the "Mirror" preferences.
     */
    public void saveMirrorValue(int value, String key) {
        // MODE_PRIVATE keeps the file to this app. Note that the value comes before the key:
        // OnClickFrames passes the frame number as the value and "mirror" plus that number as the
        // key, and onCreate relies on the two numbers matching. apply queues the write, and the
        // commit after it writes at once and blocks until done.
        SharedPreferences.Editor editor = getSharedPreferences("Mirror", MODE_PRIVATE).edit();
        System.out.println("++++++++++++ StoreValues " + key +  " ++++++++ "+ value);
        editor.putInt(key, value);
        editor.apply();
        editor.commit();
    }

    /**
     * Returns the int stored under key in the Mirror preferences, or 0 when the key was never
     * written; onCreate relies on that 0 never matching a frame number.
     */
    public int getMirrorValue(String key){
        SharedPreferences prefs = getSharedPreferences("Mirror", MODE_PRIVATE);

        int value = prefs.getInt(key, 0);
        System.out.println("++++++++++++ result " + value);
        return value;
    }

    /**
     * Returns a new bitmap of the same size that is the horizontal mirror of source; source is
     * left unchanged. preScale(-1, 1) negates x and createBitmap places the result back at the
     * origin, so in a 400 by 300 picture the pixel at x = 0 ends at x = 399. Filtering is off, so
     * pixels are copied without smoothing. source must not be null.
     */
    public Bitmap flipBitmap(Bitmap source) {

        Matrix matrix = new Matrix();
        matrix.preScale(-1.0f, 1.0f);
        Bitmap newBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, false);
        // The density is set to DENSITY_DEFAULT, 160 dpi, which is what drawables built from this
        // bitmap scale from when drawn.
        newBitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
        return newBitmap;
    }

    /**
     * Handles only request 200 from the eraser screen and does not check resultCode. It reads the
     * edited picture from the erase_Uri extra, decodes it, makes it the new currentBitmap with its
     * mirror, then refreshes. A null intent, a missing extra or an image that can't be decoded
     * throws inside the try and returns with the old pictures kept; originalBitmap is not changed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 200:
                try {
                    this.cropUri = Uri.parse(data.getStringExtra("erase_Uri"));
                    InputStream in = null;
                    try {
                        in = getContentResolver().openInputStream(this.cropUri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    Bitmap erased = BitmapFactory.decodeStream(in);
                    if (in != null) {
                        in.close();
                    }
                    // The mirror is built first, so a null decode throws in flipBitmap before
                    // currentBitmap is overwritten, and the two bitmaps stay a matching pair.
                    this.flippedBitmap = this.flipBitmap(erased);
                    this.currentBitmap = erased;
                    refreshImages();
                    return;
                }
                catch (Exception e) {
                    return;
                }

        }
    }

    @Override
    public void onBackPressed() {
        // Back shows the exit confirmation instead of finishing; only the yes button finishes the
        // activity. When onCreate stopped early there is no exit box, and back leaves at once.
        if (exitLayout == null) {
            super.onBackPressed();
            return;
        }
        exitLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the background for the tapped thumbnail: imgButtonN picks bg_N for N from 1 to 41. The
     * highlight moves to the tapped view before the switch, so an id outside the list is still
     * highlighted but changes nothing else. The view must be an ImageButton, since it is cast.
     */
    public void onClick(View view) {
        if (selectedBackgroundButton != null) { selectedBackgroundButton.setBackgroundResource(0); }
        selectedBackgroundButton = (ImageButton) view;
        selectedBackgroundButton.setBackgroundResource(R.drawable.buttonshape);
        switch (view.getId()) {
            case R.id.imgButton1:
                backgroundImage.setImageResource(R.drawable.bg_1);
                return;
            case R.id.imgButton2:
                backgroundImage.setImageResource(R.drawable.bg_2);
                return;
            case R.id.imgButton3:
                backgroundImage.setImageResource(R.drawable.bg_3);
                return;
            case R.id.imgButton4:
                backgroundImage.setImageResource(R.drawable.bg_4);
                return;
            case R.id.imgButton5:
                backgroundImage.setImageResource(R.drawable.bg_5);
                return;
            case R.id.imgButton6:
                backgroundImage.setImageResource(R.drawable.bg_6);
                return;
            case R.id.imgButton7:
                backgroundImage.setImageResource(R.drawable.bg_7);
                return;
            case R.id.imgButton8:
                backgroundImage.setImageResource(R.drawable.bg_8);
                return;
            case R.id.imgButton9:
                backgroundImage.setImageResource(R.drawable.bg_9);
                return;
            case R.id.imgButton10:
                backgroundImage.setImageResource(R.drawable.bg_10);
                return;
            case R.id.imgButton11:
                backgroundImage.setImageResource(R.drawable.bg_11);
                return;
            case R.id.imgButton12:
                backgroundImage.setImageResource(R.drawable.bg_12);
                return;
            case R.id.imgButton13:
                backgroundImage.setImageResource(R.drawable.bg_13);
                return;
            case R.id.imgButton14:
                backgroundImage.setImageResource(R.drawable.bg_14);
                return;
            case R.id.imgButton15:
                backgroundImage.setImageResource(R.drawable.bg_15);
                return;
            case R.id.imgButton16:
                backgroundImage.setImageResource(R.drawable.bg_16);
                return;
            case R.id.imgButton17:
                backgroundImage.setImageResource(R.drawable.bg_17);
                return;
            case R.id.imgButton18:
                backgroundImage.setImageResource(R.drawable.bg_18);
                return;
            case R.id.imgButton19:
                backgroundImage.setImageResource(R.drawable.bg_19);
                return;
            case R.id.imgButton20:
                backgroundImage.setImageResource(R.drawable.bg_20);
                return;
            case R.id.imgButton21:
                backgroundImage.setImageResource(R.drawable.bg_21);
                return;
            case R.id.imgButton22:
                backgroundImage.setImageResource(R.drawable.bg_22);
                return;
            case R.id.imgButton23:
                backgroundImage.setImageResource(R.drawable.bg_23);
                return;
            case R.id.imgButton24:
                backgroundImage.setImageResource(R.drawable.bg_24);
                return;
            case R.id.imgButton25:
                backgroundImage.setImageResource(R.drawable.bg_25);
                return;
            case R.id.imgButton26:
                backgroundImage.setImageResource(R.drawable.bg_26);
                return;
            case R.id.imgButton27:
                backgroundImage.setImageResource(R.drawable.bg_27);
                return;
            case R.id.imgButton28:
                backgroundImage.setImageResource(R.drawable.bg_28);
                return;
            case R.id.imgButton29:
                backgroundImage.setImageResource(R.drawable.bg_29);
                return;
            case R.id.imgButton30:
                backgroundImage.setImageResource(R.drawable.bg_30);
                return;
            case R.id.imgButton31:
                backgroundImage.setImageResource(R.drawable.bg_31);
                return;
            case R.id.imgButton32:
                backgroundImage.setImageResource(R.drawable.bg_32);
                return;
            case R.id.imgButton33:
                backgroundImage.setImageResource(R.drawable.bg_33);
                return;
            case R.id.imgButton34:
                backgroundImage.setImageResource(R.drawable.bg_34);
                return;
            case R.id.imgButton35:
                backgroundImage.setImageResource(R.drawable.bg_35);
                return;
            case R.id.imgButton36:
                backgroundImage.setImageResource(R.drawable.bg_36);
                return;
            case R.id.imgButton37:
                backgroundImage.setImageResource(R.drawable.bg_37);
                return;
            case R.id.imgButton38:
                backgroundImage.setImageResource(R.drawable.bg_38);
                return;
            case R.id.imgButton39:
                backgroundImage.setImageResource(R.drawable.bg_39);
                return;
            case R.id.imgButton40:
                backgroundImage.setImageResource(R.drawable.bg_40);
                return;
            case R.id.imgButton41:
                backgroundImage.setImageResource(R.drawable.bg_41);
                return;
            default:
                return;
        }
    }

    @Override
    public void onPause() {
        // stops the landscape timer that onResume started
        if (mTimerFullScreen != null) {
            // cancel stops further runs; the field keeps the stopped timer until the next onResume
            // replaces it.
            mTimerFullScreen.cancel();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // On these versions a timer keeps asking for sensor landscape every 300 ms, starting at
        // once. Each resume starts a new timer, and onPause cancels it.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 ) {
            // Keep forcing landscape orientation every 300 ms
            mTimerFullScreen = new Timer();
            // First run at once, then every 300 ms; with fixed-rate scheduling, runs missed during
            // a delay are made up in quick succession.
            mTimerFullScreen.scheduleAtFixedRate(new TimerTask(){
                @Override
                public void run() {
                    setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE );
                }
            }, 0, 300 );
            // Printed to standard output on each resume that starts the timer.
            System.out.println("%%%%%%%%%%% RESUME landscape");
        }
        super.onResume();
    }
}
