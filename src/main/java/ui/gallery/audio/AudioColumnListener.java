/*
 * Sets the grid's column count once the RecyclerView has been measured. It divides the measured
 * width by the column_width_category dimension and installs a GridLayoutManager with that many
 * columns, or three when not even one column fits.
 */
package ui.gallery.audio;

import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lorreza.whastweb.R;

public class AudioColumnListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AudioFragment fragment;

    public AudioColumnListener(AudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {

        // Removed on its first call, so each registration sets the layout manager once; onResume
        // registers a new listener every time.
        fragment.recyclerView.getViewTreeObserver()
                .removeOnGlobalLayoutListener(this);
        float columnWidth = fragment.getResources()
                .getDimension(R.dimen.column_width_category);
        // Example: a width of 1080 px with 320 px columns gives floor(3.375) = 3 columns.
        final int columnCount = (int) Math.floor(fragment.recyclerView.getMeasuredWidth() /
                columnWidth);

        if(columnCount ==0)
        {
            fragment.recyclerView.setLayoutManager(new GridLayoutManager(fragment.getActivity(), 3));
        }
        else {
            fragment.recyclerView.setLayoutManager(new GridLayoutManager(fragment.getActivity(), columnCount));
        }

    }
}
