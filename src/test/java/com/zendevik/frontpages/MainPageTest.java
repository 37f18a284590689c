/*
 * Drives MainPage through its own callbacks. The menu is built into a bare MenuBuilder and each
 * item is chosen. The onButtonPressed of six pages reaches onFragmentInteraction. The interstitial
 * is counted through Germany's thumbnail taps and closed through the Button found in the dialog.
 */
package com.zendevik.frontpages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.view.menu.MenuBuilder;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainPageTest extends PagesBase {

    @Test
    public void menuOffersTheTwelveCountriesInOrderAndShowsTheChosenOne() {
        MainPage main = mainPage();
        assertTrue(page(main) instanceof Italy);
        int[] countries = {R.id.italy, R.id.uk, R.id.france, R.id.spain, R.id.usa, R.id.germany,
                R.id.portugal, R.id.canada, R.id.mexico, R.id.argentina, R.id.chile, R.id.turkey};
        Class<?>[] pages = {Italy.class, UK.class, France.class, Spain.class, USA.class, Germany.class,
                Portugal.class, Canada.class, Mexico.class, Argentina.class, Chile.class, Turkey.class};
        // A bare MenuBuilder lets onCreateOptionsMenu be checked apart from the action bar.
        Menu menu = new MenuBuilder(main);
        assertTrue(main.onCreateOptionsMenu(menu));
        assertEquals(12, menu.size());
        // Counting down from Turkey means each choice switches away from the page shown, which
        // starts as Italy.
        for (int i = 11; i >= 0; i--) {
            assertEquals(countries[i], menu.getItem(i).getItemId());
            // The title must be the string named like the item's id: R.id.uk has the entry name
            // uk, so its title is R.string.uk.
            assertEquals(main.getString(main.getResources().getIdentifier(
                    main.getResources().getResourceEntryName(countries[i]), "string", main.getPackageName())),
                    menu.getItem(i).getTitle());
            assertSame(pages[i], choose(main, countries[i]).getClass());
        }
    }

    @Test
    public void pagesHandTheirUriToMainPageWhichOpensIt() {
        MainPage main = mainPage();
        Uri uri = Uri.parse("https://example.org/front-page");
        ((USA) choose(main, R.id.usa)).onButtonPressed(uri);
        ((UK) choose(main, R.id.uk)).onButtonPressed(uri);
        ((France) choose(main, R.id.france)).onButtonPressed(uri);
        ((Spain) choose(main, R.id.spain)).onButtonPressed(uri);
        ((Germany) choose(main, R.id.germany)).onButtonPressed(uri);
        ((Canada) choose(main, R.id.canada)).onButtonPressed(uri);
        // Started intents come out in order, one per call, so six calls cover the six presses.
        for (int i = 0; i < 6; i++) {
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(uri, opened.getData());
        }
    }

    @Test
    public void theAdComesOnTap50ThenAfter51More() {
        MainPage main = mainPage();
        Germany germany = (Germany) choose(main, R.id.germany);
        for (int i = 1; i < 50; i++) {
            germany.imm1.performClick();
        }
        // Robolectric records a dialog as the latest one when it is shown, so null means the ad
        // has not shown yet.
        assertNull(ShadowDialog.getLatestDialog());
        germany.imm1.performClick();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertNotNull(ad);
        assertTrue(ad.isShowing());
        closeButton(ad.getWindow().getDecorView()).performClick();
        assertFalse(ad.isShowing());
        assertSame(germany, page(main));
        // Taps 51 to 100 show nothing; tap 101, below, shows the same dialog again.
        for (int i = 1; i <= 50; i++) {
            germany.imm2.performClick();
            assertFalse(ad.isShowing());
        }
        germany.imm2.performClick();
        assertTrue(ad.isShowing());
    }

    /**
     * Depth-first search for the first Button in the tree, or null if there is none.
     */
    static Button closeButton(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button button = closeButton(((ViewGroup) view).getChildAt(i));
            if (button != null) {
                return button;
            }
        }
        return null;
    }
}
