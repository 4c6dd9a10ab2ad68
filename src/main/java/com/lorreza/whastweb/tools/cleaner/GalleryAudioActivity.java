/*
 * Plugs AudioFragment into GallerySelectionActivity, which then deletes and shares what that
 * fragment has selected.
 */
package com.lorreza.whastweb.tools.cleaner;

import androidx.fragment.app.Fragment;

import ui.gallery.audio.AudioFragment;

import java.util.ArrayList;

/**
 * Cleaner gallery hosting AudioFragment.
 */
public class GalleryAudioActivity extends GallerySelectionActivity {

    @Override
    public Fragment newFragment() {
        return new AudioFragment();
    }

    @Override
    public ArrayList<String> selectedPaths() {
        // The cast holds because showFragment stores this class's newFragment result in fragment.
        return ((AudioFragment) fragment).selectedPaths;
    }
}
