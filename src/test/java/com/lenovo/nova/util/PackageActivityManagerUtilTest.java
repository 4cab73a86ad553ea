/*
 * Runs PackageActivityManagerUtil and StandardAppManager against packages, receivers, processes,
 * tasks, memory info and StatFs figures registered through Robolectric shadows and the AppTestBase
 * install helpers. It covers package queries, label and icon lookups, force stop and the free-rate
 * math; running processes with their memory sizes and the current task; auto-launch receivers,
 * whose status is coded 0 to 3; and StandardAppManager's printed listing. Methods that print to
 * System.out run with stdout redirected to a buffer, and a finally block restores it.
 */
package com.lenovo.nova.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.lenovo.nova.service.RemoteExecuteService;
import com.lenovo.nova.stubs.SystemActivityService;
import com.lenovo.nova.util.os.PackageActivityManagerUtil;
import com.lenovo.nova.util.os.application.StandardAppManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

/** Packages, force stop, memory and storage rates, auto-launch receivers, StandardAppManager. */
public class PackageActivityManagerUtilTest extends AppTestBase {

    /**
     * Application context used by every test in this class.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void packagesMemoryAndStorage() {
        install("com.example.tv", "TV Box", 0);
        // FLAG_SYSTEM marks this package as a system app.
        ApplicationInfo system = install("com.example.sys", "System", ApplicationInfo.FLAG_SYSTEM);
        PackageActivityManagerUtil util = new PackageActivityManagerUtil(app);
        List<String> installed = util.getInstalledPackages().stream().map(info -> info.packageName).collect(Collectors.toList());
        assertTrue(installed.containsAll(Arrays.asList("com.example.tv", "com.example.sys", app.getPackageName())));
        assertEquals("TV Box", util.getApplicatLabelName("com.example.tv"));
        // Unknown packages give a null label and a null icon.
        assertNull(util.getApplicatLabelName("com.example.none"));
        assertNotNull(util.getAppIcon("com.example.tv"));
        assertNull(util.getAppIcon("com.example.none"));
        assertTrue(PackageActivityManagerUtil.isSystemApplications(system));
        assertFalse(PackageActivityManagerUtil.isSystemApplications(app.getApplicationInfo()));

        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // forceStopPackage reports success, and the shadow ActivityManager records the stop.
        assertTrue(util.forceStopPackage("com.example.tv"));
        assertTrue(shadowOf(am).isPackageForceStopped("com.example.tv"));
        // 256 available out of 1024 total gives a free rate of 0.25.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 256;
        memory.totalMem = 1024;
        shadowOf(am).setMemoryInfo(memory);
        assertEquals(0.25f, util.getMemoryFreeRate(), 0f);
        // The expected 0.75 equals (1000 total - 250 available) / 1000.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 300, 250);
        assertEquals(0.75f, util.getStorageFreeRage(), 1e-6f);
    }

    @Test
    @Config(shadows = SystemActivityService.class)
    public void runningProcessesWithPssAndCurrentTasks() {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The current process, with its real pid and uid, is the only running process.
        ActivityManager.RunningAppProcessInfo self = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), (int) ProcessHandle.current().pid(), new String[] {app.getPackageName()});
        self.uid = android.os.Process.myUid();
        shadowOf(am).setProcesses(Arrays.asList(self));
        PackageActivityManagerUtil util = new PackageActivityManagerUtil(app);
        // A null array lists every process; the size is positive, a whole multiple of 1024, and
        // comes with a formatted string.
        List<PackageActivityManagerUtil.RunningAppProcessInfoWrap> running = util.getRuningAppProcesses(null);
        assertEquals(1, running.size());
        assertTrue(running.get(0).size > 0 && running.get(0).size % 1024 == 0);
        assertNotNull(running.get(0).formatSize);
        // Passing the app's own package leaves the list empty, so packages in the array are left
        // out.
        assertTrue(util.getRuningAppProcesses(new String[] {app.getPackageName()}).isEmpty());
        // A process whose uid maps to no package still gets an entry, with a null label.
        ActivityManager.RunningAppProcessInfo isolated = new ActivityManager.RunningAppProcessInfo(
                "com.example.tv:sandboxed", 0, new String[] {"com.example.tv"});
        isolated.uid = 99000; // an isolated process: its uid maps to no package
        shadowOf(am).setProcesses(Arrays.asList(isolated));
        assertNull(util.getRuningAppProcesses(null).get(0).mLabel);

        // getCurrentTask prints the package of the top task's base activity, so stdout is captured
        // to check it.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName("com.example.tv", "com.example.tv.Main");
        shadowOf(am).setTasks(Arrays.asList(task));
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            util.getCurrentTask();
        } finally {
            System.setOut(out);
        }
        assertEquals("com.example.tv", printed.toString().trim());
    }

    @Test
    public void autoLaunchReceivers() {
        // One package per status code: the app itself has no receivers (0), boot has only a boot
        // receiver (1), net has only a network receiver (2), and both has one of each (3); the
        // system package also has a boot receiver.
        install("com.example.boot", "Boot", 0);
        addReceiver("com.example.boot", "com.example.boot.Boot", Intent.ACTION_BOOT_COMPLETED);
        install("com.example.net", "Net", 0);
        ComponentName net = addReceiver("com.example.net", "com.example.net.Net", "android.net.conn.CONNECTIVITY_CHANGE");
        install("com.example.both", "Both", 0);
        addReceiver("com.example.both", "com.example.both.On$Boot", Intent.ACTION_BOOT_COMPLETED);
        addReceiver("com.example.both", "com.example.both.On$Wifi", "android.net.wifi.STATE_CHANGE");
        install("com.example.sys", "System", ApplicationInfo.FLAG_SYSTEM);
        addReceiver("com.example.sys", "com.example.sys.Boot", Intent.ACTION_BOOT_COMPLETED);

        PackageActivityManagerUtil util = new PackageActivityManagerUtil(app);
        String[] packages = {app.getPackageName(), "com.example.boot", "com.example.net", "com.example.both"};
        // checkAutoLaunchStatus and checkAutoAppStatusByCode return the same code for each
        // package.
        for (int status = 0; status < 4; status++) {
            assertEquals(status, util.checkAutoLaunchStatus(app, packages[status]));
            assertEquals(status, util.checkAutoAppStatusByCode(app, packages[status]));
        }
        // For both, the wrap has flag 3, lists its two receivers as package/class strings in
        // declaration order, and reports them enabled.
        PackageActivityManagerUtil.RunningAppProcessInfoWrap both = util.checkAutoAppStatus(app, "com.example.both");
        assertEquals(3, both.mBootFlag);
        assertEquals(Arrays.asList("com.example.both/com.example.both.On$Boot", "com.example.both/com.example.both.On$Wifi"),
                both.compones);
        assertTrue(both.mEnable);
        // Disabling the network receiver makes mEnable false for its package.
        app.getPackageManager().setComponentEnabledSetting(net, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        assertFalse(util.checkAutoAppStatus(app, "com.example.net").mEnable);

        // The auto-run list has the three third-party packages with receivers and leaves out the
        // system package and the app itself; sorting fixes the order.
        List<String> autoRun = util.getAutoRunApplication(app, false).stream()
                .map(wrap -> wrap.packageName + " " + wrap.mLabel).sorted().collect(Collectors.toList());
        assertEquals(Arrays.asList("com.example.boot Boot", "com.example.both Both", "com.example.net Net"), autoRun);

        // The recorder captures shell commands instead of running them: one pm disable line per
        // receiver, with the component quoted.
        RemoteExecuteService.Recorder remote = new RemoteExecuteService.Recorder();
        util.disableAutoLaunch(app, "com.example.both", remote);
        assertEquals(Arrays.asList("pm disable 'com.example.both/com.example.both.On$Boot'\n",
                "pm disable 'com.example.both/com.example.both.On$Wifi'\n"), remote.commands);
    }

    @Test
    public void standardAppManagerListsAppsAndUpdatedSystemApps() {
        install("com.example.tv", "TV Box", 0);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            // Called twice to show that each call prints its own listing: splitting on the package
            // yields 3 pieces, meaning two occurrences.
            new StandardAppManager(app).getProgressPackage();
            new StandardAppManager(app).getProgressPackage();
        } finally {
            System.setOut(out);
        }
        // A listing row is the label, spaces, the package name and trailing spaces.
        assertTrue(printed.toString().matches("(?s).*\\nTV Box +com\\.example\\.tv +\\n.*"));
        assertEquals("each call lists the app once", 3, printed.toString().split("com\\.example\\.tv ").length);
        // isUpdatedSysApp is true for info with FLAG_SYSTEM and FLAG_UPDATED_SYSTEM_APP set, and
        // false for the test app's own info.
        ApplicationInfo updated = new ApplicationInfo();
        updated.flags = ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
        assertTrue(new StandardAppManager(app).isUpdatedSysApp(updated));
        assertFalse(new StandardAppManager(app).isUpdatedSysApp(app.getApplicationInfo()));
    }
}
