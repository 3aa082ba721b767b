package mirror.editor.helpers;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.norberel.echomirroreffect.ImageEditActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves the picture as the user sees it, the background with the zoom/pan layout over it, as a
 * JPEG in the app's Pictures folder, registers it with the media store and closes the progress
 * dialog.
 */
public class SaveImageTask implements Runnable {
    private final ImageEditActivity activity;

    public SaveImageTask(ImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The parent holds the background and the zoom/pan layout, so drawing it captures the
        // layout's current translation and scale.
        View picture = (View) activity.zoomPanLayout.getParent();
        // The parent must be laid out; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        picture.draw(new Canvas(bitmap));
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "EchoMirror_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        ContentValues values = new ContentValues(3);
        values.put(MediaStore.Images.Media.TITLE, file.getName());
        values.put("mime_type", "image/jpeg");
        values.put("_data", file.getAbsolutePath());
        activity.tempFile = file;
        activity.pendingUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Dismissed last, so the dialog stays up until the file is written and registered.
        activity.progressDialog.dismiss();
    }
}
