/*
 * Sets the QR layout and fills its pager with the pages TabsAdapter builds.
 */
package com.lorreza.whastweb.tools.qr;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.savedfiles.ui.TabsAdapter;

import com.lorreza.whastweb.R;

/**
 * Hosts the QR tool's three pages: encode, scan and saved codes.
 */
public class QrActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr);
        ViewPager viewPager = findViewById(R.id.qrViewPager);
        // The 3 matches the three pages named in the class comment; changing the set of pages
        // means changing this count too.
        viewPager.setAdapter(new TabsAdapter(getSupportFragmentManager(), 3));
    }
}
