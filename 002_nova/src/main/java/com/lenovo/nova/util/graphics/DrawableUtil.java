/*
 * Shows a drawable on screen for inspection by wrapping it in an ImageView and adding that view as
 * its own window at the top-left corner.
 */
package com.lenovo.nova.util.graphics;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lenovo.nova.util.debug.ToastAlertUtil;

public class DrawableUtil {

    public static void showDrawable(Context context, Drawable drawable) {
        // A null drawable is reported by toast and nothing is added.
        if (drawable == null) {
            ToastAlertUtil.alertToast(context, new Handler(), System.currentTimeMillis(), "Error drawable is null");
            return;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.format = PixelFormat.RGBA_8888;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The window takes no focus, keeps the screen on, and may extend past the screen bounds.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        WindowManager mManager = null;
        if (mManager == null) {
            mManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        ImageView img = new ImageView(context);
        img.setImageDrawable(drawable);
        mManager.addView(img, params);
    }

}
