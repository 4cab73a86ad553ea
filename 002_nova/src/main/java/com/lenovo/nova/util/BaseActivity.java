/*
 * Base activity that feeds user input into the Applications hub. Creation re-runs init and counts
 * the activity as alive, and destroy counts it out. Touch and hover events switch to touch mode,
 * direction keys switch back to keyboard mode, and mode listeners hear about a switch only when
 * the mode really changes. Generic motion events go to the motion listeners, touch-board keys to
 * the touch-board listeners, and back presses go first to the back listeners.
 */
package com.lenovo.nova.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.lenovo.nova.util.debug.MyOldLog;
import com.lenovo.nova.util.debug.slog;
import com.lenovo.nova.util.view.KeyUtil;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * 所有activity通用
 *
 * 处理事件分发 和事件响应
 *
 */
@SuppressLint("ValidFragment")
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records this activity in sContext, and onResume records it again.
        sContext.set(this);
        //初始化属性
        Applications.get(this).init();
        // Paired with setActivityAlive(false) in onDestroy so the live count stays balanced.
        Applications.get(this).setActivityAlive(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared flag is cleared only once no other BaseActivity is still open.
        Applications.get(this).setActivityAlive(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After another activity was on top, this points sContext back at the one now resumed.
        sContext.set(this);
    }

    @Override
    @SuppressLint("NewApi")
    public boolean onGenericMotionEvent(MotionEvent event) {
        return super.onGenericMotionEvent(event);
    }

    @Override
    @SuppressLint("NewApi")
    public boolean dispatchGenericMotionEvent(MotionEvent ev) {
        //鼠标悬停相关动作 切换到 touch模式
        if (ev.getAction() == MotionEvent.ACTION_HOVER_MOVE || ev.getAction() == MotionEvent.ACTION_HOVER_ENTER
                || ev.getAction() == MotionEvent.ACTION_HOVER_EXIT)
            inputModeChangeTouchMode();
        // Every generic motion event is forwarded, not only the hover actions that change the
        // mode.
        Applications.get(this).notifyMontionEventChangeListener(ev);
        return super.dispatchGenericMotionEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Called for every touch event, but only the first one after keyboard mode changes
        // anything or notifies.
        inputModeChangeTouchMode();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // get() without a context works here because onCreate already filled the singleton.
        inputModeChangeToKeyBoard(event.getKeyCode());
        if(KeyUtil.isTouchBoardKey(event.getKeyCode()))
            Applications.get().notifyTouchBoardTouched(event);

        return super.dispatchKeyEvent(event);
    }

    /**
     * back 事件先交给 OnKeyBackClickListener, 没有被消耗时 才按默认处理
     */
    @Override
    public void onBackPressed() {
        if (!Applications.get(this).notifyKeyBack())
            super.onBackPressed();
    }

    /**
     * 修改 TouchMode 并且 进回调 进行事件通知
     */
    public void inputModeChangeTouchMode() {
        //说明当前用户 要改变成 touch模式了 只有在当前不是 touch模式的时候
        if (!Applications.get(this).isInTouchMode()) {
            // The flag is set before notifying, so isInTouchMode() inside the callback already
            // returns true.
            Applications.get(this).setTouchMode(true);
            Applications.get(this).notifyInputModeChange(true);
            slog.p("input mode change to Touch");
        }
    }


    /**
     * 方向键输入时 切换到键盘输入模式
     * @param keyCode
     */
    public void inputModeChangeToKeyBoard(int keyCode) {
        // Only keys accepted by KeyUtil.isDirectionKey leave touch mode; other keys keep the
        // current mode.
        if (Applications.get(this).isInTouchMode() && KeyUtil.isDirectionKey(keyCode)) {
            // As on the touch path, the flag is cleared before notifying, so listeners already
            // see keyboard mode.
            Applications.get(this).setTouchMode(false);
            Applications.get(this).notifyInputModeChange(false);
            slog.p("input mode change to keyBoad");
        }
    }


    @Override
    public void finish() {
        MyOldLog.p("finishActivity", MyOldLog.RANGE_LAST_METHOD);
        super.finish();
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        // The raw dump arguments are stored on DebugUtil before the dump call, so DebugUtil can
        // read them.
        DebugUtil.allInputCmd = args;
        DebugUtil.getInstance(this).dump(prefix, fd, writer, args);
    }

    /**
     * 当前屏幕横屏显示
     */
    protected void requestLandscape() {
        // The orientation is requested only when it differs, which avoids an extra request when it
        // is already landscape.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @SuppressLint("NewApi")
    protected void showAlertDialog(String msg){
        // The dialog has one negative button, and that button only dismisses it.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(msg).setTitle("错误提示").setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();// 显示对话框
    }

    protected void setFullScreen() {
        // requestWindowFeature has to run before any content is set, so this must be called early
        // in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
