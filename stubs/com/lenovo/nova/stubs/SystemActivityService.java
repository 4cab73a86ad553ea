/*
 * Test-only stand-in for the activity manager service of the Android system (system_server), which
 * the library reaches through the hidden ActivityManagerNative.getDefault(); Robolectric's own one
 * answers null to every call. Used as a Robolectric shadow (@Config(shadows = ...)), it answers
 * getProcessPss with each process's proportional set size as this machine's kernel reports it
 * (/proc/<pid>/smaps_rollup or smaps, in kB, 0 where it cannot be read) and getTasks with the running
 * tasks of the app's ActivityManager. Every other call goes to Robolectric's service.
 */
package com.lenovo.nova.stubs;

import android.app.ActivityManager;
import android.app.ActivityManagerNative;
import android.app.IActivityManager;
import android.content.Context;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ActivityManagerNative.class)
public class SystemActivityService {

    @Implementation
    protected static IActivityManager getDefault() {
        final IActivityManager robolectric = ActivityManager.getService();
        return (IActivityManager) Proxy.newProxyInstance(IActivityManager.class.getClassLoader(),
                new Class<?>[] {IActivityManager.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getProcessPss":
                            return pss((int[]) args[0]);
                        case "getTasks":
                            return ((ActivityManager) RuntimeEnvironment.getApplication()
                                    .getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks((Integer) args[0]);
                        default:
                            try {
                                return method.invoke(robolectric, args);
                            } catch (InvocationTargetException e) {
                                throw e.getCause();
                            }
                    }
                });
    }

    private static long[] pss(int[] pids) {
        long[] pss = new long[pids.length];
        for (int i = 0; i < pids.length; i++) {
            Path rollup = Paths.get("/proc", String.valueOf(pids[i]), "smaps_rollup");
            Path file = Files.exists(rollup) ? rollup : Paths.get("/proc", String.valueOf(pids[i]), "smaps");
            try {
                for (String line : Files.readAllLines(file)) {
                    if (line.startsWith("Pss:")) {
                        pss[i] += Long.parseLong(line.replaceAll("[^0-9]", ""));
                    }
                }
            } catch (IOException e) {
                pss[i] = 0;
            }
        }
        return pss;
    }
}
