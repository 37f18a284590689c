/*
 * Taps thumbnails on opened pages and waits, through newPage, for the large image to change to
 * another bitmap object. It then compares centre pixels to tie each page to its thumbnail.
 */
package com.zendevik.frontpages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.Test;

public class ThumbnailTest extends PagesBase {

    /** Taps thumbnail n and waits until a new full page shows; returns it. */
    static Bitmap tap(Fragment page, View full, int n) throws Exception {
        Bitmap before = shown(full);
        CountriesTest.thumbnail(page, n).performClick();
        return newPage(full, before);
    }

    /** Waits until the full view shows a page other than the one before; returns it. */
    static Bitmap newPage(View full, Bitmap before) throws Exception {
        // Compares by reference, so a new bitmap counts as a new page even if it has the same
        // pixels.
        waitUntil(() -> shown(full) != null && shown(full) != before);
        return shown(full);
    }

    @Test
    public void tappingAThumbnailLoadsItsPageFullSizeAtZoomOne() throws Exception {
        Germany germany = (Germany) CountriesTest.opens(R.id.germany, R.id.imageView6, 6, "de");
        germany.mAttacher.setScale(3f);
        Bitmap before = shown(germany.imm);
        germany.imm3.performClick();
        // Checked straight after the click, before the page has loaded: the tap resets the zoom
        // from 3 to 1 at once.
        assertEquals(1f, germany.mAttacher.getScale(), 0.01f);
        assertEquals(1, germany.count);
        Bitmap page = newPage(germany.imm, before);
        assertSame(Germany.getBitmap(), page);
        assertEquals(centre(shown(germany.imm3)), centre(page));
    }

    @Test
    public void eachChileThumbnailLoadsItsOwnPage() throws Exception {
        Chile chile = (Chile) CountriesTest.opens(R.id.chile, R.id.imageView, 25, "cl");
        // Going from 25 down to 1 means each tap asks for a page other than the one shown,
        // starting from page 1.
        for (int n = 25; n >= 1; n--) {
            assertEquals("page " + n, centre(shown(CountriesTest.thumbnail(chile, n))), centre(tap(chile, chile.imm, n)));
        }
    }
}
