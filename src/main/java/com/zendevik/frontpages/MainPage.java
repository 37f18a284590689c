/*
 * Shows one country fragment at a time in the activity's content area and switches between them
 * from the options menu. Each menu choice builds a new fragment and passes it to show, which first
 * makes the outgoing fragment call clearRAM and then queues a replace transaction. Fragments send
 * addresses back through onFragmentInteraction, which opens them with an ACTION_VIEW intent. The
 * interstitial lives in a static field that onCreate sets, so the fragments can reach it through
 * the static showInterstitial without holding the activity.
 */
package com.zendevik.frontpages;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import ads.InterstitialAd;

/**
 * Hosts one country page at a time; the action bar's menu chooses the country. It opens on Italy.
 */
public class MainPage extends AppCompatActivity implements Italy.OnFragmentInteractionListener,
        UK.OnFragmentInteractionListener, France.OnFragmentInteractionListener,
        Spain.OnFragmentInteractionListener, USA.OnFragmentInteractionListener,
        Germany.OnFragmentInteractionListener, Portugal.OnFragmentInteractionListener,
        Canada.OnFragmentInteractionListener, Mexico.OnFragmentInteractionListener,
        Argentina.OnFragmentInteractionListener, Chile.OnFragmentInteractionListener,
        Turkey.OnFragmentInteractionListener {

    /**
     * Replaced on every onCreate, so showInterstitial always uses the ad built by the most
     * recently created MainPage; before the first onCreate it is null.
     */
    private static InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interstitial = new InterstitialAd(this);
        // Only on a fresh start: after recreation the fragment manager restores the page that was
        // showing, and adding Italy here would replace it.
        if (savedInstanceState == null) {
            show(new Italy());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.countries, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every choice builds a fresh fragment, even for the country already shown, so choosing
        // the same country clears it and loads it again; an id not listed goes to the superclass.
        switch (item.getItemId()) {
            case R.id.italy: show(new Italy()); return true;
            case R.id.uk: show(new UK()); return true;
            case R.id.france: show(new France()); return true;
            case R.id.spain: show(new Spain()); return true;
            case R.id.usa: show(new USA()); return true;
            case R.id.germany: show(new Germany()); return true;
            case R.id.portugal: show(new Portugal()); return true;
            case R.id.canada: show(new Canada()); return true;
            case R.id.mexico: show(new Mexico()); return true;
            case R.id.argentina: show(new Argentina()); return true;
            case R.id.chile: show(new Chile()); return true;
            case R.id.turkey: show(new Turkey()); return true;
            default: return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Replaces the page shown with the given one. The page left behind is cleared first: each
     * keeps its last full page in a static bitmap that nothing else releases.
     */
    private void show(Fragment next) {
        // On the first call from onCreate the container is still empty, so page is null, no branch
        // matches and nothing is cleared.
        Fragment page = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (page instanceof Italy) ((Italy) page).clearRAM();
        else if (page instanceof UK) ((UK) page).clearRAM();
        else if (page instanceof France) ((France) page).clearRAM();
        else if (page instanceof Spain) ((Spain) page).clearRAM();
        else if (page instanceof USA) ((USA) page).clearRAM();
        else if (page instanceof Germany) ((Germany) page).clearRAM();
        else if (page instanceof Portugal) ((Portugal) page).clearRAM();
        else if (page instanceof Canada) ((Canada) page).clearRAM();
        else if (page instanceof Mexico) ((Mexico) page).clearRAM();
        else if (page instanceof Argentina) ((Argentina) page).clearRAM();
        else if (page instanceof Chile) ((Chile) page).clearRAM();
        else if (page instanceof Turkey) ((Turkey) page).clearRAM();
        // commit only queues the swap on the main looper; clearRAM above has already run on the
        // old page, which is still attached at that point.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, next).commit();
    }

    /**
     * Opens the address a page hands on.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {
        // If no installed activity handles the address, startActivity throws
        // ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Shows the interstitial over the current screen; the pages call it as taps add up.
     */
    public static void showInterstitial() {
        interstitial.show();
    }
}
