/*
 * Gives a RecyclerView adapter a position-keyed selection map that the fragments edit directly.
 */
package app.gallery.image;

import android.util.SparseBooleanArray;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class ImageSelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public SparseBooleanArray selectedItems;

    public ImageSelectableAdapter(){
        selectedItems = new SparseBooleanArray();
    }

    /**
     * Collects the keys into a list and checks membership; deselecting deletes the key rather than
     * storing false, so a present key means selected.
     */
    public boolean isSelected(int position){
        ArrayList selection=new ArrayList(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            selection.add(selectedItems.keyAt(i));
        }
        return selection.contains(position);
    }


}
