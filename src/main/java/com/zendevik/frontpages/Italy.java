/*
 * Shows a horizontal strip of newspaper front-page thumbnails and a large zoomable view of the
 * selected page inside a Fragment. After the view is created, a background thread scrapes each
 * listing page in turn with Parsing. It fills url1 to url20 with full-size image addresses (two of
 * them are fixed strings) and each thumbnail is set as its scrape finishes. The first page is then
 * loaded into the large view. Tapping a thumbnail runs mostra, which downloads the full image into
 * the shared static bitmap, shows it in imm and rebuilds the PhotoViewAttacher that handles zoom
 * and taps. Zooming or tapping the large image hides or shows the strip, and thumbnail taps feed a
 * counter that sometimes calls MainPage.showInterstitial.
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
import java.util.concurrent.ExecutionException;

import org.jsoup.Jsoup;
import org.jsoup.UncheckedIOException;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * The host activity must implement OnFragmentInteractionListener, or onAttach throws.
 */
public class Italy extends Fragment {
    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * imm is the large zoomable view bound to R.id.imageView; imm1 to imm39 are the thumbnails,
     * each paired by number with the url field of the same index that its click handler loads into
     * imm.
     */
    SmartImageView
            imm, imm1, imm2, imm3, imm4, imm5, imm6, imm7, imm8, imm9, imm10, imm11, imm12, imm13, imm14, imm15,
            imm16, imm17, imm18, imm19, imm20, imm21, imm22, imm23, imm24, imm25, imm26, imm27, imm28, imm29,
            imm30, imm31, imm32, imm33, imm34, imm35, imm36, imm37, imm38, imm39;

    /**
     * Handles pinch zoom and taps on imm; mostra discards and rebuilds it after every full-size
     * load, so it must not be cached elsewhere.
     */
    PhotoViewAttacher mAttacher;
    /**
     * Static, so it is shared across all instances of this fragment and readable through getBitmap
     * without a fragment reference; mostra writes it and clearRAM clears it.
     */
    static Bitmap bitmap;
    /**
     * error and errorT are shown when a full-size download fails with an IOException and hidden
     * again at the start of each thumbnail click.
     */
    ImageView error;
    TextView errorT;
    /**
     * The thumbnail strip; ScaleChange and ImageClick toggle its visibility so a zoomed page can
     * use the whole screen.
     */
    HorizontalScrollView scroll;
    /**
     * Full-size image addresses, written by the inizializza thread and read by the click handlers
     * on the UI thread; a click before its scrape finishes reads the field as it stands at that
     * moment.
     */
    String url1, url2, url3, url4, url5, url6, url7, url8, url9, url10, url11, url12, url13, url14, url15, url16, url17, url18, url19, url20, url21, url22, url23, url24, url25, url26, url27, url28, url29, url30, url31, url32, url33, url34, url35, url36, url37, url38, url39;
    String aa, mm, gg;
    /**
     * Counts thumbnail clicks since the last interstitial; adInterstitial resets it to zero.
     */
    int count = 0; //ad
    /**
     * Click count that triggers the next interstitial; it grows by one after each trigger, so the
     * gaps get longer.
     */
    int limit = 50;

    public Italy() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Here we can force the theme. Remember that inflater keeps the context of
        // the object from which we called getLayoutInflater(), in this case our
        // Activity.
        LayoutInflater customInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.AppTheme));

        // Inflate the current fragment layout with our inflater object.
        View v = customInflater.inflate(R.layout.fragment_italy, container, false);

        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            // The listener interface declares no methods, so this check only enforces that the
            // host declares it.
            throw new RuntimeException(
                    context.toString()
                            + " must implement OnFragmentInteractionListener");
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the host so the detached activity is not kept alive through this
        // fragment.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment.
     */
    interface OnFragmentInteractionListener {
    }

    /**
     * Releases the displayed images by setting all 40 image views to a null bitmap and clears the
     * static bitmap, so getBitmap returns null afterwards. The views are bound in onViewCreated,
     * so calling this earlier throws a NullPointerException on the first unbound field.
     */
    public void clearRAM(){
        imm.setImageBitmap(null);imm1.setImageBitmap(null);imm2.setImageBitmap(null);imm3.setImageBitmap(null);imm4.setImageBitmap(null);imm5.setImageBitmap(null);imm6.setImageBitmap(null);imm7.setImageBitmap(null);imm8.setImageBitmap(null);imm9.setImageBitmap(null);imm10.setImageBitmap(null);imm11.setImageBitmap(null);imm12.setImageBitmap(null);imm13.setImageBitmap(null);imm14.setImageBitmap(null);imm15.setImageBitmap(null);imm16.setImageBitmap(null);imm17.setImageBitmap(null);imm18.setImageBitmap(null);imm19.setImageBitmap(null);imm20.setImageBitmap(null);imm21.setImageBitmap(null);imm22.setImageBitmap(null);imm23.setImageBitmap(null);imm24.setImageBitmap(null);imm25.setImageBitmap(null);imm26.setImageBitmap(null);imm27.setImageBitmap(null);imm28.setImageBitmap(null);imm29.setImageBitmap(null);imm30.setImageBitmap(null);imm31.setImageBitmap(null);imm32.setImageBitmap(null);imm33.setImageBitmap(null);imm34.setImageBitmap(null);imm35.setImageBitmap(null);imm36.setImageBitmap(null);imm37.setImageBitmap(null);imm38.setImageBitmap(null);imm39.setImageBitmap(null);bitmap=null;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        // getView() returns the view that onCreateView built, the same object as v, so these
        // lookups read the layout inflated there.
        error = (ImageView) getView().findViewById(R.id.error1);
        errorT = (TextView) getView().findViewById(R.id.textView1);
        scroll = (HorizontalScrollView) getView().findViewById(R.id.scroll);
        // imm gets no click listener of its own; taps on it reach ImageClick through the
        // PhotoViewAttacher set up below.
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
        imm35 = (SmartImageView) getView().findViewById(R.id.imm35);
        imm36 = (SmartImageView) getView().findViewById(R.id.imm36);
        imm37 = (SmartImageView) getView().findViewById(R.id.imm37);
        imm38 = (SmartImageView) getView().findViewById(R.id.imm38);
        imm39 = (SmartImageView) getView().findViewById(R.id.imm39);
        imm1.setOnClickListener(new imm1Click());imm2.setOnClickListener(new imm2Click());imm3.setOnClickListener(new imm3Click());imm4.setOnClickListener(new imm4Click());imm5.setOnClickListener(new imm5Click());imm6.setOnClickListener(new imm6Click());imm7.setOnClickListener(new imm7Click());imm8.setOnClickListener(new imm8Click());imm9.setOnClickListener(new imm9Click());imm10.setOnClickListener(new imm10Click());imm11.setOnClickListener(new imm11Click());imm12.setOnClickListener(new imm12Click());imm13.setOnClickListener(new imm13Click());imm14.setOnClickListener(new imm14Click());imm15.setOnClickListener(new imm15Click());imm16.setOnClickListener(new imm16Click());imm17.setOnClickListener(new imm17Click());imm18.setOnClickListener(new imm18Click());imm19.setOnClickListener(new imm19Click());imm20.setOnClickListener(new imm20Click());imm21.setOnClickListener(new imm21Click());imm22.setOnClickListener(new imm22Click());imm23.setOnClickListener(new imm23Click());imm24.setOnClickListener(new imm24Click());imm25.setOnClickListener(new imm25Click());imm26.setOnClickListener(new imm26Click());imm27.setOnClickListener(new imm27Click());imm28.setOnClickListener(new  imm28Click());imm29.setOnClickListener(new imm29Click());imm30.setOnClickListener(new imm30Click());imm31.setOnClickListener(new imm31Click());imm32.setOnClickListener(new imm32Click());imm33.setOnClickListener(new imm33Click());imm34.setOnClickListener(new imm34Click());imm35.setOnClickListener(new imm35Click());imm36.setOnClickListener(new imm36Click());imm37.setOnClickListener(new imm37Click());imm38.setOnClickListener(new imm38Click());imm39.setOnClickListener(new imm39Click());

        // The attacher is created here so zoom works on the first image that inizializza loads;
        // mostra replaces it after each load.
        mAttacher = new PhotoViewAttacher(imm);
        mAttacher.setOnScaleChangeListener(new ScaleChange());
        mAttacher.setOnViewTapListener(new ImageClick());
        // Views must be bound before the thread starts, because the Parsing tasks it launches
        // write into imm1 to imm20 and the first loaded page goes into imm.
        oggi();
        // Scraping runs on a plain thread because inizializza blocks on each task's get(); on the
        // UI thread those waits would freeze the screen.
        new Thread(inizializza).start();
    }

    /**
     * Fills the three date string fields from the current calendar time. Calendar.MONTH is
     * zero-based, so one is added; month and day below ten get a leading zero. Example: March 5
     * gives MONTH 2, so 2 + 1 = 3 and the stored month text is "03", the day text is "05", while
     * day 15 stays "15".
     */
    private void oggi(){
        Calendar t = Calendar.getInstance();
        aa = t.get(Calendar.YEAR)+"";
        if((t.get(Calendar.MONTH)+1)<10){
            mm = "0"+(t.get(Calendar.MONTH)+1)+"";
        }else {
            mm = (t.get(Calendar.MONTH)+1)+"";
        }
        if(t.get(Calendar.DAY_OF_MONTH)<10){
            gg = "0"+t.get(Calendar.DAY_OF_MONTH)+"";
        }else {
            gg = t.get(Calendar.DAY_OF_MONTH)+"";
        }
    }

    /**
     * Every thumbnail handler follows the same steps. It hides any earlier error, counts the click
     * toward an interstitial, then starts a full-size load of its url field into imm. The mostra
     * constructor blanks imm at once, and the zoom is reset to 1.0 on the current attacher while
     * the download is still running.
     */
    private class imm1Click implements View.OnClickListener{@Override public void onClick(View arg0) {
        error.setVisibility(View.INVISIBLE);errorT.setVisibility(View.INVISIBLE);

        //ad
        adInterstitial();
        new mostra(imm).execute(url1);mAttacher.setScale(1.0f);
    }}
    private class imm2Click implements View.OnClickListener{@Override public void onClick(View arg0) {
        error.setVisibility(View.INVISIBLE);errorT.setVisibility(View.INVISIBLE);
        
        //ad
        adInterstitial();
        new mostra(imm).execute(url2);mAttacher.setScale(1.0f);
    }}
    private class imm3Click implements View.OnClickListener{@Override public void onClick(View arg0) {
        error.setVisibility(View.INVISIBLE);errorT.setVisibility(View.INVISIBLE);
        
        //ad
        adInterstitial();
        new mostra(imm).execute(url3);mAttacher.setScale(1.0f);
    }}
    private class imm4Click implements View.OnClickListener{@Override public void onClick(View arg0) {
        error.setVisibility(View.INVISIBLE);errorT.setVisibility(View.INVISIBLE);
        
        //ad
        adInterstitial();
        new mostra(imm).execute(url4);mAttacher.setScale(1.0f);
    }}
    private class imm5Click implements View.OnClickListener{@Override public void onClick(View arg0) {
        error.setVisibility(View.INVISIBLE);errorT.setVisibility(View.INVISIBLE);
        
        //ad
        adInterstitial();
        new mostra(imm).execute(url5);mAttacher.setScale(1.0f);
    }}
    private class imm6Click implements View.OnClickListener{@Override public void onClick(View arg0) {
        error.setVisibility(View.INVISIBLE);errorT.setVisibility(View.INVISIBLE);
        
        //ad
        adInterstitial();
        new mostra(imm).execute(url6);mAttacher.setScale(1.0f);
    }}
    private class imm7Click implements View.OnClickListener{@Override public void onClick(View arg0) {
        error.setVisibility(View.INVISIBLE);errorT.setVisibility(View.INVISIBLE);
        
        //ad
        adInterstitial();
        new mostra(imm).execute(url7);mAttacher.setScale(1.0f);
    }}
    private class imm8Click implements View.OnClickListener{@Override public void onClick(View arg0) {
        error.setVisibility(View.INVISIBLE);errorT.setVisibility(View.INVISIBLE);
        //ad
        adInterstitial();
        new mostra(imm).execute(url8);mAttacher.setScale(1.0f);
    }}
    private class imm9Click implements View.OnClickListener{@Override public void onClick(View arg0) {
        error.setVisibility(View.INVISIBLE);errorT.setVisibility(View.INVISIBLE);
        //ad
        adInterstitial();
        new mostra(imm).execute(url9);mAttacher.setScale(1.0f);
    }}
    private class imm10Click implements View.OnClickListener{@Override public void onClick(View arg0) {
        error.setVisibility(View.INVISIBLE);errorT.setVisibility(View.INVISIBLE);
        //ad
        adInterstitial();
        new mostra(imm).execute(url10);mAttacher.setScale(1.0f);
    }}
    private class imm11Click implements View.OnClickListener{@Override public void onClick(View arg0) {
        error.setVisibility(View.INVISIBLE);errorT.setVisibility(View.INVISIBLE);
        //ad
        adInterstitial();
        new mostra(imm).execute(url11);mAttacher.setScale(1.0f);
    }}
    private class imm12Click implements View.OnClickListener{@Override public void onClick(View arg0) {
        error.setVisibility(View.INVISIBLE);errorT.setVisibility(View.INVISIBLE);
        //ad
        adInterstitial();
        new mostra(imm).execute(url12);mAttacher.setScale(1.0f);
    }}
    private class imm13Click implements View.OnClickListener{@Override public void onClick(View arg0) {
        error.setVisibility(View.INVISIBLE);errorT.setVisibility(View.INVISIBLE);
        //ad
        adInterstitial();
        new mostra(imm).execute(url13);mAttacher.setScale(1.0f);
    }}
    private class imm14Click implements View.OnClickListener{@Override public void onClick(View arg0) {
        error.setVisibility(View.INVISIBLE);errorT.setVisibility(View.INVISIBLE);
        //ad
        adInterstitial();
        new mostra(imm).execute(url14);mAttacher.setScale(1.0f);
    }}
    private class imm15Click implements View.OnClickListener{@Override public void onClick(View arg0) {
        error.setVisibility(View.INVISIBLE);errorT.setVisibility(View.INVISIBLE);
        //ad
        adInterstitial();
        new mostra(imm).execute(url15);mAttacher.setScale(1.0f);
    }}
    private class imm16Click implements View.OnClickListener{@Override public void onClick(View arg0) {
        error.setVisibility(View.INVISIBLE);errorT.setVisibility(View.INVISIBLE);
        //ad
        adInterstitial();
        new mostra(imm).execute(url16);mAttacher.setScale(1.0f);
    }}
    private class imm17Click implements View.OnClickListener{@Override public void onClick(View arg0) {
        error.setVisibility(View.INVISIBLE);errorT.setVisibility(View.INVISIBLE);
        //ad
        adInterstitial();
        new mostra(imm).execute(url17);mAttacher.setScale(1.0f);
    }}
    private class imm18Click implements View.OnClickListener{@Override public void onClick(View arg0) {
        error.setVisibility(View.INVISIBLE);errorT.setVisibility(View.INVISIBLE);
        //ad
        adInterstitial();
        new mostra(imm).execute(url18);mAttacher.setScale(1.0f);
    }}
    private class imm19Click implements View.OnClickListener{@Override public void onClick(View arg0) {
        error.setVisibility(View.INVISIBLE);errorT.setVisibility(View.INVISIBLE);
        //ad
        adInterstitial();
        new mostra(imm).execute(url19);mAttacher.setScale(1.0f);
    }}
    private class imm20Click implements View.OnClickListener{@Override public void onClick(View arg0) {
        error.setVisibility(View.INVISIBLE);errorT.setVisibility(View.INVISIBLE);
        //ad
        adInterstitial();
        new mostra(imm).execute(url20);mAttacher.setScale(1.0f);
    }}
    private class imm21Click implements View.OnClickListener{@Override public void onClick(View arg0) {
        error.setVisibility(View.INVISIBLE);errorT.setVisibility(View.INVISIBLE);
        //ad
        adInterstitial();
        new mostra(imm).execute(url21);mAttacher.setScale(1.0f);
    }}
    private class imm22Click implements View.OnClickListener{@Override public void onClick(View arg0) {
        error.setVisibility(View.INVISIBLE);errorT.setVisibility(View.INVISIBLE);
        //ad
        adInterstitial();
        new mostra(imm).execute(url22);mAttacher.setScale(1.0f);
    }}
    private class imm23Click implements View.OnClickListener{@Override public void onClick(View arg0) {
        error.setVisibility(View.INVISIBLE);errorT.setVisibility(View.INVISIBLE);
        //ad
        adInterstitial();
        new mostra(imm).execute(url23);mAttacher.setScale(1.0f);
    }}
    private class imm24Click implements View.OnClickListener{@Override public void onClick(View arg0) {
        error.setVisibility(View.INVISIBLE);errorT.setVisibility(View.INVISIBLE);
        //ad
        adInterstitial();
        new mostra(imm).execute(url24);mAttacher.setScale(1.0f);
    }}
    private class imm25Click implements View.OnClickListener{@Override public void onClick(View arg0) {
        error.setVisibility(View.INVISIBLE);errorT.setVisibility(View.INVISIBLE);
        //ad
        adInterstitial();
        new mostra(imm).execute(url25);mAttacher.setScale(1.0f);
    }}
    private class imm26Click implements View.OnClickListener{@Override public void onClick(View arg0) {
        error.setVisibility(View.INVISIBLE);errorT.setVisibility(View.INVISIBLE);
        //ad
        adInterstitial();
        new mostra(imm).execute(url26);mAttacher.setScale(1.0f);
    }}
    private class imm27Click implements View.OnClickListener{@Override public void onClick(View arg0) {
        error.setVisibility(View.INVISIBLE);errorT.setVisibility(View.INVISIBLE);
        //ad
        adInterstitial();
        new mostra(imm).execute(url27);mAttacher.setScale(1.0f);
    }}
    private class imm28Click implements View.OnClickListener{@Override public void onClick(View arg0) {
        error.setVisibility(View.INVISIBLE);errorT.setVisibility(View.INVISIBLE);
        //ad
        adInterstitial();
        new mostra(imm).execute(url28);mAttacher.setScale(1.0f);
    }}
    private class imm29Click implements View.OnClickListener{@Override public void onClick(View arg0) {
        error.setVisibility(View.INVISIBLE);errorT.setVisibility(View.INVISIBLE);
        //ad
        adInterstitial();
        new mostra(imm).execute(url29);mAttacher.setScale(1.0f);
    }}
    private class imm30Click implements View.OnClickListener{@Override public void onClick(View arg0) {
        error.setVisibility(View.INVISIBLE);errorT.setVisibility(View.INVISIBLE);
        //ad
        adInterstitial();
        new mostra(imm).execute(url30);mAttacher.setScale(1.0f);
    }}
    private class imm31Click implements View.OnClickListener{@Override public void onClick(View arg0) {
        error.setVisibility(View.INVISIBLE);errorT.setVisibility(View.INVISIBLE);
        //ad
        adInterstitial();
        new mostra(imm).execute(url31);mAttacher.setScale(1.0f);
    }}
    private class imm32Click implements View.OnClickListener{@Override public void onClick(View arg0) {
        error.setVisibility(View.INVISIBLE);errorT.setVisibility(View.INVISIBLE);
        //ad
        adInterstitial();
        new mostra(imm).execute(url32);mAttacher.setScale(1.0f);
    }}
    private class imm33Click implements View.OnClickListener{@Override public void onClick(View arg0) {
        error.setVisibility(View.INVISIBLE);errorT.setVisibility(View.INVISIBLE);
        //ad
        adInterstitial();
        new mostra(imm).execute(url33);mAttacher.setScale(1.0f);
    }}
    private class imm34Click implements View.OnClickListener{@Override public void onClick(View arg0) {
        error.setVisibility(View.INVISIBLE);errorT.setVisibility(View.INVISIBLE);
        //ad
        adInterstitial();
        new mostra(imm).execute(url34);mAttacher.setScale(1.0f);
    }}
    private class imm35Click implements View.OnClickListener{@Override public void onClick(View arg0) {
        error.setVisibility(View.INVISIBLE);errorT.setVisibility(View.INVISIBLE);
        //ad
        adInterstitial();
        new mostra(imm).execute(url35);mAttacher.setScale(1.0f);
    }}
    private class imm36Click implements View.OnClickListener{@Override public void onClick(View arg0) {
        error.setVisibility(View.INVISIBLE);errorT.setVisibility(View.INVISIBLE);
        //ad
        adInterstitial();
        new mostra(imm).execute(url36);mAttacher.setScale(1.0f);
    }}
    private class imm37Click implements View.OnClickListener{@Override public void onClick(View arg0) {
        error.setVisibility(View.INVISIBLE);errorT.setVisibility(View.INVISIBLE);
        //ad
        adInterstitial();
        new mostra(imm).execute(url37);mAttacher.setScale(1.0f);
    }}
    private class imm38Click implements View.OnClickListener{@Override public void onClick(View arg0) {
        error.setVisibility(View.INVISIBLE);errorT.setVisibility(View.INVISIBLE);
        //ad
        adInterstitial();
        new mostra(imm).execute(url38);mAttacher.setScale(1.0f);
    }}
    /**
     * Last of the per-thumbnail handlers; as in the others, the only difference is which url field
     * is passed to mostra.
     */
    private class imm39Click implements View.OnClickListener{@Override public void onClick(View arg0) {
        error.setVisibility(View.INVISIBLE);errorT.setVisibility(View.INVISIBLE);
        //ad
        adInterstitial();
        new mostra(imm).execute(url39);mAttacher.setScale(1.0f);
    }}

    /**
     * Runs on every zoom step: any scale above 1.1 hides the strip, and returning to 1.1 or below
     * shows it again. Example: pinching to 1.5 hides it, and zooming back to 1.0 restores it.
     */
    private class ScaleChange implements PhotoViewAttacher.OnScaleChangeListener{
        @Override
        public void onScaleChange(float scaleFactor, float focusX, float focusY) {
            // The scale is read from the current attacher, which is the one this listener was
            // registered on because mostra re-registers a new ScaleChange with each new attacher.
            if(mAttacher.getScale() > 1.1){scroll.setVisibility(View.INVISIBLE);}else {scroll.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * A single tap on the large image flips the strip between visible and invisible, independent
     * of the current zoom.
     */
    private class ImageClick implements PhotoViewAttacher.OnViewTapListener{
        @Override
        public void onViewTap(View view, float x, float y) {
            if(scroll.getVisibility()==View.VISIBLE){scroll.setVisibility(View.INVISIBLE);
            }else {scroll.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Scrapes the listing pages one after another: each Parsing task is started and its get()
     * waits for the result before the next one begins, so at most one scrape runs at a time. Each
     * task's onPostExecute sets its own thumbnail, while get() hands the address back here for the
     * url field.
     */
    private Runnable inizializza = new Runnable() {
        @Override
        public void run() {
            try{
                url1 = new Parsing(imm1).execute("https://www.giornalone.it/prima-pagina-corriere-della-sera/").get();

                // Started on the UI thread through runOnUiThread; the first page appears in the
                // large view as soon as url1 is known, before the other scrapes run.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        new mostra(imm).execute(url1);
                    }
                });

                url2 = new Parsing(imm2).execute("https://www.giornalone.it/prima-pagina-la-stampa/").get();
                url3 = new Parsing(imm3).execute("https://www.giornalone.it/prima-pagina-la-repubblica/").get();
                url4 = new Parsing(imm4).execute("https://www.giornalone.it/prima-pagina-il-mattino/").get();
                url5 = new Parsing(imm5).execute("https://www.giornalone.it/prima-pagina-il-messaggero/").get();
                url6 = new Parsing(imm6).execute("https://www.giornalone.it/prima-pagina-il-tempo/").get();
                url7 = new Parsing(imm7).execute("https://www.giornalone.it/prima-pagina-avvenire/").get();
                url8 = new Parsing(imm8).execute("https://www.giornalone.it/prima-pagina-il-secolo-xix/").get();
                url9 = new Parsing(imm9).execute("https://www.giornalone.it/prima-pagina-il-fatto-quotidiano/").get();
                url10 = new Parsing(imm10).execute("https://www.giornalone.it/prima-pagina-il-giornale/").get();
                url11 = new Parsing(imm11).execute("https://www.giornalone.it/prima-pagina-libero/").get();
                url12 = new Parsing(imm12).execute("https://www.giornalone.it/prima-pagina-il-manifesto/").get();
                // url13 and url19 are not scraped; their full-size addresses are fixed, and their
                // thumbnails are set separately at the end with smaller-image addresses.
                url13 = "http://stqn.it/file_generali/img/primepagine/restodelcarlino.jpg";
                url14 = new Parsing(imm14).execute("https://www.giornalone.it/prima-pagina-il-foglio/").get();
                url15 = new Parsing(imm15).execute("https://www.giornalone.it/prima-pagina-la-gazzetta-del-mezzogiorno/").get();
                url16 = new Parsing(imm16).execute("https://www.giornalone.it/prima-pagina-il-gazzettino/").get();
                url17 = new Parsing(imm17).execute("https://www.giornalone.it/prima-pagina-l-osservatore-romano/").get();
                url18 = new Parsing(imm18).execute("https://www.giornalone.it/prima-pagina-la-verita/").get();
                url19 = "http://ww6.virtualnewspaper.it/geasrl/fpext.jsp?t=lanotiziagiornale&h=1024";
                url20 = new Parsing(imm20).execute("https://www.giornalone.it/prima-pagina-il-dubbio/").get();

                // These two thumbnails are only set after every scrape above has returned, so they
                // appear last.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        imm13.setImageUrl("http://stqn.it/file_generali/img/primepagine/restodelcarlino_500.jpg");
                        imm19.setImageUrl("http://ww6.virtualnewspaper.it/geasrl/fpext.jsp?t=lanotiziagiornale&h=200");
                    }
                });
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (NullPointerException e){
                e.printStackTrace();
            }
        }
    };

    /**
     * Static, so a running scrape holds only its target thumbnail view and not the fragment. flag
     * starts true and becomes false on any caught failure, which makes onPostExecute skip the
     * thumbnail.
     */
    private static class Parsing extends AsyncTask<String, Void, String> {
        String url = null;
        boolean flag = true;
        SmartImageView bmImage;
        Parsing(SmartImageView bmImage){this.bmImage=bmImage;}

        @Override
        protected String doInBackground(String... strings) {
            try {
                Document doc = Jsoup.connect(strings[0]).get();
                // If the page has no element with id "giornale", getElementById returns null, the
                // select call throws a NullPointerException, and that catch sets flag to false.
                Element elem = doc.getElementById("giornale");
                Elements ele = elem.select("img");
                // Keeps the absolute src of the last img inside that element; if there is none,
                // url stays null and the task returns null.
                for (Element e : ele) url = e.attr("abs:src");
            } catch (IOException e) {flag=false;e.printStackTrace();} catch (UncheckedIOException ee){flag=false;ee.printStackTrace();} catch (NullPointerException n){flag=false;n.printStackTrace();}
            return url;
        }

        protected void onPostExecute(String result) {
            // The thumbnail address comes from the full-size one by replacing every "giornali"
            // with "thumbs"; for example, a path segment /giornali/page.jpg becomes
            // /thumbs/page.jpg. It reads the url field, which equals result. When no image was
            // found, url is null, replace throws, and the catch leaves the thumbnail unchanged.
            if(flag){try{String ur = url.replace("giornali","thumbs");bmImage.setImageUrl(ur);}catch (Exception e){e.printStackTrace();}}
        }
    }
    /**
     * Like Parsing, but it searches every img on the page rather than one container, and shows the
     * found address unchanged as the thumbnail.
     */
    private static class Parsing2 extends AsyncTask<String, Void, String> {
        String url = null;
        boolean flag = true;
        SmartImageView bmImage;
        Parsing2(SmartImageView bmImage){this.bmImage=bmImage;}

        @Override
        protected String doInBackground(String... strings) {
            try {
                Document doc = Jsoup.connect(strings[0]).get();
                Elements ele = doc.select("img");
                // Only images whose absolute src starts with the given prefix count, and the last
                // such image wins; with no match, url stays null.
                for (Element e : ele)if(e.attr("abs:src").startsWith("https://giornali.it/img/prime-pagine/")) url = e.attr("abs:src");
            } catch (IOException e) { flag=false; e.printStackTrace();} catch (UncheckedIOException ee){flag=false;ee.printStackTrace();} catch (NullPointerException n){flag=false;n.printStackTrace();}
            return url;
        }

        protected void onPostExecute(String result) {
            if(flag){try{bmImage.setImageUrl(url);}catch (Exception e){e.printStackTrace();}}
        }
    }

    /**
     * Inner (non-static) task so it can reach the fragment's views, the attacher and
     * getActivity(); it shows a full-size page in bmImage, which the click handlers and
     * inizializza always pass as imm.
     */
    private class mostra extends AsyncTask<String, Void, Bitmap> {
        SmartImageView bmImage;
        /**
         * Blanking the view in the constructor removes the previous page right away on the thread
         * that creates the task, here the UI thread, while the download runs.
         */
        mostra(SmartImageView bmImage){this.bmImage=bmImage;bmImage.setImageResource(android.R.color.transparent);}

        @Override
        protected Bitmap doInBackground(String... url) {
            try {
                // The result goes into the static field shared by all instances, so getBitmap and
                // clearRAM see the latest download. The field is cleared first, so on a caught
                // failure onPostExecute does not show the previous page again.
                bitmap = null;
                URL urlConnection = new URL(url[0]);
                URLConnection connection = urlConnection.openConnection();
                // getContent() is cast to InputStream, which holds for an image response;
                // decodeStream returns null when the data is not a decodable image, so the view
                // then shows nothing.
                InputStream input = (InputStream)connection.getContent();
                bitmap = BitmapFactory.decodeStream(input);
                input.close();
            } catch (IOException e) {
                try {
                    // Views may only be changed on the UI thread, so the error views are shown
                    // through runOnUiThread. If the fragment is already detached, getActivity()
                    // returns null and the NullPointerException is caught here.
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            error.setVisibility(View.VISIBLE);errorT.setVisibility(View.VISIBLE);
                        }
                    });
                }catch (NullPointerException n){
                    n.printStackTrace();
                }
                e.printStackTrace();

            } catch (NullPointerException n){
                n.printStackTrace();
            } catch (OutOfMemoryError o){
                o.printStackTrace();
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getContext(), getString(R.string.RAM), Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (RuntimeException e){e.printStackTrace();}
            }
            return bitmap;
        }

        protected void onPostExecute(Bitmap result) {
            // Shows the static field rather than result; the two hold the same value unless
            // another mostra task changed the field in between.
            bmImage.setImageBitmap(bitmap);
            // Releases the old attacher and builds a new one on imm, so zoom and pan start fresh
            // for the new image. ScaleChange and ImageClick must be registered again because they
            // were attached to the old instance.
            mAttacher.cleanup();
            mAttacher = new PhotoViewAttacher(imm);
            mAttacher.setOnScaleChangeListener(new ScaleChange());
            mAttacher.setOnViewTapListener(new ImageClick());
        }
    }

    /**
     * Returns the last downloaded full page. It is null before any download has decoded, while
     * one runs, after a failed one and after clearRAM.
     */
    public static Bitmap getBitmap(){
        return bitmap;
    }

    /**
     * Adds one per thumbnail click and calls MainPage.showInterstitial when count reaches limit,
     * then resets count and raises limit by one. Example: the first call comes on click 50, the
     * next 51 clicks later, the one after that 52 clicks later.
     */
    void adInterstitial(){//ad
        count = count+1;
        if (count == limit){
            count = 0;
            limit += 1;
            MainPage.showInterstitial();
        }
    }
}
