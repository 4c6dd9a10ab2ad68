/*
 * Sets the video grid's column count from its measured width, once, when the first global layout
 * pass reaches this listener.
 */
package app.gallery.video;

import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lorreza.whastweb.R;

public class VideoSpanCountListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final VideoFragment fragment;

    public VideoSpanCountListener(VideoFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Removed on its first call, so the span count is set once per registration; onResume
        // registers a new listener each time.
        fragment.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        final float columnWidth = fragment.getResources().getDimension(R.dimen.column_width_category);
        // Whole columns that fit: a 1080-pixel grid with 360-pixel columns gets 3, and any width
        // below one column, including 0, gives 0.
        final int columns = (int) Math.floor(fragment.recyclerView.getMeasuredWidth() / columnWidth);
        // A span count of 0 is not accepted by GridLayoutManager, so the grid falls back to 3
        // columns.
        if(columns==0){
            fragment.recyclerView.setLayoutManager(new GridLayoutManager(fragment.getActivity(),3));
        }else
        fragment.recyclerView.setLayoutManager(new GridLayoutManager(fragment.getActivity(),columns));
    }
}
