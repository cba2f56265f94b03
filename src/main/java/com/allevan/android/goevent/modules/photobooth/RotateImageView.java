package com.allevan.android.goevent.modules.photobooth;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

/**
 * Image view that draws its drawable rotated about the padded centre, turning toward the angle
 * given to rotateTo at 180 degrees per second.
 */
public class RotateImageView extends ImageView {

    /* current rotation angle in degrees, (clockwise, [0,360)) */
    private int currentAngle = 0;
    private int startAngle = 0; //where we started
    private int targetAngle = 0; //where we want to go
    private boolean clockwise = false; //the best direction
    private long startTime = 0; //time rotation started
    private long endTime = 0; //time rotation should finish


    public RotateImageView(Context context, AttributeSet attributeSet, int defaultStyle){
        super(context, attributeSet, defaultStyle);
    }

    public RotateImageView(Context context, AttributeSet attributeSet){
        this(context, attributeSet, 0);
    }

    /**
     * Method to set the rotation angle of the image.
     * @param angle angle in clockwise degrees
     */
    public final void rotateTo(final int angle){
        // Inputs are normalized first, so -90 and 270 name the same target. A repeat of the
        // current target returns here and leaves any running turn untouched.
        int targetAngle = normalizeAngle(angle);
        if (targetAngle == this.targetAngle) {
            return;
        }
        this.targetAngle = targetAngle;
        startAngle = currentAngle;
        startTime = AnimationUtils.currentAnimationTimeMillis();
        // The difference is wrapped into (-180, 180] so the shorter way round is taken. From 350
        // to 10 it is -340, plus 360 gives 20, clockwise; from 0 to 270 it is 270, minus 360 gives
        // -90.
        int angleDiff = targetAngle - currentAngle;
        if (angleDiff < 0) {
            angleDiff += 360;
        }
        if (angleDiff > 180) {
            angleDiff -= 360;
        }
        clockwise = angleDiff >= 0;
        final int speed = 180; // degrees per second
        // The duration follows from the speed: a 90 degree turn ends 500 ms after startTime.
        endTime = startTime + ((Math.abs(angleDiff) * 1000) / speed);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas){
        Drawable drawable = getDrawable();
        if (drawable != null) {
            //check for dimensions
            Rect bounds = drawable.getBounds();
            int w = bounds.right - bounds.left;
            int h = bounds.bottom - bounds.top;

            if ((w == 0) || (h == 0)) {
                return; // nothing to draw
            }

            //are we done rotating?
            if (currentAngle != targetAngle) {
                long currentTime = AnimationUtils.currentAnimationTimeMillis();
                if (currentTime < endTime) {
                    // Elapsed milliseconds times 180/1000 gives the degrees turned so far, e.g.
                    // 250 ms is 45 degrees.
                    int angleDiff = (int) (currentTime - startTime);
                    int direction = clockwise ? 1 : -1;
                    currentAngle = normalizeAngle(startAngle + ((direction * angleDiff * 180) / 1000));
                    // Redraws keep coming until endTime passes; the final frame snaps to
                    // targetAngle exactly.
                    invalidate();
                } else {
                    currentAngle = targetAngle;
                }
            }

            //do the drawing
            int vCenter = getPaddingLeft() + ((getWidth() - getPaddingLeft() - getPaddingRight()) / 2);
            int hCenter = getPaddingTop() + ((getHeight() - getPaddingTop() - getPaddingBottom()) / 2);
            // The saved count lets restoreToCount undo both translations and the rotation in one
            // step.
            int sc = canvas.getSaveCount();

            canvas.translate(vCenter, hCenter);
            // Canvas.rotate treats positive degrees as clockwise, so the drawable turns
            // counterclockwise by currentAngle.
            canvas.rotate(-currentAngle);
            canvas.translate(-w / 2, -h / 2);
            drawable.draw(canvas);

            canvas.restoreToCount(sc);
        }
    }

    /**
     * Internal method to constraint the rotation angle in [0,360]
     * @param angle raw angle in degrees.
     * @return a normalized angle, in [0,360]
     */
    private static int normalizeAngle(int angle) {
        // Java's % keeps the dividend's sign, so negatives get 360 added: -90 gives 270, while
        // -360 gives 360.
        return (angle >= 0) ? (angle % 360) : (360 + (angle % 360));
    }

}
