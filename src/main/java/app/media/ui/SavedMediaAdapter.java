/*
 * RecyclerView adapter for saved files that shows both images and videos. It picks Glide or
 * Picasso for each thumbnail based on MediaFile.isVideo. Each bind turns the save button into a
 * delete button by swapping its icon, then attaches listener objects that call back into
 * deleteMedia and showPreview. The Context captured in onCreateViewHolder is shared by binding,
 * the deletion toasts and the preview dialogs. showPreview builds either a looping video dialog
 * around the layout inflated at bind time or an image dialog inflated on each click.
 */
package app.media.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.status.tools.media.data.model.MediaFile;

import com.squareup.picasso.Picasso;
import com.bumptech.glide.Glide;

import com.lorreza.whastweb.R;

import java.util.List;

public class SavedMediaAdapter extends RecyclerView.Adapter<MediaViewHolder> {
    public final List<MediaFile> mediaList;
    /**
     * Taken from the parent in onCreateViewHolder and needed by onBindViewHolder for drawables,
     * Glide and inflation, so it must be set before any bind.
     */
    public Context context;

    public SavedMediaAdapter(List<MediaFile> mediaList) {
        this.mediaList = mediaList;
    }

    @NonNull
    @Override
    public MediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_saved_files, parent, false);
        return new MediaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MediaViewHolder holder, int position) {
        // The icon and visibility are set on every bind because rows are recycled, and in this
        // adapter the buttons act as delete and share.
        holder.saveButton.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_baseline_delete_24));
        holder.shareButton.setVisibility(View.VISIBLE);
        holder.saveButton.setVisibility(View.VISIBLE);
        MediaFile media = mediaList.get(position);

        if (media.isVideo) {
            // Glide loads a bitmap thumbnail from the video file; Picasso handles images in the
            // other branch.
            Glide.with(context)
                    .asBitmap().load(media.file).into(holder.thumbnail);
        } else {
            Picasso.get().load(media.file)
                    .into(holder.thumbnail, null);
         }
        // The delete listener stores the bind-time position, which deleteMedia uses as the removal
        // index.
        holder.saveButton.setOnClickListener(new DeleteMediaListener(this, media, position));
        holder.shareButton.setOnClickListener(new ShareMediaListener(this, media));
        // A full-screen video layout is inflated on each bind regardless of media type and handed
        // to the preview listener; only the video branch of showPreview uses it.
        View view = LayoutInflater.from(context).inflate(R.layout.view_video_full_screen, null);
        holder.thumbnail.setOnClickListener(new MediaPreviewListener(this, media, view));
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    public void deleteMedia(MediaFile media, int position, View v) {
        String message;
        // The list entry is removed only when File.delete returns true, so a failed delete leaves
        // the list unchanged and only shows the failure toast.
        if (media.file.delete()) {
            mediaList.remove(position);
            // Rebinds the visible rows, which also gives the remaining rows new delete listeners
            // with updated positions.
            notifyDataSetChanged();
            message = "File Deleted";

        }
        else
          {
            message = "Unable to Delete File";
        }


        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

    }

    public void showPreview(MediaFile media, View view, View v) {
        if (media.isVideo) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            FrameLayout videoViewWrapper = view.findViewById(R.id.videoViewWrapper);
            // A View can have only one parent, so the reused layout is detached from an earlier
            // dialog before it becomes this dialog's content. Otherwise a second click would throw
            // when the view is added.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
             dialogBuilder.setView(view);
            VideoView videoView = view.findViewById(R.id.video_full);
            // The false argument builds the controller without fast-forward and rewind buttons.
            MediaController mediaController = new MediaController(context, false);
            // Once prepared, VideoLoopListener starts playback, shows the controls with no timeout
            // and turns on looping.
            videoView.setOnPreparedListener(new VideoLoopListener(mediaController));
            videoView.setMediaController(mediaController);
            mediaController.setMediaPlayer(videoView);
            Uri video = Uri.fromFile(media.file);
            videoView.setVideoURI(video);
            videoView.requestFocus();
            ((ViewGroup)mediaController.getParent()).removeView(mediaController);
            if (videoViewWrapper.getParent() != null) {
                videoViewWrapper.removeView(mediaController);
            }
            videoViewWrapper.addView(mediaController);
             AlertDialog alertDialog = dialogBuilder.create();
             alertDialog.getWindow().getAttributes().windowAnimations = R.style.SlidingDialogAnimation;
             // The no-title feature removes the dialog title; it must be requested before the dialog is
             // shown.
             alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
             alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.show();

        }
    else
        {
            // Image branch: a newly inflated full-screen layout with the file loaded into it by
            // Picasso, built the same way as in ImageStatusAdapter.showImagePreview.
            AlertDialog.Builder mediaDialogBuilder = new AlertDialog.Builder(context);
            View imageLayout = LayoutInflater.from(context).inflate(R.layout.view_image_full_screen, null);
            mediaDialogBuilder.setView(imageLayout);
             ImageView mediaImage = imageLayout.findViewById(R.id.img);
            Picasso.get().load(media.file)
                    .into(mediaImage, null);
             AlertDialog mediaDialog = mediaDialogBuilder.create();
             // The slide animation and the transparent background are applied to the created
             // dialog before it is shown.
             mediaDialog.getWindow().getAttributes().windowAnimations = R.style.SlidingDialogAnimation;
             mediaDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
             mediaDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mediaDialog.show();
        }
    }

}
