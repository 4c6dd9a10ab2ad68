/*
 * FragmentPagerAdapter for a tab pager. The page count comes from the constructor, and each
 * position maps to a newly created fragment.
 */
package app.media.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.media.browser.FilesFragment;
import app.media.browser.ImagesFragment;
import app.media.browser.VideosFragment;

import androidx.fragment.app.FragmentPagerAdapter;

public class MediaPagerAdapter extends FragmentPagerAdapter {
    public final int count;

    public MediaPagerAdapter(FragmentManager fm, int tabCount) {
        super(fm);
        count = tabCount;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 1 gives videos and 2 gives files, while 0 or any other value falls back to
        // images. With tabCount 3 the order is images, videos, files.
        if (position == 1)
            return new VideosFragment();
        else if(position == 2)
            return new FilesFragment();
        else
            return new ImagesFragment();
    }

}
