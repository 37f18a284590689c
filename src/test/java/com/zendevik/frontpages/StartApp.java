/*
 * Both launches go through SplashActivity and hand its intent to MainPage, so this runs the path a
 * user's start takes. The first launch only records what the app asks for. After the pages are
 * written, the second launch loads them, and the whole window is drawn into a bitmap once the
 * first page and thumbnail show.
 */
package com.zendevik.frontpages;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import news.SamplePages;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The README's start command (mvn test -Dtest=StartApp), not a test: it launches the app from
 * SplashActivity against the stand-in news server, makes sample pages for today's addresses that
 * the app asks for, launches it again, waits until the first page shows and writes a screenshot
 * of the screen to target/screenshot.png.
 */
@Config(qualifiers = "w400dp-h700dp")
public class StartApp extends PagesBase {

    @Test
    public void start() throws Exception {
        launch();
        // 20 is the same number of addresses the Italy test waits for.
        waitUntil(() -> server.asked().size() >= 20);
        settle();
        SamplePages.fill(root, server.asked());
        server.forget();
        final MainPage main = launch();
        waitUntil(() -> shown(main.findViewById(R.id.imageView)) != null && shown(main.findViewById(R.id.imm1)) != null);
        settle();
        File png = screenshot(main, "screenshot");
        for (Map.Entry<String, Integer> asked : server.asked().entrySet()) {
            System.out.println("asked " + asked.getKey() + " -> " + asked.getValue());
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    static MainPage launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        return mainPage(next);
    }

    static File screenshot(Activity activity, String name) throws Exception {
        View screen = activity.getWindow().getDecorView();
        // The window's size comes from the w400dp-h700dp qualifier; a size of 0 would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target", name + ".png");
        FileOutputStream out = new FileOutputStream(png);
        // PNG is lossless, so the quality value of 100 is ignored.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return png;
    }
}
