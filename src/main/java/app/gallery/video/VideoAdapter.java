/*
 * Feeds a grid of video thumbnails to a RecyclerView from a list of file paths, drawing each with
 * Glide under a play icon and an overlay for positions in the inherited selectedItems map. Each
 * holder passes plain and long clicks, with the tapped adapter position, to the VideoFragment
 * given as listener, which owns the selection logic. Items reuse ImageItem, which holds only a
 * path.
 */
package app.gallery.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.gallery.image.ImageItem;

import com.bumptech.glide.Glide;
import com.lorreza.whastweb.R;

import java.util.ArrayList;

public class VideoAdapter extends VideoSelectableAdapter {

    /**
     * The fragment reads item paths from this same list by adapter position.
     */
    public ArrayList<ImageItem> items;
    public Context context;
    public VideoViewHolder.VideoItemClickListener listener;

    public VideoAdapter(Context context, ArrayList<ImageItem> list, VideoViewHolder.VideoItemClickListener listener){
        this.items = list;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listview_item, null);
        return new VideoViewHolder(view,listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // Glide draws a still frame from the local video file, cropped to fill the cell. Holders
        // are recycled, so the overlay below is set both ways on every bind, and the play icon is
        // shown on each one.
        Glide.with(context).load("file://" + items.get(pos).path).centerCrop().placeholder(R.drawable.ic_loading).into(((VideoViewHolder)holder).image);

        ((VideoViewHolder)holder).overlay.setVisibility(isSelected(pos)?View.VISIBLE:View.INVISIBLE);
        ((VideoViewHolder)holder).playIcon.setVisibility(View.VISIBLE);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public final RelativeLayout overlay;
        public ImageView image;
        public ImageView playIcon;
        public VideoItemClickListener listener;

        public VideoViewHolder(View itemView, VideoItemClickListener listener) {
            super(itemView);
            this.listener=listener;
            image = itemView.findViewById(R.id.image);
            playIcon =itemView.findViewById(R.id.imagePlay);
            overlay = itemView.findViewById(R.id.selected_overlay);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }


        @Override
        public void onClick(View view) {
            // VideoItemClickListener declares no methods, so the handler is reached by casting to
            // VideoFragment, and a listener of any other type throws ClassCastException here.
            if(listener!=null){ ((VideoFragment) listener).onItemClicked(getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View view) {
            // Returning true consumes the long press so no plain click follows it.
            if(listener!=null){((VideoFragment) listener).onItemLongClicked(getAdapterPosition()); return true;}
            return false;
        }

        public interface  VideoItemClickListener {}
    }
}
