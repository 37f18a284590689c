/*
 * Shows thirty thumbnail images in a horizontal strip and one large zoomable view that displays
 * the full-size image of whichever thumbnail is tapped. onViewCreated binds the views and their
 * click handlers, wraps the large view in a PhotoViewAttacher, and computes the current date
 * strings with oggi. It then starts a background thread, inizializza, that builds the thirty
 * full-size URLs from those strings and posts back to the UI thread to load the first image and
 * every thumbnail. Each thumbnail click runs the AsyncTask mostra, which downloads and decodes the
 * full image into the static bitmap field off the UI thread, then shows it and rebuilds the
 * attacher. Zooming past a threshold or tapping the large view hides or shows the strip, and each
 * click advances a counter that now and then calls MainPage.showInterstitial.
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
 * The host activity must implement OnFragmentInteractionListener, or onAttach throws. Most state
 * lives in instance fields shared by the UI thread, the inizializza thread and the mostra tasks,
 * and the background code changes views only through runOnUiThread or onPostExecute.
 */
public class France extends Fragment {
    /**
     * imm is the large zoomable view wrapped by mAttacher, and imm1 through imm30 are the
     * thumbnails: tapping thumbnail N loads urlN into imm. All 31 stay null until onViewCreated
     * binds them, so anything that touches them, such as clearRAM, needs the view to exist first.
     */
    SmartImageView   imm,imm1,imm2,imm3,imm4,imm5,imm6,imm7,imm8,imm9,imm10,imm11,imm12,imm13,imm14,imm15,imm16,imm17,imm18,imm19,imm20,imm21,imm22,imm23,imm24,imm25,imm26,imm27,imm28,imm29,imm30;
    /**
     * Replaced on every completed load in mostra.onPostExecute, so code must read this field each
     * time rather than keep its own reference.
     */
    PhotoViewAttacher  mAttacher;
    ImageView error;
    TextView errorT;
    HorizontalScrollView scroll;
    /**
     * aa, mm and gg hold the year, two-digit month and two-digit day set by oggi. url1 to url30
     * are the full-size addresses that inizializza builds from them on a background thread, and
     * they stay null until that thread has run.
     */
    String aa,mm,gg,url1,url2,url3,url4,url5,url6,url7,url8,url9,url10,url11,url12,url13,url14,url15,url16,url17,url18,url19,url20,url21,url22,url23,url24,url25,url26,url27,url28,url29,url30;
    /**
     * Static, so one bitmap is shared by every instance of this fragment and by callers of
     * getBitmap; each mostra task overwrites it.
     */
    static Bitmap bitmap;
    private OnFragmentInteractionListener mListener;
    /**
     * count and limit drive adInterstitial. limit grows by one each time it is reached, so the gap
     * between interstitials widens.
     */
    int count=0,limit=50;

    public France() {
        // Required empty public constructor
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater i, ViewGroup container, Bundle savedInstanceState) {
        // The inflater is cloned with a ContextThemeWrapper so the layout inflates with
        // R.style.AppTheme whatever the host's theme is. attachToRoot is false because the
        // fragment manager adds the returned view itself.
        LayoutInflater inflater = i.cloneInContext(new ContextThemeWrapper(this.getActivity(), R.style.AppTheme));
        return inflater.inflate(R.layout.fragment_france, container, false);
    }

    /**
     * Forwards a Uri to the host; the null check covers calls made after onDetach has cleared the
     * listener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is checked at attach time, so a host without the interface fails at once with a
        // RuntimeException rather than at the first callback.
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
        // Dropping the reference keeps the detached fragment from holding the activity and turns
        // onButtonPressed into a no-op until the next attach.
        mListener = null;
    }
    /**
     * Sets the large view and all thirty thumbnails to no bitmap and drops the static bitmap, so
     * these references no longer hold the decoded images. It dereferences every view field, so it
     * throws a NullPointerException if called before onViewCreated has bound them.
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
        imm26.setImageBitmap(null);
        imm27.setImageBitmap(null);
        imm28.setImageBitmap(null);
        imm29.setImageBitmap(null);
        imm30.setImageBitmap(null);
        bitmap=null;
    }

    @Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
        // The views are found through getView, which at this point returns the view built in
        // onCreateView.
        error = (ImageView) getView().findViewById(R.id.error3);
        errorT = (TextView) getView().findViewById(R.id.textView3);
        scroll = (HorizontalScrollView) getView().findViewById(R.id.scroll3);
        imm = (SmartImageView) getView().findViewById(R.id.imageView3);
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
        // Each thumbnail gets its own listener class; the only difference between them is which
        // url field it loads into imm.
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
        // The attacher adds pinch zoom and tap handling to imm. Its two listeners are registered
        // here and again in mostra.onPostExecute, because each new attacher starts without them.
        mAttacher=new PhotoViewAttacher(imm);
        mAttacher.setOnScaleChangeListener(new ScaleChange());
        mAttacher.setOnViewTapListener(new ImageClick());
        // oggi must run before the thread starts, because inizializza reads aa, mm and gg to build
        // every URL. Swapping these steps would let the thread build URLs with the text null in
        // place of the date parts.
        oggi();
        // The thread only builds strings, then hands all view work back to the UI thread through
        // runOnUiThread.
        Thread thread=new Thread(inizializza);
        thread.start();
    }
    private void oggi(){
        // Calendar.getInstance uses the device's default time zone, so the date is the device's
        // local date. Calendar.MONTH is zero-based, which is why both branches add 1: a value of 8
        // becomes 9 and is padded to "09", while 11 becomes 12 and stays "12".
        Calendar cal = Calendar.getInstance();
        aa=cal.get(Calendar.YEAR)+"";
        if(cal.get(Calendar.MONTH)+1<10) {
            mm = "0" + (cal.get(Calendar.MONTH) + 1);
        }
        else {
            mm = "" + (cal.get(Calendar.MONTH) + 1);
        }if(cal.get(Calendar.DATE)<10) {
            gg = "0" + cal.get(Calendar.DATE);
        }
        else {
            gg = "" + cal.get(Calendar.DATE);
        }
    }
    /**
     * Returns the most recently decoded full-size image. It is null before any load finishes,
     * while a load runs, after clearRAM, and after a load that produced nothing.
     */
    public static Bitmap getBitmap() {
        return bitmap;
    }
    /**
     * Downloads one image URL and decodes it into the static bitmap off the UI thread, then shows
     * it in the view passed to the constructor and rebuilds the zoom attacher. Every caller passes
     * imm. An AsyncTask instance runs only once, so each load creates a new one.
     */
    private class mostra extends AsyncTask<String, Void, Bitmap> {
        SmartImageView bmImage;
        mostra(SmartImageView bmImage) {
            this.bmImage = bmImage;
            // The constructor runs on the calling UI thread, so the old image is replaced by a
            // transparent one at once and the view stays blank until onPostExecute.
            bmImage.setImageResource(android.R.color.transparent);
        }
        protected Bitmap doInBackground(String... urls) {
            try {
                // Only the first argument is used; every caller passes exactly one URL.
                URL url = new URL(urls[0]);
                // The shared bitmap is cleared first, so a failed load does not show the page
                // before it again. BitmapFactory.decodeStream returns null when the data is not a
                // decodable image; then the view stays empty, with no error shown.
                bitmap = null;
                // The connection's content is cast to an InputStream and read whole by
                // decodeStream.
                InputStream in = (InputStream)url.openConnection().getContent();
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (IOException e) {
                // doInBackground is off the UI thread, so the error views are shown through
                // runOnUiThread. getActivity can be null once the fragment is detached,
                // which is why the NullPointerException is caught here.
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            error.setVisibility(View.VISIBLE);
                            errorT.setVisibility(View.VISIBLE);
                        }
                    });
                }catch (NullPointerException e1){
                    e1.printStackTrace();
                }
                e.printStackTrace();
            }catch (NullPointerException e){
                e.printStackTrace();
            }catch (OutOfMemoryError e){
                e.printStackTrace();
                try{
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            // getContext and getString run later, when this block executes on the
                            // UI thread, not inside the surrounding try.
                            Toast.makeText(getContext(),getString(R.string.RAM),Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                catch (RuntimeException e1){
                    e1.printStackTrace();
                }
            }
            // Returns the shared field rather than a local, so onPostExecute receives whatever the
            // field holds at this moment.
            return bitmap;
        }
        protected void onPostExecute(Bitmap result) {
            // Runs on the UI thread after doInBackground; a null bitmap leaves the view empty.
            bmImage.setImageBitmap(bitmap);
            // The old attacher is cleaned up and a new one is built on imm, so zoom works on the
            // newly set drawable. Its listeners are added again because a fresh attacher has none.
            // mAttacher must point to the new one because ScaleChange and the click handlers read
            // that field.
            mAttacher.cleanup();
            mAttacher =new PhotoViewAttacher(imm);
            mAttacher.setOnScaleChangeListener(new ScaleChange());
            mAttacher.setOnViewTapListener(new ImageClick());
        }
    }
    /**
     * Pattern for all thirty thumbnail listeners: hide any earlier error, count the click toward
     * an interstitial, start a new mostra load into imm, then reset the current attacher's zoom to
     * 1. The load is asynchronous, so setScale runs before the image arrives, and onPostExecute
     * later swaps in a fresh attacher.
     */
    private class imm1Click implements View.OnClickListener {
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            // url1 is null until inizializza has assigned it, so a tap made before then starts a
            // load with no address.
            new mostra(imm).execute(url1);
            mAttacher.setScale(1);
        }
    }
    private class imm2Click implements View.OnClickListener {
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url2);
            mAttacher.setScale(1);
        }
    }
    /**
     * Loads url3, which follows a different address pattern from the rest. inizializza also uses
     * url3 as this thumbnail's address, so the thumbnail and the large view fetch the same image.
     */
    private class imm3Click implements View.OnClickListener {
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url3);
            mAttacher.setScale(1);
        }
    }
    private class imm4Click implements View.OnClickListener {
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url4);
            mAttacher.setScale(1);
        }
    }
    private class imm5Click implements View.OnClickListener {
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url5);
            mAttacher.setScale(1);
        }
    }
    private class imm6Click implements View.OnClickListener {
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url6);
            mAttacher.setScale(1);
        }
    }
    private class imm7Click implements View.OnClickListener {
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url7);
            mAttacher.setScale(1);
        }
    }
    private class imm8Click implements View.OnClickListener {
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url8);
            mAttacher.setScale(1);
        }
    }
    private class imm9Click implements View.OnClickListener {
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url9);
            mAttacher.setScale(1);
        }
    }
    private class imm10Click implements View.OnClickListener {
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url10);
            mAttacher.setScale(1);
        }
    }
    private class imm11Click implements View.OnClickListener {
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url11);
            mAttacher.setScale(1);
        }
    }
    private class imm12Click implements View.OnClickListener {
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url12);
            mAttacher.setScale(1);
        }
    }
    private class imm13Click implements View.OnClickListener {
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url13);
            mAttacher.setScale(1);
        }
    }
    private class imm14Click implements View.OnClickListener {
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url14);
            mAttacher.setScale(1);
        }
    }
    private class imm15Click implements View.OnClickListener {
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url15);
            mAttacher.setScale(1);
        }
    }
    private class imm16Click implements View.OnClickListener {
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url16);
            mAttacher.setScale(1);
        }
    }
    private class imm17Click implements View.OnClickListener {
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url17);
            mAttacher.setScale(1);
        }
    }
    private class imm18Click implements View.OnClickListener {
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url18);
            mAttacher.setScale(1);
        }
    }
    private class imm19Click implements View.OnClickListener {
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url19);
            mAttacher.setScale(1);
        }
    }
    private class imm20Click implements View.OnClickListener {
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url20);
            mAttacher.setScale(1);
        }
    }
    private class imm21Click implements View.OnClickListener {
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url21);
            mAttacher.setScale(1);
        }
    }
    private class imm22Click implements View.OnClickListener {
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url22);
            mAttacher.setScale(1);
        }
    }
    private class imm23Click implements View.OnClickListener {
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url23);
            mAttacher.setScale(1);
        }
    }
    private class imm24Click implements View.OnClickListener {
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url24);
            mAttacher.setScale(1);
        }
    }
    private class imm25Click implements View.OnClickListener {
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url25);
            mAttacher.setScale(1);
        }
    }
    private class imm26Click implements View.OnClickListener {
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url26);
            mAttacher.setScale(1);
        }
    }
    private class imm27Click implements View.OnClickListener {
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url27);
            mAttacher.setScale(1);
        }
    }
    private class imm28Click implements View.OnClickListener {
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url28);
            mAttacher.setScale(1);
        }
    }
    private class imm29Click implements View.OnClickListener {
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url29);
            mAttacher.setScale(1);
        }
    }
    /**
     * Last of the thirty handlers; it loads url30, built from the same pattern as url1.
     */
    private class imm30Click implements View.OnClickListener {
        public void onClick(View v) {
            error.setVisibility(View.INVISIBLE);
            errorT.setVisibility(View.INVISIBLE);
            adInterstitial();
            new mostra(imm).execute(url30);
            mAttacher.setScale(1);
        }
    }
    /**
     * Builds all thirty full-size URLs from the date strings, then posts one block to the UI
     * thread that loads url1 into imm and sets each thumbnail's address. Thumbnail addresses
     * follow the full-size path with ".200" inserted before ".jpg", except imm3, which reuses
     * url3.
     */
    private Runnable inizializza = new Runnable() {
        public void run() {
            try {
                // Pattern: year, month and day as separate path segments, then a fixed segment and
                // an image name. With mm "09" and gg "05", the middle of the path reads /09/05/.
                url1="http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/lefigaro.jpg";
                url2="http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/lemonde.jpg";
                // url3 joins year, month and day with no separators and ends in a slash instead of
                // an image name; mm "09" and gg "05" give aa followed by "0905/".
                url3="https://medias.lequipe.fr/edition-eq/" + aa+mm+gg+ "/";
                url4="http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/depeche.jpg";
                url5="http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/liberation.jpg";
                url6="http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/lacroix.jpg";
                url7="http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/voixdunord.jpg";
                url8="http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/ouestfrance.jpg";
                url9="http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/sudouest.jpg";
                url10="http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/courrierpicard.jpg";
                url11="http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/lyonnerepublicaine.jpg";
                url12="http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/republiquepyrenees.jpg";
                url13="http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/mainelibre.jpg";
                url14="http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/midilibre.jpg";
                url15="http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/nordeclair.jpg";
                url16="http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/parisnormandie.jpg";
                url17="http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/presseocean.jpg";
                url18="http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/telegramme.jpg";
                url19="http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/berryrepublicain.jpg";
                url20="http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/charentelibre.jpg";
                url21="http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/ardennais.jpg";
                url22="http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/echo.jpg";
                url23="http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/eclairpyrenees.jpg";
                url24="http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/union.jpg";
                url25="http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/marseillaise.jpg";
                url26="http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/montagne.jpg";
                url27="http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/nouvellerepublique.jpg";
                url28="http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/provence.jpg";
                url29="http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/larep.jpg";
                url30="http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/independant.jpg";
                // getActivity is null if the fragment was detached before this thread
                // ran. The NullPointerException is then caught below, and no image is loaded.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // The first image is shown as soon as the fragment opens. This load goes
                        // straight to mostra, so it skips adInterstitial and does not count toward
                        // an interstitial.
                        new mostra(imm).execute(url1);
                        // SmartImageView loads each thumbnail from its address itself, so the
                        // thumbnails need no mostra task.
                        imm1.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/lefigaro.200.jpg");
                        imm2.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/lemonde.200.jpg");
                        imm3.setImageUrl(url3);
                        imm4.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/depeche.200.jpg");
                        imm5.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/liberation.200.jpg");
                        imm6.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/lacroix.200.jpg");
                        imm7.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/voixdunord.200.jpg");
                        imm8.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/ouestfrance.200.jpg");
                        imm9.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/sudouest.200.jpg");
                        imm10.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/courrierpicard.200.jpg");
                        imm11.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/lyonnerepublicaine.200.jpg");
                        imm12.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/republiquepyrenees.200.jpg");
                        imm13.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/mainelibre.200.jpg");
                        imm14.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/midilibre.200.jpg");
                        imm15.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/nordeclair.200.jpg");
                        imm16.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/parisnormandie.200.jpg");
                        imm17.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/presseocean.200.jpg");
                        imm18.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/telegramme.200.jpg");
                        imm19.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/berryrepublicain.200.jpg");
                        imm20.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/charentelibre.200.jpg");
                        imm21.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/ardennais.200.jpg");
                        imm22.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/echo.200.jpg");
                        imm23.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/eclairpyrenees.200.jpg");
                        imm24.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/union.200.jpg");
                        imm25.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/marseillaise.200.jpg");
                        imm26.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/montagne.200.jpg");
                        imm27.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/nouvellerepublique.200.jpg");
                        imm28.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/provence.200.jpg");
                        imm29.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/larep.200.jpg");
                        imm30.setImageUrl("http://img.kiosko.net/" + aa + "/" + mm + "/" + gg + "/fr/independant.200.jpg");
                    }
                });
            }catch (NullPointerException e){
                e.printStackTrace();
            }
        }
    };
    /**
     * A tap on the large view toggles the thumbnail strip. INVISIBLE keeps the strip's layout
     * space, so the large view keeps its size when the strip hides.
     */
    private class ImageClick implements PhotoViewAttacher.OnViewTapListener{
        public void onViewTap(View view, float x, float y) {
            if(scroll.getVisibility()==View.VISIBLE){
                scroll.setVisibility(View.INVISIBLE);
            }else{
                scroll.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Reads the attacher's current scale rather than the scaleFactor argument. Above 1.1 the strip
     * is hidden; at 1.1 exactly, or below it as after setScale(1), the strip shows, because the
     * test is strict.
     */
    private class ScaleChange implements PhotoViewAttacher.OnScaleChangeListener {
        public void onScaleChange(float scaleFactor, float focusX,float focusY) {
            if(mAttacher.getScale()>1.1){
                scroll.setVisibility(View.INVISIBLE);
            }else{
                scroll.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Each call adds one to count. When count reaches limit, count resets to 0 and limit grows by
     * one before MainPage.showInterstitial is called. With limit starting at 50, the first
     * interstitial comes on the 50th click, the next after 51 more, then after 52 more. Only
     * thumbnail clicks call this, and count is per instance, so a new fragment starts again from
     * 0.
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
     * Callback the host activity must implement; onAttach enforces this.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
