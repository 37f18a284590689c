/*
 * Every country test runs the same two helpers. opens goes through PagesBase.makePages to learn
 * and write the pages a country asks for, opens the country a second time, and checks what it
 * shows and what it asked for. leaves then checks the fragment's static getBitmap and switches
 * country to see the page cleared. The per-country arguments are the id of the large image in that
 * layout, how many imm thumbnails it has, and the folder its dated addresses must use.
 */
package com.zendevik.frontpages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.lang.reflect.Method;

import androidx.fragment.app.Fragment;

import org.junit.Test;

/**
 * Each country page, opened from MainPage's menu, builds today's addresses, shows page 1 full
 * size and fills every thumbnail it names; leaving it clears it.
 */
public class CountriesTest extends PagesBase {

    /**
     * Opens the country once so that it asks for its pages (at least as many addresses as it names
     * thumbnails), makes those pages, opens it again and waits until page 1 and the named
     * thumbnails show. Every kiosko address must be today's in the country's folder; the other
     * addresses given must have been asked for and served.
     */
    static Fragment opens(int country, int full, int named, String folder, String... addresses) throws Exception {
        final MainPage main = mainPage();
        // This first visit only records the addresses; their files do not exist yet, so its loads
        // fail until SamplePages has written them.
        makePages(main, country, named);
        // Choosing the country again builds a new fragment, which asks for everything once more
        // and is now served.
        final Fragment page = choose(main, country);
        final View view = page.getView();
        waitUntil(() -> {
            boolean all = shown(view.findViewById(full)) != null;
            for (int i = 1; i <= named; i++) {
                all &= shown(thumbnail(page, i)) != null;
            }
            return all;
        });
        // Comparing only the centre pixel identifies the page without needing the thumbnail and
        // the full image to be the same size.
        assertEquals(centre(shown(thumbnail(page, 1))), centre(shown(view.findViewById(full))));
        // The record also holds the first visit's requests, since nothing clears it in between.
        // Italy passes a null folder, so any address on that image host would have to start with
        // today's path followed by /null/ and would fail; its test holds only if Italy asks that
        // host for nothing.
        for (String address : server.asked().keySet()) {
            if (address.startsWith("http://img.kiosko.net/")) {
                assertTrue(address, address.startsWith("http://img.kiosko.net/" + today() + "/" + folder + "/"));
            }
        }
        for (String address : addresses) {
            // An address never asked for gives null and fails, as does any status other than 200.
            assertEquals(address, Integer.valueOf(200), server.asked().get(address));
        }
        return page;
    }

    /**
     * The page's getBitmap() is the page it shows; after MainPage leaves it for another country,
     * its images and its bitmap are gone.
     */
    static void leaves(Fragment page, int full) throws Exception {
        // invoke(null) below works only because getBitmap is static, so it gives one bitmap per
        // page class, shared by all its instances.
        Method getBitmap = page.getClass().getMethod("getBitmap");
        View view = page.getView();
        assertSame(shown(view.findViewById(full)), getBitmap.invoke(null));
        // Leaving Italy for Germany, and anywhere else for Italy, always picks a different
        // country.
        choose((MainPage) page.getActivity(), page instanceof Italy ? R.id.germany : R.id.italy);
        assertNull(getBitmap.invoke(null));
        // view is the old fragment's view, kept from before the switch, so these lines check what
        // clearRAM left in it.
        assertNull(shown(view.findViewById(full)));
        assertNull(shown(view.findViewById(R.id.imm1)));
    }

    static View thumbnail(Fragment page, int n) {
        // For n = 3 this looks up the id named imm3; a name with no id gives 0 from getIdentifier,
        // which matches no view, so the assertion fails.
        View view = page.getView().findViewById(page.getResources().getIdentifier("imm" + n, "id", page.getContext().getPackageName()));
        assertNotNull(view);
        return view;
    }

    static String kiosko(String page) {
        return "http://img.kiosko.net/" + today() + "/" + page;
    }

    @Test
    public void italy() throws Exception {
        leaves(opens(R.id.italy, R.id.imageView, 20, null,
                "https://www.giornalone.it/prima-pagina-corriere-della-sera/",
                "https://www.giornalone.it/prima-pagina-il-dubbio/",
                "http://stqn.it/file_generali/img/primepagine/restodelcarlino_500.jpg",
                "http://ww6.virtualnewspaper.it/geasrl/fpext.jsp?t=lanotiziagiornale&h=200"), R.id.imageView);
    }

    @Test
    public void uk() throws Exception {
        leaves(opens(R.id.uk, R.id.imageView2, 14, "uk", kiosko("uk/guardian.jpg"),
                "https://giornali.it/quotidiani-esteri/the-times/prima-pagina/",
                "https://www.giornalone.it/prima_pagina_the_indipendent/"), R.id.imageView2);
    }

    @Test
    public void france() throws Exception {
        // This address uses today's date with the slashes removed, in the form yyyyMMdd.
        leaves(opens(R.id.france, R.id.imageView3, 30, "fr", kiosko("fr/lefigaro.jpg"),
                "https://medias.lequipe.fr/edition-eq/" + today().replace("/", "") + "/"), R.id.imageView3);
    }

    @Test
    public void spain() throws Exception {
        leaves(opens(R.id.spain, R.id.imageView4, 35, "es", kiosko("es/elmundo.jpg")), R.id.imageView4);
    }

    @Test
    public void usa() throws Exception {
        leaves(opens(R.id.usa, R.id.imageView5, 31, "us", kiosko("us/newyork_times.jpg")), R.id.imageView5);
    }

    @Test
    public void germany() throws Exception {
        leaves(opens(R.id.germany, R.id.imageView6, 6, "de", kiosko("de/faz.jpg")), R.id.imageView6);
    }

    @Test
    public void portugal() throws Exception {
        leaves(opens(R.id.portugal, R.id.imageView, 9, "pt", kiosko("pt/diario_noticias.jpg")), R.id.imageView);
    }

    @Test
    public void canada() throws Exception {
        leaves(opens(R.id.canada, R.id.imageView5, 8, "ca", kiosko("ca/ca_national_post.jpg")), R.id.imageView5);
    }

    @Test
    public void mexico() throws Exception {
        leaves(opens(R.id.mexico, R.id.imageView, 34, "mx", kiosko("mx/mx_sol_mexico.jpg")), R.id.imageView);
    }

    @Test
    public void argentina() throws Exception {
        leaves(opens(R.id.argentina, R.id.imageView, 36, "ar", kiosko("ar/ar_clarin.jpg")), R.id.imageView);
    }

    @Test
    public void chile() throws Exception {
        leaves(opens(R.id.chile, R.id.imageView, 25, "cl", kiosko("cl/cl_mercurio.jpg")), R.id.imageView);
    }

    @Test
    public void turkey() throws Exception {
        leaves(opens(R.id.turkey, R.id.imageView, 9, "tr", kiosko("tr/milliyet.jpg")), R.id.imageView);
    }
}
