/*
 * Checks whether the camera or contacts permission is granted to the package named in the call,
 * and logs the result. A short centered toast is shown when it is not granted, and true is
 * returned only when it is.
 */
package com.norlalix.app.utils;

import android.content.Context;
import android.widget.Toast;

import com.norlalix.app.view.MyToast;

/**
 * 判断应用是否已获得相机、读取联系人权限
 *
 */
public class PermissionsUtils {

	/**
	 * 判断相机权限是否开启，未开启时提示用户
	 *
	 * @param pContext
	 * @return
	 */
	
	public static boolean isHad_Carmer_Permission(Context pContext) {
		// checkPermission returns 0, PackageManager.PERMISSION_GRANTED, when the permission is
		// held; any other value counts as missing.
		boolean permission = (pContext.getPackageManager().checkPermission(
				"android.permission.CAMERA", "com.rennevan.soft.norlalix") == 0);

		if (permission) {
			Clog.e("含有权限", "含有权限");
			return true;
		} else {
			Clog.e("不含权限", "不含权限");

			MyToast.show_middle(pContext,"请在手机权限管理中开启starshow的相机访问权限",Toast.LENGTH_SHORT);

		}
		return false;
	}
	
	/**
	 * 判断读取联系人权限是否开启，未开启时提示用户
	 *
	 * @param pContext
	 * @return
	 */
	
	public static boolean isHad_read_contacts_Permission(Context pContext) {
		boolean permission = (pContext.getPackageManager().checkPermission(
				"android.permission.READ_CONTACTS", "com.rennevan.soft.norlalix") == 0);

		if (permission) {
			Clog.e("含有权限", "含有权限");
			return true;
		} else {
			Clog.e("不含权限", "不含权限");

			MyToast.show_middle(pContext,"请在手机权限管理中开启starshow的读取联系人权限",Toast.LENGTH_SHORT);

		}
		return false;
	}
	
}
