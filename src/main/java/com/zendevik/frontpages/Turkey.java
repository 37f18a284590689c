/*
 * Shows the current day's front pages of nine Turkish newspapers as a row of thumbnails and one
 * large zoomable image. onViewCreated binds the views, fills aa, mm and gg with today's date
 * through oggi, then starts inizializza on a background thread. That thread builds the nine
 * full-size URLs and, back on the UI thread, loads the first page into imm and a smaller variant
 * into each thumbnail. Tapping a thumbnail counts toward an interstitial ad and runs a mostra
 * task, which downloads that page into the static bitmap and rebuilds the PhotoViewAttacher on
 * imm. Zooming or tapping the large image hides or shows the thumbnail strip.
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
import java.net.URLConnection;
import java.util.Calendar;

import uk.co.senab.photoview.PhotoViewAttacher;

public class Turkey extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach; the interface declares no methods, so it only
     * forces the host activity to implement it.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Wraps imm for pinch-zoom and taps; onPostExecute replaces it after every download, so the
     * click handlers' setScale acts on whichever attacher is current at that moment.
     */
    PhotoViewAttacher mAttacher;
    SmartImageView imm;
    SmartImageView imm1;
    SmartImageView imm2;
    SmartImageView imm3;
    SmartImageView imm4;
    SmartImageView imm5;
    SmartImageView imm6;
    SmartImageView imm7;
    SmartImageView imm8;
    SmartImageView imm9;
    /**
     * Static, so it is shared by every instance; holds the last decoded full-size page, is set to
     * null at the start of each download and by clearRAM, and is read through getBitmap.
     */
    static Bitmap bitmap;
    /**
     * Filled by inizializza on its background thread; each stays null until that runnable has run.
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
    /**
     * mm and gg hold the two-digit month and day and aa the four-digit year, all set by oggi.
     */
    String mm;
    String aa;
    String gg;
    /**
     * Click counter for adInterstitial; limit is the number of clicks needed before the next ad.
     */
    int count=0;
    int limit=50;
    ImageView error;
    TextView errorT;
    HorizontalScrollView scroll;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Wrapping the activity in AppTheme makes the layout inflate with that theme whatever
        // theme the host activity uses.
        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.AppTheme);
        LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);

        // Inflate the layout for this fragment
        return localInflater.inflate(R.layout.fragment_turkey, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails at attach time with a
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

    /**
     * Releases the ten views' images and the shared bitmap; it dereferences the view fields, so it
     * needs onViewCreated to have run first.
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

    public interface OnFragmentInteractionListener {
    }

    @Override
    public void onViewCreated(View v, Bundle savedIstanceState){
        error=(ImageView)getView().findViewById(R.id.error);
        errorT=(TextView)getView().findViewById(R.id.textView);
        scroll=(HorizontalScrollView)getView().findViewById(R.id.scroll);
        imm=(SmartImageView)getView().findViewById(R.id.imageView);
        imm1=(SmartImageView)getView().findViewById(R.id.imm1);
        imm2=(SmartImageView)getView().findViewById(R.id.imm2);
        imm3=(SmartImageView)getView().findViewById(R.id.imm3);
        imm4=(SmartImageView)getView().findViewById(R.id.imm4);
        imm5=(SmartImageView)getView().findViewById(R.id.imm5);
        imm6=(SmartImageView)getView().findViewById(R.id.imm6);
        imm7=(SmartImageView)getView().findViewById(R.id.imm7);
        imm8=(SmartImageView)getView().findViewById(R.id.imm8);
        imm9=(SmartImageView)getView().findViewById(R.id.imm9);
        // imm itself gets no click listener; its taps are handled by the PhotoViewAttacher below.
        imm1.setOnClickListener(new imm1Click());
        imm2.setOnClickListener(new imm2Click());
        imm3.setOnClickListener(new imm3Click());
        imm4.setOnClickListener(new imm4Click());
        imm5.setOnClickListener(new imm5Click());
        imm6.setOnClickListener(new imm6Click());
        imm7.setOnClickListener(new imm7Click());
        imm8.setOnClickListener(new imm8Click());
        imm9.setOnClickListener(new imm9Click());
        // The attacher is created before the download starts, so ScaleChange and the click
        // handlers find a non-null mAttacher.
        mAttacher = new PhotoViewAttacher(imm);
        mAttacher.setOnScaleChangeListener(new ScaleChange());
        mAttacher.setOnViewTapListener(new ImageClick());
        // oggi must run before the thread starts, because inizializza reads aa, mm and gg to build
        // every URL.
        oggi();
        new Thread(inizializza).start();
    }

    private Runnable inizializza=new Runnable(){
        @Override
        public void run() {
            try{
                // Each path is year/month/day/tr/name.jpg, so the padding done by oggi decides the
                // exact path.
                url1 = "http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/tr/milliyet.jpg";
                url2 = "http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/tr/hurriyet.jpg";
                url3 = "http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/tr/cumhuriyet.jpg";
                url4 = "http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/tr/sabah.jpg";
                url5 = "http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/tr/posta_gazetesi.jpg";
                url6 = "http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/tr/takvim.jpg";
                url7 = "http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/tr/fanatik.jpg";
                url8 = "http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/tr/fotomac.jpg";
                url9 = "http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/tr/dunya.jpg";
                // getActivity() is null once the fragment is detached, and the resulting
                // NullPointerException is caught below.
                getActivity().runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        // The large view downloads through mostra, while each thumbnail loads the
                        // ".200.jpg" variant through SmartImageView's own setImageUrl.
                        new mostra(imm).execute(url1);
                        imm1.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/tr/milliyet.200.jpg");
                        imm2.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/tr/hurriyet.200.jpg");
                        imm3.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/tr/cumhuriyet.200.jpg");
                        imm4.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/tr/sabah.200.jpg");
                        imm5.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/tr/posta_gazetesi.200.jpg");
                        imm6.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/tr/takvim.200.jpg");
                        imm7.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/tr/fanatik.200.jpg");
                        imm8.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/tr/fotomac.200.jpg");
                        imm9.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/tr/dunya.200.jpg");
                    }
                });
            }catch (NullPointerException e){
                e.printStackTrace();
            }
        }
    };

    /**
     * Calendar.MONTH is zero-based, hence the +1; months and days below 10 get a leading zero. For
     * example, month index 2 becomes 3 and then "03", day 7 becomes "07", and day 15 stays "15".
     */
    private void oggi(){
        Calendar cal = Calendar.getInstance();
        String anno = cal.get(Calendar.YEAR)+"";
        aa=anno;
        String mese;
        if (cal.get(Calendar.MONTH)+1<10){
            int me = cal.get(Calendar.MONTH)+1;
            mese="0"+me;
        }
        else mese=(cal.get(Calendar.MONTH)+1)+"";
        mm=mese;
        String giorno;
        if (cal.get(Calendar.DAY_OF_MONTH)<10){
            int gio = cal.get(Calendar.DAY_OF_MONTH);
            giorno="0"+gio;
        }
        else giorno=(cal.get(Calendar.DAY_OF_MONTH))+"";
        gg=giorno;
    }

    /**
     * Returns null before the first successful decode, after clearRAM, and while a download is
     * running, since doInBackground clears bitmap first.
     */
    public static Bitmap getBitmap(){
        return bitmap;
    }

    /**
     * count rises once per thumbnail click. When it equals limit, it resets to 0 and limit grows
     * by one, so the first ad shows after 50 clicks, the next after 51 more, then after 52.
     */
    void adInterstitial(){
        count++;
        if (count==limit){
            count=0;
            limit++;
            MainPage.showInterstitial();
        }
    }

    /**
     * Downloads one full-size page on a background thread and shows it in bmImage. It writes the
     * result to the static bitmap rather than to a local variable.
     */
    private class mostra extends AsyncTask<String, Void, Bitmap> {
        SmartImageView bmImage;

        mostra(SmartImageView bmImage) {
            this.bmImage = bmImage;
            // The constructor runs on the calling UI thread, so the old page disappears at once
            // while the new one downloads.
            bmImage.setImageResource(android.R.color.transparent);
        }

        protected Bitmap doInBackground(String... urls) {
            try {
                // decodeStream yields null when the data cannot be decoded. bitmap is cleared
                // first, so after an IOException it does not keep the previous page.
                bitmap = null;
                // Only the first argument is used; every caller passes exactly one URL.
                String urldisplay = urls[0];
                URL url = new URL(urldisplay);
                URLConnection connection = url.openConnection();
                // The stream is closed only after a successful decode.
                InputStream input = (InputStream) connection.getContent();
                bitmap = BitmapFactory.decodeStream(input);
                input.close();
            } catch (IOException e) {
                // The error views become visible from the UI thread; the next thumbnail click
                // hides them again.
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            error.setVisibility(View.VISIBLE);
                            errorT.setVisibility(View.VISIBLE);
                        }
                    });
                }catch (NullPointerException n){
                    n.printStackTrace();
                }
                e.printStackTrace();
            }catch (NullPointerException e){
                e.printStackTrace();
            }catch (OutOfMemoryError e){
                e.printStackTrace();
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getContext(),getString(R.string.RAM),Toast.LENGTH_SHORT).show();
                        }
                    });
                }catch(RuntimeException err){
                    err.printStackTrace();
                }
            }
            return bitmap;
        }

        /**
         * Runs on the UI thread. The old attacher is cleaned up and a new one is built, so zoom
         * handling matches the new drawable, and both listeners are attached again.
         */
        protected void onPostExecute(Bitmap result) {
            bmImage.setImageBitmap(bitmap);
            mAttacher.cleanup();
            mAttacher = new PhotoViewAttacher(imm);
            mAttacher.setOnScaleChangeListener(new ScaleChange());
            mAttacher.setOnViewTapListener(new ImageClick());
        }
    }

    /**
     * The nine thumbnail handlers are identical except for the URL they load.
     */
    private class imm9Click implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url9);
            // Resets zoom on the current attacher right away; onPostExecute later replaces that
            // attacher anyway.
            mAttacher.setScale(1.0f);
        }
    }

    private class imm8Click implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url8);
            mAttacher.setScale(1.0f);
        }
    }

    private class imm7Click implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url7);
            mAttacher.setScale(1.0f);
        }
    }

    private class imm6Click implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url6);
            mAttacher.setScale(1.0f);
        }
    }

    private class imm5Click implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url5);
            mAttacher.setScale(1.0f);
        }
    }

    private class imm4Click implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url4);
            mAttacher.setScale(1.0f);
        }
    }

    private class imm3Click implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url3);
            mAttacher.setScale(1.0f);
        }
    }



    private class imm2Click implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url2);
            mAttacher.setScale(1.0f);
        }
    }

    private class imm1Click implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url1);
            mAttacher.setScale(1.0f);
        }
    }

    /**
     * A tap on the large image toggles the thumbnail strip between visible and invisible.
     */
    private class ImageClick implements PhotoViewAttacher.OnViewTapListener{
        @Override
        public void onViewTap(View view, float x, float y) {
            if (scroll.getVisibility()==View.VISIBLE){
                scroll.setVisibility(View.INVISIBLE);
            }
            else{
                scroll.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The 1.1 threshold leaves a small margin above 1.0. For example, a scale of 1.5 hides the
     * strip, and zooming back to 1.05 shows it again.
     */
    private class ScaleChange implements PhotoViewAttacher.OnScaleChangeListener{
        @Override
        public void onScaleChange(float scaleFactor, float focusX, float focusY) {
            if (mAttacher.getScale()>1.1){
                scroll.setVisibility(View.INVISIBLE);
            }
            else{
                scroll.setVisibility(View.VISIBLE);
            }
        }
    }
}
