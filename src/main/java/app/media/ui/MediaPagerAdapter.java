package app.media.ui;

import androidx.fragment.app.Fragment;

import app.media.browser.FilesFragment;
import app.media.browser.ImagesFragment;
import app.media.browser.VideosFragment;

import b.n.a.q;

/**
 * The tab count given to the constructor sets how many pages exist.
 */
public class MediaPagerAdapter extends q {
    public final int count;

    public MediaPagerAdapter(b.n.a.j fm, int tabCount) {
        super(fm);
        count = tabCount;
    }

    @Override
    public int c() {
        return count;
    }

    @Override
    public Fragment k(int position) {
        // Page 1 shows videos and page 2 files; 0 and any other index fall back to images.
        if (position == 1)
            return new VideosFragment();
        else if(position == 2)
            return new FilesFragment();
        else
            return new ImagesFragment();
    }

}
