/*
 * Shows the current day's newspaper front pages from a remote image host: one large zoomable page
 * above a horizontal strip of 31 thumbnails. onViewCreated binds the views, computes the
 * zero-padded date with oggi(), then starts a thread running inizializza, which builds the 31
 * full-size URLs and posts back to the UI thread to load the first page and every thumbnail. Each
 * thumbnail's click class hides the error indicators, counts the tap for adInterstitial(), and
 * starts a mostra task for its own urlN. mostra downloads and decodes on a background thread into
 * the static bitmap, then rebinds a fresh PhotoViewAttacher to the main view. Tapping or zooming
 * the main image toggles the thumbnail strip.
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
 * Fragment whose layout is fragment_usa. The host activity must implement
 * OnFragmentInteractionListener, and the views are usable only after onViewCreated has filled the
 * fields below.
 */
public class USA extends Fragment {
    /**
     * Host callback taken from the context in onAttach and reset to null in onDetach, so it is
     * non-null only while the fragment is attached.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Year, two-digit month and two-digit day strings written by oggi(). Every full-size and
     * thumbnail URL splices them in as consecutive path segments, so they must be set before
     * inizializza runs.
     */
    String aa, mm, gg;
    /**
     * imm is the large page view that carries the zoom attacher and receives every mostra result.
     * imm1 to imm31 are the thumbnails, each paired with the urlN of the same number through its
     * click class.
     */
    SmartImageView imm, imm1, imm2, imm3, imm4, imm5, imm6, imm7, imm8, imm9, imm10, imm11, imm12, imm13, imm14, imm15,
            imm16, imm17, imm18, imm19, imm20, imm21, imm22, imm23, imm24, imm25, imm26, imm27, imm28, imm29, imm30, imm31;
    /**
     * Static, so the last decoded page is shared by every instance and readable through
     * getBitmap() without a fragment reference. It is written on the AsyncTask worker thread and
     * read on the UI thread.
     */
    static Bitmap bitmap;
    /**
     * Error icon and text from the layout. They are made visible when a download throws
     * IOException and hidden again at the start of every thumbnail click.
     */
    ImageView error;
    TextView errorT;
    /**
     * Thumbnail strip. Its visibility is driven by ImageClick (tap toggles) and ScaleChange (zoom
     * hides).
     */
    HorizontalScrollView scroll;
    /**
     * Full-size page URLs, null until the inizializza thread assigns them. urlN is the large
     * version of the image shown in thumbnail immN.
     */
    String url1, url2, url3, url4, url5, url6, url7, url8, url9, url10, url11,
            url12, url13, url14, url15, url16, url17, url18, url19, url20,
            url21, url22, url23, url24, url25, url26, url27, url28, url29,
            url30, url31;
    /**
     * Tap counter for interstitials. count rises on each thumbnail click, and when it reaches
     * limit it resets to 0 while limit grows by one. So the first interstitial comes on the 50th
     * click, the next after 51 more, then after 52 more.
     */
    int count=0, limit=50;




    /**
     * Current zoom and gesture handler for imm. onPostExecute replaces it after every load, so
     * other code must read the field rather than keep a reference.
     */
    PhotoViewAttacher mAttacher;


    /**
     * Public no-argument constructor, which the fragment framework needs to re-create the fragment
     * reflectively.
     */
    public USA() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Wraps the activity in R.style.AppTheme so the cloned inflater styles this layout with
        // that theme whatever theme the host activity uses.
        ContextThemeWrapper ctw = new ContextThemeWrapper(getActivity(), R.style.AppTheme);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.cloneInContext(ctw).inflate(R.layout.fragment_usa, container, false);
        return v;
    }

    /**
     * Forwards the uri to the host only while attached; after onDetach this is a no-op.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement the listener fails immediately with a
        // RuntimeException, rather than failing later on first use.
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
        // Drops the activity reference so the detached host is neither called nor retained through
        // this field.
        mListener = null;
    }


    /**
     * Releases the bitmaps held by all 32 image views and the shared static bitmap. It
     * dereferences every view field, so it can only run after onViewCreated has assigned them.
     */
    public void clearRAM() {
        imm.setImageBitmap(null);
        imm1.setImageBitmap(null);
        imm2.setImageBitmap(null);
        imm3.setImageBitmap(null);
        imm4.setImageBitmap(null);
        imm5.setImageBitmap(null);
        imm6.setImageBitmap(null);
        imm7.setImageBitmap(null);
        imm8.setImageBitmap(null);
        imm9.setImageBitmap(null);
        imm10.setImageBitmap(null);
        imm11.setImageBitmap(null);
        imm12.setImageBitmap(null);
        imm13.setImageBitmap(null);
        imm14.setImageBitmap(null);
        imm15.setImageBitmap(null);
        imm16.setImageBitmap(null);
        imm17.setImageBitmap(null);
        imm18.setImageBitmap(null);
        imm19.setImageBitmap(null);
        imm20.setImageBitmap(null);
        imm21.setImageBitmap(null);
        imm22.setImageBitmap(null);
        imm23.setImageBitmap(null);
        imm24.setImageBitmap(null);
        imm25.setImageBitmap(null);
        imm26.setImageBitmap(null);
        imm27.setImageBitmap(null);
        imm28.setImageBitmap(null);
        imm29.setImageBitmap(null);
        imm30.setImageBitmap(null);
        imm31.setImageBitmap(null);
        bitmap=null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {


        // Looks up views in the layout inflated by onCreateView. The main-page ids carry the
        // suffix 5 while the thumbnails use imm1 to imm31.
        error = (ImageView) getView().findViewById(R.id.error5);
        errorT = (TextView) getView().findViewById(R.id.textView5);

        scroll = (HorizontalScrollView) getView().findViewById(R.id.scroll5);

        imm = (SmartImageView) getView().findViewById(R.id.imageView5);
        imm1 = (SmartImageView) getView().findViewById(R.id.imm1);
        imm2 = (SmartImageView) getView().findViewById(R.id.imm2);
        imm3 = (SmartImageView) getView().findViewById(R.id.imm3);
        imm4 = (SmartImageView) getView().findViewById(R.id.imm4);
        imm5 = (SmartImageView) getView().findViewById(R.id.imm5);
        imm6 = (SmartImageView) getView().findViewById(R.id.imm6);
        imm7 = (SmartImageView) getView().findViewById(R.id.imm7);
        imm8 = (SmartImageView) getView().findViewById(R.id.imm8);
        imm9 = (SmartImageView) getView().findViewById(R.id.imm9);
        imm10 = (SmartImageView) getView().findViewById(R.id.imm10);
        imm11 = (SmartImageView) getView().findViewById(R.id.imm11);
        imm12 = (SmartImageView) getView().findViewById(R.id.imm12);
        imm13 = (SmartImageView) getView().findViewById(R.id.imm13);
        imm14 = (SmartImageView) getView().findViewById(R.id.imm14);
        imm15 = (SmartImageView) getView().findViewById(R.id.imm15);
        imm16 = (SmartImageView) getView().findViewById(R.id.imm16);
        imm17 = (SmartImageView) getView().findViewById(R.id.imm17);
        imm18 = (SmartImageView) getView().findViewById(R.id.imm18);
        imm19 = (SmartImageView) getView().findViewById(R.id.imm19);
        imm20 = (SmartImageView) getView().findViewById(R.id.imm20);
        imm21 = (SmartImageView) getView().findViewById(R.id.imm21);
        imm22 = (SmartImageView) getView().findViewById(R.id.imm22);
        imm23 = (SmartImageView) getView().findViewById(R.id.imm23);
        imm24 = (SmartImageView) getView().findViewById(R.id.imm24);
        imm25 = (SmartImageView) getView().findViewById(R.id.imm25);
        imm26 = (SmartImageView) getView().findViewById(R.id.imm26);
        imm27 = (SmartImageView) getView().findViewById(R.id.imm27);
        imm28 = (SmartImageView) getView().findViewById(R.id.imm28);
        imm29 = (SmartImageView) getView().findViewById(R.id.imm29);
        imm30 = (SmartImageView) getView().findViewById(R.id.imm30);
        imm31 = (SmartImageView) getView().findViewById(R.id.imm31);

        // Each thumbnail gets its own listener class whose only difference is the urlN it passes
        // to mostra.
        imm1.setOnClickListener(new imm1Click());
        imm2.setOnClickListener(new imm2Click());
        imm3.setOnClickListener(new imm3Click());
        imm4.setOnClickListener(new imm4Click());
        imm5.setOnClickListener(new imm5Click());
        imm6.setOnClickListener(new imm6Click());
        imm7.setOnClickListener(new imm7Click());
        imm8.setOnClickListener(new imm8Click());
        imm9.setOnClickListener(new imm9Click());
        imm10.setOnClickListener(new imm10Click());
        imm11.setOnClickListener(new imm11Click());
        imm12.setOnClickListener(new imm12Click());
        imm13.setOnClickListener(new imm13Click());
        imm14.setOnClickListener(new imm14Click());
        imm15.setOnClickListener(new imm15Click());
        imm16.setOnClickListener(new imm16Click());
        imm17.setOnClickListener(new imm17Click());
        imm18.setOnClickListener(new imm18Click());
        imm19.setOnClickListener(new imm19Click());
        imm20.setOnClickListener(new imm20Click());
        imm21.setOnClickListener(new imm21Click());
        imm22.setOnClickListener(new imm22Click());
        imm23.setOnClickListener(new imm23Click());
        imm24.setOnClickListener(new imm24Click());
        imm25.setOnClickListener(new imm25Click());
        imm26.setOnClickListener(new imm26Click());
        imm27.setOnClickListener(new imm27Click());
        imm28.setOnClickListener(new imm28Click());
        imm29.setOnClickListener(new imm29Click());
        imm30.setOnClickListener(new imm30Click());
        imm31.setOnClickListener(new imm31Click());


        // Adds pinch-zoom and tap handling to the main page. The same two listeners are registered
        // again on each new attacher in onPostExecute.
        mAttacher = new PhotoViewAttacher(imm);
        mAttacher.setOnScaleChangeListener(new ScaleChange());
        mAttacher.setOnViewTapListener(new ImageClick());

        // oggi() must run before the thread starts because inizializza reads aa, mm and gg.
        // Thread.start() makes these writes visible to the new thread.
        oggi();
        // The worker only builds strings. All view work is posted back with runOnUiThread because
        // views may only be touched on the UI thread.
        Thread b = new Thread(inizializza);
        b.start();

    }


    /**
     * Builds the 31 full-size URLs off the UI thread, then on the UI thread starts loading url1
     * into imm and hands each thumbnail its smaller image. If the fragment is already detached,
     * getActivity() is null, and the NullPointerException handler ends the run with nothing
     * loaded.
     */
    private Runnable inizializza = new Runnable() {
      @Override
        public void run() {
            try {
                // Every URL has the form host/year/month/day/us/name.jpg. With the month stored as
                // "03" and the day as "07", the date part of the path reads year/03/07.
                url1 = "http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/newyork_times.jpg";
                url2 = "http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/usa_today.jpg";
                url3 = "http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/washington_post.jpg";
                url4 = "http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/boston_globe.jpg";
                url5 = "http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/wsj.jpg";
                url6 = "http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/ft_us.jpg";
                url7 = "http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/dallas_morning_news.jpg";
                url8 = "http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/latimes.jpg";
                url9 = "http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/chicago_tribune.jpg";
                url10 = "http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/nuevo_herald.jpg";
                url11 = "http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/houston_chronicle.jpg";
                url12 = "http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/miami_herald.jpg";
                url13 = "http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/newyork_post.jpg";
                url14 = "http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/sf_chronicle.jpg";
                url15 = "http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/detroit_free_press.jpg";
                url16 = "http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/philadelphia_inquirer.jpg";
                url17 = "http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/seattle_times.jpg";
                url18 = "http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/st_louis_post.jpg";
                url19 = "http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/star_tribune.jpg";
                url20 = "http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/starledger.jpg";
                url21 = "http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/tampa_bay_times.jpg";
                url22 = "http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/atlanta_journal_conts.jpg";
                url23 = "http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/baltimore_sun.jpg";
                url24 = "http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/indianapolis_star.jpg";
                url25 = "http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/plain_dealer.jpg";
                url26 = "http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/union_tribune.jpg";
                url27 = "http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/denver_post.jpg";
                url28 = "http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/arizona_daily_star.jpg";
                url29 = "http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/oregonian.jpg";
                url30 = "http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/newsday.jpg";
                url31 = "http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/chicago_sun_times.jpg";

                // getActivity() returns null when the fragment was detached before this thread got
                // here; the resulting NullPointerException lands in the catch below.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Preloads the first paper into the main view, so the page is not blank
                        // before any thumbnail is tapped.
                        new mostra(imm).execute(url1);
                        // Thumbnail URLs match urlN except for the .200.jpg suffix. They are
                        // passed straight to setImageUrl and are not kept in fields.
                        imm1.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/newyork_times.200.jpg");
                        imm2.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/usa_today.200.jpg");
                        imm3.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/washington_post.200.jpg");
                        imm4.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/boston_globe.200.jpg");
                        imm5.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/wsj.200.jpg");
                        imm6.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/ft_us.200.jpg");
                        imm7.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/dallas_morning_news.200.jpg");
                        imm8.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/latimes.200.jpg");
                        imm9.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/chicago_tribune.200.jpg");
                        imm10.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/nuevo_herald.200.jpg");
                        imm11.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/houston_chronicle.200.jpg");
                        imm12.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/miami_herald.200.jpg");
                        imm13.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/newyork_post.200.jpg");
                        imm14.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/sf_chronicle.200.jpg");
                        imm15.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/detroit_free_press.200.jpg");
                        imm16.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/philadelphia_inquirer.200.jpg");
                        imm17.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/seattle_times.200.jpg");
                        imm18.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/st_louis_post.200.jpg");
                        imm19.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/star_tribune.200.jpg");
                        imm20.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/starledger.200.jpg");
                        imm21.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/tampa_bay_times.200.jpg");
                        imm22.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/atlanta_journal_conts.200.jpg");
                        imm23.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/baltimore_sun.200.jpg");
                        imm24.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/indianapolis_star.200.jpg");
                        imm25.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/plain_dealer.200.jpg");
                        imm26.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/union_tribune.200.jpg");
                        imm27.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/denver_post.200.jpg");
                        imm28.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/arizona_daily_star.200.jpg");
                        imm29.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/oregonian.200.jpg");
                        imm30.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/newsday.200.jpg");
                        imm31.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/us/chicago_sun_times.200.jpg");

                    }
                });

            } catch (NullPointerException e) {
                // Nothing is retried after this failure: the url fields may be partly assigned and
                // the views stay empty.
                e.printStackTrace();
                return;
            }
        }
    };

//per la data

    private void oggi() {

        // Uses the default Calendar, so the date comes from the device's clock and default time
        // zone.
        Calendar c = Calendar.getInstance();
        aa = "" + c.get(Calendar.YEAR);

        // Calendar.MONTH is zero-based, hence the +1. A raw 2 becomes 3 and is padded to "03",
        // while a raw 11 becomes "12" with no padding.
        if (c.get(Calendar.MONTH) + 1 < 10) {
            mm = "0" + (c.get(Calendar.MONTH) + 1);
        } else {
            mm = "" + (c.get(Calendar.MONTH) + 1);
        }

        // Pads single-digit days: 7 becomes "07" and 15 stays "15", so the path segment is always
        // two characters.
        if (c.get(Calendar.DAY_OF_MONTH) < 10) {
            gg = "0" + c.get(Calendar.DAY_OF_MONTH);
        } else {
            gg = "" + c.get(Calendar.DAY_OF_MONTH);
        }

    }







    /**
     * Returns the last page decoded by mostra. It is null before any load has completed, while a
     * load runs, after a failed load and after clearRAM().
     */
    public static Bitmap getBitmap(){
        return bitmap;
    }



//quando clicco su un'immagine piccola

    private class mostra extends AsyncTask<String, Void,Bitmap> {

        /**
         * View that receives the decoded page in onPostExecute. Every caller passes imm.
         */
        SmartImageView bmImage;

        /**
         * The constructor touches the view, so it must run on the UI thread; all callers are click
         * handlers or a runOnUiThread block. Blanking the view at once removes the old page while
         * the new one downloads.
         */
        mostra(SmartImageView bmImage) {
            this.bmImage = bmImage;
            bmImage.setImageResource(android.R.color.transparent);
        }

        /**
         * Only urls[0] is used. Failures are caught here and do not reach onPostExecute as
         * exceptions; they show up as a null result.
         */
        @Override
        protected Bitmap doInBackground(String... urls) {
            try {
                bitmap = null;
                // The cast expects the connection's content handler to return the response body as
                // a stream. BitmapFactory.decodeStream returns null for data it cannot decode,
                // which leaves bitmap null without throwing.
                InputStream in = (InputStream) new URL(urls[0]).openConnection().getContent();
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (IOException e) {
                // The error views are shown from the UI thread. If the fragment has been detached,
                // getActivity() is null and that NullPointerException is caught so the worker
                // thread does not die.
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            error.setVisibility(View.VISIBLE);
                            errorT.setVisibility(View.VISIBLE);
                        }
                    });
                } catch (NullPointerException f) {
                    f.printStackTrace();
                }
                e.printStackTrace();
            } catch (NullPointerException e) {
                // A NullPointerException here only prints its trace; the task still returns the
                // null bitmap and the view stays blank.
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                // RuntimeException covers both a null activity and getString() throwing because
                // the fragment is no longer attached to a context.
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getContext(), getString(R.string.RAM), Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (RuntimeException f) {
                    f.printStackTrace();
                }
            }
            // bitmap is cleared before the download, so when an exception is caught onPostExecute
            // shows nothing rather than the previously loaded page.
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {

            // A null value leaves the main view blank, which is how failed loads appear.
            bmImage.setImageBitmap(bitmap);

            // The old attacher is cleaned up and a new one is bound to imm for the newly set
            // image, so the fresh attacher starts from the new image rather than the previous zoom
            // state. The listeners are re-registered because they belong to the attacher instance,
            // and ScaleChange reads the mAttacher field, so the field must point at the new
            // attacher.
            mAttacher.cleanup();
            mAttacher = new PhotoViewAttacher(imm);
            mAttacher.setOnScaleChangeListener(new ScaleChange());
            mAttacher.setOnViewTapListener(new ImageClick());
        }
    }//mostra


    //il tocco sullo schermo deve spegnere tutto

    private class ImageClick implements PhotoViewAttacher.OnViewTapListener {

        /**
         * Toggles the thumbnail strip. INVISIBLE keeps the strip's layout space, so the main page
         * does not move or resize when it hides.
         */
        @Override
        public void onViewTap(View view, float x, float y) {
            if (scroll.getVisibility()== View.VISIBLE) {
                scroll.setVisibility(View.INVISIBLE);
            } else {
                scroll.setVisibility(View.VISIBLE);
            }
        }

    }//ImageClick

    private class ScaleChange implements PhotoViewAttacher.OnScaleChangeListener {

        @Override
        public void onScaleChange(float scaleFactor, float focusX, float focusY) {
            // Reads the attacher's current scale rather than the callback's arguments. At a zoom
            // of 1.5 the strip hides, and back at 1.0 (anything up to 1.1) it shows again.
            if (mAttacher.getScale() > 1.1) {
                scroll.setVisibility(View.INVISIBLE);
            } else {
                scroll.setVisibility(View.VISIBLE);
            }
        }

    }//ScaleChange




    /**
     * Called once per thumbnail click, so interstitial frequency depends only on taps. Because
     * limit grows by one after each showing, ads become gradually rarer.
     */
    void adInterstitial() {

        count ++;
        if (count==limit) {
            count=0;
            limit++;
            // Display of the ad is delegated to MainPage through a static call, so this fragment
            // holds no ad state beyond the two counters.
            MainPage.showInterstitial();
        }

    }








    /**
     * Contract the host activity must fulfil; onAttach enforces it by casting the context.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }



//piccola con zoom


    private class imm1Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Clears any error left by a previous failed load before the new request starts;
            // mostra shows the indicators again if this load also fails.
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            // Counts the tap before loading, so the interstitial, when due, appears while the page
            // is downloading.
            adInterstitial();

            // A new task is created per click because an AsyncTask instance can execute only once.
            new mostra(imm).execute(url1);
            // Resets the zoom on the current attacher right away; onPostExecute later replaces
            // that attacher for the new image.
            mAttacher.setScale(1);
        }

    }//imm1Click

    /**
     * Same steps as imm1Click with url2. The handler number, the url field and the thumbnail view
     * share one index, and inizializza builds urlN and immN's thumbnail from the same paper path.
     */
    private class imm2Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();

            new mostra(imm).execute(url2);
            mAttacher.setScale(1);
        }

    }//imm2Click

    private class imm3Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();

            new mostra(imm).execute(url3);
            mAttacher.setScale(1);
        }

    }//imm3Click

    private class imm4Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();

            new mostra(imm).execute(url4);
            mAttacher.setScale(1);
        }

    }//imm4Click

    private class imm5Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();

            new mostra(imm).execute(url5);
            mAttacher.setScale(1);
        }

    }//imm5Click

    private class imm6Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();

            new mostra(imm).execute(url6);
            mAttacher.setScale(1);
        }

    }//imm6Click

    /**
     * url7 is read at click time, so a tap that comes before inizializza has run passes a
     * still-null url field to mostra.
     */
    private class imm7Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();

            new mostra(imm).execute(url7);
            mAttacher.setScale(1);
        }

    }//imm7Click

    private class imm8Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();

            new mostra(imm).execute(url8);
            mAttacher.setScale(1);
        }

    }//imm8Click

    private class imm9Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();

            new mostra(imm).execute(url9);
            mAttacher.setScale(1);
        }

    }//imm9Click

    private class imm10Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();

            new mostra(imm).execute(url10);
            mAttacher.setScale(1);
        }

    }//imm10Click

    private class imm11Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();

            new mostra(imm).execute(url11);
            mAttacher.setScale(1);
        }

    }//imm11Click

    /**
     * Like every handler, this always loads into imm, never into the tapped thumbnail; the
     * thumbnail keeps its own small image.
     */
    private class imm12Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();

            new mostra(imm).execute(url12);
            mAttacher.setScale(1);
        }

    }//imm12Click

    private class imm13Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();

            new mostra(imm).execute(url13);
            mAttacher.setScale(1);
        }

    }//imm13Click

    private class imm14Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();

            new mostra(imm).execute(url14);
            mAttacher.setScale(1);
        }

    }//imm14Click

    private class imm15Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();

            new mostra(imm).execute(url15);
            mAttacher.setScale(1);
        }

    }//imm15Click

    private class imm16Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();

            new mostra(imm).execute(url16);
            mAttacher.setScale(1);
        }

    }//imm16Click

    private class imm17Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();

            new mostra(imm).execute(url17);
            mAttacher.setScale(1);
        }

    }//imm17Click

    /**
     * Handler for the eighteenth thumbnail; each tap also advances the shared interstitial
     * counter.
     */
    private class imm18Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();

            new mostra(imm).execute(url18);
            mAttacher.setScale(1);
        }

    }//imm18Click

    private class imm19Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();

            new mostra(imm).execute(url19);
            mAttacher.setScale(1);
        }

    }//imm19Click

    private class imm20Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();

            new mostra(imm).execute(url20);
            mAttacher.setScale(1);
        }

    }//imm20Click

    private class imm21Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();

            new mostra(imm).execute(url21);
            mAttacher.setScale(1);
        }

    }//imm21Click

    private class imm22Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();

            new mostra(imm).execute(url22);
            mAttacher.setScale(1);
        }

    }//imm22Click

    /**
     * Loads url23 into the main page; a download error re-shows the indicators this handler just
     * hid.
     */
    private class imm23Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();

            new mostra(imm).execute(url23);
            mAttacher.setScale(1);
        }

    }//imm23Click

    private class imm24Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();

            new mostra(imm).execute(url24);
            mAttacher.setScale(1);
        }

    }//imm24Click

    private class imm25Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();

            new mostra(imm).execute(url25);
            mAttacher.setScale(1);
        }

    }//imm25Click

    private class imm26Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();

            new mostra(imm).execute(url26);
            mAttacher.setScale(1);
        }

    }//imm26Click

    private class imm27Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();

            new mostra(imm).execute(url27);
            mAttacher.setScale(1);
        }

    }//imm27Click

    /**
     * Handler for the twenty-eighth thumbnail, registered on imm28 in onViewCreated.
     */
    private class imm28Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();

            new mostra(imm).execute(url28);
            mAttacher.setScale(1);
        }

    }//imm28Click

    private class imm29Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();

            new mostra(imm).execute(url29);
            mAttacher.setScale(1);
        }

    }//imm29Click

    private class imm30Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();

            new mostra(imm).execute(url30);
            mAttacher.setScale(1);
        }

    }//imm30Click

    /**
     * Last handler. Adding a thumbnail means adding a view id, a urlN field, its assignment in
     * inizializza, a setImageUrl call and a matching click class with the same index.
     */
    private class imm31Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();

            new mostra(imm).execute(url31);
            mAttacher.setScale(1);
        }

    }//imm31Click




}
