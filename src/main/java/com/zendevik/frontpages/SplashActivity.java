/*
 * Starts MainPage at once and finishes, so Back from MainPage does not return to this screen.
 */
package com.zendevik.frontpages;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainPage.class));
        finish();
    }
}
