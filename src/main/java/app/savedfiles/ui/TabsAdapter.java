/*
 * Supplies the pager's fragments: page 0 is EncodeFragment, page 1 is ScanFragment, and every
 * other position is SavedFilesFragment. pageCount, fixed at construction, sets how many pages
 * exist.
 */
package app.savedfiles.ui;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.qr.fragments.EncodeFragment;
import app.qr.fragments.ScanFragment;
import app.qr.fragments.SavedFilesFragment;

public class TabsAdapter extends FragmentPagerAdapter {

    public final int pageCount;

    //Constructor to the class
    public TabsAdapter(FragmentManager fm, int pageCount) {
        super(fm);
        this.pageCount = pageCount;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {

        // A new fragment is built on each call; the base class asks only for pages it does not
        // already hold.
        if (position == 0) {
            return new EncodeFragment();
        }
        if (position == 1) {
            return new ScanFragment();
        } else
            return new SavedFilesFragment();

    }

}
