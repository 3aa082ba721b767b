package mirror.editor.helpers;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger and scales it with two: a drag adds the finger's travel
 * to the view's translation, a pinch scales it by the change in the distance between the fingers.
 */
public class ZoomPanTouchListener implements View.OnTouchListener {
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    private int mode = NONE;
    private float lastX;
    private float lastY;
    private float startDistance;
    private float startScale;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // raw coordinates stay put while the view under the finger moves
                lastX = event.getRawX();
                lastY = event.getRawY();
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(view, event);
                startScale = view.getScaleX();
                // Two fingers on one spot give distance 0; zooming is skipped rather than dividing
                // by it later.
                mode = startDistance > 0 ? ZOOM : NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                } else if (mode == ZOOM && event.getPointerCount() > 1) {
                    // Example: fingers 100 apart at scale 1 moving to 200 apart give scale 2.
                    float scale = startScale * distance(view, event) / startDistance;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting any finger ends the gesture; the finger left down does not drag until a
                // new DOWN.
                mode = NONE;
                break;
            default:
                break;
        }
        return true;
    }

    /** Distance between the first two fingers on screen; event coordinates are in the scaled view's units. */
    private static float distance(View view, MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        // Event coordinates shrink as the view grows, so multiplying by the scale gives the
        // on-screen distance: fingers 200 screen pixels apart on a view at scale 2 read 100 apart.
        return (float) Math.sqrt(dx * dx + dy * dy) * view.getScaleX();
    }
}
