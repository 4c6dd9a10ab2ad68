/*
 * Row holder used by the image, video and saved-media adapters. It looks up the thumbnail, save
 * and share views once, so each row layout inflated for it needs those three ids.
 */
package app.media.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorreza.whastweb.R;

public class MediaViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnail;
    public ImageButton shareButton;
    public ImageButton saveButton;

    public MediaViewHolder(@NonNull View item) {
        super(item);
        thumbnail = item.findViewById(R.id.ivThumbnail);
        saveButton = item.findViewById(R.id.save);
        shareButton = item.findViewById(R.id.share);
    }

}
