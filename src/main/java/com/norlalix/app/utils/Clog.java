/*
 * Wraps the five android.util.Log levels behind one public static switch, isDebug; when any caller
 * sets it false, every method returns without logging until it is set true again.
 */
package com.norlalix.app.utils;

import android.util.Log;

public class Clog
{
    /** 测试标识 */
    public static boolean isDebug = true;

    public static void v(String pTag, String pMsg)
    {
        if(isDebug)
        {
            Log.v(pTag, pMsg);
        }
    }
    
    public static void d(String pTag, String pMsg)
    {
        if(isDebug)
        {
            Log.d(pTag, pMsg);
        }
    }
    
    public static void i(String pTag, String pMsg)
    {
        if(isDebug)
        {
            Log.i(pTag, pMsg);
        }
    }
    
    public static void w(String pTag, String pMsg)
    {
        if(isDebug)
        {
            Log.w(pTag, pMsg);
        }
    }
    
    public static void e(String pTag, String pMsg)
    {
        if(isDebug)
        {
            Log.e(pTag, pMsg);
        }
    }

}
