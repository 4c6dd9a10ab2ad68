package com.lorreza.whastweb.tools.cleaner;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.cleaner.media.VideoPagerAdapter;

/**
 * Pages the WhatsApp Video files as VideoFragment lists them, opened at the "pos" extra.
 */
public class ShowVideo extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every name without ".jpg". VideoFragment must pick the same files for "pos" to match.
        GallerySelectionActivity.showPages(this, new VideoPagerAdapter(this,
                GallerySelectionActivity.mediaFiles("WhatsApp Video/", ".jpg", false)));
    }
}
