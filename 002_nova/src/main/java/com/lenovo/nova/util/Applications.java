/*
 * Acts as the process-wide hub for input state and the remote service, as the Application object
 * that each activity reaches through get(). It holds the touch-mode and input-method flags and a
 * count of live activities, plus one listener list per event kind. Activities push events in
 * through the notify methods, which call each listener synchronously in list order. For the remote
 * service, bindRemoteExecuteService queues a callback and binds; mConnection's onServiceConnected
 * then stores the proxy and hands it to every queued callback. get(Context) must have run once
 * before get() returns anything but null.
 */
package com.lenovo.nova.util;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.lenovo.nova.service.IRemoteExecute;
import com.lenovo.nova.util.debug.MyOldLog;
import com.lenovo.nova.util.debug.slog;

import java.util.ArrayList;

/**
 * 这个类 是提供给对外的 获取远程服务的类
 * <p>
 * 负责 绑定远程服务 并在连接后 通知注册的回调
 * 还可以 注入一些 关于事件监听的方法
 * 如同 监听 鼠标touchMode 用户动作（鼠标按钮导致）
 */


public class Applications extends Application {
    // 调试模式开关
    public static boolean isInDebugMode = true;

    /**
     * Cached singleton, filled by the first get(Context) call and returned unchanged after that.
     */
    private static Applications instance = null;

    /**
     * True while some BaseActivity is alive: mAliveActivities counts each setActivityAlive(true)
     * up and each setActivityAlive(false) down.
     */
    private boolean isActivityAlive; // 标志当前 BaseActivity 是否存活
    /**
     * Example: two activities created gives 2; one destroyed gives 1, so isActivityAlive stays
     * true until the count is back at 0.
     */
    private int mAliveActivities;
    private boolean isInTouchMode = false;//标志当前的输入方式 是keyBoard 输入还是touch输入
    /**
     * Changed only by init and setInputMethodPop, and setInputMethodPop notifies only when the
     * value really changes.
     */
    private boolean isIMEPop = false;

    /**
     * Asked in registration order; the first listener returning true ends the loop in
     * notifyKeyBack.
     */
    private ArrayList<OnKeyBackClickListener> mOnKeyBackClickListeners = new ArrayList<OnKeyBackClickListener>();

    private ArrayList<OnInputModeChangeListener> mInputModeChangeListeners = new ArrayList<OnInputModeChangeListener>();
    private ArrayList<OnInputMethodShowOrHideListener> mInputMethodShowOrHideListeners = new ArrayList<OnInputMethodShowOrHideListener>();
    /**
     * Callbacks are never cleared after a connection, so each later onServiceConnected calls all
     * of them again.
     */
    private ArrayList<ConnectedRemoteExecute> mConnectedFinishListeners = new ArrayList<ConnectedRemoteExecute>();
    private ArrayList<OnMotionEventListener> mMotionEventListeners = new ArrayList<OnMotionEventListener>();
    private ArrayList<OnTouchBoardTouchedListener> mTochBoardTouchedListeners = new ArrayList<OnTouchBoardTouchedListener>();

    /**
     * 输入模式改变后 的消息
     */
    public interface OnInputModeChangeListener {
        /**
         * 输入模式发生改变
         * @param inTouchMode 是否是 touchMode
         */
        public void onInputModeChange(boolean inTouchMode);
    }

    public interface OnInputMethodShowOrHideListener {
        public void onInputMethodChange(boolean isShow);
    }

    /**
     * 按键后退 的监听
     */
    public interface OnKeyBackClickListener {
        //返回true 说明 该处消耗掉了 back 事件 false 说没有消耗掉事件
        public boolean onKeyBack();
    }

    public interface OnHeaderListFocusChangeListener {
        public void onHeaderListFocusChange(boolean hasFocus);
    }

    public interface OnRightFragmentPreDrawListener {
        public void onRightFragmentPreDraw();
    }

    /**
     * 鼠标模式下 鼠标事件监听
     */
    public interface OnMotionEventListener {
        /**
         * 鼠标事件监听 包括 鼠标 动作 鼠标移动 以及与之相关的函数
         *
         * @param motionEvent
         */
        public void onMotion(MotionEvent motionEvent);
    }

    /**
     * 第三方设备 点击监听 如touchBoard
     */
    public interface OnTouchBoardTouchedListener {
        public void onTouchBoardTouched(KeyEvent keyEvent);
    }

    /**
     * 远程服务连接后 回调
     */
    public interface ConnectedRemoteExecute {

        public void onConnectedFinish(IRemoteExecute remoteExecute);
    }


    /**
     * The first call decides the instance for good. If the application context is not this class,
     * the cast throws ClassCastException, which is caught, and a plain instance is built with new.
     * Later calls return the cached one whatever context they pass.
     */
    public static Applications get(Context context) {
        if (instance == null) {
            try {
                instance = (Applications) context.getApplicationContext();
            } catch (Exception e) {
                instance = new Applications();
            }


        }
        return instance;
    }

    /**
     * Returns null until get(Context) has been called at least once, for example from
     * BaseActivity.onCreate.
     */
    public static Applications get() {
        return instance;
    }


    /**
     * The debug mode as the text "true" or "false".
     */
    public String isDebugMode() {
        return String.valueOf(isInDebugMode);
    }

    /**
     * 当前应用是否存活（意味着屏幕上 一直有视图）
     *
     * @return
     */
    public boolean isActivityAlive() {
        return isActivityAlive;
    }

    /**
     * 当前应用是否存活（意味着屏幕上 一直有视图）
     *
     * @param isAlive 存活 与否
     */
    public void setActivityAlive(boolean isAlive) {
        // Each true must be matched by one false, as BaseActivity does in onCreate and onDestroy;
        // otherwise the count drifts and the flag goes wrong.
        mAliveActivities += isAlive ? 1 : -1;
        this.isActivityAlive = mAliveActivities > 0;
    }

    public void setTouchMode(boolean inTouchMode) {
        isInTouchMode = inTouchMode;
    }

    public boolean isInTouchMode() {
        return isInTouchMode;
    }

    public boolean isInputMethodPop() {
        return isIMEPop;
    }

    /**
     * Tells the OnInputMethodShowOrHideListeners when the shown state changes.
     */
    public void setInputMethodPop(boolean IMEPop) {
        // Repeated calls with the same value notify nobody; only a real change from shown to
        // hidden or back is reported.
        if (this.isIMEPop != IMEPop) {
            this.isIMEPop = IMEPop;
            notifyInputShowOrHide(IMEPop);
        }
    }

    /**
     * 通知鼠标等输入 改变
     *
     * @param motionEvent
     */
    public void notifyMontionEventChangeListener(MotionEvent motionEvent) {
        for (OnMotionEventListener listener : mMotionEventListeners) {
            listener.onMotion(motionEvent);
        }
    }

    /**
     * 添加鼠标 事件监听
     *
     * @param listener
     */
    public void addOnMotionEventListener(OnMotionEventListener listener) {
        // Removing first keeps the same listener from being added twice; a re-added listener moves
        // to the end of the order.
        removeMotionEventListener(listener);
        mMotionEventListeners.add(listener);
    }

    /**
     * 移除鼠标事件监听
     *
     * @param listener
     */
    public void removeMotionEventListener(OnMotionEventListener listener) {
        if (mMotionEventListeners != null && mMotionEventListeners.contains(listener)) {
            mMotionEventListeners.remove(listener);
        }
    }

    /**
     * 增加连接远程服务后的 触发动作监听
     *
     * @param listener
     */
    public void addConnectedExecuteFinishListener(ConnectedRemoteExecute listener) {
        // No duplicate check here, so adding the same callback twice makes it run twice on each
        // connection.
        mConnectedFinishListeners.add(listener);
    }

    /**
     * 移除连接远程服务后的 触发监听
     *
     * @param listener
     */
    public void removeConnectedExecuteFinishListener(ConnectedRemoteExecute listener) {
        if (mConnectedFinishListeners != null && mConnectedFinishListeners.contains(listener)) {
            mConnectedFinishListeners.remove(listener);
        }
    }

    public void notifyInputShowOrHide(boolean isShow) {
        for (OnInputMethodShowOrHideListener listener : mInputMethodShowOrHideListeners) {
            listener.onInputMethodChange(isShow);
        }
    }


    public void addOnInputMethodShowOrHideListener(OnInputMethodShowOrHideListener l) {
        if (mInputMethodShowOrHideListeners != null) {
            if (l != null)
                removeInputMethodShowOrHideListener(l);
            mInputMethodShowOrHideListeners.add(l);
        }
    }

    /**
     * 删除 输入键盘 显示 与隐藏 的监听回调
     *
     * @param l
     */
    public void removeInputMethodShowOrHideListener(OnInputMethodShowOrHideListener l) {
        if (mInputMethodShowOrHideListeners != null && mInputMethodShowOrHideListeners.contains(l))
            mInputMethodShowOrHideListeners.remove(l);
    }


    /**
     * 通知 焦点得 模式发生改变
     *
     * @param isTouchMode
     */
    public void notifyInputModeChange(boolean isTouchMode) {
        // Called from BaseActivity only after the touch-mode flag has already been changed.
        for (OnInputModeChangeListener listener : mInputModeChangeListeners) {
            listener.onInputModeChange(isTouchMode);
        }
    }

    /**
     * 增加 焦点模式发生改变时候 得回调
     *
     * @param l
     */
    public void addOnInputModeChangeListener(OnInputModeChangeListener l) {
        if (mInputModeChangeListeners != null) {
            // Same dedupe as the other add methods: an existing entry is removed and added again
            // at the end.
            if (mInputModeChangeListeners.contains(l))
                mInputModeChangeListeners.remove(l);
            mInputModeChangeListeners.add(l);
        } else MyOldLog.e("Error mInputModeChangeListeners is null");
    }

    /**
     * 移除输入模式 发生改变的回调监听
     *
     * @param l
     */
    public void removeOnInputChangeListener(OnInputModeChangeListener l) {
        if (mInputModeChangeListeners != null)
            mInputModeChangeListeners.remove(l);
        else MyOldLog.e("Error mInputModeChangeListeners is null");
    }


    /**
     * 添加 按键后退的监听回调
     *
     * @param l
     */
    public void addOnKeyBackClickListener(OnKeyBackClickListener l) {
        if (l != null) {
            removeOnKeyBackClickListener(l);
            mOnKeyBackClickListeners.add(l);
        }
    }

    /**
     * 通知 按键后退 的监听, 有一个返回true 即消耗掉 back 事件
     *
     * @return true 说明 back 事件已被消耗
     */
    public boolean notifyKeyBack() {
        // Because the loop returns at the first true, listeners later in the list are not asked
        // once an earlier one consumes the back press.
        for (OnKeyBackClickListener l : mOnKeyBackClickListeners) {
            if (l.onKeyBack())
                return true;
        }
        return false;
    }

    /**
     * 移除 按键后退监听回调
     *
     * @param l
     */
    public void removeOnKeyBackClickListener(OnKeyBackClickListener l) {
        if (l != null)
            mOnKeyBackClickListeners.remove(l);
    }


    /**
     * 有第三方touch进行了事件 走这里
     */
    public void notifyTouchBoardTouched(KeyEvent keyEvent) {
        // The log shows the list itself through its toString, not only a count.
        slog.p("notifyTouchBoardTouched action " + keyEvent.getAction() + " size " + mTochBoardTouchedListeners);
        if (mTochBoardTouchedListeners != null) {
            for (OnTouchBoardTouchedListener l : mTochBoardTouchedListeners)
                l.onTouchBoardTouched(keyEvent);
        }
    }

    /**
     * 添加第三方 touch事件的 监听
     *
     * @param l
     */
    public void addOnTochBoardTouchedListener(OnTouchBoardTouchedListener l) {
        if (mTochBoardTouchedListeners != null) {
            if (mTochBoardTouchedListeners.contains(l))
                mTochBoardTouchedListeners.remove(l);
            mTochBoardTouchedListeners.add(l);
        } else MyOldLog.e("Error mTochBoardTouchedListeners is null");
    }

    /**
     * 删除第三方touch 事件的监听
     *
     * @param l
     */
    public void removeOnTouchBoardListener(OnTouchBoardTouchedListener l) {
        if (mTochBoardTouchedListeners != null) {
            mTochBoardTouchedListeners.remove(l);
        } else MyOldLog.e("Error mTochBoardTouchedListeners is null");
    }

    /**
     * 得到远程服务 并且添加一个连接后的 回调方法
     */
    public void getRemoteExecuteAndAddConnectionCallBack(ConnectedRemoteExecute conn) {
        bindRemoteExecuteService(conn);
    }

    /**
     * 通过全局的 唯一的 该方法连接 远程服务
     * <p>
     * 只是 去绑定服务 ，不会去检测绑定的效果
     */
    public void bindRemoteExecuteService() {
        bindRemoteExecuteService(null);
    }

    /**
     * 通过全局的 唯一的 该方法连接 远程服务
     * <p>
     * 只是 去绑定服务 ，不会去检测绑定的效果
     *
     * @param conn 当远程服务非空的时候 会调用 onConnectedFinish的回调
     *             否则 则添加到回调 中
     */
    public void bindRemoteExecuteService(ConnectedRemoteExecute conn) {
        // A null proxy means not connected yet, disconnected or unbound, and in each case a new
        // bind is attempted.
        if (mRemoteExecute == null) {
            Intent intent = new Intent("com.lenovo.nova.app.service");
            // Android refuses an implicit service Intent: bind to the service that answers it.
            ResolveInfo service = getPackageManager().resolveService(intent, 0);
            // Turning the action Intent into an explicit one by package and class name is what
            // lets bindService accept it.
            if (service != null)
                intent.setClassName(service.serviceInfo.packageName, service.serviceInfo.name);
            // The callback is queued before binding so that onServiceConnected finds it in the
            // list.
            if (conn != null)
                addConnectedExecuteFinishListener(conn);
            if (service != null) // while no service answers the action, nothing is bound
                bindService(intent, mConnection, BIND_AUTO_CREATE);
            MyOldLog.p("it is bindService ..... ");
        } else {
            // Already connected: the callback runs at once, on the caller's thread, and is not
            // added to the list.
            if (conn != null)
                conn.onConnectedFinish(mRemoteExecute);
            MyOldLog.p("bindservice success");
        }


    }

    /**
     * 远程服务断开绑定
     */
    public void unBindService() {
        // Clearing the proxy makes the next bindRemoteExecuteService call bind again instead of
        // reusing a dead reference.
        unbindService(mConnection);
        mRemoteExecute = null;
    }

    /**
     * 得到 远程服务 接口，未连接时 先去绑定服务
     *
     * @return IRemoteExecute
     */
    public IRemoteExecute getRemoteExecute() {
        // bindService works asynchronously, so on the first call this returns null; the proxy only
        // appears once onServiceConnected runs.
        bindRemoteExecuteService();
        return mRemoteExecute;
    }


    /**
     * Runs on each BaseActivity creation and resets both input flags to keyboard mode and hidden
     * input method. The debug flag is set only when the saved value is exactly "true"; a missing
     * value (null) gives false, overriding the static default of true.
     */
    public void init() {
        isInTouchMode = false;//默认刚刚进入的时候 是键盘输入
        isIMEPop = false;
        String isDebugMode = SaveValue.getInstance().get(Constant.Debug.KEY_DEBUG_SWITCH);
        isInDebugMode = (isDebugMode == null) ? false : isDebugMode.equals("true");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MyOldLog.p(Constant.Debug.METHOD_TAG, "onCrate");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        MyOldLog.p(Constant.Debug.METHOD_TAG, "onTerminate");
        unbindService(mConnection);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MyOldLog.p(Constant.Debug.METHOD_TAG, "onConfigurationChanged");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        MyOldLog.p(Constant.Debug.METHOD_TAG, "onLowMemory");
    }

    @Override
    @SuppressLint("NewApi")
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        MyOldLog.p(Constant.Debug.METHOD_TAG, "onTrimMemory level is " + level);
    }

    private IRemoteExecute mRemoteExecute;
    /**
     * The same connection object is used by bindService, unbindService and onTerminate, so
     * unbinding always matches the bind.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the proxy is dropped; queued callbacks stay and run again on the next
            // connection.
            mRemoteExecute = null;
            MyOldLog.p("remote execute disconnection");
        }

        /**
         * 当只有远程服务 连接成功后 会有此回调 并通知所有 已添加的 连接完成监听
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Wraps the raw binder in the AIDL interface before it is stored and passed to the
            // callbacks.
            mRemoteExecute = IRemoteExecute.Stub.asInterface(service);
            MyOldLog.p("bindservice success");
            for (ConnectedRemoteExecute listener : mConnectedFinishListeners)
                listener.onConnectedFinish(mRemoteExecute);
        }
    };

}
