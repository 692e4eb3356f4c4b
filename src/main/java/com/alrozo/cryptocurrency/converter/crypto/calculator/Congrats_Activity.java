/*
 * Activity that only shows the activity_congrats layout and has no logic of its own.
 */
package com.alrozo.cryptocurrency.converter.crypto.calculator;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Congrats_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_congrats);
    }
}
