/*
 * Shows a set of 34 newspaper front pages for today's date in a fragment. Thumbnails fill a
 * horizontal strip, and the selected page is shown full size in a zoomable main view.
 * onViewCreated binds the views and calls oggi to fill the date strings aa, mm and gg. It then
 * starts the inizializza thread, which builds the full-size addresses into url1 to url34 and posts
 * to the UI thread to load every thumbnail and the first full page. Each thumbnail click starts a
 * mostra task, which downloads and decodes one full page into the static bitmap on a worker
 * thread, then shows it and rebuilds the PhotoViewAttacher.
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
 * Keeps all state in instance fields shared by the lifecycle methods, the inizializza thread, the
 * mostra tasks and the listener classes, plus one static Bitmap shared by every instance.
 */
public class Mexico extends Fragment {
    /**
     * Set to the host activity in onAttach and reset to null in onDetach.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * The error views are made visible by mostra when a download throws IOException, and hidden
     * again by every thumbnail click.
     */
    TextView errorT;
    ImageView error;
    /**
     * count and limit drive adInterstitial: count rises by one per thumbnail click, and limit
     * grows by one each time count reaches it.
     */
    int count = 0;
    int limit = 50;
    /**
     * The thumbnail strip, hidden while the main page is zoomed past 1.1 and toggled by a tap on
     * the main page.
     */
    HorizontalScrollView scroll;
    /**
     * Static, so it is shared by every instance of this fragment and readable through getBitmap().
     * It holds the full page of mostra's last load, or null while a load runs or after it failed.
     */
    static Bitmap bitmap;
    /**
     * imm is the large zoomable view; imm1 to imm34 are thumbnails, and each number pairs with the
     * same-numbered urlN field and immNClick class.
     */
    SmartImageView imm,imm1,imm2,imm3,imm4,imm5,imm6,imm7,imm8,imm9,imm10,imm11,imm12,imm13,imm14,imm15,imm16,imm17,imm18,imm19,imm20,imm21,imm22,imm23,imm24,
            imm25,imm26,imm27,imm28,imm29,imm30,imm31,imm32,imm33,imm34;
    /**
     * Filled by the inizializza thread; until it has run they are null, so a load started earlier
     * has no address.
     */
    String url1,url2,url3,url4,url5,url6,url7,url8,url9,url10,url11,url12,url13,url14,url15, url16,url17,url18,url19,url20,url21,url22,url23, url24, url25, url26, url27, url28, url29,
            url30, url31, url32, url33, url34;
    /**
     * Year, two-digit month and two-digit day as set by oggi, used as path segments in every image
     * address.
     */
    String aa,gg,mm;
    /**
     * Adds pinch zoom and tap handling to imm; onPostExecute replaces it after each load, and the
     * click handlers reset its scale.
     */
    PhotoViewAttacher mAttacher;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        LayoutInflater localInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.AppTheme)) ;
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootView = localInflater.inflate(R.layout.fragment_mexico, container, false);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface fails here, at attach time, with a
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
        // Dropping the reference after detach keeps the fragment from holding the old activity.
        mListener = null;
    }

    /**
     * Must be implemented by the activity hosting this fragment.
     */
    public interface OnFragmentInteractionListener {
    }

    /**
     * Releases the bitmaps shown by the main view and all 34 thumbnails and drops the static page,
     * so getBitmap returns null afterwards. It must run only after onViewCreated, since before
     * that the view fields are null.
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
        imm32.setImageBitmap(null);
        imm33.setImageBitmap(null);
        imm34.setImageBitmap(null);
        bitmap = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // getView() returns the view built by onCreateView, the same object as the view parameter.
        error = (ImageView) getView().findViewById(R.id.error);
        errorT = (TextView) getView().findViewById(R.id.textView);
        scroll = (HorizontalScrollView) getView().findViewById(R.id.scroll);
        // The main view uses the id imageView, while each thumbnail uses the id matching its field
        // name.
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
        imm32 = (SmartImageView) getView().findViewById(R.id.imm32);
        imm33 = (SmartImageView) getView().findViewById(R.id.imm33);
        imm34 = (SmartImageView) getView().findViewById(R.id.imm34);
        // Each thumbnail gets its own listener class; all 34 run the same steps, differing only in
        // which urlN they load.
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
        imm32.setOnClickListener(new imm32Click());
        imm33.setOnClickListener(new imm33Click());
        imm34.setOnClickListener(new imm34Click());
        // The attacher is set up before the first load so zoom works as soon as a page appears; it
        // is replaced with fresh listeners after each load.
        mAttacher = new PhotoViewAttacher(imm);
        mAttacher.setOnScaleChangeListener(new ScaleChange());
        mAttacher.setOnViewTapListener(new ImageClick());
        // oggi must run before the thread starts, because inizializza reads aa, mm and gg when it
        // builds the addresses.
        oggi();
        // The thread only builds strings and posts work to the UI thread; the downloads themselves
        // run in mostra and inside SmartImageView.
        Thread thread = new Thread(inizializza);
        thread.start();
    }
    private Runnable inizializza = new Runnable() {
        @Override
        public void run() {
            try {
                // Each address is a fixed host, then year, month and day segments, a country
                // folder and a file name. With month index 2 and day 5, oggi's strings give the
                // segments year/03/05, so one day's pages are fetched for the whole session.
                url1 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_sol_mexico.jpg";
                url2 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_milenio.jpg";
                url3 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_diario_yucatan.jpg";
                url4 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_laprensa.jpg";
                url5 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_diario_istmo.jpg";
                url6 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_elmexicano.jpg";
                url7 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_independiente_hidalgo.jpg";
                url8 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_sol_mazatlan.jpg";
                url9 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_frontera.jpg";
                url10 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_jornada_zacatecas.jpg";
                url11 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_diario_morelos.jpg";
                url12 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_sol_leon.jpg";
                url13 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_sol_parral.jpg";
                url14 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_sudcaliforniano.jpg";
                url15 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_razon.jpg";
                url16 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/milenio_novedades.jpg";
                url17 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/novedades_quintana_roo.jpg";
                url18 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_pulso.jpg";
                url19 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_vanguardia.jpg";
                url20 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_siglo_torreon.jpg";
                url21 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_heraldo_chiapas.jpg";
                url22 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_heraldo_bajio.jpg";
                url23 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_sol_hidalgo.jpg";
                url24 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/san_luis_hoy.jpg";
                url25 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/via57.jpg";
                url26 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_heraldo_tabasco.jpg";
                url27 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_sol_morelia.jpg";
                url28 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_sol_zamora.jpg";
                url29 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/huasteca_hoy.jpg";
                url30 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_cancha.jpg";
                url31 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_esto.jpg";
                url32 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_record.jpg";
                url33 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_financiero.jpg";
                url34 = "http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_eleconomista.jpg";

                // Views can only be touched on the UI thread. If the fragment is already detached,
                // getActivity() is null and the NullPointerException is caught below.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The first page is loaded full size at start. url1 names the same file as
                        // the imm1 thumbnail, so the main view opens on the first entry of the
                        // strip.
                        new mostra(imm).execute(url1);
                        // Thumbnail addresses use the same file names as url1 to url34 with ".200"
                        // inserted before the extension. setImageUrl hands each fetch to
                        // SmartImageView, so this block does not wait for the images.
                        imm1.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_sol_mexico.200.jpg");
                        imm2.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_milenio.200.jpg");
                        imm3.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_diario_yucatan.200.jpg");
                        imm4.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_laprensa.200.jpg");
                        imm5.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_diario_istmo.200.jpg");
                        imm6.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_elmexicano.200.jpg");
                        imm7.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_independiente_hidalgo.200.jpg");
                        imm8.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_sol_mazatlan.200.jpg");
                        imm9.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_frontera.200.jpg");
                        imm10.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_jornada_zacatecas.200.jpg");
                        imm11.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_diario_morelos.200.jpg");
                        imm12.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_sol_leon.200.jpg");
                        imm13.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_sol_parral.200.jpg");
                        imm14.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_sudcaliforniano.200.jpg");
                        imm15.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_razon.200.jpg");
                        imm16.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/milenio_novedades.200.jpg");
                        imm17.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/novedades_quintana_roo.200.jpg");
                        imm18.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_pulso.200.jpg");
                        imm19.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_vanguardia.200.jpg");
                        imm20.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_siglo_torreon.200.jpg");
                        imm21.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_heraldo_chiapas.200.jpg");
                        imm22.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_heraldo_bajio.200.jpg");
                        imm23.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_sol_hidalgo.200.jpg");
                        imm24.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/san_luis_hoy.200.jpg");
                        imm25.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/via57.200.jpg");
                        imm26.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_heraldo_tabasco.200.jpg");
                        imm27.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_sol_morelia.200.jpg");
                        imm28.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_sol_zamora.200.jpg");
                        imm29.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/huasteca_hoy.200.jpg");
                        imm30.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_cancha.200.jpg");
                        imm31.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_esto.200.jpg");
                        imm32.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_record.200.jpg");
                        imm33.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_financiero.200.jpg");
                        imm34.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/mx/mx_eleconomista.200.jpg");
                    }
                });
            } catch (NullPointerException e) {
                // Reached when the activity is gone before the addresses are posted; the stack
                // trace is logged and the thread ends without loading anything.
                e.printStackTrace();
            }
        }
    };
    /**
     * One task per load. The constructor runs on the calling thread, the download runs in
     * doInBackground on a worker thread, and the result is shown in onPostExecute on the UI
     * thread.
     */
    private class mostra extends AsyncTask<String, Void, Bitmap> {
        SmartImageView bmImage;
        mostra(SmartImageView bmImage) {
            this.bmImage = bmImage;
            // Blanks the target view at once, so the previous page is not shown while the new one
            // downloads.
            bmImage.setImageResource(android.R.color.transparent);
        }
        @Override
        protected Bitmap doInBackground(String... urls) {
            try {
                // The page shown before is dropped first, so a failed load does not show it again.
                bitmap = null;
                // Opening and reading the connection happen here on the worker thread, which is
                // why this work lives in doInBackground.
                InputStream in = (InputStream)new URL(urls[0]).openConnection().getContent();
                // decodeStream returns null for data it cannot decode, so bitmap stays null and no
                // error views are shown for that case.
                bitmap = BitmapFactory.decodeStream(in);
                // The stream is closed only when decoding returns normally; on an exception,
                // control goes to the catch blocks without this line running.
                in.close();
            } catch (IOException e) {
                // The error views are posted to the UI thread; if the activity is already gone,
                // the inner catch logs the NullPointerException and the task still finishes.
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            error.setVisibility(View.VISIBLE);
                            errorT.setVisibility(View.VISIBLE);
                        }
                    });
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                }
                e.printStackTrace();
            } catch (NullPointerException e) {
                // Logged only: no error views or toast are shown for this case, and bitmap keeps
                // whatever value it had reached, null if decoding had not finished.
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                // A page too large to decode leaves bitmap null, because the assignment above
                // never completes.
                e.printStackTrace();
                // This runs on the background thread, so the toast is posted to the UI thread. A
                // RuntimeException (no activity once detached) is caught so the task still returns
                // normally.
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getContext(), getString(R.string.RAM), Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (RuntimeException ex) {
                    ex.printStackTrace();
                }
            }
            // Always returns the static field, not a local value. So the result matches bitmap as
            // it stood after this attempt, null if it failed.
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Reads the static field rather than result; the two match unless another load has
            // written bitmap since this task returned.
            bmImage.setImageBitmap(bitmap);
            // The old attacher is cleaned up and a new one is bound to imm, with the same two
            // listeners as in onViewCreated, so zoom and tap work on the newly shown page.
            mAttacher.cleanup();
            mAttacher = new PhotoViewAttacher(imm);
            mAttacher.setOnScaleChangeListener(new ScaleChange());
            mAttacher.setOnViewTapListener(new ImageClick());

        }
    }

    /**
     * Toggles the thumbnail strip on each tap on the main page. INVISIBLE keeps the strip's layout
     * space, so the main view does not move.
     */
    private class ImageClick implements PhotoViewAttacher.OnViewTapListener {

        @Override
        public void onViewTap(View view, float x, float y) {
            if (scroll.getVisibility() == View.VISIBLE) {
                scroll.setVisibility(View.INVISIBLE);
            } else {
                scroll.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Calendar months run from 0, hence the +1. Month and day values below 10 get a leading zero:
     * month index 2 becomes "03", day 5 becomes "05", and day 12 stays "12". The year is used as
     * is.
     */
    private void oggi() {
        Calendar c = Calendar.getInstance();
        aa = "" + c.get(Calendar.YEAR);
        if (c.get(Calendar.MONTH) + 1 < 10) {
            mm = "0" + (c.get(Calendar.MONTH) + 1);
        } else {
            mm = "" + (c.get(Calendar.MONTH) + 1);
        }
        if (c.get(Calendar.DAY_OF_MONTH) < 10) {
            gg =  "0" + c.get(Calendar.DAY_OF_MONTH);
        } else {
            gg = "" + c.get(Calendar.DAY_OF_MONTH);
        }

    }

    /**
     * Hides the strip while the main page is zoomed in and shows it again once the page is back
     * near its base size.
     */
    private class ScaleChange implements PhotoViewAttacher.OnScaleChangeListener {
        @Override
        public void onScaleChange(float scaleFactor, float focusX, float focusY) {
            // Reads the attacher's overall scale, not the per-step scaleFactor. At 1.5 the strip
            // is hidden; at 1.0 or 1.05 it is shown, so a slight pinch near base size leaves the
            // strip in place.
            if (mAttacher.getScale() > 1.1) {
                scroll.setVisibility(View.INVISIBLE);
            } else {
                scroll.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns the last full page decoded by any instance. It is null before the first successful
     * decode, while a load runs, after clearRAM(), or after a load that failed or returned null.
     */
    public static Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Every thumbnail handler runs the same steps: hide the error views, count the click toward an
     * interstitial, start a full-size load, and reset zoom.
     */
    private class imm34Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url34);
            // The scale reset applies to the current attacher right away, while the new page is
            // still downloading; onPostExecute then replaces the attacher.
            mAttacher.setScale(1.0f);
        }
    }
    /**
     * Same steps as imm34Click, loading url33.
     */
    private class imm33Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url33);
            mAttacher.setScale(1.0f);
        }
    }
    private class imm32Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url32);
            mAttacher.setScale(1.0f);
        }
    }
    private class imm31Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url31);
            mAttacher.setScale(1.0f);
        }
    }
    private class imm30Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url30);
            mAttacher.setScale(1.0f);
        }
    }
    private class imm29Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url29);
            mAttacher.setScale(1.0f);
        }
    }
    private class imm28Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url28);
            mAttacher.setScale(1.0f);
        }
    }
    private class imm27Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url27);
            mAttacher.setScale(1.0f);
        }
    }
    private class imm26Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url26);
            mAttacher.setScale(1.0f);
        }
    }
    /**
     * Same steps as the other handlers, loading url25 into the main view.
     */
    private class imm25Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url25);
            mAttacher.setScale(1.0f);
        }
    }
    private class imm24Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url24);
            mAttacher.setScale(1.0f);
        }
    }
    private class imm23Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url23);
            mAttacher.setScale(1.0f);
        }
    }
    private class imm22Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url22);
            mAttacher.setScale(1.0f);
        }
    }
    private class imm21Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url21);
            mAttacher.setScale(1.0f);
        }
    }
    private class imm20Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url20);
            mAttacher.setScale(1.0f);
        }
    }
    private class imm19Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url19);
            mAttacher.setScale(1.0f);
        }
    }
    private class imm18Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url18);
            mAttacher.setScale(1.0f);
        }
    }
    /**
     * Same steps as the other handlers, loading url17; the address is null if inizializza has not
     * yet run.
     */
    private class imm17Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url17);
            mAttacher.setScale(1.0f);
        }
    }
    private class imm16Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url16);
            mAttacher.setScale(1.0f);
        }
    }
    private class imm15Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url15);
            mAttacher.setScale(1.0f);
        }
    }
    private class imm14Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url14);
            mAttacher.setScale(1.0f);
        }
    }
    private class imm13Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url13);
            mAttacher.setScale(1.0f);
        }
    }
    private class imm12Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url12);
            mAttacher.setScale(1.0f);
        }
    }
    private class imm11Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url11);
            mAttacher.setScale(1.0f);
        }
    }
    private class imm10Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url10);
            mAttacher.setScale(1.0f);
        }
    }
    /**
     * Same steps as the other handlers, loading url9.
     */
    private class imm9Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url9);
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
    /**
     * Loads url1, the same page that is shown at start, so this click reloads the opening page.
     */
    private class imm1Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            // A new task is created per click, because an AsyncTask instance can only be executed
            // once.
            new mostra(imm).execute(url1);
            mAttacher.setScale(1.0f);

        }
    }
    /**
     * Shows an interstitial after a growing number of clicks. With count at 0 and limit at 50, the
     * 50th click shows one, then count resets to 0 and limit becomes 51. The next one comes 51
     * clicks later, then after 52 more, and so on.
     */
    void adInterstitial() {
        count++;
        if (count == limit) {
            count = 0;
            limit++;
            // Static call on the host class; this fragment passes no reference, so it works
            // without an instance of that class.
            MainPage.showInterstitial();
        }
    }
}
