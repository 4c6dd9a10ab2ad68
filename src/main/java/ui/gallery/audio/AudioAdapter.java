/*
 * Binds audio files to grid cells and turns taps into selection changes on the owning fragment.
 * Each bind loads the file's thumbnail with Glide and shows the selection overlay when the
 * inherited selectedPositions holds that position. The view holder reads and writes
 * AudioFragment's public selection fields directly, then calls selectFile to add or
 * updateSelection to remove. Both of those change selectedPositions and refresh the cell. A long
 * press toggles a cell and turns selection mode on; while it is on, a tap toggles too, and
 * otherwise a tap opens ShowAudio with the cell's position.
 */
package ui.gallery.audio;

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
import com.lorreza.whastweb.tools.cleaner.ShowAudio;

import java.util.ArrayList;

import app.gallery.image.ImageItem;

/**
 * Extends the raw SelectableAdapter type, so holders arrive as RecyclerView.ViewHolder and are
 * cast in onBindViewHolder.
 */
public class AudioAdapter extends SelectableAdapter {

    /**
     * The list the fragment built in buildItems; an index here is the position stored in
     * selectedPositions and passed to ShowAudio.
     */
    public ArrayList<ImageItem> items;
    public Context context;
    /**
     * Must be an AudioFragment, because the holders cast it to that class on every click and long
     * press.
     */
    public AudioViewHolder.SelectionListener listener;

    public AudioAdapter(Context context, ArrayList<ImageItem> items, AudioViewHolder.SelectionListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout_ attributes on the item's root view are not
        // applied.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.audio_listview_item, null);
        AudioViewHolder vh = new AudioViewHolder(v, listener);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AudioViewHolder vh = (AudioViewHolder) holder;
        String path = items.get(position).path;
        Glide.with(context)
                .load("file://" + path)
                .centerCrop()
                .placeholder(R.drawable.ic_audio)
                .into(vh.image);
        // The rebind triggered by notifyItemRangeChanged in updateSelection is what brings the
        // overlay in line after a toggle; INVISIBLE keeps the cell's layout the same size.
        vh.overlay.setVisibility(isSelected(position) ? View.VISIBLE : View.INVISIBLE);
        vh.playIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Handles both click and long click for one cell and forwards them to the fragment stored as
     * listener.
     */
    public static class AudioViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public final RelativeLayout overlay;
        public ImageView image;
        public ImageView playIcon;
        public AudioViewHolder.SelectionListener listener;

        public AudioViewHolder(final View itemView, AudioViewHolder.SelectionListener listener) {
            super(itemView);
            this.listener = listener;
            image = itemView.findViewById(R.id.image);
            playIcon = itemView.findViewById(R.id.imagePlay);
            overlay = itemView.findViewById(R.id.selected_overlay);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            SelectionListener listener = this.listener;
            if (listener != null) {
                // Read at click time, so it gives the cell's current place in the adapter, not the
                // position it was first bound at.
                int position = getAdapterPosition();
                AudioFragment fragment = (AudioFragment) listener;
                // In selection mode a tap toggles the item, otherwise it opens ShowAudio
                if (fragment.selectionActive == true) {
                    fragment.selectedPosition = position;
                    if (fragment.adapter.isSelected(position)) {
                        fragment.selectionMode = 0;
                        // pendingPath is the path in the last counted slot; updateSelection uses
                        // it only when no SelectedItem matches currentPath.
                        fragment.pendingPath = fragment.selectedPaths.get(fragment.selectedCount - 1);
                        // currentPath is derived with the same Uri.parse(...).getPath() step as in
                        // selectFile, so updateSelection can find the matching record by path.
                        Uri item = Uri.parse(fragment.adapter.items.get(position).path);
                        fragment.currentPath = item.getPath();
                        fragment.updateSelection(fragment.pendingPath, fragment.selectionMode);
                    } else {
                        fragment.selectFile(position);
                    }
                } else {
                    // Outside selection mode the tap opens ShowAudio and passes the adapter
                    // position under "pos".
                    Intent audioShowIntent = new Intent(fragment.getActivity(), ShowAudio.class);
                    audioShowIntent.putExtra("pos", position);
                    fragment.startActivity(audioShowIntent);
                }
            }
        }

        @Override
        public boolean onLongClick(View view) {
            SelectionListener listener = this.listener;
            if (listener != null) {
                int position = getAdapterPosition();
                AudioFragment fragment = (AudioFragment) listener;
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
                // Set after the toggle, so it ends up true even when updateSelection has just set
                // it to false because the selection became empty.
                fragment.selectionActive = Boolean.TRUE;
                // Returning true consumes the press, so no click is delivered after it.
                return true;
            }
            // With no listener the press is not consumed and the view's default handling proceeds.
            return false;
        }

        /**
         * Declares no methods; a fragment implements it only so it can be passed as the listener.
         */
        public interface SelectionListener {
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the items list given at construction; onResume builds a new adapter to
        // show a changed folder.
        return items.size();
    }

}
