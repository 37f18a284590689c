/*
 * Stand-in for SmartImageView (com.loopj.android.image), which no package registry serves.
 * An ImageView that layouts inflate, with only what this app calls: setImageUrl(String) loads
 * that address off the UI thread and shows the decoded image; an address that can't be had
 * leaves the view as it is.
 */
package com.loopj.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SmartImageView extends ImageView {
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(4);

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike the library's view, nothing is cached and an earlier load isn't cancelled, so after
     * two quick calls whichever load finishes last is shown.
     */
    public void setImageUrl(final String url) {
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(url).openStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            setImageBitmap(bitmap);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
