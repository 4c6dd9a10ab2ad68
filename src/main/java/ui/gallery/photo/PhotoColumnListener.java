/*
 * Sets the photo grid's column count after the RecyclerView's first layout. The measured width
 * divided by the column_width_category dimension, rounded down, gives the count; when that is zero
 * a four-column grid is used instead. The count is also logged.
 */
package ui.gallery.photo;

import android.util.Log;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lorreza.whastweb.R;

public class PhotoColumnListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final PhotoFragment fragment;

    public PhotoColumnListener(PhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {

        // Unregistered at once, so the layout manager is set once per registration even though
        // layouts repeat.
        fragment.recyclerView.getViewTreeObserver()
                .removeOnGlobalLayoutListener(this);
        float columnWidth = fragment.getResources()
                .getDimension(R.dimen.column_width_category);
        // Example: a width of 720 px with 200 px columns gives floor(3.6) = 3 columns.
        final int columnCount = (int) Math.floor(fragment.recyclerView.getMeasuredWidth() /
                columnWidth);

        // Logs the computed count, including zero, under the tag "newSpanCount".
        Log.i("newSpanCount",columnCount+"");
        if(columnCount ==0)
        {
            // Fallback: 4 columns for display photos
            fragment.recyclerView.setLayoutManager(new GridLayoutManager(fragment.getActivity(), 4));
        }
        else {
            fragment.recyclerView.setLayoutManager(new GridLayoutManager(fragment.getActivity(), columnCount));
        }

    }
}
