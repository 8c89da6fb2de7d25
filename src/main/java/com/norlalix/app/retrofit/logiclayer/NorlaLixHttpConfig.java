/*
 * Compile-time debug switch; as a constant, its value is inlined wherever it is read.
 */
package com.norlalix.app.retrofit.logiclayer;

public class NorlaLixHttpConfig {
	/**
	 * 是否为调试模式
	 */
	public static final boolean DEBUG = true;
}
