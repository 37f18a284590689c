/*
 * A fragment that shows the day's front pages: a horizontal row of fourteen thumbnails and one
 * large view that can be pinched to zoom. When the view is created, the fragment binds its views,
 * then oggi fills the date strings, and a worker thread builds the full-size image URLs. Twelve of
 * those URLs follow a date-based path. Two are scraped from web pages by Parsing2 and Parsing,
 * which also set their own thumbnails. The thread then loads the first page into the large view
 * through mostra, and tapping a thumbnail runs mostra again with the matching URL. mostra stores
 * its result in the shared static bitmap and replaces the zoom attacher, whose scale and taps show
 * or hide the thumbnail row.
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
import java.util.concurrent.ExecutionException;

import org.jsoup.Jsoup;
import org.jsoup.UncheckedIOException;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import uk.co.senab.photoview.PhotoViewAttacher;

public class UK extends Fragment {

    /**
     * imm is the large zoomable page; imm1 to imm14 are the thumbnails, and each one is paired
     * with the urlN of the same number through its click handler.
     */
    SmartImageView imm, imm1, imm2, imm3, imm4, imm5, imm6, imm7, imm8, imm9, imm10, imm11, imm12, imm13, imm14;
    /**
     * Full-size addresses, written by the inizializza thread and read by the click handlers on the
     * UI thread; url2 and url3 stay null when their scrape fails.
     */
    String url1, url2, url3, url4, url5, url6, url7, url8, url9, url10, url11, url12, url13, url14;
    /**
     * Zero-padded month, day and year strings set by oggi; every date-based URL is built from
     * them.
     */
    String mm, gg, aa;
    private OnFragmentInteractionListener mListener;
    ImageView error;
    /**
     * Zoom handler for imm; mostra.onPostExecute replaces it after each load, so code must read
     * this field each time rather than keep a reference.
     */
    PhotoViewAttacher mAttacher;
    /**
     * The thumbnail row; INVISIBLE is used to hide it, so it keeps its space in the layout.
     */
    HorizontalScrollView scroll;
    /**
     * Static, so one bitmap is shared by every instance and read through getBitmap(); it holds the
     * page of the last load, or null while a load runs or after it failed.
     */
    static Bitmap bitmap;
    TextView errorT;
    /**
     * Click counter and threshold used by adInterstitial; limit starts at 50.
     */
    int count=0, limit=50;

    public UK() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates through a copy of the inflater wrapped in AppTheme, so the layout gets that
        // theme whatever theme the host activity uses.
        View v = inflater.cloneInContext(new ContextThemeWrapper(
                getActivity(), R.style.AppTheme)).inflate(
                R.layout.fragment_uk, container, false);
        return v;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, or attaching fails with a
        // RuntimeException.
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
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Drops the images from the big view and all fourteen thumbnails and clears the shared bitmap;
     * it needs onViewCreated to have bound the views first, or the first call throws
     * NullPointerException.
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
        imm10.setImageBitmap(null);
        imm11.setImageBitmap(null);
        imm12.setImageBitmap(null);
        imm13.setImageBitmap(null);
        imm14.setImageBitmap(null);
        bitmap=null;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {

        error = (ImageView) getView().findViewById(R.id.error2);
        errorT = (TextView) getView().findViewById(R.id.textView2);
        scroll = (HorizontalScrollView) getView().findViewById(R.id.scroll2);
        imm = (SmartImageView) getView().findViewById(R.id.imageView2);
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
        // The attacher gives imm its pinch zoom; the same two listeners are attached again each
        // time mostra replaces it.
        mAttacher = new PhotoViewAttacher(imm);
        mAttacher.setOnScaleChangeListener(new ScaleChange());
        mAttacher.setOnViewTapListener(new ImageClick());

        // oggi must run before the thread starts, because every date-based URL is built from aa,
        // mm and gg.
        oggi();
        // The work runs on its own thread because the Parsing tasks are awaited with get(), which
        // would otherwise block the UI thread until both scrapes finish.
        final Thread inizial = new Thread(inizializza);
        inizial.start();
    }

    private void oggi() {
        // Calendar.MONTH is zero-based, hence the +1: month index 2 gives mm "03", and day 5 gives
        // gg "05", while day 12 stays "12".
        Calendar cal = Calendar.getInstance();
        aa = cal.get(Calendar.YEAR) + "";
        if ((cal.get(Calendar.MONTH) + 1) < 10)
            mm = "0" + (cal.get(Calendar.MONTH) + 1) + "";
        else
            mm = (cal.get(Calendar.MONTH) + 1) + "";
        if (cal.get(Calendar.DAY_OF_MONTH) < 10)
            gg = "0" + cal.get(Calendar.DAY_OF_MONTH);
        else
            gg = cal.get(Calendar.DAY_OF_MONTH) + "";
    }

    private Runnable inizializza = new Runnable() {
        @Override
        public void run() {
            try {
                // Full-size pages share one path pattern of year/month/day/edition; the thumbnails
                // below use the same path with a ".200.jpg" ending.
                url1 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/uk/guardian.jpg";
                // get() waits for doInBackground and returns the last matching image address, or
                // null; the task itself sets the imm2 thumbnail in onPostExecute.
                url2 = new Parsing2(imm2).execute("https://giornali.it/quotidiani-esteri/the-times/prima-pagina/").get();
                // Same pattern for imm3; Parsing derives that thumbnail address from the scraped
                // one.
                url3 = new Parsing(imm3).execute("https://www.giornalone.it/prima_pagina_the_indipendent/").get();
                url4 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/uk/daily_telegraph.jpg";
                url5 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/uk/herald.jpg";
                url6 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/uk/i_paper.jpg";
                url7 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/uk/metro.jpg";
                url8 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/uk/the_journal.jpg";
                url9 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/uk/the_national.jpg";
                url10 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/uk/ft_uk.jpg";
                url11 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/uk/city_am.jpg";
                url12 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/uk/daily_mail.jpg";
                url13 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/uk/mirror.jpg";
                url14 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/uk/daily_star.jpg";
                // getActivity() is null once the fragment is detached; the resulting
                // NullPointerException is caught below and nothing is shown.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the first page at once; imm2 and imm3 are left out here because
                        // their scraping tasks set them.
                        new mostra(imm).execute(url1);
                        imm1.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/uk/guardian.200.jpg");
                        imm4.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/uk/daily_telegraph.200.jpg");
                        imm5.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/uk/herald.200.jpg");
                        imm6.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/uk/i_paper.200.jpg");
                        imm7.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/uk/metro.200.jpg");
                        imm8.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/uk/the_journal.200.jpg");
                        imm9.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/uk/the_national.200.jpg");
                        imm10.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/uk/ft_uk.200.jpg");
                        imm11.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/uk/city_am.200.jpg");
                        imm12.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/uk/daily_mail.200.jpg");
                        imm13.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/uk/mirror.200.jpg");
                        imm14.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/uk/daily_star.200.jpg");
                    }
                });
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
            }catch (NullPointerException e){e.printStackTrace();}
        }
    };

    /**
     * A single tap on the big page toggles the thumbnail row, so the page can be read full width.
     */
    private class ImageClick implements PhotoViewAttacher.OnViewTapListener{
        @Override
        public void onViewTap(View v, float x, float y) {
            if (scroll.getVisibility()==View.VISIBLE)
                scroll.setVisibility(View.INVISIBLE);
            else
                scroll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static, so it holds no reference to the fragment; it scrapes one page and keeps the last img
     * whose absolute src starts with the given prefix.
     */
    private static class Parsing2 extends AsyncTask<String, Void, String> {

        SmartImageView bmImage;
        String url = null;
        /**
         * Cleared when the download or parse fails, so onPostExecute leaves the thumbnail
         * unchanged.
         */
        boolean flag = true;

        Parsing2(SmartImageView bmImage) {
            this.bmImage = bmImage;
        }

        @Override
        protected String doInBackground(String... urls) {
            String urldisplay = urls[0];
            try {
                Document doc = Jsoup.connect(urldisplay).get();
                Elements el = doc.select("img");
                // Each match overwrites url, so the last matching image in document order wins;
                // with no match url stays null while flag stays true.
                for (Element c : el) {
                    if (c.attr("abs:src").startsWith("https://giornali.it/img/prime-pagine/"))
                        url = c.attr("abs:src");
                }
            } catch (IOException e) {
                flag = false;
                e.printStackTrace();
            } catch (UncheckedIOException e){
                flag = false;
                e.printStackTrace();
            }
            catch (NullPointerException e) {
                flag = false;
                e.printStackTrace();
            }
            return url;
        }

        protected void onPostExecute(String result) {
            // Any exception from setting the image is printed and not passed on; a null url with
            // flag still true ends up here.
            if (flag)
                try{
                    bmImage.setImageUrl(url);
                }catch (Exception e){e.printStackTrace();}
        }
    }

    /**
     * Like Parsing2, but it takes the last img inside the element with id "giornale" and derives a
     * thumbnail address from it.
     */
    private static class Parsing extends AsyncTask<String, Void, String> {

        SmartImageView bmImage;
        String url = null;
        boolean flag = true;

        Parsing(SmartImageView bmImage) {
            this.bmImage = bmImage;
        }

        @Override
        protected String doInBackground(String... urls) {
            String urldisplay = urls[0];
            try {
                Document doc = Jsoup.connect(urldisplay).get();
                // Jsoup returns null when no element has that id; the select call then throws
                // NullPointerException, which the catch below turns into flag = false.
                Element giornale = doc.getElementById("giornale");
                Elements el = giornale.select("img");
                for (Element c : el) {
                    url = c.attr("abs:src");
                }
            } catch (IOException e) {
                flag = false;
                e.printStackTrace();
            } catch (UncheckedIOException e){
                flag = false;
                e.printStackTrace();
            }
            catch (NullPointerException e) {
                flag = false;
                e.printStackTrace();
            }
            return url;
        }

        protected void onPostExecute(String result) {
            if (flag)
                try {
                    // String.replace changes every occurrence, so each "giornali" in the full-size
                    // address becomes "thumbs"; a null url throws here and is caught.
                    String iii = url.replace("giornali", "thumbs");
                    bmImage.setImageUrl(iii);
                }catch (Exception e){e.printStackTrace();}
        }
    }

    /**
     * An inner class because it updates the fragment's error views, imm and mAttacher; its result
     * goes into the static bitmap.
     */
    private class mostra extends AsyncTask<String, Void, Bitmap> {

        SmartImageView bmImage;

        mostra(SmartImageView bmImage) {
            this.bmImage = bmImage;
            // Clears the big view to transparent at once, so the previous page disappears while
            // the new one loads.
            bmImage.setImageResource(android.R.color.transparent);
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            try {
                // The shared bitmap is cleared first, so on failure onPostExecute does not show
                // the older page again.
                bitmap = null;
                InputStream in = (InputStream) new URL(urldisplay).openConnection().getContent();
                // decodeStream returns null when the data is not a decodable image, which leaves
                // bitmap null and the view blank.
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (IOException e) {
                try{getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        error.setVisibility(View.VISIBLE);
                        errorT.setVisibility(View.VISIBLE);
                    }
                });}catch (NullPointerException ex){ex.printStackTrace();}
                e.printStackTrace();
            } catch (NullPointerException e){e.printStackTrace();}
              catch(OutOfMemoryError e){e.printStackTrace();try {getActivity().runOnUiThread(new Runnable() {public void run() {Toast.makeText(getContext(), getString(R.string.RAM), Toast.LENGTH_SHORT).show();}});} catch (RuntimeException run){run.printStackTrace();}}

            return bitmap;
        }

        protected void onPostExecute(Bitmap result) {
            // Uses the static bitmap rather than result; both hold the same value, and on failure
            // null is set, leaving the view empty.
            bmImage.setImageBitmap(bitmap);
            // The old attacher is cleaned up and a fresh one wraps imm, so zoom starts over for
            // the new page; its listeners must be added again, since they belong to each attacher.
            mAttacher.cleanup();
            mAttacher = new PhotoViewAttacher(imm);
            mAttacher.setOnScaleChangeListener(new ScaleChange());
            mAttacher.setOnViewTapListener(new ImageClick());
        }
    }

    /**
     * Returns the page decoded last by any instance, or null before the first decode, while a
     * load runs, after a failed load and after clearRAM().
     */
    public static Bitmap getBitmap(){
        return bitmap;
    }

    private class ScaleChange implements PhotoViewAttacher.OnScaleChangeListener{
        public void onScaleChange( float scaleFactor, float focusX, float focusY) {
            // Zooming past 1.1 hides the thumbnail row and going back to 1.1 or below shows it: a
            // scale of 1.5 hides it, and 1.0 brings it back.
            if (mAttacher.getScale() > 1.1)
                scroll.setVisibility(View.INVISIBLE);
            else
                scroll.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Each thumbnail handler hides any earlier error, counts the click toward an interstitial,
     * loads its own URL into the big view and resets zoom to 1 on the current attacher.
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
     * imm2Click through imm14Click repeat imm1Click with the URL of their own number; for imm2 and
     * imm3 that URL comes from a scrape and may be null.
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
    private class imm10Click implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url10);
            mAttacher.setScale(1);
        }
    }
    private class imm11Click implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url11);
            mAttacher.setScale(1);
        }
    }
    private class imm12Click implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url12);
            mAttacher.setScale(1);
        }
    }
    private class imm13Click implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url13);
            mAttacher.setScale(1);
        }
    }
    private class imm14Click implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            // Runs on the UI thread, as AsyncTask.execute requires; a second click before the
            // first load ends starts another task, and the last to finish sets the page.
            new mostra(imm).execute(url14);
            mAttacher.setScale(1);
        }
    }

    // Shows an interstitial once every 'limit' clicks; the limit grows each time.
    void adInterstitial() {
        count++;
        // The first interstitial comes on the 50th click; count then restarts from 0 with limit
        // 51, so the next comes 51 clicks later, then after 52 more.
        if (count==limit) {
            count = 0;
            limit++;
            MainPage.showInterstitial();
        }
    }

}
