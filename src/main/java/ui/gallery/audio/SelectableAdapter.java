/*
 * Tracks selected adapter positions as the keys of a SparseBooleanArray that AudioFragment toggles
 * and that binds read through isSelected.
 */
package ui.gallery.audio;

import android.util.SparseBooleanArray;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends
        RecyclerView.Adapter<VH> {

    public SparseBooleanArray selectedPositions = new SparseBooleanArray();

    /**
     * Copies the keys into a list and checks for pos; only presence counts, not the stored value.
     */
    public boolean isSelected(final int pos) {
        ArrayList<Integer> selection = new ArrayList<Integer>(selectedPositions.size());
        for (int i = 0; i < selectedPositions.size(); i++) {
            selection.add(selectedPositions.keyAt(i));
        }
        return selection.contains(pos);
    }
}
