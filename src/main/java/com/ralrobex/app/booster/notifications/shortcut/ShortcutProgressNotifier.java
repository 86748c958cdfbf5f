/*
 * Draws the memory ring and posts the shortcut notification from one shared instance.
 * showProgressNotification renders a bitmap with a gray full circle, a blue wedge and outline
 * sweeping from the top for usedPercent, and the percent text in the middle. It then puts the
 * bitmap into a RemoteViews layout whose buttons open the boost, cooler, clean and close
 * activities or send the toggle broadcast. cancelNotification removes what show posted. No state
 * is kept between calls.
 */
package com.ralrobex.app.booster.notifications.shortcut;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.RemoteViews;

import com.ralrobex.app.booster.CleanApplication;
import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.boost.BooCleannktActivity;
import com.ralrobex.app.booster.clean.adapter.expandable.QuickCleanEActivity;
import com.ralrobex.app.booster.hot_tools.battery.BaCleannActivity;
import com.ralrobex.app.booster.hot_tools.cooler.CCleanPUCActivity;
import com.ralrobex.base.utils.BatteryTimeUtils;
import com.ralrobex.base.helpers.NotificationHelper;

/**
 * Builds the persistent shortcut notification: a memory-usage ring, links to the boost, cooler,
 * clean and battery screens, a torch toggle and a close button.
 */
public class ShortcutProgressNotifier {

    /**
     * Created eagerly with the class; the private constructor keeps this the only instance.
     */
    private static final ShortcutProgressNotifier instance = new ShortcutProgressNotifier();

    private ShortcutProgressNotifier()
    {

    }

    public static ShortcutProgressNotifier getInstance() {
        return instance;
    }

    public void cancelNotification(Context context) {
        NotificationHelper helper = new NotificationHelper(context);
        // 868 is also the id passed to show, so both calls must use the same value.
        helper.cancel(868);
    }

    /**
     * Each call rebuilds the layout, the bitmap and every PendingIntent, then posts again under id
     * 868.
     */
    public void showProgressNotification(Context context, int usedPercent) {
        NotificationHelper helper = new NotificationHelper(context);

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_cleaner_progress_layout);

        // Maps a percentage to degrees. For example, 45% gives 45*360/100 = 162.
        int arcProgress = (int) (usedPercent * 360 / 100.0f);

        // The square bitmap is 26dp wide in pixels, so the ring scales with density while the 4 px
        // stroke and inset do not.
        int imageWidth = BatteryTimeUtils.dpToPx(context, 26.0f);
        int imageHeight = imageWidth;

        // ARGB_8888 starts fully transparent, so only the ring and the text show.
        Bitmap bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);

        Canvas canvas = new Canvas(bitmap);
        // Inset by 2 px, half the stroke width of 4, so the stroke is not clipped at the bitmap
        // edge.
        RectF rectF = new RectF(2, 2, imageWidth - 2, imageHeight - 2);

        // 灰色背景
        paint.setColor(0xFFEAEFF5);
        // Arcs start at -90 degrees, the top, and sweep clockwise.
        canvas.drawArc(rectF, -90, 360, false, paint);

        // 蓝色进度扇形
        paint.setColor(0x60B0DBFB);
        // The fill style is set for the wedge and reset to stroke for the outline, so both are
        // drawn from the same arc.
        paint.setStyle(Paint.Style.FILL);
        // A filled wedge from the center, then the same arc stroked along its outer edge.
        canvas.drawArc(rectF, -90, arcProgress, true, paint);
        paint.setColor(0xFF1898FB);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawArc(rectF, -90, arcProgress, false, paint);

        paint.setColor(0xFF222222);
        paint.setTextSize(BatteryTimeUtils.dpToPx(context, 8.0f));
        // Width 0 and FILL are set before the text, so the glyphs are filled rather than outlined
        // with the ring's 4 px stroke.
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL);

        // Center alignment makes the x passed to drawText the middle of the text, here the ring's
        // center.
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float top = fontMetrics.top;//为基线到字体上边框的距离
        float bottom = fontMetrics.bottom;//为基线到字体下边框的距离

        // Centers the text vertically; top is negative. For example, top -10 and bottom 3 around
        // centerY 26 give 26+5-1.5 = 29.5, cast to 29.
        int baseLineY = (int) (rectF.centerY() - top / 2 - bottom / 2);//基线中间点的y轴计算公式

        String percentText = usedPercent + "%";
        canvas.drawText(percentText, rectF.centerX(), baseLineY, paint);

        Intent intent = new Intent(context, BooCleannktActivity.class);
        // Request code 0 is shared, but each intent targets a different class, so the
        // PendingIntents stay distinct.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
        // The ring image sits in the boost button, whose click opens BooCleannktActivity.
        remoteViews.setOnClickPendingIntent(R.id.cleaner_progerss_boost, contentIntent);

        remoteViews.setImageViewBitmap(R.id.cleaner_progerss_boost_progress, bitmap);

        Intent coolerIntent = new Intent(context, CCleanPUCActivity.class);
        PendingIntent coolerContentIntent = PendingIntent.getActivity(context, 0, coolerIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.cleaner_progerss_cooler, coolerContentIntent);

        Intent cleanIntent = new Intent(context, QuickCleanEActivity.class);
        PendingIntent cleanContentIntent = PendingIntent.getActivity(context, 0, cleanIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.cleaner_progerss_clean, cleanContentIntent);

        Intent batteryIntent = new Intent(context, BaCleannActivity.class);
        PendingIntent batteryContentIntent = PendingIntent.getActivity(context, 0, batteryIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.cleaner_progerss_battery, batteryContentIntent);

        // Reflects the flag that CleanSutReceiver flips, so the notification must be rebuilt after
        // each change.
        if (CleanApplication.isActive()) {
            remoteViews.setImageViewResource(R.id.active_icon, R.drawable.sut_icon_close);
        } else {
            remoteViews.setImageViewResource(R.id.active_icon, R.drawable.sut_icon_open_2);
        }

        // The toggle goes to CleanSutReceiver as a broadcast with ACTION_SHORTCUT and TYPE_TOGGLE,
        // sent through the application context.
        Intent shortcutIntent = new Intent(context.getApplicationContext(), CleanSutReceiver.class);
        shortcutIntent.setAction(CleanSutReceiver.ACTION_SHORTCUT);

        shortcutIntent.putExtra(CleanSutReceiver.EXTRA_SHORTCUT_TYPE, CleanSutReceiver.TYPE_TOGGLE);
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing matching PendingIntent instead
        // of keeping the old ones.
        PendingIntent togglePendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 2222, shortcutIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.cleaner_progerss_switcher, togglePendingIntent);

        // Close opens ClosCleanhortcutActivity; nothing here cancels the notification.
        Intent closeIntent = new Intent(context, ClosCleanhortcutActivity.class);
        PendingIntent closeContentIntent = PendingIntent.getActivity(context, 0, closeIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.cleaner_progerss_close, closeContentIntent);

        helper.showCustomNotification(868, R.drawable.logo_100, remoteViews, null, true);
    }
}
