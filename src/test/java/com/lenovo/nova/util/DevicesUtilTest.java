/*
 * Checks DevicesUtil on a Robolectric device whose input service, StatFs figures, storage state,
 * package list, screen qualifiers and system properties are all set by the test, and checks
 * StorageUtil's size math and formatting. The device checks run as one sequence on the DevicesUtil
 * singleton because several steps change shared state: the locale moves from English to
 * Traditional Chinese, and external storage goes from mounted to removed. Every expected size is a
 * block count times 4096.
 */
package com.lenovo.nova.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Environment;
import android.widget.Button;

import com.lenovo.nova.stubs.SystemInputService;
import com.lenovo.nova.util.os.storage.StorageUtil;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemProperties;

/** DevicesUtil and StorageUtil on this device's storage, apps, screen and input. */
public class DevicesUtilTest extends AppTestBase {

    /**
     * Installs a package and registers a Main activity with a MAIN/LAUNCHER intent filter, so that
     * launcher queries find it.
     */
    private static void installLauncherApp(String pkg) {
        install(pkg, pkg, 0);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(main);
        pm.addIntentFilterForActivity(main, filter);
    }

    /**
     * Reduces app infos to package names so that lists can be compared.
     */
    private static List<String> packages(List<ApplicationInfo> apps) {
        return apps.stream().map(app -> app.packageName).collect(Collectors.toList());
    }

    @Test
    @Config(qualifiers = "en-w640dp-h360dp-xhdpi")
    public void devicesUtil() throws InterruptedException {
        // Installs the input service stub that delivers injected events; the activity records
        // those events in its input list.
        SystemInputService.install();
        TestActivity activity = start();
        Context app = activity.getApplicationContext();
        DevicesUtil devices = DevicesUtil.getInstance();

        Button button = new Button(activity);
        activity.setContentView(button);
        assertFalse(button.isInTouchMode());
        // entureInputMode switches the button from non-touch mode to touch mode.
        devices.entureInputMode(button);
        assertTrue(button.isInTouchMode());
        devices.sendTouchTap();
        // The tap arrives as two recorded events, touch 0 and touch 1; loopUntil waits for both
        // before the list is compared.
        loopUntil(() -> activity.input.size() == 2);
        assertEquals(Arrays.asList("touch 0", "touch 1"), activity.input);
        assertTrue(Applications.get(activity).isInTouchMode());

        // registerStats takes total, free and available blocks, and the getters use total and
        // available; for example, the external available size is 500 * 4096 = 2048000 bytes.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 600, 500);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 2000, 100, 70);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(DevicesUtil.isSdCardMounted());
        assertEquals(1000L * 4096, devices.getTotalExternalMemorySize());
        assertEquals(500L * 4096, devices.getAvailableExternalMemorySize());
        assertEquals(2000L * 4096, devices.getTotalDataMemorySize());
        assertEquals(70L * 4096, devices.getAvailableInternalMemorySize());
        // 500 available blocks are too few for isSdSizeEnough, while 65536 blocks (268435456
        // bytes) pass.
        assertFalse(devices.isSdSizeEnough());
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 70000, 65536, 65536);
        assertTrue(devices.isSdSizeEnough());
        // With the card removed, external memory reads as unavailable and its available size as 0,
        // even though stats are still registered.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertFalse(devices.externalMemoryAvailable());
        assertEquals(0, devices.getAvailableExternalMemorySize());

        installLauncherApp("com.example.tv");
        installLauncherApp("com.lenovo.nova.settings");
        // getAllAppInfo includes both packages with launcher entries, but getLaunchedAppInfo
        // leaves out the settings package.
        assertTrue(packages(devices.getAllAppInfo(app)).containsAll(Arrays.asList("com.example.tv", "com.lenovo.nova.settings")));
        assertEquals(Arrays.asList("com.example.tv"), packages(devices.getLaunchedAppInfo(app)));

        // At xhdpi the 640x360 dp qualifier gives a 1280x720 pixel screen, and 10 dp converts to
        // 20 px.
        assertEquals(new Point(1280, 720), devices.getScreenPoint(activity));
        assertEquals(20f, devices.dpToPx(app, 10), 0f);
        assertEquals(DevicesUtil.LANGUAGE_EN, devices.getCurrentLanguageEnvironment(app));
        // getChineseResouce resolves the string in a Chinese configuration, while the app context
        // keeps returning English.
        assertEquals("确定", devices.getChineseResouce(app, android.R.string.ok));
        assertEquals("the app's own lookups stay English", "OK", app.getString(android.R.string.ok));
        // Adding zh-rTW to the qualifiers switches the locale to Traditional Chinese for Taiwan.
        RuntimeEnvironment.setQualifiers("+zh-rTW");
        assertEquals(DevicesUtil.LANGUAGE_TW, devices.getCurrentLanguageEnvironment(app));

        // With debug mode off, the brand checks follow the overridden ro.product.brand value.
        Applications.isInDebugMode = false;
        ShadowSystemProperties.override("ro.product.brand", "Lenovo");
        assertTrue(devices.isDeviceForLenovo());
        ShadowSystemProperties.override("ro.product.brand", "Sharp");
        assertTrue(devices.isDeviceForSharp());

        // isAppCanMoveToSDcard is true when FLAG_EXTERNAL_STORAGE is set, false for a default
        // ApplicationInfo, and true for an internal app whose installLocation is AUTO.
        ApplicationInfo movable = new ApplicationInfo();
        movable.flags = ApplicationInfo.FLAG_EXTERNAL_STORAGE;
        assertTrue(DevicesUtil.isAppCanMoveToSDcard(movable));
        assertFalse(DevicesUtil.isAppCanMoveToSDcard(new ApplicationInfo()));
        ApplicationInfo internal = new ApplicationInfo();
        internal.installLocation = PackageInfo.INSTALL_LOCATION_AUTO;
        assertTrue("an app on internal storage that may move", DevicesUtil.isAppCanMoveToSDcard(internal));
    }

    @Test
    public void storageUtilSizesAndFormat() {
        // 1000000 total and 250000 available blocks at 4096 bytes each give 4096000000 and
        // 1024000000 bytes; format prints the latter as 1.0 GB.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 300000, 250000);
        StorageUtil storage = new StorageUtil();
        assertEquals(4096000000L, storage.getExternalStorageSize());
        assertEquals(1024000000L, storage.getExternalAvaliableStorageSize());
        assertEquals("1.0 GB", storage.format(RuntimeEnvironment.getApplication(), 1024000000L));
    }
}
