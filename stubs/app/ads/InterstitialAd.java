/*
 * Stand-in for an interstitial ad service, which is not rebuilt here. MainPage prepares one when
 * it starts; show() covers the current screen with a plain placeholder that says "Ad" and has a
 * button that closes it. It loads, counts and reports nothing.
 */
package ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class InterstitialAd {
    private final Dialog dialog;

    public InterstitialAd(Context context) {
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout placeholder = new LinearLayout(context);
        placeholder.setOrientation(LinearLayout.VERTICAL);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.DKGRAY);
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setTextColor(Color.WHITE);
        label.setTextSize(48);
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        placeholder.addView(label);
        placeholder.addView(close);
        dialog.setContentView(placeholder);
    }

    public void show() {
        dialog.show();
    }
}
