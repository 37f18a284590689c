/*
 * Shows the day's newspaper front pages: nine thumbnails sit in a horizontal strip, and tapping
 * one loads that title's full-size page into a large zoomable view. onViewCreated binds the views
 * and listeners, computes the date strings with oggi(), then starts a worker thread running
 * inizializza, which builds the full-size URLs and loads the first page and all thumbnails from
 * the UI thread. The fields aa, mm and gg must be set before that thread starts, and url1 to url9
 * stay null until it has run. Zooming the main page past 1.1 hides the strip, and a tap toggles
 * it.
 */
package com.zendevik.frontpages;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

public class Portugal extends Fragment {
    /**
     * imm is the large zoomable page view; imm1 to imm9 are thumbnails, each paired with the urlN
     * of the same number.
     */
    SmartImageView imm,imm1,imm2,imm3,imm4,imm5,imm6,imm7,imm8,imm9;
    /**
     * aa holds the four-digit year, and mm and gg hold the month and day padded to two digits;
     * every URL is built from them.
     */
    String aa,mm,gg;
    /**
     * Full-size page URLs, written by inizializza on its worker thread and read by the thumbnail
     * click handlers.
     */
    String url1,url2,url3,url4,url5,url6,url7,url8,url9;
    /**
     * Adds pinch zoom and tap handling to imm; onPostExecute replaces it after each load, so its
     * listeners are registered again there.
     */
    PhotoViewAttacher mAttacher;
    private OnFragmentInteractionListener mListener;
    HorizontalScrollView scroll;
    ImageView error;
    TextView errorT;
    /**
     * Static, so one decoded page is shared by every instance and exposed through getBitmap();
     * mostra writes it and clearRAM() clears it.
     */
    static Bitmap bitmap;
    /**
     * Clicks since the last interstitial; limit starts at 50 and grows by one each time, so ads
     * come after 50, then 51, then 52 clicks.
     */
    int count=0;
    int limit=50;

    public Portugal() {
        // Required empty public constructor
    }

    /**
     * Builds the URLs off the UI thread, then hops to the UI thread because views may only be
     * touched there.
     */
    private Runnable inizializza = new Runnable() {
        @Override
        public void run() {
    // getActivity() returns null once the fragment is detached; the resulting NullPointerException
    // is caught and the loading is skipped.
    try{
        url1 = "http://img.kiosko.net/" +
                aa + "/" + mm + "/" + gg + "/pt/diario_noticias.jpg";

        url2 = "http://img.kiosko.net/" +
                aa + "/" + mm + "/" + gg + "/pt/jornal_noticias.jpg";

        url3 = "http://img.kiosko.net/" +
                aa + "/" + mm + "/" + gg + "/pt/publico.jpg";

        url4 = "http://img.kiosko.net/" +
                aa + "/" + mm + "/" + gg + "/pt/correiodamanha.jpg";

        url5 = "http://img.kiosko.net/" +
                aa + "/" + mm + "/" + gg + "/pt/pt_i.jpg";

        url6 = "http://img.kiosko.net/" +
                aa + "/" + mm + "/" + gg + "/pt/a_bola.jpg";

        url7 = "http://img.kiosko.net/" +
                aa + "/" + mm + "/" + gg + "/pt/pt_record.jpg";

        url8 = "http://img.kiosko.net/" +
                aa + "/" + mm + "/" + gg + "/pt/o_jogo.jpg";

        url9 = "http://img.kiosko.net/" +
                aa + "/" + mm + "/" + gg + "/pt/jornal_negocios.jpg";

                    getActivity().
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The main view starts on the first title; mostra downloads
                                    // and decodes it in the background.
                                    new mostra(imm).execute(url1);

                                    // Each thumbnail uses the same path as its full page, with
                                    // ".200" inserted before the extension.
                                    imm1.setImageUrl("http://img.kiosko.net/" +
                                            aa + "/" + mm + "/" + gg + "/pt/diario_noticias.200.jpg");

                                    imm2.setImageUrl("http://img.kiosko.net/" +
                                            aa + "/" + mm + "/" + gg + "/pt/jornal_noticias.200.jpg");
                                    imm3.setImageUrl("http://img.kiosko.net/" +
                                            aa + "/" + mm + "/" + gg + "/pt/publico.200.jpg");

                                    imm4.setImageUrl("http://img.kiosko.net/" +
                                            aa + "/" + mm + "/" + gg + "/pt/correiodamanha.200.jpg");

                                    imm5.setImageUrl("http://img.kiosko.net/" +
                                            aa + "/" + mm + "/" + gg + "/pt/pt_i.200.jpg");
                                    imm6.setImageUrl("http://img.kiosko.net/" +
                                            aa + "/" + mm + "/" + gg + "/pt/a_bola.200.jpg");

                                    imm7.setImageUrl("http://img.kiosko.net/" +
                                            aa + "/" + mm + "/" + gg + "/pt/pt_record.200.jpg");

                                    imm8.setImageUrl("http://img.kiosko.net/" +
                                            aa + "/" + mm + "/" + gg + "/pt/o_jogo.200.jpg");
                                    imm9.setImageUrl("http://img.kiosko.net/" +
                                            aa + "/" + mm + "/" + gg + "/pt/jornal_negocios.200.jpg");
                                }
                            });

    }catch(NullPointerException e){
        e.printStackTrace();
    }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Cloning the inflater with a wrapper themed by AppTheme styles this layout with that
        // theme whatever the host activity's theme is.
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.AppTheme);
        LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
        // Inflate the layout for this fragment
     return localInflater.inflate(R.layout.fragment_portugal, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener interface; otherwise attaching fails with a
        // RuntimeException naming the context.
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
        // Dropping the reference keeps a detached fragment from holding on to its former activity.
        mListener = null;
    }

    /**
     * Drops the image from every view and the shared static bitmap so their memory can be
     * reclaimed; the view fields are null until onViewCreated has run, so calling it earlier
     * throws.
     */
    public void clearRAM(){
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
        bitmap=null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // getView() returns the view just built by onCreateView, so every lookup searches this
        // fragment's own layout.
        error = (ImageView) getView().findViewById(R.id.error);
        errorT = (TextView) getView().findViewById(R.id.textView);
        scroll = (HorizontalScrollView)getView().findViewById(R.id.scroll);
        imm = (SmartImageView) getView().findViewById(R.id.imageView);
        imm1 = (SmartImageView) getView().findViewById(R.id.imm1);
        imm2 = (SmartImageView) getView().findViewById(R.id.imm2);
        imm3 = (SmartImageView) getView().findViewById(R.id.imm3);
        imm4 = (SmartImageView) getView().findViewById(R.id.imm4);
        imm5 = (SmartImageView) getView().findViewById(R.id.imm5);
        imm6 = (SmartImageView) getView().findViewById(R.id.imm6);
        imm7 = (SmartImageView) getView().findViewById(R.id.imm7);
        imm8 = (SmartImageView) getView().findViewById(R.id.imm8);
        imm9 = (SmartImageView) getView().findViewById(R.id.imm9);
        imm1.setOnClickListener(new imm1Click());
        imm2.setOnClickListener(new imm2Click());
        imm3.setOnClickListener(new imm3Click());
        imm4.setOnClickListener(new imm4Click());
        imm5.setOnClickListener(new imm5Click());
        imm6.setOnClickListener(new imm6Click());
        imm7.setOnClickListener(new imm7Click());
        imm8.setOnClickListener(new imm8Click());
        imm9.setOnClickListener(new imm9Click());
        // Attached before any page loads so zoom and taps work at once; onPostExecute later swaps
        // in a fresh attacher.
        mAttacher = new PhotoViewAttacher(imm);
        mAttacher.setOnScaleChangeListener(new ScaleChange());
        mAttacher.setOnViewTapListener(new ImageClick());
        // Must come before the thread starts, since inizializza reads aa, mm and gg.
        oggi();
        new Thread(inizializza).start();
    }

    /**
     * INVISIBLE rather than GONE keeps the strip's layout space, so the page does not shift when
     * the strip is toggled.
     */
    private class ImageClick implements PhotoViewAttacher.OnViewTapListener{
        @Override
        public void onViewTap(View view, float x, float y) {
            if(scroll.getVisibility()==View.VISIBLE){
                scroll.setVisibility(View.INVISIBLE);
            }else{
                scroll.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment.
     */
    interface OnFragmentInteractionListener {
    }

    /**
     * Calendar.MONTH is zero-based, hence the +1; for example, month index 2 on day 5 gives mm
     * "03" and gg "05". The device's default time zone decides the date.
     */
    private void oggi(){
        Calendar c = Calendar.getInstance();
        aa = ""+c.get(Calendar.YEAR);
        if(c.get(Calendar.MONTH)+1<10){
            mm = "0"+(c.get(Calendar.MONTH)+1);
        }else{
            mm = ""+(c.get(Calendar.MONTH)+1);
        }
        if(c.get(Calendar.DAY_OF_MONTH)<10){
            gg = "0"+c.get(Calendar.DAY_OF_MONTH);
        }else{
            gg = ""+c.get(Calendar.DAY_OF_MONTH);
        }
    }

    /**
     * Returns the last decoded page, or null if none is loaded, a load runs or failed, or
     * clearRAM() ran.
     */
    public static Bitmap getBitmap(){
        return bitmap;
    }

    /**
     * An AsyncTask runs only once, so every click creates a new one; the constructor blanks the
     * target view at once so the old page disappears while the new one downloads.
     */
    private class mostra extends AsyncTask<String, Void, Bitmap> {
        SmartImageView bmImage;
        mostra(SmartImageView bmImage) {
            this.bmImage = bmImage;
            bmImage.setImageResource(android.R.color.transparent);
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            try {
                URL url = new URL(params[0]);
                // decodeStream returns null for undecodable data. The static field is cleared
                // first, so if an exception is thrown, null is returned.
                bitmap = null;
                // The cast assumes the connection's content is a stream of image bytes.
                InputStream in = (InputStream) url.openConnection().getContent();
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            }catch (IOException e) {
                // Network failures show the error image and text on the UI thread; if the fragment
                // is already detached, the inner catch absorbs the null activity.
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            error.setVisibility(View.VISIBLE);
                            errorT.setVisibility(View.VISIBLE);
                        }
                    });
                } catch (NullPointerException e2) {
                    e2.printStackTrace();
                }
                e.printStackTrace();
            }catch(NullPointerException e){
                e.printStackTrace();
            }catch(OutOfMemoryError e){
                e.printStackTrace();
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getContext(),getString(R.string.RAM),Toast.LENGTH_SHORT).show();
                        }
                    });
                }catch(RuntimeException e1){
                    e1.printStackTrace();
                }
            }
            // Stays null after any of the caught failures, so the view is left empty.
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // onPostExecute runs on the UI thread. A new attacher is then bound to imm with the
            // same scale and tap listeners, after cleanup() releases the old one.
            bmImage.setImageBitmap(bitmap);
            mAttacher.cleanup();
            mAttacher = new PhotoViewAttacher(imm);
            mAttacher.setOnScaleChangeListener(new ScaleChange());
            mAttacher.setOnViewTapListener(new ImageClick());
        }
    }

    private class ScaleChange implements PhotoViewAttacher.OnScaleChangeListener{
        @Override
        public void onScaleChange(float scaleFactor, float focusX, float focusY) {
            // getScale() is read from the current attacher; at 1.1 or below the strip shows again.
            if(mAttacher.getScale()>1.1){
                scroll.setVisibility(View.INVISIBLE);
            }else {
                scroll.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each thumbnail handler hides the error from a previous failure, counts toward an ad, loads
     * its page and resets zoom to 1.
     */
    private class imm1Click implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url1);
            mAttacher.setScale(1);
        }
    }

    /**
     * Example: with limit 50, the 50th click shows the ad and resets count to 0 with limit 51, so
     * the next ad comes 51 clicks later.
     */
    void adInterstitial(){
        count++;
        if(count==limit){
            count=0;
            limit++;
            MainPage.showInterstitial();
        }
    }

    /**
     * Same steps as imm1Click, loading url2.
     */
    private class imm2Click implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url2);
            mAttacher.setScale(1);
        }
    }

    private class imm3Click implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url3);
            mAttacher.setScale(1);
        }
    }

    /**
     * Same steps again; only the URL differs, here url4.
     */
    private class imm4Click implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url4);
            mAttacher.setScale(1);
        }
    }

    private class imm5Click implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url5);
            mAttacher.setScale(1);
        }
    }

    private class imm6Click implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url6);
            mAttacher.setScale(1);
        }
    }

    private class imm7Click implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url7);
            mAttacher.setScale(1);
        }
    }

    private class imm8Click implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url8);
            mAttacher.setScale(1);
        }
    }

    /**
     * Last of the nine handlers, loading url9 into the main view.
     */
    private class imm9Click implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url9);
            mAttacher.setScale(1);
        }
    }
}
