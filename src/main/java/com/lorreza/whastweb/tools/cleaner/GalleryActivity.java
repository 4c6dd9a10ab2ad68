/*
 * Plugs ImageFragment into GallerySelectionActivity, which then deletes and shares what that
 * fragment has selected.
 */
package com.lorreza.whastweb.tools.cleaner;

import androidx.fragment.app.Fragment;

import app.gallery.image.ImageFragment;

import java.util.ArrayList;

/**
 * Cleaner gallery hosting ImageFragment.
 */
public class GalleryActivity extends GallerySelectionActivity {

    @Override
    public Fragment newFragment() {
        return new ImageFragment();
    }

    @Override
    public ArrayList<String> selectedPaths() {
        // The cast holds because showFragment stores this class's newFragment result in fragment.
        return ((ImageFragment) fragment).selectedPaths;
    }
}
