/*
 * Holds only a window layout-parameters field, initially null.
 */
package com.lenovo.nova.util.graphics;

import android.view.WindowManager;

public class ScreenRulue {
    WindowManager.LayoutParams layoutParams = null;
}
