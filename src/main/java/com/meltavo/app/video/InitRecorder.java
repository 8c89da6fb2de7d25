package com.meltavo.app.video;

import android.net.ConnectivityManager;
import android.os.Build;

import java.io.File;
import java.util.Arrays;
import java.util.Scanner;

/** Whether the video player may start by itself, and whether the CPU has the NEON unit. */
public class InitRecorder {

	/** Videos start by themselves only on Wi-Fi (networkType from NetWorkUtil.getStatus()). */
	public static boolean initRecorder(int networkType) {
		return networkType == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean initNeon() {
		if (Arrays.asList(Build.SUPPORTED_ABIS).contains("arm64-v8a")) {
			return true; // NEON is part of ARMv8
		}
		try {
			Scanner cpuinfo = new Scanner(new File("/proc/cpuinfo"));
			try {
				return cpuinfo.findWithinHorizon("\\bneon\\b", 0) != null;
			} finally {
				cpuinfo.close();
			}
		} catch (Exception e) {
			return false;
		}
	}
}
