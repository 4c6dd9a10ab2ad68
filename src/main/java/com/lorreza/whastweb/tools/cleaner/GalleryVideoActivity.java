/*
 * Plugs VideoFragment into GallerySelectionActivity, which then deletes and shares what that
 * fragment has selected.
 */
package com.lorreza.whastweb.tools.cleaner;

import androidx.fragment.app.Fragment;

import app.gallery.video.VideoFragment;

import java.util.ArrayList;

/**
 * Cleaner gallery hosting VideoFragment.
 */
public class GalleryVideoActivity extends GallerySelectionActivity {

    @Override
    public Fragment newFragment() {
        return new VideoFragment();
    }

    @Override
    public ArrayList<String> selectedPaths() {
        // The cast holds because showFragment stores this class's newFragment result in fragment.
        return ((VideoFragment) fragment).selectedPaths;
    }
}
