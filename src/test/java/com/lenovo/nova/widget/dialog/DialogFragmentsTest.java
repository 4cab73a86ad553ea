/*
 * Robolectric tests for the dialog fragments and the plain wait dialog of widget.dialog, each
 * shown in a BaseActivity set up per test. A fragment takes a view builder, title, message,
 * buttons or a custom view before show. Showing it with a time in ms dismisses it once that time
 * has passed on the main looper. The idle helper advances the looper clock, so each deadline is
 * checked one step before and at the deadline itself. Other tests cover a timer firing after a
 * dismiss, after state is saved or after the activity is gone, and check that the wait dialogs
 * keep and show their message.
 */
package com.lenovo.nova.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lenovo.nova.util.Applications;
import com.lenovo.nova.util.BaseActivity;
import com.lenovo.nova.utils.R;
import com.lenovo.nova.widget.dialog.buildview.AdvanceDialogViewBuild;
import com.lenovo.nova.widget.dialog.buildview.WaitDialogViewBuilder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Dialog fragments of widget.dialog hosted by a BaseActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Applications.class)
public class DialogFragmentsTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own fully set up
     * activity.
     */
    private final BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

    /**
     * Advances the main looper's clock by ms and runs what became due; idle(0) runs only what is
     * already pending, such as the transaction started by show.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void advanceDialogShowsItsPartsAndCallsTheButtonListener() {
        final List<Integer> clicks = new ArrayList<Integer>();
        BaseDialogFragment fragment = new BaseDialogFragment();
        // The builder is kept in a variable so its buttons can be reached later; the fragment
        // takes it before anything is shown.
        AdvanceDialogViewBuild builder = new AdvanceDialogViewBuild(fragment, activity);
        fragment.setViewBuilder(builder);
        fragment.setTitle("Delete");
        fragment.setMessage("Delete the file?");
        fragment.setButton(Dialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                clicks.add(which);
            }
        });
        TextView custom = new TextView(activity);
        fragment.setView(custom);
        // 3000 is the time in ms after which the fragment dismisses itself, checked at the end of
        // this test.
        fragment.show(activity, 3000);
        idle(0);

        Dialog dialog = fragment.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Delete", text(dialog, R.id.id_txview_scenic_util_dialog_title));
        assertSame(custom, ((ViewGroup) dialog.findViewById(R.id.id_scrollview_scenic_util_container)).getChildAt(0));
        // Only a negative button was set, so index 0 stays GONE and index 2 holds the negative
        // one.
        Button[] buttons = builder.getButtons();
        assertEquals(View.GONE, buttons[0].getVisibility());
        assertEquals(View.VISIBLE, buttons[2].getVisibility());
        assertEquals("No", buttons[2].getText().toString());
        // performClick returns true when a listener ran, and the listener is expected to get
        // BUTTON_NEGATIVE as which.
        assertTrue(buttons[2].performClick());
        assertEquals(Dialog.BUTTON_NEGATIVE, (int) clicks.get(0));

        // At 2900 ms the dialog still shows; 100 ms more reach 3000 and close it.
        idle(2900);
        assertTrue(fragment.isShow());
        idle(100);
        assertFalse(dialog.isShowing());
        assertFalse(fragment.isShow());
    }

    @Test
    public void timedDialogShownAgainOrLeftInTheBackground() {
        BaseDialogFragment fragment = new BaseDialogFragment();
        fragment.show(activity, 3000);
        // The timed show is dismissed at 1000 ms and shown again with no time; at 3500 ms from the
        // first show it must still be showing, so the first timer must not reach the new showing.
        idle(1000);
        fragment.dismiss();
        idle(0);
        fragment.show(activity);                        // the earlier time does not close it
        idle(2500);
        assertTrue(fragment.getDialog().isShowing());
        fragment.dismiss();
        idle(0);

        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        BaseDialogFragment timed = new BaseDialogFragment();
        timed.show(controller.get(), 1000);
        idle(0);
        // The timer runs out after onSaveInstanceState; the fragment is expected to end not shown
        // and idling is expected not to throw.
        controller.pause().stop().saveInstanceState(new Bundle());
        idle(1000);                                     // time runs out after the state is saved
        assertFalse(timed.isShow());
        controller = Robolectric.buildActivity(BaseActivity.class).setup();
        new BaseDialogFragment().show(controller.get(), 1000);
        idle(0);
        // Here the activity is destroyed before the timer fires; the test passes as long as the
        // remaining idle does not throw.
        controller.pause().stop().destroy();
        idle(1000);                                     // or after the activity is gone
    }

    @Test
    public void waitDialogViewBuilderShowsItsMessage() {
        BaseDialogFragment fragment = new BaseDialogFragment();
        // With the wait builder, the message goes to that builder's own text view rather than the
        // advance layout's.
        fragment.setViewBuilder(new WaitDialogViewBuilder(fragment, activity));
        fragment.setMessage("Please wait");
        fragment.show(activity);
        idle(0);
        assertEquals("Please wait", text(fragment.getDialog(), R.id.id_txview_waitdialog_2));
    }

    @Test
    public void showMessageDialogDismissesAfterItsTime() {
        final List<DialogInterface> dismissed = new ArrayList<DialogInterface>();
        // The fragment made here is found afterwards by its class name used as the fragment tag.
        ShowMessageDialog.createAndShow(activity, 2000, "Saved", new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                dismissed.add(dialog);
            }
        });
        idle(0);
        ShowMessageDialog fragment = (ShowMessageDialog) activity.getFragmentManager()
                .findFragmentByTag(ShowMessageDialog.class.getName());
        Dialog dialog = fragment.getDialog();
        assertEquals("Saved", text(dialog, R.id.id_txview_scenic_util_dialog_msg));
        // Dismissal is due at 2000 ms: the dialog still shows at 1900, is gone at 2000, and the
        // listener must get that same dialog.
        idle(1900);
        assertTrue(dialog.isShowing());
        idle(100);
        assertFalse(dialog.isShowing());
        assertSame(dialog, dismissed.get(0));
    }

    private void assertMiddleFont(Dialog dialog, int id) {
        // getDimension returns pixels scaled for the density, and the comparison allows no
        // tolerance.
        float px = activity.getResources().getDimension(R.dimen.scenic_util_middleFont);
        assertEquals(px, ((TextView) dialog.findViewById(id)).getTextSize(), 0f);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void waitFragmentDialogKeepsItsMessageAndTurnsToIt() {
        WaitFragmentDialog fragment = new WaitFragmentDialog();
        fragment.show(activity);
        // The message is set after show but before the looper runs, so it must be kept until the
        // dialog's view exists.
        fragment.setMessage("Copying");
        idle(0);
        Dialog dialog = fragment.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Copying", text(dialog, R.id.id_txview_waitdialog_1));
        assertMiddleFont(dialog, R.id.id_txview_waitdialog_1);

        // After 1100 ms the animated change is expected to be done: the text is replaced and the
        // progress bar is hidden.
        fragment.setMessageWithAnimtion("Done");
        idle(1100);
        assertEquals("Done", text(dialog, R.id.id_txview_waitdialog_1));
        assertEquals(View.GONE, dialog.findViewById(R.id.id_prgrsbar_waitdialog_1).getVisibility());

        fragment.dismiss();                             // shown again, it keeps its view
        idle(0);
        fragment.show(activity);
        idle(0);
        assertTrue(fragment.getDialog().isShowing());
        assertEquals("Done", text(fragment.getDialog(), R.id.id_txview_waitdialog_1));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void waitDialogShowsItsMessage() {
        WaitDialog wait = new WaitDialog(activity);
        wait.setMessage("Loading list");
        wait.show();
        idle(0);
        // WaitDialog is a plain dialog, not a fragment, so it is fetched as the latest dialog
        // Robolectric recorded.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Loading list", text(dialog, R.id.id_txview_waitdialog_1));
        assertMiddleFont(dialog, R.id.id_txview_waitdialog_1);
    }
}
