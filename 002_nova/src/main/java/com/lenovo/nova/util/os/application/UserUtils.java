package com.lenovo.nova.util.os.application;

import android.content.Context;
import android.content.pm.UserInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.UserManager;

/**
 * 说明: 用户信息相关的工具类
 */
class UserUtils {

	/**
	 * Returns null when the user has no icon path or UserManager gives no bitmap; otherwise the
	 * bitmap is wrapped in a CircleFramedDrawable.
	 */
	public static Drawable getUserIcon(Context context, UserManager mUm,
			UserInfo info, Resources res) {
		if (info.iconPath != null) {
			Bitmap icon = mUm.getUserIcon(info.id);
			if (icon != null) {
				return CircleFramedDrawable.getInstance(context, icon);
			}
		}
		return null;
	}

}
