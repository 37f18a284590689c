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
     * Static, so the last decoded full page is shared by every Canada instance and returned by
     * getBitmap(). clearRAM() drops it.
     */
    static Bitmap bitmap;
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
    String url1;
    String url2;
    String url3;
    String url4;
    String url5;
    String url6;
    String url7;
    String url8;
    int count = 0;
    /**
     * First interstitial threshold. adInterstitial raises it by one after each ad.
     */
    int limit = 50;
    private Runnable inizializza = new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
            // Runs on a background thread started from onViewCreated. The NullPointerException
            // catch covers the fragment losing its activity before this runs.
            try {
                Canada.this.url1 = "http://img.kiosko.net/" + Canada.this.aa + "/" + Canada.this.mm + "/" + Canada.this.gg + "/ca/ca_national_post.jpg";
                Canada.this.url2 = "http://img.kiosko.net/" + Canada.this.aa + "/" + Canada.this.mm + "/" + Canada.this.gg + "/ca/ca_toronto_star.jpg";
                Canada.this.url3 = "http://img.kiosko.net/" + Canada.this.aa + "/" + Canada.this.mm + "/" + Canada.this.gg + "/ca/ca_journal_montreal.jpg";
                Canada.this.url4 = "http://img.kiosko.net/" + Canada.this.aa + "/" + Canada.this.mm + "/" + Canada.this.gg + "/ca/ca_toronto_sun.jpg";
                Canada.this.url5 = "http://img.kiosko.net/" + Canada.this.aa + "/" + Canada.this.mm + "/" + Canada.this.gg + "/ca/ca_ottawa_citizen.jpg";
                Canada.this.url6 = "http://img.kiosko.net/" + Canada.this.aa + "/" + Canada.this.mm + "/" + Canada.this.gg + "/ca/ca_montreal_gazette.jpg";
                Canada.this.url7 = "http://img.kiosko.net/" + Canada.this.aa + "/" + Canada.this.mm + "/" + Canada.this.gg + "/ca/ca_vancouver_sun.jpg";
                Canada.this.url8 = "http://img.kiosko.net/" + Canada.this.aa + "/" + Canada.this.mm + "/" + Canada.this.gg + "/ca/winnipeg_free_press.jpg";
                // SmartImageView calls must happen on the UI thread, so all view work is posted
                // there.
                Canada.this.getActivity().runOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        // The first paper's full page is loaded by default. Thumbnails use the
                        // same path with a ".200.jpg" suffix.
                        new mostra(Canada.this.imm).execute(Canada.this.url1);
                        // Thumbnail N must stay in the same paper order as urlN, because immNClick
                        // opens urlN.
                        Canada.this.imm1.setImageUrl("http://img.kiosko.net/" + Canada.this.aa + "/" + Canada.this.mm + "/" + Canada.this.gg + "/ca/ca_national_post.200.jpg");
                        Canada.this.imm2.setImageUrl("http://img.kiosko.net/" + Canada.this.aa + "/" + Canada.this.mm + "/" + Canada.this.gg + "/ca/ca_toronto_star.200.jpg");
                        Canada.this.imm3.setImageUrl("http://img.kiosko.net/" + Canada.this.aa + "/" + Canada.this.mm + "/" + Canada.this.gg + "/ca/ca_journal_montreal.200.jpg");
                        Canada.this.imm4.setImageUrl("http://img.kiosko.net/" + Canada.this.aa + "/" + Canada.this.mm + "/" + Canada.this.gg + "/ca/ca_toronto_sun.200.jpg");
                        Canada.this.imm5.setImageUrl("http://img.kiosko.net/" + Canada.this.aa + "/" + Canada.this.mm + "/" + Canada.this.gg + "/ca/ca_ottawa_citizen.200.jpg");
                        Canada.this.imm6.setImageUrl("http://img.kiosko.net/" + Canada.this.aa + "/" + Canada.this.mm + "/" + Canada.this.gg + "/ca/ca_montreal_gazette.200.jpg");
                        Canada.this.imm7.setImageUrl("http://img.kiosko.net/" + Canada.this.aa + "/" + Canada.this.mm + "/" + Canada.this.gg + "/ca/ca_vancouver_sun.200.jpg");
                        Canada.this.imm8.setImageUrl("http://img.kiosko.net/" + Canada.this.aa + "/" + Canada.this.mm + "/" + Canada.this.gg + "/ca/winnipeg_free_press.200.jpg");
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

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the shared fragment_usa layout, so error5, textView5, scroll5 and imageView5
        // must exist in it.
        return inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.AppTheme)).inflate(R.layout.fragment_usa, container, false);
    }

    public void onButtonPressed(Uri uri) {
        OnFragmentInteractionListener onFragmentInteractionListener = this.mListener;
        if (onFragmentInteractionListener != null) {
            onFragmentInteractionListener.onFragmentInteraction(uri);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            this.mListener = (OnFragmentInteractionListener) context;
            return;
        }
        // The hosting activity must implement OnFragmentInteractionListener, otherwise attaching
        // fails.
        throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
    }

    @Override // androidx.fragment.app.Fragment
    public void onDetach() {
        super.onDetach();
        this.mListener = null;
    }

    /**
     * Needs onViewCreated to have run first, since every view field is looked up there.
     */
    public void clearRAM() {
        this.imm.setImageBitmap(null);
        this.imm1.setImageBitmap(null);
        this.imm2.setImageBitmap(null);
        this.imm3.setImageBitmap(null);
        this.imm4.setImageBitmap(null);
        this.imm5.setImageBitmap(null);
        this.imm6.setImageBitmap(null);
        this.imm7.setImageBitmap(null);
        this.imm8.setImageBitmap(null);
        bitmap = null;
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.error = (ImageView) getView().findViewById(R.id.error5);
        this.errorT = (TextView) getView().findViewById(R.id.textView5);
        this.scroll = (HorizontalScrollView) getView().findViewById(R.id.scroll5);
        this.imm = (SmartImageView) getView().findViewById(R.id.imageView5);
        this.imm1 = (SmartImageView) getView().findViewById(R.id.imm1);
        this.imm2 = (SmartImageView) getView().findViewById(R.id.imm2);
        this.imm3 = (SmartImageView) getView().findViewById(R.id.imm3);
        this.imm4 = (SmartImageView) getView().findViewById(R.id.imm4);
        this.imm5 = (SmartImageView) getView().findViewById(R.id.imm5);
        this.imm6 = (SmartImageView) getView().findViewById(R.id.imm6);
        this.imm7 = (SmartImageView) getView().findViewById(R.id.imm7);
        this.imm8 = (SmartImageView) getView().findViewById(R.id.imm8);
        this.imm1.setOnClickListener(new imm1Click());
        this.imm2.setOnClickListener(new imm2Click());
        this.imm3.setOnClickListener(new imm3Click());
        this.imm4.setOnClickListener(new imm4Click());
        this.imm5.setOnClickListener(new imm5Click());
        this.imm6.setOnClickListener(new imm6Click());
        this.imm7.setOnClickListener(new imm7Click());
        this.imm8.setOnClickListener(new imm8Click());
        this.mAttacher = new PhotoViewAttacher(this.imm);
        this.mAttacher.setOnScaleChangeListener(new ScaleChange());
        this.mAttacher.setOnViewTapListener(new ImageClick());
        oggi();
        // Started only after oggi() has set the date and all views are looked up, because the
        // runnable uses both.
        new Thread(this.inizializza).start();
    }

    /**
     * Fills aa, mm and gg with today's date from the device's default calendar. Calendar field 1
     * is the year, 2 is the zero-based month and 5 is the day of month. For 5 March the month 2
     * becomes 3, giving "03", and the day gives "05". This must run before inizializza, which
     * builds every URL from these strings.
     */
    private void oggi() {
        Calendar calendar = Calendar.getInstance();
        this.aa = "" + calendar.get(1);
        int i = calendar.get(2) + 1;
        if (i < 10) {
            this.mm = "0" + (calendar.get(2) + 1);
        } else {
            this.mm = "" + (calendar.get(2) + 1);
        }
        if (calendar.get(5) < 10) {
            this.gg = "0" + calendar.get(5);
        } else {
            this.gg = "" + calendar.get(5);
        }
    }

    public static Bitmap getBitmap() {
        return bitmap;
    }

    private class ImageClick implements PhotoViewAttacher.OnViewTapListener {
        @Override // uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener
        public void onViewTap(View view, float x, float y) {
            // 0 is View.VISIBLE and 4 is View.INVISIBLE. A tap on the page toggles the thumbnail
            // strip.
            if (Canada.this.scroll.getVisibility() == 0) {
                Canada.this.scroll.setVisibility(4);
            } else {
                Canada.this.scroll.setVisibility(0);
            }
        }
    }

    private class ScaleChange implements PhotoViewAttacher.OnScaleChangeListener {
        private ScaleChange() {
        }

        @Override // uk.co.senab.photoview.PhotoViewAttacher.OnScaleChangeListener
        public void onScaleChange(float scaleFactor, float focusX, float focusY) {
            // The strip is hidden only once the zoom goes past 1.1; at or below that it is shown.
            if (Canada.this.mAttacher.getScale() > 1.1d) {
                Canada.this.scroll.setVisibility(4);
            } else {
                Canada.this.scroll.setVisibility(0);
            }
        }
    }

    private class mostra extends AsyncTask<String, Void, Bitmap> {
        SmartImageView bmImage;

        mostra(SmartImageView bmImage) {
            this.bmImage = bmImage;
            // Clears the main view before loading starts, so the previous page is not shown while
            // the new one downloads.
            bmImage.setImageResource(android.R.color.transparent);
        }

        @Override // android.os.AsyncTask
        protected Bitmap doInBackground(String... urls) {
            try {
                // The decoded page is written to the shared static field, not only returned. The
                // field is cleared first, so on any failure onPostExecute shows nothing rather than
                // the last decoded page.
                Canada.bitmap = null;
                InputStream in = (InputStream) new URL(urls[0]).openConnection().getContent();
                Canada.bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (IOException e) {
                try {
                    // getActivity() can be null if the fragment was detached during the
                    // download. The NullPointerException catch covers that case.
                    Canada.this.getActivity().runOnUiThread(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            Canada.this.error.setVisibility(0);
                            Canada.this.errorT.setVisibility(0);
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
                    Canada.this.getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(Canada.this.getContext(), Canada.this.getString(R.string.RAM), 0).show();
                        }
                    });
                } catch (RuntimeException e1) {
                    e1.printStackTrace();
                }
            }
            return Canada.bitmap;
        }

        @Override // android.os.AsyncTask
        protected void onPostExecute(Bitmap result) {
            this.bmImage.setImageBitmap(Canada.bitmap);
            // A new attacher is built for the freshly set bitmap, and both listeners are
            // registered again because they belonged to the replaced attacher.
            Canada.this.mAttacher.cleanup();
            Canada.this.mAttacher = new PhotoViewAttacher(Canada.this.imm);
            Canada.this.mAttacher.setOnScaleChangeListener(new ScaleChange());
            Canada.this.mAttacher.setOnViewTapListener(new ImageClick());
        }
    }

    private class imm1Click implements View.OnClickListener {
        private imm1Click() {
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            // Hides any earlier load error before the new download. mostra shows the error again
            // only on an IOException.
            Canada.this.error.setVisibility(4);
            Canada.this.errorT.setVisibility(4);
            Canada.this.adInterstitial();
            new mostra(Canada.this.imm).execute(Canada.this.url1);
            // Resets the zoom for the page being loaded.
            Canada.this.mAttacher.setScale(1.0f);
        }
    }

    private class imm2Click implements View.OnClickListener {
        private imm2Click() {
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            Canada.this.error.setVisibility(4);
            Canada.this.errorT.setVisibility(4);
            Canada.this.adInterstitial();
            new mostra(Canada.this.imm).execute(Canada.this.url2);
            Canada.this.mAttacher.setScale(1.0f);
        }
    }

    private class imm3Click implements View.OnClickListener {
        private imm3Click() {
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            Canada.this.error.setVisibility(4);
            Canada.this.errorT.setVisibility(4);
            Canada.this.adInterstitial();
            new mostra(Canada.this.imm).execute(Canada.this.url3);
            Canada.this.mAttacher.setScale(1.0f);
        }
    }

    private class imm4Click implements View.OnClickListener {
        private imm4Click() {
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            Canada.this.error.setVisibility(4);
            Canada.this.errorT.setVisibility(4);
            Canada.this.adInterstitial();
            new mostra(Canada.this.imm).execute(Canada.this.url4);
            Canada.this.mAttacher.setScale(1.0f);
        }
    }

    private class imm5Click implements View.OnClickListener {
        private imm5Click() {
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            Canada.this.error.setVisibility(4);
            Canada.this.errorT.setVisibility(4);
            Canada.this.adInterstitial();
            new mostra(Canada.this.imm).execute(Canada.this.url5);
            Canada.this.mAttacher.setScale(1.0f);
        }
    }

    private class imm6Click implements View.OnClickListener {
        private imm6Click() {
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            Canada.this.error.setVisibility(4);
            Canada.this.errorT.setVisibility(4);
            Canada.this.adInterstitial();
            new mostra(Canada.this.imm).execute(Canada.this.url6);
            Canada.this.mAttacher.setScale(1.0f);
        }
    }

    private class imm7Click implements View.OnClickListener {
        private imm7Click() {
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            Canada.this.error.setVisibility(4);
            Canada.this.errorT.setVisibility(4);
            Canada.this.adInterstitial();
            new mostra(Canada.this.imm).execute(Canada.this.url7);
            Canada.this.mAttacher.setScale(1.0f);
        }
    }

    private class imm8Click implements View.OnClickListener {
        private imm8Click() {
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            Canada.this.error.setVisibility(4);
            Canada.this.errorT.setVisibility(4);
            Canada.this.adInterstitial();
            new mostra(Canada.this.imm).execute(Canada.this.url8);
            Canada.this.mAttacher.setScale(1.0f);
        }
    }

    /**
     * Every thumbnail click counts. When the count reaches limit, an interstitial is shown, count
     * resets to 0 and limit grows by one. So ads come on the 50th click, then 51 clicks later,
     * then 52 clicks later.
     */
    void adInterstitial() {
        int i = this.count + 1;
        this.count = i;
        if (i == this.limit) {
            this.count = 0;
            this.limit++;
            MainPage.showInterstitial();
        }
    }
}
