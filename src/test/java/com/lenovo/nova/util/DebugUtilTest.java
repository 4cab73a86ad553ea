/*
 * Runs BaseActivity's dump console through a PrintWriter helper, first with built-in commands and
 * then with a custom command registered on the DebugUtil instance, and then checks DebugUtil's
 * static bitmap, drawable-to-file and R-name lookup helpers. The dump test first sets up a focused
 * view with a known resource id and a named back-stack entry, because the focus, next-focus,
 * view-pick and fragment-info commands read that state. Debug mode and the stored int value
 * persist across dump calls, so the order of the assertions matters.
 */
package com.lenovo.nova.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;

import com.lenovo.nova.utils.R;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The dump console of BaseActivity and the static helpers of DebugUtil. */
public class DebugUtilTest extends AppTestBase {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Button with a Rect field named frame, which gives debug_view_pick a field to reflect on; the
     * test expects that field to be reported as valid.
     */
    static class Tile extends Button {
        final Rect frame = new Rect(1, 2, 30, 40);

        Tile(Context context) {
            super(context);
        }
    }

    /**
     * Runs one console command with an empty prefix and no file descriptor, passing args as the
     * command word followed by its values, and returns everything written to the PrintWriter.
     */
    private static String dump(BaseActivity activity, String... args) {
        StringWriter out = new StringWriter();
        activity.dump("", null, new PrintWriter(out), args);
        return out.toString();
    }

    @Test
    public void dumpCommands() {
        TestActivity activity = start();
        Tile button = new Tile(activity);
        button.setId(R.id.id_btn_scenic_util_1);
        activity.setContentView(button);
        // Makes this button the activity's focused view, which the focus commands then read.
        shadowOf(activity).setCurrentFocus(button);
        // A back-stack entry named menu at index 0 gives show_fragmentInfo the line "0  menu";
        // executePendingTransactions applies it before any dump runs.
        activity.getFragmentManager().beginTransaction().addToBackStack("menu").commit();
        activity.getFragmentManager().executePendingTransactions();

        // An unknown command prints Input Error followed by the command list, which begins with
        // debug_channel.
        assertTrue(dump(activity, "no_such_cmd").startsWith("Input Error \ndebug_channel\n"));
        assertEquals("current debug mode is true \n", dump(activity, "debug_switch", "true"));
        assertTrue(Applications.isInDebugMode);
        // The switch accepts "true" as well as "off"; "off" turns debug mode back to false.
        assertEquals("current debug mode is false \n", dump(activity, "debug_switch", "off"));
        assertEquals("DebugUitl.debugIntValue is 42\n", dump(activity, "debug_set_int_value", "42"));
        // The value set by the previous command is kept, so a get with no arguments still returns
        // 42.
        assertEquals("DebugUitl.debugIntValue is 42\n", dump(activity, "debug_get_int_value"));
        // The output ends with the R name of the view's id, two spaces, and the numeric id.
        assertTrue(dump(activity, "debug_get_currentFocuse_view")
                .endsWith("current view id is com.lenovo.nova.utils.R$id.id_btn_scenic_util_1  " + button.getId() + "\n"));
        // The button has no next-focus ids set, so up is reported as -1, View.NO_ID.
        assertTrue(dump(activity, "debug_get_focusView_next_focusId").contains("next up id is -1\n"));
        assertTrue(dump(activity, "debug_view", "android.widget.TextView").endsWith("reflect view is class android.widget.TextView\n"));
        assertTrue(dump(activity, "debug_view_pick", "frame").matches("(?s)\\[frame\\]\n.*isValid true.*"));
        assertEquals("0  menu\n\n", dump(activity, "show_fragmentInfo"));
        assertEquals("inputMethod is pop  false\n", dump(activity, "debug_inputmethod_is_pop"));

        // The listener receives the raw args: it throws for boom, and it returns false for
        // anything but greet so that the built-in commands handle those. For greet it calls
        // nextCmdValue once to step past the command word, and the second call returns the name.
        DebugUtil.getInstance(activity).addCustomCmd("greet <name>").setOnDumpExecuteListener((debug, prefix, fd, writer, args) -> {
            if (args[0].equals("boom")) {
                throw new IllegalStateException();
            }
            if (!args[0].equals("greet")) {
                return false;
            }
            debug.nextCmdValue();
            debug.print("hello " + debug.nextCmdValue());
            return true;
        });
        assertEquals("hello tv\n", dump(activity, "greet", "tv"));
        // A throwing listener makes the console print Input Error followed by the custom command's
        // usage string instead of the built-in list.
        assertEquals("Input Error \ngreet <name>\n", dump(activity, "boom"));
        // Built-in commands still run after the custom listener declines them, and the stored 42
        // survives.
        assertEquals("DebugUitl.debugIntValue is 42\n", dump(activity, "debug_get_int_value"));
    }

    @Test
    public void bitmapAndResourceHelpers() throws Exception {
        // Makes a 3-pixel-wide, 2-pixel-high bitmap filled with red.
        Bitmap red = DebugUtil.getBitmapByColor(Color.RED, 3, 2);
        assertEquals(2, red.getHeight());
        // Robolectric's legacy graphics records the fill but keeps the pixels; give the file helper real ones.
        assertTrue(shadowOf(red).getDescription().endsWith("draw color " + Color.RED));
        red.eraseColor(Color.RED);
        File png = folder.newFile("red.png");
        // Writes the bitmap to the temp file in a format BitmapFactory decodes back to width 3
        // with a red first pixel.
        DebugUtil.bitMapDrawableToFile(new BitmapDrawable(null, red), png.getPath());
        Bitmap read = BitmapFactory.decodeFile(png.getPath());
        assertEquals(3, read.getWidth());
        assertEquals(Color.RED, read.getPixel(0, 0));

        // Only the 10x10 area inside the drawable's bounds is painted in the decoded image, so
        // pixel (9,9) is blue and pixel (10,10) stays transparent, even though the image is wider
        // than the bounds.
        ColorDrawable blue = new ColorDrawable(Color.BLUE);
        blue.setBounds(0, 0, 10, 10);
        File drawn = folder.newFile("blue.png");
        DebugUtil.drawableToFile(blue, drawn.getPath());
        read = BitmapFactory.decodeFile(drawn.getPath());
        assertEquals(183, read.getWidth());
        assertEquals(Color.BLUE, read.getPixel(9, 9));
        assertEquals(Color.TRANSPARENT, read.getPixel(10, 10));

        // The lookup returns the nested R class name joined to the field name, and "NULL" for a
        // value that no R field holds.
        assertEquals("com.lenovo.nova.utils.R$layout.layout_list_fragment",
                DebugUtil.findRDeclaredNameByValue(R.layout.layout_list_fragment));
        assertEquals("NULL", DebugUtil.findRDeclaredNameByValue(0x7f7f7f7f));
    }
}
