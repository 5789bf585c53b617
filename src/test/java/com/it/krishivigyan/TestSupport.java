package com.it.krishivigyan;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.Robolectric;

import java.net.ServerSocket;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher does, runs the main looper while background tasks finish, and
 * points the JVM's HTTP proxy at the stand-in server.
 */
final class TestSupport {
    private static int serverPort;

    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }

    /** Waits until the background tasks started so far are done, then runs what they posted. */
    static void finishBackground() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            public void run() {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** SplashScreen stores the urls, then MainActivity loads the categories. */
    static MainActivity startMain() throws Exception {
        Robolectric.buildActivity(SplashScreen.class).setup();
        MainActivity.categoryList = null;
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return MainActivity.categoryList != null;
            }
        });
        return activity;
    }

    /** Picks a drawer item as a tap on it does. */
    static void select(MainActivity activity, int item) {
        activity.onNavigationItemSelected(activity.navigationView.getMenu().findItem(item));
    }

    static Fragment shown(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_contener);
    }

    /** Lays out the activity's whole window at a phone size, so that only views with room get rows. */
    static void layOut(Activity activity) {
        View window = activity.getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 480, 800);
    }

    /** The shown screen's list, with the rows that the laid-out window has room for. */
    static RecyclerView shownList(MainActivity activity) {
        RecyclerView list = (RecyclerView) shown(activity).getView().findViewById(R.id.home_recycler_view);
        layOut(activity);
        return list;
    }

    /** A proxy that takes requests and never answers; once it is closed, they fail. */
    static ServerSocket silentServer() throws Exception {
        ServerSocket s = new ServerSocket(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(s.getLocalPort()));
        return s;
    }

    static void useServer() throws Exception {
        if (serverPort == 0) {
            Object server = Class.forName("StandInServer").getMethod("start", int.class).invoke(null, 0);
            serverPort = ((com.sun.net.httpserver.HttpServer) server).getAddress().getPort();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(serverPort));
    }
}
