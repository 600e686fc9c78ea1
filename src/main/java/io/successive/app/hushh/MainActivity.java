package io.successive.app.hushh;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import io.successive.app.hushh.main.SplashActivity;

/**
 * Entry for notification taps: hands over to SplashActivity, which opens the home screen or the
 * login as usual.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }
}
