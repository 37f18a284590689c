/*
 * Shows a day's newspaper front pages from one image host as a strip of 35 small thumbnails above
 * one large, zoomable page. When the view is created, setToday fills the zero-padded year, month
 * and day, and a background thread then builds one full-size URL per paper. That thread then moves
 * to the UI thread to start loading the first page and all thumbnails. Tapping thumbnail N hides
 * any error message, advances the ad counter and starts a mostra task for urlN. That task's result
 * lands in pageImage and in the static bitmap returned by getBitmap. PhotoViewAttacher adds zoom
 * to the large page, and zooming past 1.1 or tapping the page hides or shows the strip.
 */
package com.zendevik.frontpages;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.loopj.android.image.SmartImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Calendar;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * The host activity must implement OnFragmentInteractionListener, or onAttach throws. Each view
 * field and URL field stays null until onViewCreated and its background thread have run, so any
 * method that touches them depends on that order.
 */
public class Spain extends Fragment {

    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay and must not need any arguments.
     */
    public Spain() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wrapping the activity in AppTheme makes the layout inflate with that theme, whatever
        // theme the host activity itself uses.
        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.AppTheme);
        // cloneInContext returns an inflater bound to the themed context. Using the passed-in
        // inflater directly would ignore the wrapper.
        LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself. Attaching it here as well would add it twice.
        return localInflater.inflate(R.layout.fragment_spain, container, false);
    }

    /**
     * Forwards uri to the host activity. After onDetach the listener is null, so the call then
     * does nothing instead of throwing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is checked on every attach. A host that does not implement the interface makes
        // attaching fail with a RuntimeException that names the host.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps a detached fragment from holding on to its old activity and
        // turns onButtonPressed into a no-op.
        mListener = null;
    }

    /**
     * Started on its own thread at the end of onViewCreated, so year, month and day are already
     * set when it reads them. It fills url1 to url35 off the main thread. It then hands the view
     * work to the UI thread, because views may only be touched there and the AsyncTask is started
     * from there.
     */
    private Runnable inizializza = new Runnable() {
        public void run() {
            try {
                // Each full-size URL has the form host/year/month/day/es/name.jpg. With month 3
                // and day 7, for example, the path holds "/03/07/". The index N in urlN matches
                // thumbnailN and immNClick, so adding a paper means adding all three.
                url1 = "http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/elmundo.jpg";
                url2 = "http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/elpais.jpg";
                url3 = "http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/abc.jpg";
                url4 = "http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/larazon.jpg";
                url5 = "http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/marca.jpg";
                url6 = "http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/as.jpg";
                url7 = "http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/mundodeportivo.jpg";
                url8 = "http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/sport.jpg";
                url9 = "http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/el9.jpg";
                url10 = "http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/superdeporte.jpg";
                url11 = "http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/lavanguardia.jpg";
                url12 = "http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/elcorreo.jpg";
                url13 = "http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/elperiodico.jpg";
                url14 = "http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/heraldo_aragon.jpg";
                url15 = "http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/lanuevaespana.jpg";
                url16 = "http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/vozgalicia.jpg";
                url17 = "http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/levante.jpg";
                url18 = "http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/alerta.jpg";
                url19 = "http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/diario_vasco.jpg";
                url20 = "http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/diario_sevilla.jpg";
                url21 = "http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/elcomercio.jpg";
                url22 = "http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/diario_montanes.jpg";
                url23 = "http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/elperiodico_mediterraneo.jpg";
                url24 = "http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/farovigo.jpg";
                url25 = "http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/laregion.jpg";
                url26 = "http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/atlantico_diario.jpg";
                url27 = "http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/canarias7.jpg";
                url28 = "http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/deia.jpg";
                url29 = "http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/altoaragon.jpg";
                url30 = "http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/elperiodico_cat.jpg";
                url31 = "http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/elperiodico_extremadura.jpg";
                url32 = "http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/elpunt_avui.jpg";
                url33 = "http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/lavanguardia_cat.jpg";
                url34 = "http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/nortecastilla_valladolid.jpg";
                url35 = "http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/berria.jpg";
                // getActivity() returns null once the fragment is detached. That
                // NullPointerException is caught below, and in that case neither the large page
                // nor any thumbnail starts loading.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The first paper is loaded into the large view right away, so the screen
                        // is not empty before any thumbnail is tapped.
                        new mostra(pageImage).execute(url1);
                        // Thumbnails use the ".200.jpg" variant of the same path. SmartImageView
                        // downloads each one itself when given a URL, so none of them waits for
                        // the others.
                        thumbnail1.setImageUrl("http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/elmundo.200.jpg");
                        thumbnail2.setImageUrl("http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/elpais.200.jpg");
                        thumbnail3.setImageUrl("http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/abc.200.jpg");
                        thumbnail4.setImageUrl("http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/larazon.200.jpg");
                        thumbnail5.setImageUrl("http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/marca.200.jpg");
                        thumbnail6.setImageUrl("http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/as.200.jpg");
                        thumbnail7.setImageUrl("http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/mundodeportivo.200.jpg");
                        thumbnail8.setImageUrl("http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/sport.200.jpg");
                        thumbnail9.setImageUrl("http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/el9.200.jpg");
                        thumbnail10.setImageUrl("http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/superdeporte.200.jpg");
                        thumbnail11.setImageUrl("http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/lavanguardia.200.jpg");
                        thumbnail12.setImageUrl("http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/elcorreo.200.jpg");
                        thumbnail13.setImageUrl("http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/elperiodico.200.jpg");
                        thumbnail14.setImageUrl("http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/heraldo_aragon.200.jpg");
                        thumbnail15.setImageUrl("http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/lanuevaespana.200.jpg");
                        thumbnail16.setImageUrl("http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/vozgalicia.200.jpg");
                        thumbnail17.setImageUrl("http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/levante.200.jpg");
                        thumbnail18.setImageUrl("http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/alerta.200.jpg");
                        thumbnail19.setImageUrl("http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/diario_vasco.200.jpg");
                        thumbnail20.setImageUrl("http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/diario_sevilla.200.jpg");
                        thumbnail21.setImageUrl("http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/elcomercio.200.jpg");
                        thumbnail22.setImageUrl("http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/diario_montanes.200.jpg");
                        thumbnail23.setImageUrl("http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/elperiodico_mediterraneo.200.jpg");
                        thumbnail24.setImageUrl("http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/farovigo.200.jpg");
                        thumbnail25.setImageUrl("http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/laregion.200.jpg");
                        thumbnail26.setImageUrl("http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/atlantico_diario.200.jpg");
                        thumbnail27.setImageUrl("http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/canarias7.200.jpg");
                        thumbnail28.setImageUrl("http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/deia.200.jpg");
                        thumbnail29.setImageUrl("http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/altoaragon.200.jpg");
                        thumbnail30.setImageUrl("http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/elperiodico_cat.200.jpg");
                        thumbnail31.setImageUrl("http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/elperiodico_extremadura.200.jpg");
                        thumbnail32.setImageUrl("http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/elpunt_avui.200.jpg");
                        thumbnail33.setImageUrl("http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/lavanguardia_cat.200.jpg");
                        thumbnail34.setImageUrl("http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/nortecastilla_valladolid.200.jpg");
                        thumbnail35.setImageUrl("http://img.kiosko.net/" + year + "/" + month + "/" + day + "/es/berria.200.jpg");
                    }
                });
            } catch (NullPointerException e) {
                // The stack trace is only logged. The URL fields that were set before the
                // exception keep their values, so thumbnail clicks can still load those pages.
                e.printStackTrace();
            }
        }
    };

    /**
     * Set in onAttach and cleared in onDetach. It is read only by onButtonPressed.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Returns the page last decoded by any mostra task. It is null before the first load finishes,
     * while a load runs, after clearRAM(), and after a load that produced no image.
     */
    public static Bitmap getBitmap() {
        return bitmap;
    }


    /**
     * Releases the large page, all 35 thumbnails and the shared bitmap so their memory can be
     * reclaimed, while the views themselves stay in place. It reads the view fields, so it must
     * not run before onViewCreated has set them. Nothing here reloads the thumbnails, and a later
     * thumbnail click fills only the large page again.
     */
    public void clearRAM() {
        pageImage.setImageBitmap(null);

        thumbnail1.setImageBitmap(null);
        thumbnail2.setImageBitmap(null);
        thumbnail3.setImageBitmap(null);
        thumbnail4.setImageBitmap(null);
        thumbnail5.setImageBitmap(null);
        thumbnail6.setImageBitmap(null);
        thumbnail7.setImageBitmap(null);
        thumbnail8.setImageBitmap(null);
        thumbnail9.setImageBitmap(null);
        thumbnail10.setImageBitmap(null);
        thumbnail11.setImageBitmap(null);
        thumbnail12.setImageBitmap(null);
        thumbnail13.setImageBitmap(null);
        thumbnail14.setImageBitmap(null);
        thumbnail15.setImageBitmap(null);
        thumbnail16.setImageBitmap(null);
        thumbnail17.setImageBitmap(null);
        thumbnail18.setImageBitmap(null);
        thumbnail19.setImageBitmap(null);
        thumbnail20.setImageBitmap(null);
        thumbnail21.setImageBitmap(null);
        thumbnail22.setImageBitmap(null);
        thumbnail23.setImageBitmap(null);
        thumbnail24.setImageBitmap(null);
        thumbnail25.setImageBitmap(null);
        thumbnail26.setImageBitmap(null);
        thumbnail27.setImageBitmap(null);
        thumbnail28.setImageBitmap(null);
        thumbnail29.setImageBitmap(null);
        thumbnail30.setImageBitmap(null);
        thumbnail31.setImageBitmap(null);
        thumbnail32.setImageBitmap(null);
        thumbnail33.setImageBitmap(null);
        thumbnail34.setImageBitmap(null);
        thumbnail35.setImageBitmap(null);

        // After this line getBitmap returns null until another mostra task decodes a page.
        bitmap = null;
    }

    /**
     * Static, so it is shared by every instance of this fragment and outlives any single view. It
     * is written by doInBackground on a worker thread and read on the UI thread in onPostExecute
     * and through getBitmap.
     */
    static Bitmap bitmap;

    /**
     * Full-size page URLs, filled by inizializza on its background thread. Each stays null until
     * that thread reaches its line, and thumbnail N's click handler passes urlN to mostra.
     */
    String url1;
    String url2;
    String url3;
    String url4;
    String url5;
    String url6;
    String url7;
    String url8;
    String url9;
    String url10;
    String url11;
    String url12;
    String url13;
    String url14;
    String url15;
    String url16;
    String url17;
    String url18;
    String url19;
    String url20;
    String url21;
    String url22;
    String url23;
    String url24;
    String url25;
    String url26;
    String url27;
    String url28;
    String url29;
    String url30;
    String url31;
    String url32;
    String url33;
    String url34;
    String url35;

    /**
     * The error icon and error text are made visible by mostra when a download throws IOException.
     * Every thumbnail click hides them again before it starts a new download.
     */
    ImageView error;
    TextView errorT;
    /**
     * Holds the thumbnail strip. ScaleChange hides it while the page is zoomed in, and ImageClick
     * toggles it on each tap.
     */
    HorizontalScrollView scroll;

    /**
     * The large page view. mAttacher is built on this view, and a new attacher is built after
     * every load finishes.
     */
    SmartImageView pageImage;
    /**
     * Thumbnail fields, one per paper. thumbnailN receives the ".200.jpg" image of the paper whose
     * full-size URL is in urlN.
     */
    SmartImageView thumbnail1;
    SmartImageView thumbnail2;
    SmartImageView thumbnail3;
    SmartImageView thumbnail4;
    SmartImageView thumbnail5;
    SmartImageView thumbnail6;
    SmartImageView thumbnail7;
    SmartImageView thumbnail8;
    SmartImageView thumbnail9;
    SmartImageView thumbnail10;
    SmartImageView thumbnail11;
    SmartImageView thumbnail12;
    SmartImageView thumbnail13;
    SmartImageView thumbnail14;
    SmartImageView thumbnail15;
    SmartImageView thumbnail16;
    SmartImageView thumbnail17;
    SmartImageView thumbnail18;
    SmartImageView thumbnail19;
    SmartImageView thumbnail20;
    SmartImageView thumbnail21;
    SmartImageView thumbnail22;
    SmartImageView thumbnail23;
    SmartImageView thumbnail24;
    SmartImageView thumbnail25;
    SmartImageView thumbnail26;
    SmartImageView thumbnail27;
    SmartImageView thumbnail28;
    SmartImageView thumbnail29;
    SmartImageView thumbnail30;
    SmartImageView thumbnail31;
    SmartImageView thumbnail32;
    SmartImageView thumbnail33;
    SmartImageView thumbnail34;
    SmartImageView thumbnail35;

    @Override
    public void onViewCreated(View view, Bundle bundle) {

        // getView() returns the same view that was passed in here, because onCreateView has
        // already returned it.
        error = (ImageView) getView().findViewById(R.id.error4);
        errorT = (TextView) getView().findViewById(R.id.textView4);
        scroll = (HorizontalScrollView) getView().findViewById(R.id.scroll4);
        pageImage = (SmartImageView) getView().findViewById(R.id.imageView4);

        thumbnail1 = (SmartImageView) getView().findViewById(R.id.imm1);
        thumbnail2 = (SmartImageView) getView().findViewById(R.id.imm2);
        thumbnail3 = (SmartImageView) getView().findViewById(R.id.imm3);
        thumbnail4 = (SmartImageView) getView().findViewById(R.id.imm4);
        thumbnail5 = (SmartImageView) getView().findViewById(R.id.imm5);
        thumbnail6 = (SmartImageView) getView().findViewById(R.id.imm6);
        thumbnail7 = (SmartImageView) getView().findViewById(R.id.imm7);
        thumbnail8 = (SmartImageView) getView().findViewById(R.id.imm8);
        thumbnail9 = (SmartImageView) getView().findViewById(R.id.imm9);
        thumbnail10 =  (SmartImageView) getView().findViewById(R.id.imm10);
        thumbnail11 =  (SmartImageView) getView().findViewById(R.id.imm11);
        thumbnail12 =  (SmartImageView) getView().findViewById(R.id.imm12);
        thumbnail13 =  (SmartImageView) getView().findViewById(R.id.imm13);
        thumbnail14 =  (SmartImageView) getView().findViewById(R.id.imm14);
        thumbnail15 =  (SmartImageView) getView().findViewById(R.id.imm15);
        thumbnail16 =  (SmartImageView) getView().findViewById(R.id.imm16);
        thumbnail17 =  (SmartImageView) getView().findViewById(R.id.imm17);
        thumbnail18 =  (SmartImageView) getView().findViewById(R.id.imm18);
        thumbnail19 =  (SmartImageView) getView().findViewById(R.id.imm19);
        thumbnail20 =  (SmartImageView) getView().findViewById(R.id.imm20);
        thumbnail21 =  (SmartImageView) getView().findViewById(R.id.imm21);
        thumbnail22 =  (SmartImageView) getView().findViewById(R.id.imm22);
        thumbnail23 =  (SmartImageView) getView().findViewById(R.id.imm23);
        thumbnail24 =  (SmartImageView) getView().findViewById(R.id.imm24);
        thumbnail25 =  (SmartImageView) getView().findViewById(R.id.imm25);
        thumbnail26 =  (SmartImageView) getView().findViewById(R.id.imm26);
        thumbnail27 =  (SmartImageView) getView().findViewById(R.id.imm27);
        thumbnail28 =  (SmartImageView) getView().findViewById(R.id.imm28);
        thumbnail29 =  (SmartImageView) getView().findViewById(R.id.imm29);
        thumbnail30 =  (SmartImageView) getView().findViewById(R.id.imm30);
        thumbnail31 =  (SmartImageView) getView().findViewById(R.id.imm31);
        thumbnail32 =  (SmartImageView) getView().findViewById(R.id.imm32);
        thumbnail33 =  (SmartImageView) getView().findViewById(R.id.imm33);
        thumbnail34 =  (SmartImageView) getView().findViewById(R.id.imm34);
        thumbnail35 =  (SmartImageView) getView().findViewById(R.id.imm35);

        // Each thumbnail gets its own listener class, bound to its own URL field. Changing which
        // paper a thumbnail opens means editing the matching immNClick.
        thumbnail1.setOnClickListener(new imm1Click());
        thumbnail2.setOnClickListener(new imm2Click());
        thumbnail3.setOnClickListener(new imm3Click());
        thumbnail4.setOnClickListener(new imm4Click());
        thumbnail5.setOnClickListener(new imm5Click());
        thumbnail6.setOnClickListener(new imm6Click());
        thumbnail7.setOnClickListener(new imm7Click());
        thumbnail8.setOnClickListener(new imm8Click());
        thumbnail9.setOnClickListener(new imm9Click());
        thumbnail10.setOnClickListener(new imm10Click());
        thumbnail11.setOnClickListener(new imm11Click());
        thumbnail12.setOnClickListener(new imm12Click());
        thumbnail13.setOnClickListener(new imm13Click());
        thumbnail14.setOnClickListener(new imm14Click());
        thumbnail15.setOnClickListener(new imm15Click());
        thumbnail16.setOnClickListener(new imm16Click());
        thumbnail17.setOnClickListener(new imm17Click());
        thumbnail18.setOnClickListener(new imm18Click());
        thumbnail19.setOnClickListener(new imm19Click());
        thumbnail20.setOnClickListener(new imm20Click());
        thumbnail21.setOnClickListener(new imm21Click());
        thumbnail22.setOnClickListener(new imm22Click());
        thumbnail23.setOnClickListener(new imm23Click());
        thumbnail24.setOnClickListener(new imm24Click());
        thumbnail25.setOnClickListener(new imm25Click());
        thumbnail26.setOnClickListener(new imm26Click());
        thumbnail27.setOnClickListener(new imm27Click());
        thumbnail28.setOnClickListener(new imm28Click());
        thumbnail29.setOnClickListener(new imm29Click());
        thumbnail30.setOnClickListener(new imm30Click());
        thumbnail31.setOnClickListener(new imm31Click());
        thumbnail32.setOnClickListener(new imm32Click());
        thumbnail33.setOnClickListener(new imm33Click());
        thumbnail34.setOnClickListener(new imm34Click());
        thumbnail35.setOnClickListener(new imm35Click());

        // Adds pinch zoom and tap handling to the large page. onPostExecute replaces this attacher
        // after every load, so the two listeners are set again there.
        mAttacher = new PhotoViewAttacher(pageImage);
        mAttacher.setOnScaleChangeListener(new ScaleChange());

        mAttacher.setOnViewTapListener(new ImageClick());

        // Must run before the thread starts, since inizializza builds every URL from year, month
        // and day. Thread.start also makes these writes visible to the new thread.
        setToday();

        // A new thread is started each time the view is created. Each time, it rebuilds the URLs
        // for the current date.
        Thread mythread = new Thread(inizializza);
        mythread.start();
    }

    // Builds the zero-padded year, month and day parts used in the image paths
    private void setToday() {
        // Uses the device's default time zone, so the date in the path follows the phone's clock,
        // not the host's.
        Calendar cal = Calendar.getInstance();
        year = ""+cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added. Month index 2 becomes 3 and then "03",
        // while index 11 becomes "12" without padding.
        if (cal.get(Calendar.MONTH) + 1 <10)
            month = "0"+(cal.get(Calendar.MONTH) + 1);
        else
            month = ""+(cal.get(Calendar.MONTH) + 1);
        // Days below 10 get a leading zero: day 7 becomes "07" and day 15 stays "15". This keeps
        // every path segment two digits long.
        if (cal.get(Calendar.DAY_OF_MONTH)<10)
            day = "0"+cal.get(Calendar.DAY_OF_MONTH);
        else
            day = ""+cal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Date parts as strings, set only by setToday and read by inizializza.
     */
    String year;
    String month;
    String day;

    /**
     * The zoom attacher currently bound to pageImage. Thumbnail clicks and ScaleChange use
     * whichever instance is current, and onPostExecute replaces it.
     */
    PhotoViewAttacher mAttacher;

    /**
     * Downloads and decodes one full-size page off the main thread, then shows it in the view
     * given to the constructor. Every caller passes pageImage.
     */
    private class mostra extends AsyncTask<String, Void, Bitmap> {
        SmartImageView bmImage;

        /**
         * Runs on the thread that creates the task, which here is always the UI thread, so
         * changing the view in the constructor is allowed.
         */
        public mostra (SmartImageView b) {
            bmImage = b;
            // The old page is cleared at once, so the previous paper does not stay on screen while
            // the new one downloads.
            bmImage.setImageResource(android.R.color.transparent);

        }
        @Override
        protected Bitmap doInBackground(String... urls) {
            try {
                // The page shown before is dropped first, so a failed load does not show it again.
                bitmap = null;
                // The connection's content is read as a stream and decoded directly.
                // BitmapFactory.decodeStream returns null for data it cannot decode, in which case
                // bitmap stays null and no error view is shown.
                InputStream in = (InputStream) new URL(urls[0]).openConnection().getContent();
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (IOException e) {
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            error.setVisibility(View.VISIBLE);
                            errorT.setVisibility(View.VISIBLE);
                        }
                    });
                } catch (NullPointerException j) {
                    j.printStackTrace();
                }
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (java.lang.OutOfMemoryError e) {
                e.printStackTrace();
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getContext(), getString(R.string.RAM), Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (RuntimeException a) {
                    a.printStackTrace();
                }
            }
            // Returns null after any failure, because the field was cleared before the download
            // began.
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Runs on the UI thread and reads the shared static field, which holds this task's
            // result unless another task has written it since.
            bmImage.setImageBitmap(bitmap);
            // The old attacher is cleaned up before a new one is bound to pageImage. The scale and
            // tap listeners are registered again because they belong to the attacher, not to the
            // view.
            mAttacher.cleanup();
            mAttacher = new PhotoViewAttacher(pageImage);
            mAttacher.setOnScaleChangeListener(new ScaleChange());
            mAttacher.setOnViewTapListener(new ImageClick());
        }
    }

    /**
     * Pattern shared by all 35 click handlers: hide the error views, count the click for ads,
     * start a mostra download of this thumbnail's URL, and reset the zoom on the current attacher
     * to 1.0.
     */
    private class imm1Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(pageImage).execute(url1);
            // The zoom is reset right after the download starts. onPostExecute later replaces this
            // attacher with a fresh one bound to the same view.
            mAttacher.setScale((float)1.0);
        }
    }
    /**
     * Same steps as imm1Click, using url2 for thumbnail2.
     */
    private class imm2Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(pageImage).execute(url2);
            mAttacher.setScale((float)1.0);
        }
    }
    private class imm3Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(pageImage).execute(url3);
            mAttacher.setScale((float)1.0);
        }
    }
    private class imm4Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(pageImage).execute(url4);
            mAttacher.setScale((float)1.0);
        }
    }
    private class imm5Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(pageImage).execute(url5);
            mAttacher.setScale((float)1.0);
        }
    }
    private class imm6Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(pageImage).execute(url6);
            mAttacher.setScale((float)1.0);
        }
    }
    private class imm7Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(pageImage).execute(url7);
            mAttacher.setScale((float)1.0);
        }
    }
    private class imm8Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(pageImage).execute(url8);
            mAttacher.setScale((float)1.0);
        }
    }
    /**
     * Same steps as imm1Click, using url9 for thumbnail9.
     */
    private class imm9Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(pageImage).execute(url9);
            mAttacher.setScale((float)1.0);
        }
    }
    private class imm10Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(pageImage).execute(url10);
            mAttacher.setScale((float)1.0);
        }
    }
    private class imm11Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(pageImage).execute(url11);
            mAttacher.setScale((float)1.0);
        }
    }
    private class imm12Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(pageImage).execute(url12);
            mAttacher.setScale((float)1.0);
        }
    }
    private class imm13Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(pageImage).execute(url13);
            mAttacher.setScale((float)1.0);
        }
    }
    private class imm14Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(pageImage).execute(url14);
            mAttacher.setScale((float)1.0);
        }
    }
    private class imm15Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(pageImage).execute(url15);
            mAttacher.setScale((float)1.0);
        }
    }
    private class imm16Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(pageImage).execute(url16);
            mAttacher.setScale((float)1.0);
        }
    }
    private class imm17Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(pageImage).execute(url17);
            mAttacher.setScale((float)1.0);
        }
    }
    private class imm18Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(pageImage).execute(url18);
            mAttacher.setScale((float)1.0);
        }
    }
    private class imm19Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(pageImage).execute(url19);
            mAttacher.setScale((float)1.0);
        }
    }
    /**
     * Same steps as imm1Click, using url20 for thumbnail20.
     */
    private class imm20Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(pageImage).execute(url20);
            mAttacher.setScale((float)1.0);
        }
    }
    private class imm21Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(pageImage).execute(url21);
            mAttacher.setScale((float)1.0);
        }
    }
    private class imm22Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(pageImage).execute(url22);
            mAttacher.setScale((float)1.0);
        }
    }
    private class imm23Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(pageImage).execute(url23);
            mAttacher.setScale((float)1.0);
        }
    }
    private class imm24Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(pageImage).execute(url24);
            mAttacher.setScale((float)1.0);
        }
    }
    private class imm25Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(pageImage).execute(url25);
            mAttacher.setScale((float)1.0);
        }
    }
    private class imm26Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(pageImage).execute(url26);
            mAttacher.setScale((float)1.0);
        }
    }
    private class imm27Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(pageImage).execute(url27);
            mAttacher.setScale((float)1.0);
        }
    }
    private class imm28Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(pageImage).execute(url28);
            mAttacher.setScale((float)1.0);
        }
    }
    private class imm29Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(pageImage).execute(url29);
            mAttacher.setScale((float)1.0);
        }
    }
    /**
     * Same steps as imm1Click, using url30 for thumbnail30.
     */
    private class imm30Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(pageImage).execute(url30);
            mAttacher.setScale((float)1.0);
        }
    }
    private class imm31Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(pageImage).execute(url31);
            mAttacher.setScale((float)1.0);
        }
    }
    private class imm32Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(pageImage).execute(url32);
            mAttacher.setScale((float)1.0);
        }
    }
    private class imm33Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(pageImage).execute(url33);
            mAttacher.setScale((float)1.0);
        }
    }
    private class imm34Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(pageImage).execute(url34);
            mAttacher.setScale((float)1.0);
        }
    }
    /**
     * Same steps as imm1Click, using url35 for the last thumbnail.
     */
    private class imm35Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(pageImage).execute(url35);
            mAttacher.setScale((float)1.0);
        }
    }




    /**
     * Click counter and threshold for adInterstitial. Both are per instance and start again at 0
     * and 50 whenever a new fragment is created.
     */
    int count = 0;
    int limit = 50;

    // Shows an interstitial after "limit" clicks, then raises the threshold by one
    void adInterstitial() {
        count++;
        // Worked example: the first call to MainPage.showInterstitial comes on click 50. The
        // counter then resets and the threshold becomes 51, so the next call comes 51 clicks
        // later, at click 101 in total, and the one after that 52 clicks later, at click 153.
        if (count == limit) {
            count = 0;
            limit++;
            // Static call into MainPage, made on the UI thread because every caller is a click
            // handler.
            MainPage.showInterstitial();
        }
    }

    /**
     * Hides the thumbnail strip once the page is zoomed beyond 1.1 and shows it again below that.
     * It reads the attacher's overall scale rather than the scaleFactor argument. For example, a
     * scale of 1.05 keeps the strip visible and 1.5 hides it.
     */
    private class ScaleChange implements PhotoViewAttacher.OnScaleChangeListener {
        @Override
        public void onScaleChange(float scaleFactor, float focusX, float focusY) {
            if (mAttacher.getScale() > 1.1) {
                scroll.setVisibility(View.INVISIBLE);
            } else {
                scroll.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Any tap on the large page flips the strip between visible and invisible. The tap coordinates
     * are ignored.
     */
    private class ImageClick implements PhotoViewAttacher.OnViewTapListener {
        @Override
        public void onViewTap(View view, float x, float y) {
            if(scroll.getVisibility() == View.VISIBLE) {
                scroll.setVisibility(View.INVISIBLE);
            } else {
                scroll.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Contract the host activity must implement for onAttach to succeed. onButtonPressed passes
     * its uri straight through.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
