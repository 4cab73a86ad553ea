package com.lenovo.nova.util.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.input.InputManager;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import com.lenovo.nova.util.Applications;
import com.lenovo.nova.util.debug.slog;
import com.lenovo.nova.util.sContext;

@SuppressLint("NewApi")
public class KeyUtil {

	/**
	 * <pre>
	 * 备注: 判断按键是否是OK键,需要结合KeyEvent#ACTION来识别键是按下还是抬起
	 * </pre>
	 * 
	 * @param keyCode
	 * @return
	 */
	public static boolean isOk(int keyCode) {
		// OK and Enter both map to KEYCODE_ENTER, so isOk and isEnter always agree. Press and
		// release must be told apart with isActionDown/isActionUp.
		return keyCode == KeyEvent.KEYCODE_ENTER;
	}

	public static boolean isDown(int keyCode) {
		return keyCode == KeyEvent.KEYCODE_DPAD_DOWN;
	}

	/**
	 * <pre>
	 * 备注: 判断这个按键是否是返回键
	 * </pre>
	 * 
	 * @param keyCode
	 * @return
	 */
	public static boolean isBack(int keyCode) {
		// Escape is treated as back as well.
		return keyCode == KeyEvent.KEYCODE_BACK
				|| keyCode == KeyEvent.KEYCODE_ESCAPE;
	}

	/**
	 * <pre>
	 * 备注: 返回键是否为上键
	 * </pre>
	 * 
	 * @param keyCode
	 * @return
	 */
	public static boolean isUp(int keyCode) {
		return keyCode == KeyEvent.KEYCODE_DPAD_UP;
	}

	/**
	 * <pre>
	 * 备注: 判断按键是否是enter
	 * </pre>
	 * 
	 * @param keyCode
	 * @return
	 */
	public static boolean isEnter(int keyCode) {
		return keyCode == KeyEvent.KEYCODE_ENTER;
	}

	/**
	 * <pre>
	 * 备注: 判断按键是向左
	 * </pre>
	 * 
	 * @param keyCode
	 * @return
	 */
	public static boolean isLeft(int keyCode) {
		return KeyEvent.KEYCODE_DPAD_LEFT == keyCode;
	}

	/**
	 * <pre>
	 * 备注: 是否是右键
	 * </pre>
	 * 
	 * @param keyCode
	 * @return
	 */
	public static boolean isRight(int keyCode) {
		return KeyEvent.KEYCODE_DPAD_RIGHT == keyCode;
	}

	/**
	 * <pre>
	 * 备注: 手机屏幕输入和键盘输入用的不一样，
	 * 为了避免显示的发生聚焦的path 和实际的焦点不，如果是键盘接收到了键盘输入
	 * 那么需要变更状态 键盘状态
	 * </pre>
	 * 
	 * @param KeyCode
	 */
	private static void inputModeChangeToKeyBoard(int KeyCode) {
		// Switches only when the app is in touch mode and a direction key arrives. Other keys
		// leave the mode unchanged, and listeners are told after the mode is set.
		if (Applications.get().isInTouchMode() && isDirectionKey(KeyCode)) {
			Applications.get().setTouchMode(false);
			Applications.get().notifyInputModeChange(false);
			slog.p("input mode change to keyBoad");
		}
	}

	public static boolean isDirectionKey(int KeyCode) {
		return isUp(KeyCode) || isDown(KeyCode) || isLeft(KeyCode)
				|| isRight(KeyCode);
	}

	public static boolean isUpOrDown(int KeyCode) {
		return isUp(KeyCode) || isDown(KeyCode);
	}

	public static boolean isLeftOrRight(int KeyCode) {
		return isLeft(KeyCode) || isRight(KeyCode);
	}

	public static void sendKeyEvent(final int keyCode) {
		// Runs on a new thread so the caller is not blocked. Down is sent before up, and both
		// share one timestamp so they form a single press.
		new Thread() {
			public void run() {
				long time = SystemClock.uptimeMillis();
				injectKeyEvent(new KeyEvent(time, time, KeyEvent.ACTION_DOWN,
						keyCode, 0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0, 0,
						InputDevice.SOURCE_KEYBOARD));
				injectKeyEvent(new KeyEvent(time, time, KeyEvent.ACTION_UP,
						keyCode, 0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0, 0,
						InputDevice.SOURCE_KEYBOARD));
			};
		}.start();
	}

	public static void injectKeyEvent(KeyEvent keyEvent) {
		// Through the system input manager; a device grants injection to system apps.
		InputManager.getInstance().injectInputEvent(keyEvent,
				InputManager.INJECT_INPUT_EVENT_MODE_WAIT_FOR_FINISH);
	}

	public static boolean isdot(int keyCode) {
		return keyCode == KeyEvent.KEYCODE_PERIOD;
	}

	/**
	 * <pre>
	 * 备注: 是否是up事件
	 * </pre>
	 * 
	 * @param event
	 * @return
	 */
	public static boolean isActionUp(KeyEvent event) {
		return event.getAction() == KeyEvent.ACTION_UP;
	}

	/**
	 * <pre>
	 * 备注: 是否是down事件
	 * </pre>
	 * 
	 * @param event
	 * @return
	 */
	public static boolean isActionDown(KeyEvent event) {
		return event.getAction() == KeyEvent.ACTION_DOWN;
	}

	@SuppressLint("NewApi")
	public static boolean isTouchBoardKey(int keyCode) {
		return false;
	}

	/**
	 * <pre>
	 * 备注: 隐藏输入法
	 * </pre>
	 */
	public static void hideIME() {
		InputMethodManager imm = (InputMethodManager) sContext.get()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the current state, so it runs only while the IME is showing.
		// sContext.get() must return a context here.
		if (Applications.get(sContext.get()).isInputMethodPop()) {
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
			Applications.get(sContext.get()).setInputMethodPop(false);
		}
	}

	public static void showIME() {
		InputMethodManager imm = (InputMethodManager) sContext.get()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Like hideIME, it toggles only while the IME is hidden.
		if (!Applications.get(sContext.get()).isInputMethodPop()) {
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
			Applications.get(sContext.get()).setInputMethodPop(true);
		}
	}

	public static boolean isDelete(int keyCode) {
		return keyCode == KeyEvent.KEYCODE_DEL;
	}

	public static boolean isVoice(int keyCode) {
		return keyCode == 265;
	}

	public static boolean isTouchBoardUp(int keyCode) {
		return  false;
	}
	public static boolean isTouchBoardDown(int keyCode) {
		return false;
	}
}
