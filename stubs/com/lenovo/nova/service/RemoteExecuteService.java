/*
 * Test-only stand-in for the remote execute service of the privileged app that runs this
 * library's commands; this project does not hold that app. It is bound with the action
 * com.lenovo.nova.app.service, and its IRemoteExecute binder records each command it is handed
 * instead of running it.
 */
package com.lenovo.nova.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RemoteExecuteService extends Service {

    /** The binder handed to clients: it keeps the commands in the order they came. */
    public static class Recorder extends IRemoteExecute.Stub {
        public final List<String> commands = new CopyOnWriteArrayList<String>();

        @Override
        public void execute(String workDir, String cmd) {
            commands.add(cmd);
        }
    }

    private final Recorder mBinder = new Recorder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}
