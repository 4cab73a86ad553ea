/*
 * Drives the example list activity under Robolectric with native graphics on a 960 by 540
 * landscape xhdpi screen, then reports what a viewer would see. The activity is set up and the
 * main looper idled, and only then are the list rows and arrow windows read. The decor view is
 * drawn into a bitmap, each visible arrow window is drawn over it at its window position, the PNG
 * is written, and the activity is taken through pause, stop and destroy.
 */
package com.lenovo.nova.example;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.nova.utils.R;
import com.lenovo.nova.widget.windowmanager.WindownManagerArrow;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs the example app in Robolectric: starts ExampleListActivity through its whole lifecycle,
 * prints the rows it shows and which overlay arrows are visible, and writes a screenshot of the
 * activity with its arrows to target/example-screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class RunExample {

    @Test
    public void run() throws Exception {
        ActivityController<ExampleListActivity> controller =
                Robolectric.buildActivity(ExampleListActivity.class).setup();
        ExampleListActivity activity = controller.get();
        // Idling runs the messages posted during setup, so the list and the arrow windows are in
        // their settled state before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = activity.getListView();
        // getChildCount counts only the row views laid out on screen, while getCount counts all 30
        // adapter rows.
        System.out.println("rows shown (" + list.getChildCount() + " of " + list.getCount() + "):");
        for (int i = 0; i < list.getChildCount(); i++) {
            // The text of each row sits under this id from the library's R, and the cast expects a
            // TextView there.
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.id_txview_scenic_util_1);
            System.out.println("  " + text.getText());
        }

        View root = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        root.draw(canvas);
        // The arrows are separate windows added through WindowManager, so drawing the decor view
        // leaves them out and they are drawn on top here by hand.
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            String name = arrowName(window.getId());
            // The activity's own window and any window whose id matches no arrow id are skipped.
            if (window == root || name == null) {
                continue;
            }
            boolean shown = window.getVisibility() == View.VISIBLE;
            System.out.println(name + " arrow: " + (shown ? "visible" : "hidden"));
            if (shown) {
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
                canvas.save();
                // Shifting the canvas by the window's layout x and y draws the arrow where the
                // window manager places it. Hidden arrows are only reported, not drawn.
                canvas.translate(params.x, params.y);
                window.draw(canvas);
                canvas.restore();
            }
        }
        // The relative path resolves against the working directory. If the target directory is
        // missing, FileOutputStream throws and the run fails.
        File file = new File("target/example-screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());

        controller.pause().stop().destroy();
    }

    /**
     * Maps the four arrow window ids to labels and gives null for any other id.
     */
    private static String arrowName(int id) {
        switch (id) {
            case WindownManagerArrow.ARROW_ID_TOP: return "top";
            case WindownManagerArrow.ARROW_ID_BOTTOM: return "bottom";
            case WindownManagerArrow.ARROW_ID_LEFT: return "left";
            case WindownManagerArrow.ARROW_ID_RIGHT: return "right";
            default: return null;
        }
    }
}
