/*
 * Each test opens a country once to learn and write its pages, and overwrites chosen listing pages
 * with HTML that lacks the expected image. It then opens the country again and expects those
 * thumbnails to stay empty while the others fill.
 */
package com.zendevik.frontpages;

import static org.junit.Assert.assertNull;

import androidx.fragment.app.Fragment;

import news.SamplePages;

import org.junit.Test;

/** Italy's and UK's thumbnails whose listing page holds no image leave the thumbnail alone. */
public class ListingTest extends PagesBase {

    /** Opens the country, makes its pages, replaces some listing pages, then opens it again. */
    static Fragment reopen(MainPage main, int country, int asks, String... listings) throws Exception {
        makePages(main, country, asks);
        // listings holds address and HTML in pairs; an odd count throws on the last index.
        for (int i = 0; i < listings.length; i += 2) {
            SamplePages.write(root, listings[i], listings[i + 1]);
        }
        Fragment page = choose(main, country);
        settle();
        return page;
    }

    @Test
    public void italyWithoutTheGiornaleElementOrItsImage() throws Exception {
        // The first listing has an image but no giornale element; the second has the element with
        // no image inside.
        final Italy italy = (Italy) reopen(mainPage(), R.id.italy, 20,
                "https://www.giornalone.it/prima-pagina-la-stampa/", "<html><body><img src=\"/giornali/a.jpg\"></body></html>",
                "https://www.giornalone.it/prima-pagina-la-repubblica/", "<html><body><div id=\"giornale\"></div></body></html>");
        // The null checks below run only after these other thumbnails have loaded.
        waitUntil(() -> shown(italy.imm1) != null && shown(italy.imm4) != null && shown(italy.imm20) != null);
        assertNull(shown(italy.imm2));
        assertNull(shown(italy.imm3));
    }

    @Test
    public void ukWithoutAMatchingImage() throws Exception {
        final UK uk = (UK) reopen(mainPage(), R.id.uk, 14,
                "https://giornali.it/quotidiani-esteri/the-times/prima-pagina/", "<html><body><img src=\"/img/altro/a.jpg\"></body></html>");
        waitUntil(() -> shown(uk.imm1) != null && shown(uk.imm3) != null && shown(uk.imm14) != null);
        assertNull(shown(uk.imm2));
    }
}
