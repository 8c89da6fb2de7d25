package com.rennevan.soft.norlalix;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.bazzarstar.apps.util.SharedPreferencesUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import host.Store;
import host.StubServer;

/**
 * The one shared test helper: starts the stand-in server, runs the main looper until the app's
 * background requests have answered, and opens the screens that the app starts.
 */
public final class AppDriver {

    private AppDriver() {
    }

    public static void startServer() {
        try {
            StubServer.start();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A user the server holds, signed in on this device as the login screen leaves one. */
    public static Store.User signIn(String telephone) {
        Store.User user = StubServer.store.addUser(telephone, "secret1");
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.setValue(app, "first", false);
        SharedPreferencesUtil.setValue(app, "uid", user.uid);
        SharedPreferencesUtil.setValue(app, "uname", user.uname);
        return user;
    }

    /**
     * Runs the main looper until it is empty, no background thread of the app is working, and both
     * have stayed so for a moment.
     */
    public static void settle() {
        ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
        long quietSince = System.currentTimeMillis();
        long deadline = quietSince + 20000;
        while (System.currentTimeMillis() < deadline) {
            // threads are looked at before the looper, so that what a thread posted as it ended is seen
            boolean working = working();
            if (!main.isIdle()) {
                main.idle();
                quietSince = System.currentTimeMillis();
            } else if (working) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 400) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The app's background work is busy: a thread that it started itself (Thread-n) until it ends,
     * or a thread of its request pools (ApiBase, Retrofit, the image loader, AsyncTask) from its
     * task's start until it waits for the next one, even while it waits inside a task (AsyncTask
     * runs one task at a time, so the tasks queued behind a waiting one wait too).
     */
    private static boolean working() {
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            String name = e.getKey().getName();
            if (name.startsWith("Thread-")) return true;
            if (!name.startsWith("ApiBase") && !name.startsWith("Retrofit") && !name.startsWith("uil-pool")
                    && !name.startsWith("AsyncTask")) {
                continue;
            }
            boolean idle = false;
            for (StackTraceElement frame : e.getValue()) idle |= frame.getMethodName().equals("getTask");
            if (!idle || e.getKey().getState() == Thread.State.RUNNABLE) return true;
        }
        return false;
    }

    /** Lets time pass on the main looper (delayed posts run), then settles. */
    public static void advance(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /** Whether the view shows in its row: it and each of its parents are visible. */
    public static boolean shows(View v) {
        for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getVisibility() != View.VISIBLE) return false;
        }
        return true;
    }

    /** Opens the activity that the given one started last, as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no screen was started from " + from.getClass().getSimpleName());
        }
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + expected.getName());
        }
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        settle();
        return activity;
    }

    /** Serves the device's own data (contacts, photos) at authority: these rows, in columns or as asked. */
    public static void deviceData(String authority, String[] columns, List<Object[]> rows) {
        DeviceData.columns = columns;
        DeviceData.rows = rows;
        Robolectric.setupContentProvider(DeviceData.class, authority);
    }

    public static class DeviceData extends ContentProvider {
        static String[] columns;
        static List<Object[]> rows;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns != null ? columns : projection);
            for (Object[] row : rows) cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
