/*
 * Draws a filled, anti-aliased circle whose centre sits above the view, so only its lower part
 * shows and the view gets a curved bottom edge. The Paint is created on the first draw and then
 * reused.
 */
package com.ralrobex.app.booster.home;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class CircleView extends View {

    private Paint paint;

    public CircleView(Context context) {
        super(context);
    }

    public CircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (null == paint) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0xFF3D5AFE);
        }

        // The centre is at half the width and minus the height, with a radius of twice the height,
        // so the lowest point lands exactly on the bottom edge. For a 100 px tall view the centre
        // is at y = -100 and the radius is 200, so the bottom is at y = 100.
        canvas.drawCircle(getWidth() / 2f, -getHeight(), getHeight() * 2, paint);
    }
}
