/*
 * Plugs PhotoFragment into GallerySelectionActivity, which then deletes and shares what that
 * fragment has selected.
 */
package com.lorreza.whastweb.tools.cleaner;

import androidx.fragment.app.Fragment;

import ui.gallery.photo.PhotoFragment;

import java.util.ArrayList;

/**
 * Cleaner gallery hosting PhotoFragment.
 */
public class GalleryDpActivity extends GallerySelectionActivity {

    @Override
    public Fragment newFragment() {
        return new PhotoFragment();
    }

    @Override
    public ArrayList<String> selectedPaths() {
        // The cast holds because showFragment stores this class's newFragment result in fragment.
        return ((PhotoFragment) fragment).selectedPaths;
    }
}
