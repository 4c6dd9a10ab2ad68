/*
 * Binds each MediaFile of the given list to a row with a thumbnail, a shortened file name, and
 * delete, share and preview actions. Each action is handled by its own listener class, which reads
 * context and items from this adapter.
 */
package app.savedfiles.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.status.tools.media.data.model.MediaFile;

import com.bumptech.glide.Glide;
import com.lorreza.whastweb.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SavedFilesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The same list object the caller passes, not a copy; changes made to it by SavedFilesFragment
     * or DeleteClickListener show on the next notify.
     */
    public final List<MediaFile> items;
    public Context context;

    public SavedFilesAdapter(List<MediaFile> files) {
        items = files;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Context is taken from the parent here, so binding and the listeners need a holder to
        // have been created first, which RecyclerView does before any bind.
        context = parent.getContext();
        final View v = LayoutInflater.from(context).inflate(R.layout.item_save_files, parent, false);
        return new SavedFileViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        SavedFileViewHolder holderCasted = (SavedFileViewHolder) holder;
        holderCasted.saveButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_baseline_delete_24));
        holderCasted.shareButton.setVisibility(View.VISIBLE);
        holderCasted.saveButton.setVisibility(View.VISIBLE);
        holderCasted.fileNameText.setVisibility(View.VISIBLE);
        MediaFile item = items.get(position);
        //Thumbnail
        if (item.isVideo) {//Video
            // Glide with asBitmap decodes a frame of the video as the thumbnail.
            Glide.with(context)
                    .asBitmap()
                    .load(item.file)
                    .into(holderCasted.thumbnail);
        } else {//Image
            Picasso.get()
                    .load(item.file)
                    .into(holderCasted.thumbnail, null);
        }
        //Filename
        String filename = item.displayName.substring(0, item.displayName.length() - 4);//Remove extension
        //Strip the "QR-" prefix
        String shownName = filename.substring(3);
        // Assumes names of at least seven characters, made of a three-letter prefix and a
        // four-character extension: QR-hello.jpg gives QR-hello, then hello.
        holderCasted.fileNameText.setText(shownName);

        //Set Listener of Delete button
        holderCasted.saveButton.setOnClickListener(new DeleteClickListener(this, item, position));
        //Set Listener Of Share button
        holderCasted.shareButton.setOnClickListener(new ShareClickListener(this, item));

        // Inflated with no parent on every bind, even for image rows, and handed to the preview
        // listener for the video dialog.
        View previewView = LayoutInflater.from(context).inflate(R.layout.view_video_full_screen, null);
        //Set Listener Of Preview Button/Thumbnail
        holderCasted.thumbnail.setOnClickListener(new PreviewClickListener(this, item, previewView));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
