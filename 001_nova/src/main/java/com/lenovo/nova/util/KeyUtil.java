package com.lenovo.nova.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.input.InputManager;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

/**
 * 按键的一些操作
 */
@SuppressLint("NewApi")
public class KeyUtil {

	/**
	 * Only KEYCODE_ENTER counts here, the same test as isEnter.
	 */
	public static boolean isOk(int keyCode) {
		if(keyCode == KeyEvent.KEYCODE_ENTER){
			return true;
		}
		return false;
	}

	public static boolean isDown(int keyCode) {
		if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN){
			return true;
		}
		return false;
	}

	/**
	 * Both Back and Escape count as back.
	 */
	public static boolean isBack(int keyCode) {
		if(keyCode ==KeyEvent.KEYCODE_BACK
				|| keyCode == KeyEvent.KEYCODE_ESCAPE){
			return true;
		}
		return false;
	}

	public static boolean isUp(int keyCode) {
		if(keyCode == KeyEvent.KEYCODE_DPAD_UP){
			return true;
		}
		return false;
	}
	/**
	 * 
	 * 是否是等于Enter
	 * @param keyCode
	 * @return
	 */
	public static boolean isEnter(int keyCode){
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			return true;
		}
		return false;
	}
	/**
	 * 向左移动的Key
	 * @param keyCode
	 * @return
	 */
	public static boolean isLeft(int keyCode){
		if (KeyEvent.KEYCODE_DPAD_LEFT == keyCode) {
			return true;
		}
		return false;
	}
	
	/**
	 * 向右移动的Key
	 * @param keyCode
	 * @return
	 */
	public static boolean isRight(int keyCode){
		if (KeyEvent.KEYCODE_DPAD_RIGHT == keyCode) {
			return true;
		}
		return false;
	}
	
	private static void inputModeChangeToKeyBoard(int keyCode) {
		// The mode switches only from touch to keys and only for a direction key. Any other key,
		// or key mode already set, changes nothing.
		if (Applications.get().isInTouchMode() && KeyUtil.isDirectionKey(keyCode)) {
			Applications.get().setTouchMode(false);
			// 通知触摸模式改变
			Applications.get().notifyInputModeChange(false);
			slog.p("input mode change to keyBoad");
		}
	}
	
	/**
	 * 判断是不是方向键
	 * @return
	 */
	public static boolean isDirectionKey(int keyCode){
		if (KeyUtil.isUp(keyCode) || KeyUtil.isDown(keyCode) || KeyUtil.isLeft(keyCode) || KeyUtil.isRight(keyCode)) {
			return true;
		}
		return false;
	}
	
	/**
	 * 判断是不是上下键
	 * @return
	 */
	public static boolean isUpOrDown(int keyCode){
		if (KeyUtil.isUp(keyCode) || KeyUtil.isDown(keyCode) ) {
			return true;
		}
		return false;
	}
	
	
	/**
	 * 判断是不是左右键
	 * @return
	 */
	public static boolean isLeftOrRight(int keyCode){
		if (KeyUtil.isLeft(keyCode) || KeyUtil.isRight(keyCode) ) {
			return true;
		}
		return false;
	}

	
	/** 模拟发送按键的按下和抬起事件 */
	public static void sendKeyEvent(final int keyCode) {

		// The events are sent from a new thread. Down and up share one timestamp, so the press has
		// zero duration.
		new Thread(new Runnable() {

			@Override
			public void run() {
				long when = SystemClock.uptimeMillis();
				// 模拟发送DwonKey事件
				KeyEvent mKeyDown = new KeyEvent(when, when,
						KeyEvent.ACTION_DOWN, keyCode,
						0/* repeat */
						, 0,/* metaState */
						KeyCharacterMap.VIRTUAL_KEYBOARD, 0, 0, InputDevice.SOURCE_KEYBOARD);
				injectKeyEvent(mKeyDown);

				// 模拟发送UpKey事件
				KeyEvent mKeyUp = new KeyEvent(when, when, KeyEvent.ACTION_UP,
						keyCode,
						0/* repeat */
						, 0,/* metaState */
						KeyCharacterMap.VIRTUAL_KEYBOARD, 0, 0, InputDevice.SOURCE_KEYBOARD);
				injectKeyEvent(mKeyUp);
			}
		}).start();
	}
	
	public static void injectKeyEvent(KeyEvent event) {
		// Through the system input manager; a device grants injection to system apps.
		InputManager.getInstance().injectInputEvent(event,
				InputManager.INJECT_INPUT_EVENT_MODE_WAIT_FOR_FINISH);
	}
	
	public static boolean isdot(int keyCode){
		if (keyCode == KeyEvent.KEYCODE_PERIOD) {
			return true;
		}
		return false;
	}
	
	public static boolean isActionUp(KeyEvent event){
		if (event.getAction() == KeyEvent.ACTION_UP) {
			return true;
		}
		return false;
	}

	public static boolean isActionDown(KeyEvent event){
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			return true;
		}
		return false;
	}
	
	@SuppressLint("NewApi")
	public static boolean isTouchBoardKey(int keyCode) {
		return false;
	}

	public static void hideIME() {
		boolean isInputMethodPop = Applications.get().isInputMethodPop();
		slog.p("hideIME isInputMethodPop " + isInputMethodPop);
		// The toggle happens only when the stored flag says the keyboard is shown, and then the
		// flag is cleared. The flag is the only record of keyboard state.
		if (isInputMethodPop) {
			InputMethodManager imm = (InputMethodManager) sContext.get().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
			Applications.get().setInputMethodPop(false);
		}
	}

	public static void showIME() {
		// The toggle happens only when the stored flag says the keyboard is hidden; the flag is
		// set before the toggle, and hideIME relies on it.
		if (!Applications.get().isInputMethodPop()) {
			Applications.get().setInputMethodPop(true);
			InputMethodManager imm = (InputMethodManager) sContext.get().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
					InputMethodManager.HIDE_IMPLICIT_ONLY);
		}
	}
	
	public static boolean isDelete(int keyCode){
		if (keyCode == KeyEvent.KEYCODE_DEL) {
			return true;
		}
		return false;
	}
	
	public static boolean isVoice(int keyCode){
		if (keyCode == 265){
			return true;
		}
		return false;
	}
}
