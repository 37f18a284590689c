/*
 * Shows a day's front pages as a strip of six thumbnails and one large zoomable page above it.
 * onViewCreated binds the views, attaches the zoom handler, fills the date strings through oggi
 * and then starts inizializza on a new thread. That thread builds the six full-size addresses and,
 * on the UI thread, loads the thumbnails and starts a mostra task for the first page. Each
 * thumbnail click hides the error views, counts toward an interstitial ad, loads its full page
 * through mostra and resets the zoom. The strip is hidden while the page is zoomed past 1.1 or
 * after a tap, and shown again otherwise.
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
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link Germany.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class Germany extends Fragment {
    /**
     * Day, month and year strings set by oggi; every address is built from them, so oggi must run
     * before inizializza starts.
     */
    String gg;
    String mm;
    String aa;
    private OnFragmentInteractionListener mListener;
    HorizontalScrollView scroll;
    /**
     * imm is the large page; imm1 to imm6 are the thumbnails, each tied by its click class to the
     * matching url1 to url6.
     */
    SmartImageView imm , imm1, imm2, imm3, imm4, imm5,imm6;
    ImageView error;
    TextView errorT;
    /**
     * Full-size page addresses, filled by inizializza on its thread and read later by the click
     * handlers.
     */
    String url1 , url2 , url3 , url4 , url5, url6;
    /**
     * Zoom handler on imm; it is replaced after every load in onPostExecute, so callers must read
     * this field each time rather than keep a reference.
     */
    PhotoViewAttacher mAttacher;
    /**
     * Static, so it is shared by every instance of this class and read back by getBitmap.
     */
    static Bitmap bitmap;

    public Germany() {
        // Required empty public constructor
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflater is cloned with an AppTheme wrapper so the layout is styled with that theme
        // whatever the host's theme is.
        LayoutInflater localInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.AppTheme));

        // Inflate the layout for this fragment
        return localInflater.inflate(R.layout.fragment_germany, container, false);
    }

    /**
     * Forwards uri to the host only while attached; after onDetach mListener is null and the call
     * does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener; any other host fails at attach time with a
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
        // Released so the detached fragment keeps no reference to the host.
        mListener = null;
    }
    /**
     * Drops the images held by all seven views and the shared bitmap; the views are null until
     * onViewCreated has run, so this must only be called after it.
     */
    public void clearRAM(){
        imm.setImageBitmap(null);
        imm1.setImageBitmap(null);
        imm2.setImageBitmap(null);
        imm3.setImageBitmap(null);
        imm4.setImageBitmap(null);
        imm5.setImageBitmap(null);
        imm6.setImageBitmap(null);
        bitmap=null;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // getView() here returns the view built by onCreateView, so every lookup searches the
        // inflated fragment_germany layout.
        error=(ImageView) getView().findViewById(R.id.error6);
        errorT=(TextView) getView().findViewById(R.id.textView6);
        scroll=(HorizontalScrollView)getView().findViewById(R.id.scroll6);
        imm=(SmartImageView)getView().findViewById(R.id.imageView6);
        imm1=(SmartImageView)getView().findViewById(R.id.imm1);
        imm2=(SmartImageView)getView().findViewById(R.id.imm2);
        imm3=(SmartImageView)getView().findViewById(R.id.imm3);
        imm4=(SmartImageView)getView().findViewById(R.id.imm4);
        imm5=(SmartImageView)getView().findViewById(R.id.imm5);
        imm6=(SmartImageView)getView().findViewById(R.id.imm6);
        imm1.setOnClickListener(new imm1Click());
        imm2.setOnClickListener(new imm2Click());
        imm3.setOnClickListener(new imm3Click());
        imm4.setOnClickListener(new imm4Click());
        imm5.setOnClickListener(new imm5Click());
        imm6.setOnClickListener(new imm6Click());
        // This attacher serves only until the first mostra load finishes, which replaces it.
        mAttacher=new PhotoViewAttacher(imm);
        mAttacher.setOnScaleChangeListener(new ScaleChange());
        mAttacher.setOnViewTapListener(new ImageClick());
        // oggi runs first, on the UI thread, so aa, mm and gg are set before the new thread reads
        // them.
        oggi();
        new Thread(inizializza).start();
    }
    /**
     * This runs on a plain thread. The URLs are built here, but every view call is posted to the
     * UI thread. If getActivity() gives null, the catch below swallows it and no image is
     * loaded.
     */
    private Runnable inizializza=  new Runnable() {
                @Override
                public void run() {
                    try{
                        url1 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/de/faz.jpg";
                        url2 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/de/bild.jpg";
                        url3 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/de/tagesspiegel.jpg";
                        url4 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/de/sueddeutsche.jpg";
                        url5 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/de/die_welt.jpg";
                        url6 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/de/tageszeitung.jpg";
                        getActivity().runOnUiThread(new Runnable() {
                        @Override

                        public void run() {
                            new mostra(imm).execute(url1);
                            // Thumbnails use the .200.jpg variant of each address, and
                            // SmartImageView loads them itself.
                            imm1.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/de/faz.200.jpg");
                            imm2.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/de/bild.200.jpg");
                            imm3.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/de/tagesspiegel.200.jpg");
                            imm4.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/de/sueddeutsche.200.jpg");
                            imm5.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/de/die_welt.200.jpg");
                            imm6.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/de/tageszeitung.200.jpg");
                            }
                    });
                    }catch(NullPointerException e){
                        e.printStackTrace();
                    }
            }
    };
    /**
     * Pads month and day to two digits; Calendar.MONTH is zero-based, hence the +1. For month
     * index 2 and day 5, mm becomes 03 and gg 05; for day 17, gg stays 17.
     */
    private void oggi(){
        Calendar calendar = Calendar.getInstance();
        aa=""+calendar.get(Calendar.YEAR);
        if(calendar.get(Calendar.MONTH)+1<10){
            mm="0"+(calendar.get(Calendar.MONTH)+1);
        }else{
            mm=""+(calendar.get(Calendar.MONTH)+1);
        }
        if(calendar.get(Calendar.DAY_OF_MONTH)<10){
            gg="0"+(calendar.get(Calendar.DAY_OF_MONTH));
        }else{
            gg=""+(calendar.get(Calendar.DAY_OF_MONTH));
        }
    }
    /**
     * This returns the last page decoded by any instance. It is null before the first load,
     * while a load runs, after a failed load and after clearRAM().
     */
    public static Bitmap getBitmap() {
        return bitmap;
    }
    private class ScaleChange implements PhotoViewAttacher.OnScaleChangeListener{
        @Override
        public void onScaleChange(float scaleFactor, float focusX, float focusY) {
            // Above 1.1 the page counts as zoomed in and the strip is hidden to leave the page the
            // full screen; at or below it the strip is shown again.
            if(mAttacher.getScale()>1.1) {
                scroll.setVisibility(View.INVISIBLE);
            }else{
                scroll.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Contract the host activity must meet; it is checked in onAttach.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
    private class ImageClick implements PhotoViewAttacher.OnViewTapListener {

        @Override
        public void onViewTap(View view, float x, float y) {
            // A tap on the large page toggles the strip between visible and invisible.
            if(scroll.getVisibility()==View.VISIBLE){
                scroll.setVisibility(View.INVISIBLE);
            }else{
                scroll.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Downloads one full page off the UI thread, shows it in bmImage, then rebuilds the zoom
     * handler so it fits the new image.
     */
    private class mostra extends AsyncTask<String, Void, Bitmap> {
        SmartImageView bmImage;

        public mostra(SmartImageView bmImage) {
            this.bmImage = bmImage;
            // Clears the old page at once on the caller's thread, which is the UI thread at every
            // call site here.
            this.bmImage.setImageResource(android.R.color.transparent);
        }

        /**
         * The result goes into the static bitmap, which is cleared first, so a failed load returns
         * null. On IOException the error icon and text are shown from the UI thread.
         */
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            try {
                bitmap = null;
                // The content of an image URL is read as an InputStream; decodeStream returns null
                // for data it cannot decode, which leaves bitmap null.
                InputStream in = (InputStream) new URL(urldisplay).openConnection().getContent();
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            }
            catch (IOException e){
                try {
                    // If the fragment has been detached, getActivity() returns null, the error
                    // views are not shown, and the NullPointerException is caught below.
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            error.setVisibility(ImageView.VISIBLE);
                            errorT.setVisibility(TextView.VISIBLE);

                        }
                    });
                }catch(NullPointerException e1){
                    e1.printStackTrace();
                }
                e.printStackTrace();
            }
            catch(NullPointerException e){
                e.printStackTrace();
            }catch(OutOfMemoryError e){
                e.printStackTrace();
                try{
                    //Apre un messaggio non invasivo che informa l' utente che non c'è abbastanza memoria
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getContext(),getString(R.string.RAM),Toast.LENGTH_SHORT).show();
                        }
                    });
                }catch(RuntimeException e1){
                    e1.printStackTrace();
                }
            }
            return bitmap;

        }
        protected void onPostExecute(Bitmap result) {
            // Sets the image, possibly null, then discards the old attacher and makes a new one on
            // imm so the zoom fits the new drawable; the listeners are set again because they
            // belong to the attacher.
            bmImage.setImageBitmap(bitmap);
            mAttacher.cleanup();
            mAttacher=new PhotoViewAttacher(imm);
            mAttacher.setOnScaleChangeListener(new ScaleChange());
            mAttacher.setOnViewTapListener(new ImageClick());
        }
    }
    /**
     * The six click classes differ only in the url they load; each hides a previous error before
     * starting a new mostra task on the large view.
     */
    private class imm1Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(ImageView.INVISIBLE);
            errorT.setVisibility(TextView.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url1);
            //resetta lo zoom (zoom out)
            mAttacher.setScale(1);
        }
    }
    private class imm2Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(ImageView.INVISIBLE);
            errorT.setVisibility(TextView.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url2);
            mAttacher.setScale(1);
        }
    }
    private class imm3Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(ImageView.INVISIBLE);
            errorT.setVisibility(TextView.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url3);
            mAttacher.setScale(1);
        }
    }
    private class imm4Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(ImageView.INVISIBLE);
            errorT.setVisibility(TextView.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url4);
            mAttacher.setScale(1);
        }
    }
    private class imm5Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(ImageView.INVISIBLE);
            errorT.setVisibility(TextView.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url5);
            mAttacher.setScale(1);
        }
    }
    private class imm6Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(ImageView.INVISIBLE);
            errorT.setVisibility(TextView.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url6);
            mAttacher.setScale(1);
        }
    }
    //Numero di premute sulle miniature
    int count=0;
    //Quando il numero di premute (count) sarà uguale al valore di limit apparirà un annuncio
    int limit=50;
    void adInterstitial(){
        // count is pre-incremented, so the first ad comes on the 50th thumbnail click, the next
        // after 51 more clicks, then after 52, and so on.
        if(++count==limit){
            count=0;
            //Il valore di limit aumenta di uno (gli annunci diventano meno frequenti)
            ++limit;
            //Funzione statica della classe MainPage
            MainPage.showInterstitial();
        }
    }
}
