/*
 * Feeds a grid of image thumbnails to a RecyclerView from a list of file paths, loading each with
 * Glide and showing an overlay on positions found in the inherited selectedItems map. Each holder
 * passes plain and long clicks, with the tapped adapter position, to the ImageFragment given as
 * listener, which owns all selection logic.
 */
package app.gallery.image;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorreza.whastweb.R;

import java.util.ArrayList;

public class ImageAdapter extends ImageSelectableAdapter {

    /**
     * The fragment reads item paths from this same list by adapter position.
     */
    public ArrayList<ImageItem> items;
    public Context context;
    public ImageViewHolder.ItemClickListener listener;

    public ImageAdapter(Context context, ArrayList<ImageItem> list, ImageViewHolder.ItemClickListener listener){
        this.items = list;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listview_item, null);
        return new ImageViewHolder(view,listener);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        Glide.with(context).load("file://" + items.get(pos).path).centerCrop().placeholder(R.drawable.ic_loading).into(((ImageViewHolder)holder).image);

        ((ImageViewHolder)holder).overlay.setVisibility(isSelected(pos)?View.VISIBLE:View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public final RelativeLayout overlay;
        public ImageView image;
        public ItemClickListener listener;

        public ImageViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            this.listener=listener;
            image = itemView.findViewById(R.id.image);
            overlay = itemView.findViewById(R.id.selected_overlay);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }


        @Override
        public void onClick(View view) {
            // ItemClickListener declares no methods, so the handler is reached by casting to
            // ImageFragment, and a listener of any other type throws ClassCastException here.
            if(listener!=null){ ((ImageFragment) listener).onItemClicked(getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View view) {
            // Returning true consumes the long press so no plain click follows it.
            if(listener!=null){((ImageFragment) listener).onItemLongClicked(getAdapterPosition()); return true;}
            return false;
        }

        public interface ItemClickListener {}
    }
}
