/*
 * Shows today's front pages from a set of Canadian papers as one zoomable full page with a strip
 * of eight thumbnails below it. Once the view exists, onViewCreated finds the views, sets today's
 * date strings, then starts a background thread that builds eight full-size page URLs and posts
 * the first page load and the thumbnail loads to the UI thread. Tapping a thumbnail loads the
 * matching full page through the mostra task into imm. Each load rebuilds the zoom attacher. The
 * decoded page is kept in a static field, so other code can read it through getBitmap.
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

public class Canada extends Fragment {
    /**
     * Written by every mostra task and read by getBitmap, so it holds the page that was decoded
     * last, or null after a failed load or clearRAM.
     */
    static Bitmap bitmap;
    /**
     * The year, month and day strings that every page URL is built from; they stay null until oggi
     * runs.
     */
    String aa;
    ImageView error;
    TextView errorT;
    String gg;
    SmartImageView imm;
    SmartImageView imm1;
    SmartImageView imm2;
    SmartImageView imm3;
    SmartImageView imm4;
    SmartImageView imm5;
    SmartImageView imm6;
    SmartImageView imm7;
    SmartImageView imm8;
    PhotoViewAttacher mAttacher;
    private OnFragmentInteractionListener mListener;
    String mm;
    HorizontalScrollView scroll;
    /**
     * Full-size page URLs, one per thumbnail; they stay null until inizializza runs, so a click
     * before that passes a null URL to mostra.
     */
    String url1;
    String url2;
    String url3;
    String url4;
    String url5;
    String url6;
    String url7;
    String url8;
    /**
     * count counts thumbnail clicks since the last interstitial, and limit is the click count that
     * triggers the next one; see adInterstitial.
     */
    int count = 0;
    int limit = 50;
    /**
     * Runs on a plain thread started by onViewCreated and needs oggi to have run first. It only
     * builds strings off the UI thread; all view work is posted back through runOnUiThread.
     * getActivity() returns null once the fragment is detached, and that NullPointerException is
     * caught so the thread ends quietly.
     */
    private Runnable inizializza = new Runnable() {
        @Override
        public void run() {
            try {
                url1 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/ca/ca_national_post.jpg";
                url2 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/ca/ca_toronto_star.jpg";
                url3 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/ca/ca_journal_montreal.jpg";
                url4 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/ca/ca_toronto_sun.jpg";
                url5 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/ca/ca_ottawa_citizen.jpg";
                url6 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/ca/ca_montreal_gazette.jpg";
                url7 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/ca/ca_vancouver_sun.jpg";
                url8 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/ca/winnipeg_free_press.jpg";
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The first paper's full page is shown by default. Each thumbnail gets the
                        // same path as its full page with ".200" before the extension.
                        new mostra(imm).execute(url1);
                        imm1.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/ca/ca_national_post.200.jpg");
                        imm2.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/ca/ca_toronto_star.200.jpg");
                        imm3.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/ca/ca_journal_montreal.200.jpg");
                        imm4.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/ca/ca_toronto_sun.200.jpg");
                        imm5.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/ca/ca_ottawa_citizen.200.jpg");
                        imm6.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/ca/ca_montreal_gazette.200.jpg");
                        imm7.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/ca/ca_vancouver_sun.200.jpg");
                        imm8.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/ca/winnipeg_free_press.200.jpg");
                    }
                });
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    };

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a context wrapped in AppTheme, so the layout is styled by that theme
        // rather than by the host activity's theme.
        return inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.AppTheme)).inflate(R.layout.fragment_usa, container, false);
    }

    /**
     * Forwards to the attached listener; does nothing before onAttach or after onDetach, when
     * mListener is null.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnFragmentInteractionListener, or attaching fails at once with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
            return;
        }
        throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference means onButtonPressed becomes a no-op while detached.
        mListener = null;
    }

    /**
     * Must run only after onViewCreated, since every image field is null before that and the first
     * call would throw. It also clears the shared static bitmap, so getBitmap returns null
     * afterwards.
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
        bitmap = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // All views are found first, because the click handlers and the attacher below use them.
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
        imm1.setOnClickListener(new imm1Click());
        imm2.setOnClickListener(new imm2Click());
        imm3.setOnClickListener(new imm3Click());
        imm4.setOnClickListener(new imm4Click());
        imm5.setOnClickListener(new imm5Click());
        imm6.setOnClickListener(new imm6Click());
        imm7.setOnClickListener(new imm7Click());
        imm8.setOnClickListener(new imm8Click());
        // The zoom attacher wraps the main page view. mostra replaces it after every load, so
        // mAttacher always points at the current one.
        mAttacher = new PhotoViewAttacher(imm);
        mAttacher.setOnScaleChangeListener(new ScaleChange());
        mAttacher.setOnViewTapListener(new ImageClick());
        // oggi has to finish before the thread starts, because inizializza reads aa, mm and gg.
        oggi();
        new Thread(inizializza).start();
    }

    /**
     * Fills aa, mm and gg with today's date from the device's default calendar. Calendar.MONTH
     * is zero-based, so for 5 March the month 2 becomes 3, giving "03", and the day gives "05". This must run before inizializza, which
     * builds every URL from these strings.
     */
    private void oggi() {
        Calendar calendar = Calendar.getInstance();
        aa = "" + calendar.get(Calendar.YEAR);
        // In December, for example, MONTH is 11, so the value is 12 and it takes no leading zero.
        if (calendar.get(Calendar.MONTH) + 1 < 10) {
            mm = "0" + (calendar.get(Calendar.MONTH) + 1);
        } else {
            mm = "" + (calendar.get(Calendar.MONTH) + 1);
        }
        // A day of 25 is used as it is; a day of 7 becomes "07".
        if (calendar.get(Calendar.DAY_OF_MONTH) < 10) {
            gg = "0" + calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            gg = "" + calendar.get(Calendar.DAY_OF_MONTH);
        }
    }

    public static Bitmap getBitmap() {
        return bitmap;
    }

    private class ImageClick implements PhotoViewAttacher.OnViewTapListener {
        @Override
        public void onViewTap(View view, float x, float y) {
            // A tap on the page toggles the thumbnail strip.
            if (scroll.getVisibility() == View.VISIBLE) {
                scroll.setVisibility(View.INVISIBLE);
            } else {
                scroll.setVisibility(View.VISIBLE);
            }
        }
    }

    private class ScaleChange implements PhotoViewAttacher.OnScaleChangeListener {
        @Override
        public void onScaleChange(float scaleFactor, float focusX, float focusY) {
            // The thumbnail strip is hidden while zoomed in; at a scale of 1.2 it hides, and at
            // 1.05 or after a reset to 1.0 it shows again.
            if (mAttacher.getScale() > 1.1) {
                scroll.setVisibility(View.INVISIBLE);
            } else {
                scroll.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Downloads one full page into the shared bitmap and shows it in bmImage, then replaces the
     * zoom attacher.
     */
    private class mostra extends AsyncTask<String, Void, Bitmap> {
        SmartImageView bmImage;

        mostra(SmartImageView bmImage) {
            this.bmImage = bmImage;
            // The constructor runs on the thread that creates the task, here the UI thread, and
            // blanks the old page at once so it is not shown while the new one loads.
            bmImage.setImageResource(android.R.color.transparent);
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            try {
                // The decoded page is written to the shared static field, not only returned. The
                // field is cleared first, so on any failure onPostExecute shows nothing rather than
                // the last decoded page.
                bitmap = null;
                // BitmapFactory.decodeStream returns null when the data is not an image; then no
                // error views are shown and the page just stays blank.
                InputStream in = (InputStream) new URL(urls[0]).openConnection().getContent();
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (IOException e) {
                try {
                    // getActivity() can be null if the fragment was detached during the
                    // download. The NullPointerException catch covers that case.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            error.setVisibility(View.VISIBLE);
                            errorT.setVisibility(View.VISIBLE);
                        }
                    });
                } catch (NullPointerException e1) {
                    e1.printStackTrace();
                }
                e.printStackTrace();
            } catch (NullPointerException e2) {
                e2.printStackTrace();
            } catch (OutOfMemoryError e3) {
                e3.printStackTrace();
                try {
                    // This runs on the task's worker thread, so the message is posted to the UI
                    // thread. Any RuntimeException from that is caught so the task still returns
                    // normally.
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getContext(), getString(R.string.RAM), Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (RuntimeException e1) {
                    e1.printStackTrace();
                }
            }
            // Returns null on every failure path, because the field was cleared before the
            // download.
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Sets the static field, not the result parameter.
            bmImage.setImageBitmap(bitmap);
            // The old attacher is released before a new one is attached to imm, and both listeners
            // are registered again, because the new attacher starts without them.
            mAttacher.cleanup();
            mAttacher = new PhotoViewAttacher(imm);
            mAttacher.setOnScaleChangeListener(new ScaleChange());
            mAttacher.setOnViewTapListener(new ImageClick());
        }
    }

    /**
     * The eight click classes differ only in which URL they load. Each hides any earlier error,
     * counts the click toward an interstitial, starts the load and resets the zoom to 1.0.
     */
    private class imm1Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url1);
            // The scale is reset at once, before the download ends; the attacher that
            // onPostExecute builds later starts fresh anyway.
            mAttacher.setScale(1.0f);
        }
    }

    private class imm2Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url2);
            mAttacher.setScale(1.0f);
        }
    }

    private class imm3Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url3);
            mAttacher.setScale(1.0f);
        }
    }

    private class imm4Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url4);
            mAttacher.setScale(1.0f);
        }
    }

    private class imm5Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url5);
            mAttacher.setScale(1.0f);
        }
    }

    private class imm6Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url6);
            mAttacher.setScale(1.0f);
        }
    }

    private class imm7Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url7);
            mAttacher.setScale(1.0f);
        }
    }

    private class imm8Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url8);
            mAttacher.setScale(1.0f);
        }
    }

    /**
     * Shows an interstitial on every limit-th click and then raises limit by one, so the gaps
     * grow. The first ad comes on the 50th click, the next after 51 more, then after 52 more.
     * count is reset to zero each time, so it stays below limit between ads.
     */
    void adInterstitial() {
        if (++count == limit) {
            count = 0;
            limit++;
            MainPage.showInterstitial();
        }
    }
}
