/*
 * RecyclerView adapter that lists image statuses from a MediaFile list. It loads each thumbnail
 * with Picasso and wires the save, share and preview views to per-item listener objects that call
 * back into this adapter. The Context captured in onCreateViewHolder is reused by shareImage and
 * showImagePreview, so those actions depend on at least one row having been created. Saving is
 * delegated to MediaSaver along with the RelativeLayout container held here.
 */
package app.media.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.status.tools.media.data.model.MediaFile;
import app.media.saver.MediaSaver;

import com.squareup.picasso.Picasso;

import com.lorreza.whastweb.R;

import java.util.List;

public class ImageStatusAdapter extends RecyclerView.Adapter<MediaViewHolder> {

    public final List<MediaFile> mediaList;
    /**
     * Layout passed unchanged to MediaSaver.save; this adapter only stores it.
     */
    public final RelativeLayout container;
    /**
     * Set from the parent in onCreateViewHolder, and null until the first view holder is created.
     */
    public Context context ;

    public ImageStatusAdapter(List<MediaFile> mediaList, RelativeLayout container) {
        this.mediaList = mediaList;
        this.container = container;
    }

    @NonNull
    @Override
    public MediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_status, parent, false);
        return new MediaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MediaViewHolder holder, int position) {
        // The listeners capture the MediaFile itself rather than the position, so a click acts on
        // the item that was bound to this row.
        MediaFile media = mediaList.get(position);
        Picasso.get().load(media.file)
                .into(holder.thumbnail, null);
        holder.saveButton.setOnClickListener(new SaveImageListener(this, media));
        holder.shareButton.setOnClickListener(new ShareImageListener(this, media));
        holder.thumbnail.setOnClickListener(new ImagePreviewListener(this, media));

    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    public void shareImage(MediaFile media, View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpg");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + media.file.getAbsolutePath()));
        // The send intent is wrapped in a chooser so the user picks the target app on each share.
        context.startActivity(Intent.createChooser(intent, "Share image"));
    }

    public void showImagePreview(MediaFile media, View v) {
        AlertDialog.Builder mediaDialogBuilder = new AlertDialog.Builder(context);
        View imageLayout = LayoutInflater.from(context).inflate(R.layout.view_image_full_screen, null);
        mediaDialogBuilder.setView(imageLayout);
         ImageView mediaImage = imageLayout.findViewById(R.id.img);
        Picasso.get().load(media.file).
                into(mediaImage, null);
         AlertDialog mediaDialog = mediaDialogBuilder.create();
         // The slide animation and the transparent background are set on the created dialog's
         // window before show, so they apply on first display.
         mediaDialog.getWindow().getAttributes().windowAnimations = R.style.SlidingDialogAnimation;
         // The no-title feature removes the title and has to come before show().
         mediaDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
         mediaDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mediaDialog.show();
    }

    public void saveImage(MediaFile media, View v) {
        MediaSaver.save(media, context, container);
    }
}
