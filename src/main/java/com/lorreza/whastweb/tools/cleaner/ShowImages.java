package com.lorreza.whastweb.tools.cleaner;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.cleaner.media.ImagePagerAdapter;

/**
 * Pages the WhatsApp Images files as ImageFragment lists them, opened at the "pos" extra.
 */
public class ShowImages extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only names containing ".jpg". ImageFragment must pick the same files for "pos" to match.
        GallerySelectionActivity.showPages(this, new ImagePagerAdapter(this,
                GallerySelectionActivity.mediaFiles("WhatsApp Images/", ".jpg", true)));
    }
}
