/*
 * Checks the error overlay in two ways. In the first, a page file is deleted after Germany has
 * opened, so the tap that loads it fails. In the second, an Italy thumbnail is tapped before any
 * page exists.
 */
package com.zendevik.frontpages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.io.File;

import org.junit.Test;

public class ErrorTest extends PagesBase {

    @Test
    public void aMissingPageShowsTheErrorUntilTheNextTap() throws Exception {
        final Germany germany = (Germany) CountriesTest.opens(R.id.germany, R.id.imageView6, 6, "de");
        // assertTrue also proves the file was asked for and written while the page opened.
        assertTrue(new File(root, "img.kiosko.net/" + today() + "/de/bild.jpg").delete());
        germany.imm2.performClick();
        waitUntil(() -> germany.error.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, germany.errorT.getVisibility());
        settle();
        // The page shown before the failed load is not shown again under the error.
        assertNull(shown(germany.imm));
        assertNull(Germany.getBitmap());
        germany.imm3.performClick();
        // The next tap hides the overlay at once, before its own load has finished.
        assertEquals(View.INVISIBLE, germany.error.getVisibility());
        assertEquals(View.INVISIBLE, germany.errorT.getVisibility());
    }

    @Test
    public void aThumbnailWithNoAddressShowsTheError() throws Exception {
        MainPage main = mainPage();
        final Italy italy = (Italy) page(main);
        settle();
        italy.imm21.performClick();
        waitUntil(() -> italy.error.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, italy.errorT.getVisibility());
    }
}
