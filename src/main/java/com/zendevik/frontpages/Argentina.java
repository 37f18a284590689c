/*
 * Shows a strip of small front-page images and one large zoomable page, all loaded from web
 * addresses built from today's date. onViewCreated binds the views, stamps the date into aa, mm
 * and gg, then starts a thread that fills the 36 full-size addresses and, back on the UI thread,
 * starts the first large download and gives every thumbnail its small image address. Clicking
 * thumbnail n runs mostra on url n, which downloads into the static bitmap off the UI thread, then
 * puts it in imm and rebuilds the PhotoViewAttacher. The attacher's tap and zoom callbacks show or
 * hide the strip, failed downloads reveal the error views, and every thumbnail click feeds a
 * counter that periodically asks MainPage for an interstitial.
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
 * The host activity must implement OnFragmentInteractionListener, or onAttach throws. Every view
 * field below is null until onViewCreated runs, so clearRAM and the click handlers may only be
 * used after that.
 */
public class Argentina extends Fragment {
    private OnFragmentInteractionListener mListener;
    /**
     * imm is the large view that mostra fills and the attacher zooms; imm1 to imm36 are the
     * thumbnails in the scroll strip. Thumbnail n is bound to view id immn, to the listener class
     * immnClick and to the address field urln, so these four must stay in step when one is added
     * or removed.
     */
    SmartImageView imm,imm1,imm2,imm3,imm4,imm5,imm6,imm7,imm8,imm9,imm10,imm11,imm12,
            imm13,imm14,imm15,imm16,imm17,imm18,imm19,imm20,imm21,imm22,imm23,imm24,imm25,
            imm26, imm27, imm28, imm29,imm30,imm31,imm32,imm33,imm34,imm35,imm36;
    /**
     * The thumbnail strip; ImageClick toggles it and ScaleChange hides it while the large page is
     * zoomed in.
     */
    HorizontalScrollView scroll;
    /**
     * Static, so one bitmap is shared by every instance of this fragment and read through
     * getBitmap. It is written on AsyncTask worker threads and read on the UI thread in
     * onPostExecute.
     */
    static Bitmap bitmap;
    /**
     * error and errorT are shown together when a download throws IOException, and every thumbnail
     * click hides both again.
     */
    ImageView error;
    TextView errorT;
    /**
     * Replaced after each completed download, so code that keeps a reference to an older attacher
     * would act on one that has been cleaned up.
     */
    PhotoViewAttacher mAttacher;

    /**
     * Full-size page addresses, assigned only inside inizializza. A click handler that runs before
     * that runnable has assigned its field passes null to mostra.
     */
    String url1, url2, url3, url4, url5, url6, url7, url8, url9, url10,
            url11,url12,url13,url14,url15,url16,url17,url18,url19,url20,url21,url22,url23,url24,url25,url26,
            url27,url28,url29,url30,url31,url32,url33,url34,url35,url36;

    /**
     * Year, two-digit month and two-digit day used as the three date folders of every address; set
     * by oggi.
     */
    String aa,mm,gg;

    /**
     * Adds nothing to the base implementation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Cloning the inflater with a ContextThemeWrapper makes the inflated views use AppTheme
        // whatever theme the host activity has.
        LayoutInflater localInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.AppTheme));

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return localInflater.inflate(R.layout.fragment_argentina, container, false);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casting the context is the only check that the host implements the listener; a host that
        // does not is rejected at attach time rather than failing later.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()+ " must implement OnFragmentInteractionListener");
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference on detach keeps the fragment from holding the old host activity.
        mListener = null;
    }
    /**
     * Declares no methods; the host only has to implement it to pass the check in onAttach.
     */
    public interface OnFragmentInteractionListener {

    }
    /**
     * Clears the drawables of the large view and all 36 thumbnails, then drops the shared static
     * bitmap. It dereferences each view field without a null check, so it must not run before
     * onViewCreated has bound them.
     */
    public void clearRAM(){
        imm.setImageBitmap(null);
        imm1.setImageBitmap(null);       imm2.setImageBitmap(null);       imm3.setImageBitmap(null);       imm4.setImageBitmap(null);
        imm5.setImageBitmap(null);       imm6.setImageBitmap(null);       imm7.setImageBitmap(null);       imm8.setImageBitmap(null);
        imm9.setImageBitmap(null);       imm10.setImageBitmap(null);      imm11.setImageBitmap(null);      imm12.setImageBitmap(null);
        imm13.setImageBitmap(null);      imm14.setImageBitmap(null);      imm15.setImageBitmap(null);      imm16.setImageBitmap(null);
        imm17.setImageBitmap(null);      imm18.setImageBitmap(null);      imm19.setImageBitmap(null);      imm20.setImageBitmap(null);
        imm21.setImageBitmap(null);      imm22.setImageBitmap(null);      imm23.setImageBitmap(null);      imm24.setImageBitmap(null);
        imm25.setImageBitmap(null);      imm26.setImageBitmap(null);      imm27.setImageBitmap(null);      imm28.setImageBitmap(null);
        imm29.setImageBitmap(null);      imm30.setImageBitmap(null);      imm31.setImageBitmap(null);      imm32.setImageBitmap(null);
        imm33.setImageBitmap(null);      imm34.setImageBitmap(null);      imm35.setImageBitmap(null);      imm36.setImageBitmap(null);
        bitmap = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // getView returns the root inflated in onCreateView, the same object as the view
        // parameter, so each lookup searches the fragment layout.
        error = (ImageView) getView().findViewById(R.id.error);
        errorT = (TextView) getView().findViewById(R.id.textView);
        scroll = (HorizontalScrollView) getView().findViewById(R.id.scroll);
        imm=(SmartImageView)getView().findViewById(R.id.imageView);
        imm1=(SmartImageView)getView().findViewById(R.id.imm1);       imm2=(SmartImageView)getView().findViewById(R.id.imm2);       imm3=(SmartImageView)getView().findViewById(R.id.imm3);
        imm4=(SmartImageView)getView().findViewById(R.id.imm4);       imm5=(SmartImageView)getView().findViewById(R.id.imm5);       imm6=(SmartImageView)getView().findViewById(R.id.imm6);
        imm7=(SmartImageView)getView().findViewById(R.id.imm7);       imm8=(SmartImageView)getView().findViewById(R.id.imm8);       imm9=(SmartImageView)getView().findViewById(R.id.imm9);
        imm10=(SmartImageView)getView().findViewById(R.id.imm10);     imm11=(SmartImageView)getView().findViewById(R.id.imm11);     imm12=(SmartImageView)getView().findViewById(R.id.imm12);
        imm13=(SmartImageView)getView().findViewById(R.id.imm13);     imm14=(SmartImageView)getView().findViewById(R.id.imm14);     imm15=(SmartImageView)getView().findViewById(R.id.imm15);
        imm16=(SmartImageView) getView().findViewById(R.id.imm16);    imm17=(SmartImageView)getView().findViewById(R.id.imm17);     imm18=(SmartImageView)getView().findViewById(R.id.imm18);
        imm19=(SmartImageView) getView().findViewById(R.id.imm19);    imm20=(SmartImageView)getView().findViewById(R.id.imm20);     imm21=(SmartImageView)getView().findViewById(R.id.imm21);
        imm22=(SmartImageView) getView().findViewById(R.id.imm22);    imm23=(SmartImageView)getView().findViewById(R.id.imm23);     imm24=(SmartImageView)getView().findViewById(R.id.imm24);
        imm25=(SmartImageView) getView().findViewById(R.id.imm25);    imm26=(SmartImageView)getView().findViewById(R.id.imm26);     imm27=(SmartImageView)getView().findViewById(R.id.imm27);
        imm28=(SmartImageView) getView().findViewById(R.id.imm28);    imm29=(SmartImageView)getView().findViewById(R.id.imm29);     imm30=(SmartImageView)getView().findViewById(R.id.imm30);
        imm31=(SmartImageView) getView().findViewById(R.id.imm31);    imm32=(SmartImageView)getView().findViewById(R.id.imm32);     imm33=(SmartImageView)getView().findViewById(R.id.imm33);
        imm34=(SmartImageView) getView().findViewById(R.id.imm34);    imm35=(SmartImageView)getView().findViewById(R.id.imm35);     imm36=(SmartImageView)getView().findViewById(R.id.imm36);

        // Each thumbnail gets its own listener class, which fixes which address field that click
        // loads.
        imm1.setOnClickListener(new imm1Click());       imm2.setOnClickListener(new imm2Click());       imm3.setOnClickListener(new imm3Click());       imm4.setOnClickListener(new imm4Click());
        imm5.setOnClickListener(new imm5Click());       imm6.setOnClickListener(new imm6Click());       imm7.setOnClickListener(new imm7Click());       imm8.setOnClickListener(new imm8Click());
        imm9.setOnClickListener(new imm9Click());       imm10.setOnClickListener(new imm10Click());     imm11.setOnClickListener(new imm11Click());     imm12.setOnClickListener(new imm12Click());
        imm13.setOnClickListener(new imm13Click());     imm14.setOnClickListener(new imm14Click());     imm15.setOnClickListener(new imm15Click());     imm16.setOnClickListener(new imm16Click());
        imm17.setOnClickListener(new imm17Click());     imm18.setOnClickListener(new imm18Click());     imm19.setOnClickListener(new imm19Click());     imm20.setOnClickListener(new imm20Click());
        imm21.setOnClickListener(new imm21Click());     imm22.setOnClickListener(new imm22Click());     imm23.setOnClickListener(new imm23Click());     imm24.setOnClickListener(new imm24Click());
        imm25.setOnClickListener(new imm25Click());     imm26.setOnClickListener(new imm26Click());     imm27.setOnClickListener(new imm27Click());     imm28.setOnClickListener(new imm28Click());
        imm29.setOnClickListener(new imm29Click());     imm30.setOnClickListener(new imm30Click());     imm31.setOnClickListener(new imm31Click());     imm32.setOnClickListener(new imm32Click());
        imm33.setOnClickListener(new imm33Click());     imm34.setOnClickListener(new imm34Click());     imm35.setOnClickListener(new imm35Click());     imm36.setOnClickListener(new imm36Click());

        // The first attacher is made on imm before any image is loaded; mostra later replaces it
        // each time a download completes.
        mAttacher = new PhotoViewAttacher(imm);
        mAttacher.setOnScaleChangeListener(new ScaleChange());
        mAttacher.setOnViewTapListener(new ImageClick());
        // Must run before the thread starts, because inizializza reads aa, mm and gg while
        // building every address.
        oggi();
         // A plain background thread builds the addresses; inizializza itself posts the view work
         // back to the UI thread.
         new Thread(inizializza).start();
       }
    /**
     * Builds zero-padded date parts from the device's current local date. Calendar.MONTH counts
     * from zero, so month index 2 gives 3 and then "03"; index 11 gives 12 and stays "12". A day
     * of 7 becomes "07", while 23 stays "23".
     */
    private void oggi() {
        Calendar calendar = Calendar.getInstance();
        aa=""+calendar.get(Calendar.YEAR);
        if(((calendar.get(Calendar.MONTH))+1)<10)
        { mm="0"+(calendar.get(Calendar.MONTH)+1);}
        else {mm=""+(calendar.get(Calendar.MONTH)+1);}
        if((calendar.get(Calendar.DAY_OF_MONTH))<10)
        { gg="0"+calendar.get(Calendar.DAY_OF_MONTH);}
        else {gg=""+calendar.get(Calendar.DAY_OF_MONTH);}

    }
    /**
     * May return null: before the first successful download, while a download runs, after a
     * failed one, or after clearRAM.
     */
    public static Bitmap getBitmap(){return bitmap;}

    /**
     * count is the number of thumbnail clicks since the last interstitial, and limit is the click
     * total that triggers the next one.
     */
    int count=0,limit=50;

    /**
     * With the starting values, the 50th click triggers the call, count returns to 0 and limit
     * becomes 51; the next call then needs 51 more clicks, the one after that 52, so the gap grows
     * by one each time. Only thumbnail clicks call this; the automatic first load does not.
     */
    void adInterstitial() {
        count += 1;
        if (count == limit) {
            count = 0;
            limit += 1;
            MainPage.showInterstitial();
        }
    }

//  Load images from the internet, getting bitmaps
    private class mostra extends AsyncTask<String, Void, Bitmap> {
        /**
         * The view that receives the decoded image when the task finishes; every caller in this
         * class passes imm.
         */
        SmartImageView bmImage;
        /**
         * Runs on the UI thread where the task is created, so the target is blanked at once and
         * the previous page is not left showing while the new one downloads.
         */
        mostra(SmartImageView bmImage) {
            this.bmImage = bmImage;
            this.bmImage.setImageResource(android.R.color.transparent);
        }
        @Override
        protected Bitmap doInBackground(String... urls) {
            try {
                // The page shown before is dropped first, so a failed load does not show it again.
                bitmap = null;
                // The full response body is decoded in one call. BitmapFactory.decodeStream
                // returns null instead of throwing when the bytes are not an image, so bitmap can
                // end up null with no exception.
                InputStream in = (InputStream) new URL(urls[0]).openConnection().getContent();
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (IOException e) {
                try {
                    // doInBackground runs on a worker thread, so the error views are changed
                    // through runOnUiThread. If the fragment is detached, getActivity returns null
                    // and the resulting NullPointerException is caught so that the worker does not
                    // crash.
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            error.setVisibility(View.VISIBLE);
                            errorT.setVisibility(View.VISIBLE);
                        }
                    });
                }catch (NullPointerException b){b.printStackTrace();}
                // After an IOException bitmap is still the null set at the start of the try, so
                // the returned value and the view both end up empty.
                e.printStackTrace();
            } catch (NullPointerException e) {e.printStackTrace();
            } catch (OutOfMemoryError e) {e.printStackTrace();
                // A page too large for memory gives an OutOfMemoryError; the user sees a short
                // toast with the RAM string. getActivity may be null and getString throws
                // IllegalStateException on a detached fragment, so both are covered by the
                // RuntimeException catch.
                try{ getActivity().runOnUiThread(new Runnable() {public void run() {Toast.makeText(getContext(), getString(R.string.RAM), Toast.LENGTH_SHORT).show();}});}
                catch (RuntimeException c){c.printStackTrace();}
            }
            // This returns the shared field, not a value local to this download. If the download
            // failed, it is null.
            return bitmap;
        }
        @Override
        protected void onPostExecute(Bitmap result) {
            // Shows the static field, not result, so the view gets whatever the field holds when
            // this runs on the UI thread. A null field leaves the view with no image.
            bmImage.setImageBitmap(bitmap);
            // The old attacher is cleaned up before a new one is made on the same view, so only
            // one attacher handles imm's touches, and the new one starts from fresh zoom state for
            // the new image.
            mAttacher.cleanup();
            mAttacher = new PhotoViewAttacher(imm);
            // Listeners belong to a single attacher and must be registered again on the new one.
            // ScaleChange reads mAttacher, which now points at this new instance.
            mAttacher.setOnScaleChangeListener(new ScaleChange());
            mAttacher.setOnViewTapListener(new ImageClick());
        }
    }
    /**
     * Builds the 36 full-size addresses from the date parts, then hands the view work to the UI
     * thread. If getActivity returns null because the fragment is already detached, the
     * NullPointerException is caught and nothing is loaded.
     */
    private Runnable inizializza = new Runnable() {
        @Override
        public void run() {
            try {
 // Each address has the form base/aa/mm/gg/ar/name.jpg, so a new day gives a new set of addresses
 // while the name part stays fixed.
 url1="http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ar_clarin.jpg";
 url2="http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/nacion.jpg";
 url3="http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ar_eldia.jpg";
 url4="http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ar_capital_rosario.jpg";
 url5="http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ar_gaceta.jpg";
 url6="http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ar_voz_interior.jpg";
 url7="http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ar_losandes.jpg";
 url8="http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ar_diario_norte.jpg";
 url9="http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ar_uno.jpg";
 url10="http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ar_diario_cuyo.jpg";
 url11="http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ar_ancasti.jpg";
 url12="http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ar_pagina12.jpg";
 url13="http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ar_liberal.jpg";
 url14="http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ar_uno_entrerios.jpg";
 url15="http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ar_jornada.jpg";
 url16="http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/la_capital.jpg";
 url17="http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ar_chubut.jpg";
 url18="http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ar_litoral.jpg";
 url19="http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ar_territorio_posadas.jpg";
 url20="http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ar_epoca.jpg";
 url21="http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/independiente.jpg";
 url22="http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ar_laprensa.jpg";
 url23="http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/democracia.jpg";
 url24="http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ar_hoy.jpg";
 url25="http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ar_republica_corrientes.jpg";
 url26="http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/manana_neuquen.jpg";
 url27="http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/voz_chaco.jpg";
 url28="http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ar_norte_corrientes.jpg";
 url29="http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/sol_quilmes.jpg";
 url30="http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ole.jpg";
 url31="http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ar_ambito.jpg";
 url32="http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ar_cronista.jpg";
 url33="http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/buenosaires_economico.jpg";
 url34="http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/comercio_justicia.jpg";
 url35="http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ar_diario_popular.jpg";
 url36="http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ar_cronica.jpg";
                // setImageUrl and starting an AsyncTask both touch views, so they are posted to
                // the UI thread rather than run on this worker thread.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // The large view loads the first page at once without a click; this path
                        // does not call adInterstitial, so it is not counted toward the next
                        // interstitial.
                        new mostra(imm).execute(url1);
                        // Thumbnail addresses use the same folder and name as the matching urln
                        // with .200 inserted before the extension, so thumbnail n and url n always
                        // point at the same page.
                        imm1.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ar_clarin.200.jpg");
                        imm2.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/nacion.200.jpg");
                        imm3.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ar_eldia.200.jpg");
                        imm4.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ar_capital_rosario.200.jpg");
                        imm5.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ar_gaceta.200.jpg");
                        imm6.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ar_voz_interior.200.jpg");
                        imm7.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ar_losandes.200.jpg");
                        imm8.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ar_diario_norte.200.jpg");
                        imm9.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ar_uno.200.jpg");
                        imm10.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ar_diario_cuyo.200.jpg");
                        imm11.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ar_ancasti.200.jpg");
                        imm12.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ar_pagina12.200.jpg");
                        imm13.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ar_liberal.200.jpg");
                        imm14.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ar_uno_entrerios.200.jpg");
                        imm15.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ar_jornada.200.jpg");
                        imm16.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/la_capital.200.jpg");
                        imm17.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ar_chubut.200.jpg");
                        imm18.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ar_litoral.200.jpg");
                        imm19.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ar_territorio_posadas.200.jpg");
                        imm20.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ar_epoca.200.jpg");
                        imm21.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/independiente.200.jpg");
                        imm22.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ar_laprensa.200.jpg");
                        imm23.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/democracia.200.jpg");
                        imm24.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ar_hoy.200.jpg");
                        imm25.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ar_republica_corrientes.200.jpg");
                        imm26.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/manana_neuquen.200.jpg");
                        imm27.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/voz_chaco.200.jpg");
                        imm28.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ar_norte_corrientes.200.jpg");
                        imm29.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/sol_quilmes.200.jpg");
                        imm30.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ole.200.jpg");
                        imm31.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ar_ambito.200.jpg");
                        imm32.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ar_cronista.200.jpg");
                        imm33.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/buenosaires_economico.200.jpg");
                        imm34.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/comercio_justicia.200.jpg");
                        imm35.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ar_diario_popular.200.jpg");
                        // Thumbnails load through SmartImageView on their own, apart from mostra,
                        // so a thumbnail can show even when its full-size download fails.
                        imm36.setImageUrl("http://img.kiosko.net/"+aa+"/"+mm+"/"+gg+"/ar/ar_cronica.200.jpg");
                    }
                });
            } catch (NullPointerException e)  {e.printStackTrace();
            }
        }
    };

/*-----------------------------------------OnClicks---------------------------------------*/
    private class imm1Click implements View.OnClickListener {	@Override
    public void onClick(View v) {error.setVisibility(View.INVISIBLE);  errorT.setVisibility(View.INVISIBLE);  adInterstitial();
        // Every thumbnail handler follows the same order: hide the error views so an earlier
        // failure no longer shows, count the click toward the interstitial, start mostra on its
        // own address, then set the current attacher's zoom back to 1. The reset acts on the
        // attacher that exists now; onPostExecute replaces it when the download ends.
        new mostra(imm).execute(url1);
        mAttacher.setScale(1f);
    }}
    /**
     * Same steps as the first handler, only with url2 as the page to load.
     */
    private class imm2Click implements View.OnClickListener {	@Override
    public void onClick(View v) {error.setVisibility(View.INVISIBLE);  errorT.setVisibility(View.INVISIBLE);  adInterstitial();
        new mostra(imm).execute(url2);
        mAttacher.setScale(1f);
    }}
    private class imm3Click implements View.OnClickListener {	@Override
    public void onClick(View v) {error.setVisibility(View.INVISIBLE); errorT.setVisibility(View.INVISIBLE);  adInterstitial();
        new mostra(imm).execute(url3);
        mAttacher.setScale(1f);
    }}
    private class imm4Click implements View.OnClickListener {	@Override
    public void onClick(View v) {error.setVisibility(View.INVISIBLE); errorT.setVisibility(View.INVISIBLE);  adInterstitial();
        new mostra(imm).execute(url4);
        mAttacher.setScale(1f);
    }}
    private class imm5Click implements View.OnClickListener {	@Override
    public void onClick(View v) {error.setVisibility(View.INVISIBLE); errorT.setVisibility(View.INVISIBLE);  adInterstitial();
        new mostra(imm).execute(url5);
        mAttacher.setScale(1f);
    }}
    private class imm6Click implements View.OnClickListener {	@Override
    public void onClick(View v) {error.setVisibility(View.INVISIBLE); errorT.setVisibility(View.INVISIBLE);  adInterstitial();
        new mostra(imm).execute(url6);
        mAttacher.setScale(1f);
    }}
    private class imm7Click implements View.OnClickListener {	@Override
    public void onClick(View v) {error.setVisibility(View.INVISIBLE);  errorT.setVisibility(View.INVISIBLE);  adInterstitial();
        new mostra(imm).execute(url7);
        mAttacher.setScale(1f);
    }}
    private class imm8Click implements View.OnClickListener {	@Override
    public void onClick(View v) {error.setVisibility(View.INVISIBLE); errorT.setVisibility(View.INVISIBLE);  adInterstitial();
        new mostra(imm).execute(url8);
        mAttacher.setScale(1f);
    }}
    private class imm9Click implements View.OnClickListener {	@Override
    public void onClick(View v) {error.setVisibility(View.INVISIBLE);  errorT.setVisibility(View.INVISIBLE);  adInterstitial();
        new mostra(imm).execute(url9);
        mAttacher.setScale(1f);
    }}

    /**
     * From here on each handler differs from the others only in the address field it reads, and n
     * in the class name always equals n in urln.
     */
    private class imm10Click implements View.OnClickListener {	@Override
    public void onClick(View v) {error.setVisibility(View.INVISIBLE);  errorT.setVisibility(View.INVISIBLE);  adInterstitial();
        new mostra(imm).execute(url10);
        mAttacher.setScale(1f);
    }}
    private class imm11Click implements View.OnClickListener {	@Override
    public void onClick(View v) {error.setVisibility(View.INVISIBLE);  errorT.setVisibility(View.INVISIBLE);  adInterstitial();
        new mostra(imm).execute(url11);
        mAttacher.setScale(1f);
    }}
    private class imm12Click implements View.OnClickListener {	@Override
    public void onClick(View v) {error.setVisibility(View.INVISIBLE);  errorT.setVisibility(View.INVISIBLE);  adInterstitial();
        new mostra(imm).execute(url12);
        mAttacher.setScale(1f);
    }}
    private class imm13Click implements View.OnClickListener {	@Override
    public void onClick(View v) {error.setVisibility(View.INVISIBLE); errorT.setVisibility(View.INVISIBLE);  adInterstitial();
        new mostra(imm).execute(url13);
        mAttacher.setScale(1f);
    }}
    private class imm14Click implements View.OnClickListener {	@Override
    public void onClick(View v) {error.setVisibility(View.INVISIBLE); errorT.setVisibility(View.INVISIBLE);  adInterstitial();
        new mostra(imm).execute(url14);
        mAttacher.setScale(1f);
    }}
    private class imm15Click implements View.OnClickListener {	@Override
    public void onClick(View v) {error.setVisibility(View.INVISIBLE);  errorT.setVisibility(View.INVISIBLE);  adInterstitial();
        new mostra(imm).execute(url15);
        mAttacher.setScale(1f);
    }}
    private class imm16Click implements View.OnClickListener {	@Override
    public void onClick(View v) {error.setVisibility(View.INVISIBLE); errorT.setVisibility(View.INVISIBLE);  adInterstitial();
        new mostra(imm).execute(url16);
        mAttacher.setScale(1f);
    }}
    private class imm17Click implements View.OnClickListener {	@Override
    public void onClick(View v) {error.setVisibility(View.INVISIBLE); errorT.setVisibility(View.INVISIBLE);  adInterstitial();
        new mostra(imm).execute(url17);
        mAttacher.setScale(1f);
    }}
    private class imm18Click implements View.OnClickListener {	@Override
    public void onClick(View v) {error.setVisibility(View.INVISIBLE); errorT.setVisibility(View.INVISIBLE);  adInterstitial();
        new mostra(imm).execute(url18);
        mAttacher.setScale(1f);
    }}
    private class imm19Click implements View.OnClickListener {	@Override
    public void onClick(View v) {error.setVisibility(View.INVISIBLE); errorT.setVisibility(View.INVISIBLE);  adInterstitial();
        new mostra(imm).execute(url19);
        mAttacher.setScale(1f);
    }}
    private class imm20Click implements View.OnClickListener {	@Override
    public void onClick(View v) {error.setVisibility(View.INVISIBLE);  errorT.setVisibility(View.INVISIBLE);  adInterstitial();
        new mostra(imm).execute(url20);
        mAttacher.setScale(1f);
    }}
    private class imm21Click implements View.OnClickListener {	@Override
    public void onClick(View v) {error.setVisibility(View.INVISIBLE);  errorT.setVisibility(View.INVISIBLE);  adInterstitial();
        new mostra(imm).execute(url21);
        mAttacher.setScale(1f);
    }}
    private class imm22Click implements View.OnClickListener {	@Override
    public void onClick(View v) {error.setVisibility(View.INVISIBLE); errorT.setVisibility(View.INVISIBLE);  adInterstitial();
        new mostra(imm).execute(url22);
        mAttacher.setScale(1f);
    }}
    private class imm23Click implements View.OnClickListener {	@Override
    public void onClick(View v) {error.setVisibility(View.INVISIBLE); errorT.setVisibility(View.INVISIBLE);  adInterstitial();
        new mostra(imm).execute(url23);
        mAttacher.setScale(1f);
    }}
    private class imm24Click implements View.OnClickListener {	@Override
    public void onClick(View v) {error.setVisibility(View.INVISIBLE); errorT.setVisibility(View.INVISIBLE);  adInterstitial();
        new mostra(imm).execute(url24);
        mAttacher.setScale(1f);
    }}
    private class imm25Click implements View.OnClickListener {	@Override
    public void onClick(View v) {error.setVisibility(View.INVISIBLE); errorT.setVisibility(View.INVISIBLE);  adInterstitial();
        new mostra(imm).execute(url25);
        mAttacher.setScale(1f);
    }}
    /**
     * Loads url26; as with every handler, a failed download shows the error views again.
     */
    private class imm26Click implements View.OnClickListener {	@Override
    public void onClick(View v) {error.setVisibility(View.INVISIBLE); errorT.setVisibility(View.INVISIBLE);  adInterstitial();
        new mostra(imm).execute(url26);
        mAttacher.setScale(1f);
    }}

    private class imm27Click implements View.OnClickListener {	@Override
    public void onClick(View v) {error.setVisibility(View.INVISIBLE); errorT.setVisibility(View.INVISIBLE);  adInterstitial();
        new mostra(imm).execute(url27);
        mAttacher.setScale(1f);
    }}
    private class imm28Click implements View.OnClickListener {	@Override
    public void onClick(View v) {error.setVisibility(View.INVISIBLE); errorT.setVisibility(View.INVISIBLE);  adInterstitial();
        new mostra(imm).execute(url28);
        mAttacher.setScale(1f);
    }}
    private class imm29Click implements View.OnClickListener {	@Override
    public void onClick(View v) {error.setVisibility(View.INVISIBLE); errorT.setVisibility(View.INVISIBLE);  adInterstitial();
        new mostra(imm).execute(url29);
        mAttacher.setScale(1f);
    }}
    private class imm30Click implements View.OnClickListener {	@Override
    public void onClick(View v) {error.setVisibility(View.INVISIBLE); errorT.setVisibility(View.INVISIBLE);  adInterstitial();
        new mostra(imm).execute(url30);
        mAttacher.setScale(1f);
    }}
    private class imm31Click implements View.OnClickListener {	@Override
    public void onClick(View v) {error.setVisibility(View.INVISIBLE);  errorT.setVisibility(View.INVISIBLE);  adInterstitial();
        new mostra(imm).execute(url31);
        mAttacher.setScale(1f);
    }}
    private class imm32Click implements View.OnClickListener {	@Override
    public void onClick(View v) {error.setVisibility(View.INVISIBLE); errorT.setVisibility(View.INVISIBLE);  adInterstitial();
        new mostra(imm).execute(url32);
        mAttacher.setScale(1f);
    }}
    private class imm33Click implements View.OnClickListener {	@Override
    public void onClick(View v) {error.setVisibility(View.INVISIBLE); errorT.setVisibility(View.INVISIBLE);  adInterstitial();
        new mostra(imm).execute(url33);
        mAttacher.setScale(1f);
    }}
    private class imm34Click implements View.OnClickListener {	@Override
    public void onClick(View v) {error.setVisibility(View.INVISIBLE); errorT.setVisibility(View.INVISIBLE);  adInterstitial();
        new mostra(imm).execute(url34);
        mAttacher.setScale(1f);
    }}
    private class imm35Click implements View.OnClickListener {	@Override
    public void onClick(View v) {error.setVisibility(View.INVISIBLE); errorT.setVisibility(View.INVISIBLE);  adInterstitial();
        new mostra(imm).execute(url35);
        mAttacher.setScale(1f);
    }}
    /**
     * The last handler; it must stay paired with imm36 and url36 if the number of pages changes.
     */
    private class imm36Click implements View.OnClickListener {	@Override
    public void onClick(View v) {error.setVisibility(View.INVISIBLE);  errorT.setVisibility(View.INVISIBLE);  adInterstitial();
        new mostra(imm).execute(url36);
        mAttacher.setScale(1f);
    }}
/*-----------------------------------------OnClicks---------------------------------------*/

    private class ImageClick implements PhotoViewAttacher.OnViewTapListener {
        /**
         * A tap on the large page flips the strip: visible becomes invisible and anything else
         * becomes visible, so a second tap brings it back.
         */
        @Override  public void onViewTap(View view, float x, float y) {
            if ((scroll.getVisibility()) == View.VISIBLE) {scroll.setVisibility(View.INVISIBLE);}
            else {scroll.setVisibility(View.VISIBLE);}
        }
    }

    /**
     * Reads the live attacher's scale instead of scaleFactor, which this callback ignores.
     */
    private class ScaleChange implements PhotoViewAttacher.OnScaleChangeListener {
        @Override public void onScaleChange(float scaleFactor, float focusX, float focusY) {
            // Zooming past 1.1 hides the strip so the page has the full screen; at 1.5 the strip
            // is hidden, and pinching back to 1.0 shows it again. A zoom at or below 1.1 always
            // shows the strip, even after a tap had hidden it.
            if (mAttacher.getScale()>1.1){scroll.setVisibility(View.INVISIBLE);}
            else {scroll.setVisibility(View.VISIBLE);}
        }
    }
}
