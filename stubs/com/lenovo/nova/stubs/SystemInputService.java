/*
 * Test-only stand-in for the input service of the Android system (system_server), which injects
 * events into windows; Robolectric's own one drops injected events. install() puts it in place of
 * Robolectric's "input" service: InputManager.injectInputEvent then hands each event to the app's
 * windows on the main thread (through Robolectric's ShadowUiAutomation) and, as on a device,
 * returns once the event has been handled there. Every other call goes to Robolectric's service.
 */
package com.lenovo.nova.stubs;

import android.hardware.input.IInputManager;
import android.os.Handler;
import android.os.Looper;
import android.os.ServiceManager;
import android.view.InputEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.concurrent.FutureTask;

import org.robolectric.shadows.ShadowInputManagerGlobal;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowUiAutomation;

public class SystemInputService {

    /** Call before the first InputManager use of a test. */
    public static void install() {
        final IInputManager robolectric = IInputManager.Stub.asInterface(ServiceManager.getService("input"));
        IInputManager service = (IInputManager) Proxy.newProxyInstance(IInputManager.class.getClassLoader(),
                new Class<?>[] {IInputManager.class}, (proxy, method, args) -> {
                    if (method.getName().equals("injectInputEventToTarget")) {
                        return inject((InputEvent) args[0]);
                    }
                    try {
                        return method.invoke(robolectric, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
        ShadowServiceManager.addBinderService("input", IInputManager.class, service);
        ShadowInputManagerGlobal.reset();
    }

    private static boolean inject(InputEvent event) throws Exception {
        FutureTask<Boolean> dispatch = new FutureTask<Boolean>(() -> ShadowUiAutomation.injectInputEvent(event));
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch.run();
        } else {
            new Handler(Looper.getMainLooper()).post(dispatch);
        }
        return dispatch.get();
    }
}
