/*
 * Loads the library's layouts, drawables, theme and styleable attributes under Robolectric and
 * checks that each has the view types, ids, states and values the code casts them to. Layout
 * checks inflate without a parent and test views by type. Drawable checks compare the centre
 * pixels of bitmap drawables. The theme check compares the brightness of the text colour with that
 * of the dialog background.
 */
package com.lenovo.nova.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lenovo.nova.widget.CustomListView;
import com.lenovo.nova.widget.baseview.CustomTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue [res]: the layouts, drawables and values the code looks up exist in the form it casts them to. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final Resources res = ctx.getResources();

    /**
     * Inflates with no parent, so the root's own layout params are not applied; only structure and
     * view types are checked.
     */
    private View inflate(int layout) {
        return LayoutInflater.from(ctx).inflate(layout, null);
    }

    @Test
    public void layoutsHoldTheViewsTheCodeFinds() {
        // Each findViewById result is checked by type, so a renamed id or a changed view class
        // fails here.
        View row = inflate(R.layout.simple_list_item_two_text);
        assertTrue(row.findViewById(R.id.id_imgview_scenic_util_1) instanceof ImageView);
        assertTrue(row.findViewById(R.id.id_txview_scenic_util_1) instanceof TextView);
        assertTrue(row.findViewById(R.id.id_txview_scenic_util_2) instanceof TextView);

        ViewGroup dialog = (ViewGroup) inflate(R.layout.layout_advance_dialog);
        // The title starts hidden, and the message TextView is the scroll view's first child.
        assertEquals(View.GONE, ((TextView) dialog.findViewById(R.id.id_txview_scenic_util_dialog_title)).getVisibility());
        ScrollView scroll = (ScrollView) dialog.findViewById(R.id.id_scrollview_scenic_util_container);
        assertTrue(scroll.getChildAt(0) == dialog.findViewById(R.id.id_txview_scenic_util_dialog_msg)
                && scroll.getChildAt(0) instanceof TextView);
        ViewGroup buttons = (ViewGroup) dialog.findViewById(R.id.id_llayout_scenic_util_btn_container);
        // Exactly three buttons, each starting GONE.
        assertEquals(3, buttons.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, ((Button) buttons.getChildAt(i)).getVisibility());
        }

        ViewGroup wait = (ViewGroup) inflate(R.layout.layout_wait_dialog_style_1);
        assertTrue(wait.findViewById(R.id.id_prgrsbar_waitdialog_1) instanceof ProgressBar);
        assertTrue(wait.findViewById(R.id.id_txview_waitdialog_1) instanceof CustomTextView);
        assertTrue(inflate(R.layout.layout_wait_dialog_style_2).findViewById(R.id.id_txview_waitdialog_2) instanceof TextView);

        View list = inflate(R.layout.layout_list_fragment);
        // The root of the list fragment layout itself carries the main container id.
        assertEquals(R.id.id_llayout_main_container, list.getId());
        assertTrue(list.findViewById(R.id.id_listview_scenic_util_1) instanceof CustomListView);
        assertTrue(list.findViewById(R.id.id_btn_scenic_util_1) instanceof Button);
        assertTrue(list.findViewById(R.id.id_btn_scenic_util_2) instanceof Button);
    }

    /**
     * Centre pixel of a bitmap drawable; any other drawable type fails the cast, and that fails
     * the test.
     */
    private static int centre(Drawable d) {
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void drawablesAndValuesResolve() {
        int[] arrows = {R.drawable.xml_arrow_page_up, R.drawable.xml_arrow_page_down, R.drawable.xml_arrow_page_left,
                R.drawable.xml_arrow_page_right, R.drawable.xml_arrow_widget_up, R.drawable.xml_arrow_widget_down};
        for (int id : arrows) {
            StateListDrawable arrow = (StateListDrawable) res.getDrawable(id);
            // The focused and unfocused states of each arrow must show different bitmaps, judged
            // by their centre pixels.
            arrow.setState(new int[] {android.R.attr.state_focused});
            int focused = centre(arrow.getCurrent());
            arrow.setState(new int[0]);
            assertNotEquals(focused, centre(arrow.getCurrent()));
        }
        int[] dots = {R.drawable.png_dot_1, R.drawable.png_dot_2, R.drawable.png_dot_3};
        // (i + 1) % 3 pairs dot 1 with 2, 2 with 3 and 3 with 1, so all three dots differ from
        // each other at (10,10).
        for (int i = 0; i < 3; i++) {
            Bitmap dot = BitmapFactory.decodeResource(res, dots[i]);
            assertNotEquals(dot.getPixel(10, 10), BitmapFactory.decodeResource(res, dots[(i + 1) % 3]).getPixel(10, 10));
        }
        // 0 is a pixel with zero alpha and zero colour.
        assertEquals(0, centre(res.getDrawable(R.drawable.png_transparent)));
        assertNotEquals(centre(res.getDrawable(R.drawable.png_scrollbar_thumb_vertical)),
                centre(res.getDrawable(R.drawable.png_scrollbar_track_vertical)));

        // The dialog theme's text is light on the dark dialog background.
        ctx.setTheme(R.style.scenic_util_dialog_theme);
        TypedArray theme = ctx.obtainStyledAttributes(new int[] {android.R.attr.windowIsFloating, android.R.attr.textColorPrimary});
        assertTrue(theme.getBoolean(0, false));
        // The text must be more than 128 levels brighter than the background on the 0 to 255
        // brightness scale.
        assertTrue(brightness(theme.getColorStateList(1).getDefaultColor())
                > brightness(centre(res.getDrawable(R.drawable.png_dialog_bg))) + 128);
        theme.recycle();

        assertTrue(res.getDimension(R.dimen.scenic_util_middleFont) > 0);
        // Builds an attribute set by hand so the styleable's integer attribute is parsed from the
        // string 7.
        TypedArray dot = ctx.obtainStyledAttributes(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.pogressDotLeft, "7").build(), R.styleable.CustomDotProgressTextView);
        assertEquals(7, dot.getInteger(R.styleable.CustomDotProgressTextView_pogressDotLeft, 0));
        dot.recycle();
    }

    /**
     * Mean of the red, green and blue channels, ignoring alpha: 0xFFFFFFFF gives 255 and
     * 0xFF808080 gives 128.
     */
    private static int brightness(int argb) {
        return ((argb >> 16 & 0xff) + (argb >> 8 & 0xff) + (argb & 0xff)) / 3;
    }
}
