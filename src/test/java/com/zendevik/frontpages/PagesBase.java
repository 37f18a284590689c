/*
 * Base of all the app's tests. One server per test class serves a temporary folder, every test
 * starts with that folder's files deleted, and every MainPage a test builds is torn down
 * afterwards. The helpers move everything through the main looper: choose clicks a menu item and
 * runs the queued fragment transaction, waitUntil and settle poll while idling, and makePages
 * turns the addresses a country asked for into files.
 */
package com.zendevik.frontpages;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import news.NewsServer;
import news.SamplePages;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the app under Robolectric against the stand-in news server, on a site folder of its own
 * that each test starts empty. Conscrypt stays off: the server's HTTPS runs on the JDK's own TLS,
 * which fails to start once Conscrypt is the first security provider.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class PagesBase {
    static File root;
    static NewsServer server;
    /**
     * mainPage adds each activity it builds here, and closeApp destroys them all and empties the
     * list after every test.
     */
    static final List<ActivityController<MainPage>> opened = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        root = Files.createTempDirectory("news").toFile();
        server = new NewsServer(root);
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void emptySite() throws Exception {
        // Only files are deleted; folders left by earlier tests stay.
        Files.walk(root.toPath()).map(java.nio.file.Path::toFile).filter(File::isFile).forEach(File::delete);
        server.forget();
    }

    /** Today's date as the pages write it in their addresses. */
    static String today() {
        // Built fresh on each call, in the JVM's default time zone.
        return new SimpleDateFormat("yyyy/MM/dd").format(new Date());
    }

    static MainPage mainPage() {
        return mainPage(null);
    }

    static MainPage mainPage(Intent intent) {
        ActivityController<MainPage> controller = Robolectric.buildActivity(MainPage.class, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Closes the app and waits until every task it queued has run, so that no page of this test
     * loads anything, or writes its shared bitmap, during the next.
     */
    @After
    public void closeApp() throws Exception {
        for (ActivityController<MainPage> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
        AtomicBoolean done = new AtomicBoolean();
        // SERIAL_EXECUTOR runs tasks one at a time in order, so once this one has run, every task
        // queued before it has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        waitUntil(done::get);
    }

    static Fragment choose(MainPage main, int country) {
        // clickMenuItem goes through onOptionsItemSelected, and the idle runs the queued commit,
        // so page returns the new fragment.
        shadowOf(main).clickMenuItem(country);
        idle();
        return page(main);
    }

    static Fragment page(MainPage main) {
        return main.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for some 20 s at most. */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Each round idles the looper and sleeps 10 ms; the check fails on the 2001st look, about
        // 20 s in.
        for (int i = 0; !condition.call(); i++) {
            assertTrue("timed out", i < 2000);
            idle();
            Thread.sleep(10);
        }
    }

    /** Idles the main looper until the app has asked the site for nothing new for a while. */
    static void settle() throws Exception {
        int before = -1;
        // Each round idles for about half a second. The loop stops once a round adds no address:
        // for example, counts of 18, 20 and 20 end it after the third round. It gives up after 100
        // rounds, and before starts at -1 so that the first round always runs.
        for (int i = 0; i < 100 && server.asked().size() != before; i++) {
            before = server.asked().size();
            for (int j = 0; j < 50; j++) {
                idle();
                Thread.sleep(10);
            }
        }
        idle();
    }

    /**
     * Opens the country, waits until it has asked the site for at least that many addresses and
     * then for nothing new, and makes the pages it asked for.
     */
    static void makePages(MainPage main, int country, int asks) throws Exception {
        choose(main, country);
        waitUntil(() -> server.asked().size() >= asks);
        settle();
        SamplePages.fill(root, server.asked());
    }

    /** The bitmap an image view shows, or null. */
    static Bitmap shown(View view) {
        Drawable drawable = ((ImageView) view).getDrawable();
        // A view with no drawable, or with one not backed by a bitmap, gives null.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    static int centre(Bitmap bitmap) {
        // A 100 × 60 bitmap is sampled at (50, 30).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
