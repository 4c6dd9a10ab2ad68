package com.lorreza.whastweb.tools.cleaner;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.cleaner.media.DpImagePagerAdapter;

/**
 * Pages the WhatsApp Profile Photos files as PhotoFragment lists them, opened at the "pos" extra.
 */
public class ShowDp extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only names containing ".jpg". PhotoFragment must pick the same files for "pos" to match.
        GallerySelectionActivity.showPages(this, new DpImagePagerAdapter(this,
                GallerySelectionActivity.mediaFiles("WhatsApp Profile Photos/", ".jpg", true)));
    }
}
