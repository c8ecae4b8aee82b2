/*
 * Shows one screen by inflating the activity_ppolicy layout when the activity is created, and does
 * nothing more.
 */
package com.smart.tv_remote;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import fineart.smart.tv.remote.control.wifi.tv.controller.R;

public class PpolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ppolicy);
    }
}
