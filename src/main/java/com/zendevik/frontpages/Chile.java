/*
 * Shows a set of front-page images for the current day: a strip of 25 thumbnails and one large
 * zoomable view that shows the full-size page for whichever thumbnail was tapped. Once the view
 * exists, onViewCreated binds the views and listeners and calls oggi to fill the date strings. It
 * then starts a worker thread that builds the 25 full-size URLs and posts back to the UI thread to
 * start the first full-size load and all thumbnail loads. Each full-size load is a mostra task
 * that writes the shared static bitmap and then rebuilds the PhotoViewAttacher on the large view.
 * Zooming or tapping the large view shows or hides the thumbnail strip, and every thumbnail tap
 * also goes through adInterstitial.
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

/**
 * The hosting activity must implement OnFragmentInteractionListener, or onAttach throws before any
 * view is created.
 */
public class Chile extends Fragment {

    /**
     * Holds the host activity from onAttach until onDetach sets it back to null.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * imm is the large zoomable page and imm1 to imm25 are the thumbnails. Each thumbnail is bound
     * to the click handler and URL with the same number. All of them stay null until onViewCreated
     * runs, so clearRAM and the click handlers need that method to have run first.
     */
    SmartImageView imm,imm1,imm2,imm3,imm4,imm5,imm6,imm7,imm8,imm9,imm10
            ,imm11,imm12,imm13,imm14,imm15,imm16,imm17,imm18,imm19,imm20
            ,imm21,imm22,imm23,imm24,imm25;
    /**
     * Together with errorT, shown only when a full-size download throws IOException, and hidden
     * again at the start of each thumbnail tap.
     */
    ImageView error;
    TextView errorT;
    /**
     * Holds the last full-size page decoded by any instance, because it is static. getBitmap
     * exposes it to other classes. It stays null before the first load, while a load runs, after
     * a failed load and after clearRAM.
     */
    static Bitmap bitmap;
    /**
     * Counts thumbnail taps since the last interstitial. It is an instance field, so it starts
     * again at 0 whenever a new fragment instance is created.
     */
    int count=0;
    /**
     * Number of taps needed for the next interstitial. It grows by one after each one is shown, so
     * the gaps are 50, then 51, then 52 taps, and so on.
     */
    int limit=50;
    /**
     * The thumbnail strip. ImageClick and ScaleChange switch it between VISIBLE and INVISIBLE.
     */
    HorizontalScrollView scroll;

    /**
     * Replaced by a new instance after every finished full-size load, so code that reads this
     * field always gets the attacher for the page currently shown.
     */
    PhotoViewAttacher mAttacher;

    /**
     * Filled by oggi on the UI thread before the worker thread starts. Every full-size and
     * thumbnail URL reads them.
     */
    String aa,mm,gg;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The inflater is cloned over a ContextThemeWrapper, so attributes in the layout resolve
        // against R.style.AppTheme layered on the activity's own theme.
        LayoutInflater localInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.AppTheme));

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return localInflater.inflate(R.layout.fragment_chile, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any context that does not implement the interface makes attachment fail with a
        // RuntimeException that names the context.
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
     * Drops the bitmap references held by all 26 image views and by the static field, so the
     * decoded pages can be garbage-collected once nothing else refers to them. It needs the views
     * bound, so it must only run after onViewCreated.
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
        bitmap = null;
    }


    /**
     * Full-size page URLs. Each is set on the worker thread in inizializza, and urlN belongs to
     * thumbnail immN. They stay null until that thread has run.
     */
    String url1,url2,url3,url4,url5,url6,url7,
            url8,url9,url10,url11,url12,url13,url14,
            url15,url16,url17,url18,url19,url20,url21,
            url22,url23,url24,url25;

    @Override
    public void onViewCreated(View view, Bundle bundle){

        // getView() here returns the same view that onCreateView returned, so these lookups find
        // the ids in the inflated layout.
        error = (ImageView) getView().findViewById(R.id.error);
        errorT = (TextView) getView().findViewById(R.id.textView);
        scroll = (HorizontalScrollView) getView().findViewById(R.id.scroll);

        // The large page uses the id imageView. Every mostra task loads into this view, and the
        // PhotoViewAttacher wraps it.
        imm = (SmartImageView)getView().findViewById(R.id.imageView);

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

        // Each thumbnail gets its own listener class. The class number, the view number and the
        // URL number always match.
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

        // The first attacher is set up before any load starts, so zoom and tap listeners already
        // work on the empty view. onPostExecute replaces it after each load.
        mAttacher = new PhotoViewAttacher(imm);
        mAttacher.setOnScaleChangeListener(new ScaleChange());
        mAttacher.setOnViewTapListener(new ImageClick());
        // oggi must run before tt.start(). Writes made before Thread.start are visible to the new
        // thread, so the worker sees the filled date strings.
        oggi();
        // The URL strings are built off the UI thread. Every view call is then posted back with
        // runOnUiThread, because views may only be touched on the UI thread.
        Thread tt = new Thread(inizializza);
        tt.start();

    }

    private Runnable inizializza = new Runnable() {

        @Override
        public void run() {

            try {
                // Each full-size URL has the form host, then year, month and day path segments,
                // then a cl folder and a page file name. The thumbnail URLs below use the same
                // names with a .200.jpg ending.
                url1 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/cl/cl_mercurio.jpg";
                url2 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/cl/cl_tipografo.jpg";
                url3 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/cl/cl_trabajo.jpg";
                url4 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/cl/diario_atacama.jpg";
                url5 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/cl/austral_osorno.jpg";
                url6 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/cl/austral_temuco.jpg";
                url7 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/cl/austral_valdivia.jpg";
                url8 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/cl/llanquihue.jpg";
                url9 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/cl/mercurio_calama.jpg";
                url10 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/cl/mercurio_antofagasta.jpg";
                url11 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/cl/sur_concepcion.jpg";
                url12 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/cl/estrella_chiloe.jpg";
                url13 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/cl/estrella_valpo.jpg";
                url14 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/cl/estrella_arica.jpg";
                url15 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/cl/estrella_iquique.jpg";
                url16 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/cl/estrella_loa.jpg";
                url17 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/cl/estrella_tocopilla.jpg";
                url18 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/cl/estrella_norte.jpg";
                url19 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/cl/lider_san_antonio.jpg";
                url20 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/cl/mercurio_valpo.jpg";
                url21 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/cl/estrella_concepcion.jpg";
                url22 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/cl/ovallino.jpg";
                url23 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/cl/cl_segunda.jpg";
                url24 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/cl/cronica_chillan.jpg";
                url25 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/cl/cl_ultimas_noticias.jpg";

                // getActivity() returns null if the fragment was detached before this thread ran.
                // The resulting NullPointerException is caught below, and in that case no image is
                // loaded.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The first page, url1, loads by default. This load is not a tap, so it
                        // does not count toward adInterstitial.
                        new mostra(imm).execute(url1);

                        // SmartImageView fetches and shows each thumbnail from its URL by itself.
                        // Only the large view goes through mostra and the static bitmap.
                        imm1.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/cl/cl_mercurio.200.jpg");
                        imm2.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/cl/cl_tipografo.200.jpg");
                        imm3.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/cl/cl_trabajo.200.jpg");
                        imm4.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/cl/diario_atacama.200.jpg");
                        imm5.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/cl/austral_osorno.200.jpg");
                        imm6.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/cl/austral_temuco.200.jpg");
                        imm7.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/cl/austral_valdivia.200.jpg");
                        imm8.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/cl/llanquihue.200.jpg");
                        imm9.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/cl/mercurio_calama.200.jpg");
                        imm10.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/cl/mercurio_antofagasta.200.jpg");
                        imm11.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/cl/sur_concepcion.200.jpg");
                        imm12.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/cl/estrella_chiloe.200.jpg");
                        imm13.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/cl/estrella_valpo.200.jpg");
                        imm14.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/cl/estrella_arica.200.jpg");
                        imm15.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/cl/estrella_iquique.200.jpg");
                        imm16.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/cl/estrella_loa.200.jpg");
                        imm17.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/cl/estrella_tocopilla.200.jpg");
                        imm18.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/cl/estrella_norte.200.jpg");
                        imm19.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/cl/lider_san_antonio.200.jpg");
                        imm20.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/cl/mercurio_valpo.200.jpg");
                        imm21.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/cl/estrella_concepcion.200.jpg");
                        imm22.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/cl/ovallino.200.jpg");
                        imm23.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/cl/cl_segunda.200.jpg");
                        imm24.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/cl/cronica_chillan.200.jpg");
                        imm25.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/cl/cl_ultimas_noticias.200.jpg");

                    }
                });
            } catch (NullPointerException npe){
                npe.printStackTrace();
            }
        }
    };

    // Today's year, month and day, zero-padded, as used in the image URLs
    private void oggi(){
        // Calendar.getInstance uses the device's default time zone, so the URLs follow the local
        // calendar day.
        Calendar cal = Calendar.getInstance();

        // The year is used unpadded as a plain decimal string.
        aa=""+cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the +1. For example, MONTH 2 gives 3 and then "03",
        // and MONTH 11 gives 12, which is kept as "12".
        if (cal.get(Calendar.MONTH)+1<10)
            mm="0"+(cal.get(Calendar.MONTH)+1);
        else
            mm=""+(cal.get(Calendar.MONTH)+1);
        // DAY_OF_MONTH counts from 1 and gets the same padding: 7 becomes "07", and 15 stays "15".
        if (cal.get(Calendar.DAY_OF_MONTH)<10)
            gg="0"+cal.get(Calendar.DAY_OF_MONTH);
        else
            gg=""+cal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Loads one full-size page into a view. An AsyncTask instance can execute only once, so every
     * tap creates a new one. With execute(), tasks run one after another, so quick taps queue
     * their loads in order.
     */
    private class mostra extends AsyncTask<String,Void,Bitmap>{

        SmartImageView bmImage;

        mostra(SmartImageView bmImage){
            this.bmImage=bmImage;
            // The constructor runs on the calling UI thread and blanks the view at once, so the
            // old page is not shown while the new one downloads.
            bmImage.setImageResource(android.R.color.transparent);
        }

        @Override
        protected Bitmap doInBackground(String... urls){
            try{

                // Only the first URL argument is used. The handlers always pass exactly one.
                URL url = new URL(urls[0]);

                // The result goes into the static field, not a local. The field is cleared first,
                // so after an IOException or OutOfMemoryError no older page is returned and shown
                // again. BitmapFactory.decodeStream returns null when the data cannot be decoded.
                bitmap = null;
                InputStream in = (InputStream)url.openConnection().getContent();
                bitmap = BitmapFactory.decodeStream(in);
                in.close();

            } catch (IOException e){
                // doInBackground runs on a worker thread, so showing the error views has to be
                // posted to the UI thread. The inner catch covers getActivity() returning null
                // when the fragment is already detached.
                try{
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            error.setVisibility(View.VISIBLE);
                            errorT.setVisibility(View.VISIBLE);
                        }
                    });
                } catch (NullPointerException npe){
                    npe.printStackTrace();
                }
                e.printStackTrace();
            } catch (NullPointerException e){
                e.printStackTrace();
            } catch (OutOfMemoryError e){
                e.printStackTrace();
                // The catch covers only the runOnUiThread call, for example getActivity() being
                // null. The toast itself runs later, outside this try.
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getContext(), getString(R.string.RAM), Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (RuntimeException e1){
                    e1.printStackTrace();
                }
            }
            // Returns the static field, but onPostExecute ignores its argument and reads the field
            // again. The view therefore shows whatever the field holds when the UI thread runs
            // that method.
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // After a failed load the field is null, so the view stays empty, as set by the
            // constructor.
            bmImage.setImageBitmap(bitmap);
            // The old attacher is cleaned up and a new one is attached, so zoom state starts fresh
            // for the new bitmap. The new attacher has no listeners until the next two lines add
            // them. Without them, ScaleChange and ImageClick would no longer fire.
            mAttacher.cleanup();
            mAttacher = new PhotoViewAttacher(imm);
            mAttacher.setOnScaleChangeListener(new ScaleChange());
            mAttacher.setOnViewTapListener(new ImageClick());
        }
    }

    /**
     * Returns the shared static page. The result can be null before any load, during or after a
     * failed load, or after clearRAM.
     */
    public static Bitmap getBitmap(){
        return bitmap;
    }

    /**
     * Declares no methods. Hosts only have to implement it to pass the check in onAttach.
     */
    public interface OnFragmentInteractionListener {
    }

    /**
     * All 25 thumbnail handlers take the same steps and differ only in the URL they load.
     */
    private class imm9Click implements View.OnClickListener{
        @Override
        public void onClick(View v){
            // The error views are hidden before the new load, so a message from an earlier failed
            // page is not left over this one. They reappear only if this load throws IOException.
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            // The tap is counted before the load starts, so an interstitial can be shown on the
            // same tap that starts a load.
            adInterstitial();
            new mostra(imm).execute(url9);
            // setScale(1) runs right after execute, before the download finishes, so it resets the
            // attacher that is current now. onPostExecute later swaps in a fresh attacher for the
            // new page.
            mAttacher.setScale(1);
        }
    }
    /**
     * Same steps as imm9Click, for url8.
     */
    private class imm8Click implements View.OnClickListener{
        @Override
        public void onClick(View v){
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url8);
            mAttacher.setScale(1);
        }
    }
    private class imm7Click implements View.OnClickListener{
        @Override
        public void onClick(View v){
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url7);
            mAttacher.setScale(1);
        }
    }
    private class imm6Click implements View.OnClickListener{
        @Override
        public void onClick(View v){
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url6);
            mAttacher.setScale(1);
        }
    }

    /**
     * Same steps as imm9Click, for url5.
     */
    private class imm5Click implements View.OnClickListener{
        @Override
        public void onClick(View v){
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url5);
            mAttacher.setScale(1);
        }
    }
    private class imm4Click implements View.OnClickListener{
        @Override
        public void onClick(View v){
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url4);
            mAttacher.setScale(1);
        }
    }

    private class imm3Click implements View.OnClickListener{
        @Override
        public void onClick(View v){
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url3);
            mAttacher.setScale(1);
        }
    }

    private class imm2Click implements View.OnClickListener{
        @Override
        public void onClick(View v){
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url2);
            mAttacher.setScale(1);
        }
    }

    /**
     * Same steps as imm9Click, for url25, the last thumbnail in the strip.
     */
    private class imm25Click implements View.OnClickListener{
        @Override
        public void onClick(View v){
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url25);
            mAttacher.setScale(1);
        }
    }
    private class imm24Click implements View.OnClickListener{
        @Override
        public void onClick(View v){
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url24);
            mAttacher.setScale(1);
        }
    }
    private class imm23Click implements View.OnClickListener{
        @Override
        public void onClick(View v){
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url23);
            mAttacher.setScale(1);
        }
    }
    private class imm22Click implements View.OnClickListener{
        @Override
        public void onClick(View v){
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url22);
            mAttacher.setScale(1);
        }
    }
    private class imm21Click implements View.OnClickListener{
        @Override
        public void onClick(View v){
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url21);
            mAttacher.setScale(1);
        }
    }
    private class imm20Click implements View.OnClickListener{
        @Override
        public void onClick(View v){
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url20);
            mAttacher.setScale(1);
        }
    }
    /**
     * Same steps as imm9Click, for url1, the page that also loads when the view is first created.
     */
    private class imm1Click implements View.OnClickListener{
        @Override
        public void onClick(View v){
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url1);
            mAttacher.setScale(1);
        }
    }
    private class imm19Click implements View.OnClickListener{
        @Override
        public void onClick(View v){
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url19);
            mAttacher.setScale(1);
        }
    }
    private class imm18Click implements View.OnClickListener{
        @Override
        public void onClick(View v){
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url18);
            mAttacher.setScale(1);
        }
    }
    private class imm17Click implements View.OnClickListener{
        @Override
        public void onClick(View v){
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url17);
            mAttacher.setScale(1);
        }
    }
    private class imm16Click implements View.OnClickListener{
        @Override
        public void onClick(View v){
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url16);
            mAttacher.setScale(1);
        }
    }
    private class imm15Click implements View.OnClickListener{
        @Override
        public void onClick(View v){
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url15);
            mAttacher.setScale(1);
        }
    }
    private class imm14Click implements View.OnClickListener{
        @Override
        public void onClick(View v){
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url14);
            mAttacher.setScale(1);
        }
    }
    private class imm13Click implements View.OnClickListener{
        @Override
        public void onClick(View v){
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url13);
            mAttacher.setScale(1);
        }
    }
    private class imm12Click implements View.OnClickListener{
        @Override
        public void onClick(View v){
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url12);
            mAttacher.setScale(1);
        }
    }
    private class imm11Click implements View.OnClickListener{
        @Override
        public void onClick(View v){
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url11);
            mAttacher.setScale(1);
        }
    }
    /**
     * Same steps as imm9Click, for url10.
     */
    private class imm10Click implements View.OnClickListener{
        @Override
        public void onClick(View v){
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url10);
            mAttacher.setScale(1);
        }
    }

    // Shows an interstitial once the click count reaches the limit, then raises the limit
    void adInterstitial(){
        // Worked case with limit 50: taps 1 to 49 only raise count. On tap 50, count returns to 0,
        // limit becomes 51 and MainPage.showInterstitial is called. The next one then needs 51
        // more taps.
        count++;
        if (count==limit){
            count=0;
            limit++;
            MainPage.showInterstitial();
        }
    }

    /**
     * A single tap on the large page switches the thumbnail strip. INVISIBLE rather than GONE
     * keeps the strip's space in the layout, so the large view is not laid out again.
     */
    private class ImageClick implements PhotoViewAttacher.OnViewTapListener {

        @Override
        public void onViewTap(View view, float x, float y) {
            if (scroll.getVisibility()==View.VISIBLE) {
                scroll.setVisibility(View.INVISIBLE);
            }
            else {
                scroll.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Ignores scaleFactor and compares the current attacher's total scale with 1.1. For example, a
     * scale of 1.05 keeps the strip VISIBLE and 1.2 hides it. The margin above 1 keeps the strip
     * showing when the scale drifts slightly at rest. Each scale change therefore overrides any
     * visibility that ImageClick set earlier.
     */
    private class ScaleChange implements PhotoViewAttacher.OnScaleChangeListener {
        @Override
        public void onScaleChange(float scaleFactor, float focusX, float focusY) {
            if (mAttacher.getScale()>1.1){
                scroll.setVisibility(View.INVISIBLE);
            }
            else {
                scroll.setVisibility(View.VISIBLE);
            }
        }
    }

}
