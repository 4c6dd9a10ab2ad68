/*
 * Sets the image grid's column count from its measured width, once, when the first global layout
 * pass reaches this listener.
 */
package app.gallery.image;

import android.util.Log;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lorreza.whastweb.R;

public class ImageSpanCountListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ImageFragment fragment;

    public ImageSpanCountListener(ImageFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Removed on its first call, so the span count is set once per registration; onResume
        // registers a new listener each time.
        fragment.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        final float columnWidth = fragment.getResources().getDimension(R.dimen.column_width_category);
        // Whole columns that fit: a 1080-pixel grid with 270-pixel columns gets 4, and any width
        // below one column, including 0, gives 0.
        final int columns = (int) Math.floor(fragment.recyclerView.getMeasuredWidth() / columnWidth);
        Log.i("newSpanCount",""+columns);
        // A span count of 0 is not accepted by GridLayoutManager, so the grid falls back to 4
        // columns.
        if(columns==0){
            fragment.recyclerView.setLayoutManager(new GridLayoutManager(fragment.getActivity(),4));
        }else
        fragment.recyclerView.setLayoutManager(new GridLayoutManager(fragment.getActivity(),columns));
    }
}
