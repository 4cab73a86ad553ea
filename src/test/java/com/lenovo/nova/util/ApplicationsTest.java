/*
 * Checks how Applications passes input and state, fed through BaseActivity, to its registered
 * listeners. It covers touch and D-pad mode switches, hover and touch-board events, back handling
 * and keyboard show and hide. It also binds the remote execute service by its action and checks
 * that enableAutoLaunch hands it a pm enable command for each boot receiver. Further tests cover
 * activity helpers, which activity sContext holds, whether the first activity stays alive, and
 * keys injected through KeyUtil.
 */
package com.lenovo.nova.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.lenovo.nova.service.IRemoteExecute;
import com.lenovo.nova.service.RemoteExecuteService;
import com.lenovo.nova.stubs.SystemInputService;
import com.lenovo.nova.util.os.PackageActivityManagerUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

/** Listeners as a BaseActivity feeds them, the remote service, activity helpers, key injection, enableAutoLaunch. */
public class ApplicationsTest extends AppTestBase {

    @Test
    public void touchThenDpadSwitchesInputMode() {
        TestActivity activity = start();
        Applications app = Applications.get(activity);
        List<Boolean> modes = new ArrayList<Boolean>();
        // The listener gets one boolean per mode change, and the list keeps them in order.
        app.addOnInputModeChangeListener(modes::add);
        // A touch down turns touch mode on and a D-pad press turns it off, two changes that give
        // [true, false].
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(app.isInTouchMode());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        assertFalse(app.isInTouchMode());
        assertEquals(Arrays.asList(true, false), modes);
    }

    @Test
    public void hoverAndTouchBoardEventsReachListeners() {
        TestActivity activity = start();
        Applications app = Applications.get(activity);
        List<MotionEvent> motions = new ArrayList<MotionEvent>();
        List<KeyEvent> board = new ArrayList<KeyEvent>();
        app.addOnMotionEventListener(motions::add);
        app.addOnTochBoardTouchedListener(board::add);
        MotionEvent hover = MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 5, 5, 0);
        // A hover passed through dispatchGenericMotionEvent must reach the motion listeners and
        // also put the app in touch mode.
        activity.dispatchGenericMotionEvent(hover);
        assertEquals(Collections.singletonList(hover), motions);
        assertTrue(app.isInTouchMode());
        KeyEvent key = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER);
        // notifyTouchBoardTouched is called directly, and the listener must get the same KeyEvent
        // object.
        app.notifyTouchBoardTouched(key);
        assertEquals(Collections.singletonList(key), board);
    }

    /**
     * Sends a full press, down then up, as a real back key would.
     */
    private static void pressBack(TestActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backListenerConsumesBack() {
        TestActivity activity = start();
        // The array lets the lambda read a value that is changed after the listener is added.
        boolean[] consume = {true};
        Applications.get(activity).addOnKeyBackClickListener(() -> consume[0]);
        // While the listener returns true the back press is consumed and the activity stays. Once
        // it returns false, the default handling finishes the activity.
        pressBack(activity);
        assertFalse(activity.isFinishing());
        consume[0] = false;
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showAndHideImeReachListenersAndArrow() {
        TestActivity activity = start();
        Applications app = Applications.get(activity);
        List<Boolean> shown = new ArrayList<Boolean>();
        app.addOnInputMethodShowOrHideListener(shown::add);
        // The arrow manager listens for the keyboard, so its bottom arrow is invisible while the
        // keyboard is up and visible again after.
        SettingsArrowManager arrow = new SettingsArrowManager(activity, "ime");
        arrow.addOnInputMethodShowOrHideListener();
        com.lenovo.nova.util.view.KeyUtil.showIME();
        assertTrue(app.isInputMethodPop());
        assertEquals(View.INVISIBLE, arrow.mBottomView.getVisibility());
        // Showing twice must leave the keyboard shown, and hiding twice below must leave it
        // hidden.
        com.lenovo.nova.util.view.KeyUtil.showIME();
        assertTrue("a second show leaves the keyboard showing",
                shadowOf(activity.getSystemService(InputMethodManager.class)).isSoftInputVisible());
        com.lenovo.nova.util.view.KeyUtil.hideIME();
        assertFalse(app.isInputMethodPop());
        assertEquals(View.VISIBLE, arrow.mBottomView.getVisibility());
        com.lenovo.nova.util.view.KeyUtil.hideIME();
        assertFalse("a second hide leaves the keyboard hidden",
                shadowOf(activity.getSystemService(InputMethodManager.class)).isSoftInputVisible());
        // This KeyUtil is the one in com.lenovo.nova.util, while the calls above use util.view.
        // Both must reach the same listeners, so shown collects four entries.
        KeyUtil.showIME();
        assertTrue(app.isInputMethodPop());
        KeyUtil.showIME();
        assertTrue(shadowOf(activity.getSystemService(InputMethodManager.class)).isSoftInputVisible());
        KeyUtil.hideIME();
        assertFalse(app.isInputMethodPop());
        assertEquals(Arrays.asList(true, false, true, false), shown);
    }

    @Test
    public void remoteServiceIsBoundByItsActionAndTakesAutoLaunchCommands() {
        // Makes Robolectric bind the real service classes. The finally block clears the property
        // so other tests keep the default behaviour.
        System.setProperty("robolectric.bindRealServices", "true");
        try {
            Applications app = (Applications) RuntimeEnvironment.getApplication();
            List<IRemoteExecute> connected = new ArrayList<IRemoteExecute>();
            app.getRemoteExecuteAndAddConnectionCallBack(connected::add);
            // Binding goes by action, and no service declares it yet, so nothing is bound and the
            // callback is not called.
            assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty()); // no service answers yet

            ComponentName service = new ComponentName(app, RemoteExecuteService.class);
            ShadowPackageManager pm = shadowOf(app.getPackageManager());
            pm.addServiceIfNotPresent(service);
            // This action string is what binding resolves to the service.
            pm.addIntentFilterForService(service, new IntentFilter("com.lenovo.nova.app.service"));
            install("com.example.tv", "TV", 0);
            // The boot receiver gives enableAutoLaunch a component to enable.
            addReceiver("com.example.tv", "com.example.tv.On$Boot", Intent.ACTION_BOOT_COMPLETED);
            app.bindRemoteExecuteService();
            // Idling delivers the connection, which hands the binder to the callback once.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, connected.size());
            IRemoteExecute remote = connected.get(0);
            assertSame(remote, app.getRemoteExecute());

            // In this process the binder is the service's Recorder, which keeps each command
            // passed to it. One boot receiver gives one pm enable line, with the component quoted
            // and a newline at the end.
            new PackageActivityManagerUtil(app).enableAutoLaunch(app, "com.example.tv", remote);
            assertEquals(Collections.singletonList("pm enable 'com.example.tv/com.example.tv.On$Boot'\n"),
                    ((RemoteExecuteService.Recorder) remote).commands);
            app.unBindService();
            assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
            // After unbinding, getRemoteExecute must give null rather than the old binder.
            assertNull("the unbound binder is not handed out", app.getRemoteExecute());
        } finally {
            System.clearProperty("robolectric.bindRealServices");
        }
    }

    public static class FullScreenActivity extends TestActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setFullScreen();
            requestLandscape();
        }
    }

    @Test
    public void activityHelpers() {
        FullScreenActivity activity = Robolectric.buildActivity(FullScreenActivity.class).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // sContext holds the activity most recently started. Setting it to the application does
        // not replace a live activity.
        assertSame(activity, sContext.get());
        TestActivity next = start();
        assertSame("the activity in front is kept", next, sContext.get());
        sContext.set(RuntimeEnvironment.getApplication());
        assertSame(next, sContext.get());
        // The dialog must be showing with exactly the given message.
        activity.showAlertDialog("disk full");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("disk full", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void closingASecondScreenKeepsTheFirstAlive() {
        TestActivity first = start();
        // A second activity is created and destroyed, and that must not mark the first one as
        // gone.
        Robolectric.buildActivity(TestActivity.class).setup().destroy();
        assertTrue(Applications.get(first).isActivityAlive());
    }

    @Test
    public void sentKeysReachTheActivity() throws InterruptedException {
        // Installs the stub input service that sendKeyEvent uses to inject keys.
        SystemInputService.install();
        TestActivity activity = start();
        KeyUtil.sendKeyEvent(KeyEvent.KEYCODE_DPAD_UP);
        com.lenovo.nova.util.view.KeyUtil.sendKeyEvent(KeyEvent.KEYCODE_DPAD_LEFT);
        // Keys arrive asynchronously, so the looper is pumped until the down and up of both keys,
        // four entries, have arrived.
        loopUntil(() -> activity.input.size() == 4);
        // Sorting removes the order between the two senders. 19 is DPAD_UP, 21 is DPAD_LEFT, and
        // action 0 is down while 1 is up.
        Collections.sort(activity.input);
        assertEquals(Arrays.asList("key 0 19", "key 0 21", "key 1 19", "key 1 21"), activity.input);
    }
}
