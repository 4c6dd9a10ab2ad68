/*
 * Binds profile-photo files to grid cells and routes taps into PhotoFragment's selection state.
 * Each bind loads the file with Glide and shows the selection overlay when the inherited
 * selectedPositions holds that position. The view holder writes the fragment's public selection
 * fields, then calls selectFile to add or updateSelection to remove; both refresh the tapped cell.
 * A long press toggles a cell and turns selection mode on, after which taps toggle too; a tap
 * outside selection mode opens ShowDp with the position.
 */
package ui.gallery.photo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.lorreza.whastweb.R;
import com.lorreza.whastweb.tools.cleaner.ShowDp;

import java.util.ArrayList;

/**
 * Uses the raw SelectableAdapter type, so onBindViewHolder casts the generic holder to
 * PhotoViewHolder.
 */
public class PhotoAdapter extends SelectableAdapter {

    /**
     * The list from PhotoFragment.buildItems; its indices are the positions kept in
     * selectedPositions.
     */
    public ArrayList<PhotoItem> items;
    public Context context;
    /**
     * Must be a PhotoFragment, because both click handlers cast it to that class.
     */
    public PhotoViewHolder.SelectionListener listener;

    public PhotoAdapter(Context context, ArrayList<PhotoItem> items, PhotoViewHolder.SelectionListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout_ attributes on the root of dp_listview_item are
        // ignored.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dp_listview_item, null);
        PhotoViewHolder vh = new PhotoViewHolder(v, listener);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhotoViewHolder vh = (PhotoViewHolder) holder;
        String path = items.get(position).path;
        // Loads the photo from its file URI, cropped to fill the cell, and shows ic_loading while
        // the load runs.
        Glide.with(context)
                .load("file://" + path)
                .centerCrop()
                .placeholder(R.drawable.ic_loading)
                .into(vh.image);
        // Evaluated on each bind, so the overlay changes once updateSelection has notified this
        // position.
        vh.overlay.setVisibility(isSelected(position) ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Forwards a cell's click and long click to the fragment stored as listener.
     */
    public static class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public final RelativeLayout overlay;
        public ImageView image;
        public SelectionListener listener;

        public PhotoViewHolder(final View itemView, SelectionListener listener) {
            super(itemView);
            this.listener = listener;
            image = (ImageView) itemView.findViewById(R.id.image);
            overlay = (RelativeLayout) itemView.findViewById(R.id.selected_overlay);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            SelectionListener listener = this.listener;
            if (listener != null) {
                // The holder's position at the moment of the tap, which is what selectedPosition
                // and the "pos" extra receive.
                int position = getAdapterPosition();
                PhotoFragment fragment = (PhotoFragment) listener;
                // In selection mode a tap toggles the item, otherwise it opens ShowDp
                if (fragment.selectionActive == true) {
                    fragment.selectedPosition = position;
                    if (fragment.adapter.isSelected(position)) {
                        fragment.selectionMode = 0;
                        // The path in the last counted slot, used by updateSelection only when no
                        // SelectedItem matches currentPath.
                        fragment.pendingPath = fragment.selectedPaths.get(fragment.selectedCount - 1);
                        // Derived exactly as selectFile derives currentPath, so the removal finds
                        // the record made by the add.
                        Uri item = Uri.parse(fragment.adapter.items.get(position).path);
                        fragment.currentPath = item.getPath();
                        fragment.updateSelection(fragment.pendingPath, fragment.selectionMode);
                    } else {
                        fragment.selectFile(position);
                    }
                } else {
                    // Outside selection mode the tap opens ShowDp with the adapter position under
                    // "pos".
                    Intent photoShowIntent = new Intent(fragment.getActivity(), ShowDp.class);
                    photoShowIntent.putExtra("pos", position);
                    fragment.startActivity(photoShowIntent);
                }
            }
        }

        @Override
        public boolean onLongClick(View view) {
            SelectionListener listener = this.listener;
            if (listener != null) {
                int position = getAdapterPosition();
                PhotoFragment fragment = (PhotoFragment) listener;
                fragment.selectedPosition = position;
                if (fragment.adapter.isSelected(position)) {
                    fragment.selectionMode = 0;
                    fragment.pendingPath = fragment.selectedPaths.get(fragment.selectedCount - 1);
                    Uri item = Uri.parse(fragment.adapter.items.get(position).path);
                    fragment.currentPath = item.getPath();
                    fragment.updateSelection(fragment.pendingPath, fragment.selectionMode);
                } else {
                    fragment.selectFile(position);
                }
                // Assigned after the toggle, so it is true even if updateSelection has just ended
                // selection mode on an empty selection.
                fragment.selectionActive = Boolean.TRUE;
                return true;
            }
            // Without a listener the long press is left for the view's default handling.
            return false;
        }

        /**
         * Declares no methods; implementing it is only what lets PhotoFragment be passed in as the
         * listener.
         */
        public interface SelectionListener {
        }
    }

    @Override
    public int getItemCount() {
        // Follows the items list fixed at construction; a new adapter on resume picks up folder
        // changes.
        return items.size();
    }

}
