/*
 * Launches SplashActivity and takes the intent it started. It checks that the intent names
 * MainPage and that the splash is finishing. It then builds MainPage from that same intent and
 * expects Italy's page with its large image view.
 */
package com.zendevik.frontpages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends PagesBase {

    @Test
    public void splashOpensMainPageAndFinishes() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainPage.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        MainPage main = mainPage(next);
        assertTrue(page(main) instanceof Italy);
        assertNotNull(page(main).getView().findViewById(R.id.imageView));
    }
}
