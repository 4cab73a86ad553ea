/*
 * Shared base for the library's Robolectric tests, run with Applications as the application class.
 * Before each test it clears, through reflection, the statics that cache the Applications
 * instance, the context and the DebugUtil and SystemFragment instances, so no state carries from
 * one test into the next. Subclasses build a TestActivity with start, pump the main looper with
 * loopUntil, and fake installed packages and broadcast receivers through the shadow package
 * manager.
 */
package com.lenovo.nova.util;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Base of the [app] tests: Applications as the application, a BaseActivity that notes its input, fresh singletons. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Applications.class)
public abstract class AppTestBase {

    /**
     * Records each dispatched key as "key <action> <keycode>" and each touch as "touch <action>"
     * before BaseActivity sees it. Tests can then check what reached the activity.
     */
    public static class TestActivity extends BaseActivity {
        final List<String> input = new ArrayList<String>();

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            input.add("key " + event.getAction() + " " + event.getKeyCode());
            return super.dispatchKeyEvent(event);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            input.add("touch " + ev.getAction());
            return super.dispatchTouchEvent(ev);
        }
    }

    /** The library keeps its first Applications, Activity and operators in statics; each test starts anew. */
    @Before
    public void freshSingletons() {
        // These names must match the private static fields exactly, or setStaticField throws and
        // every test fails in setup.
        ReflectionHelpers.setStaticField(Applications.class, "instance", null);
        ReflectionHelpers.setStaticField(sContext.class, "mContext", null);
        ReflectionHelpers.setStaticField(DebugUtil.class, "instance", null);
        ReflectionHelpers.setStaticField(com.lenovo.nova.util.fragment.SystemFragment.class, "instance", null);
    }

    static TestActivity start() {
        // setup takes the activity through create, start and resume until it is visible.
        return Robolectric.buildActivity(TestActivity.class).setup().get();
    }

    /** Runs the main looper, as a device's main thread would, until done holds. */
    static void loopUntil(BooleanSupplier done) throws InterruptedException {
        // This runs up to 1000 rounds of 5 ms, about five seconds. The sleep gives other threads
        // time to post work. The assertion fails the test if done still does not hold.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Registers a package carrying the given label and ApplicationInfo flags, with 0 for an
     * ordinary app, and returns its ApplicationInfo.
     */
    static ApplicationInfo install(String pkg, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        return info.applicationInfo;
    }

    static ComponentName addReceiver(String pkg, String cls, String action) {
        ComponentName receiver = new ComponentName(pkg, cls);
        // The receiver is registered first and then given a filter for the action, so package
        // manager queries for that action find it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addReceiverIfNotPresent(receiver);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForReceiver(receiver, new IntentFilter(action));
        return receiver;
    }
}
