/*
 * Swaps BitmapFactory for a shadow whose decodeStream always throws OutOfMemoryError, serves
 * Germany's first page, and expects the app to answer with the RAM toast.
 */
package com.zendevik.frontpages;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

import news.SamplePages;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

public class OutOfMemoryTest extends PagesBase {

    /** Decoding any image runs out of memory. */
    @Implements(BitmapFactory.class)
    public static class ShadowOutOfMemory {
        /**
         * Only the one-argument decodeStream is replaced; other BitmapFactory methods keep their
         * normal behaviour.
         */
        @Implementation
        protected static Bitmap decodeStream(InputStream stream) {
            throw new OutOfMemoryError();
        }
    }

    @Test
    @Config(shadows = ShadowOutOfMemory.class)
    public void outOfMemoryWhileDecodingAPageShowsTheRamToast() throws Exception {
        // The page is written before the country opens, so no first visit is needed to learn its
        // address.
        SamplePages.image(root, "http://img.kiosko.net/" + today() + "/de/faz.jpg", "faz");
        final MainPage main = mainPage();
        choose(main, R.id.germany);
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(main.getString(R.string.RAM), ShadowToast.getTextOfLatestToast());
    }
}
