/*
 * Holds the views of one saved-file row. saveButton serves as the delete button: SavedFilesAdapter
 * swaps its icon for a delete drawable and gives it a DeleteClickListener.
 */
package app.savedfiles.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorreza.whastweb.R;

public class SavedFileViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnail;
    public ImageButton saveButton;
    public ImageButton shareButton;
    public TextView fileNameText;


    public SavedFileViewHolder(View v) {
        super(v);
        thumbnail = (ImageView) v.findViewById(R.id.ivThumbnail);
        saveButton = (ImageButton) v.findViewById(R.id.save);
        shareButton = (ImageButton) v.findViewById(R.id.share);
        fileNameText = (TextView) v.findViewById(R.id.txtfilename);
    }
}
