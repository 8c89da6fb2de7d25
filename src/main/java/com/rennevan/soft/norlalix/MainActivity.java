/*
 * Launcher entry activity that takes all of its behaviour unchanged from the splash screen
 * activity.
 */
package com.rennevan.soft.norlalix;

import com.norlalix.app.biz.splash.SplashActivity;

public class MainActivity extends SplashActivity {

}
