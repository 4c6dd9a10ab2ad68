/*
 * RecyclerView adapter that lists video statuses. Each bind loads a Glide bitmap thumbnail from
 * the file and attaches share, preview and save listener objects that call back into this adapter.
 * The preview places the full-screen layout inflated at bind time into a new dialog, with a
 * looping VideoView and the playback controls inside the layout's wrapper frame. Sharing sends a
 * file URI through a chooser, and saving goes to MediaSaver with the container. Each action uses
 * the Context captured in onCreateViewHolder.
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
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.status.tools.media.data.model.MediaFile;
import app.media.saver.MediaSaver;

import com.bumptech.glide.Glide;

import com.lorreza.whastweb.R;

import java.util.List;

public class VideoStatusAdapter extends RecyclerView.Adapter<MediaViewHolder> {
    public final List<MediaFile> mediaList;
    /**
     * Passed unchanged to MediaSaver.save by saveVideo.
     */
    public final RelativeLayout container;
    public Context context ;

    @NonNull
    @Override
    public MediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stored for use by binding and by the share, preview and save actions, so none of them
        // work before a row is created.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_status, parent, false);
        return new MediaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MediaViewHolder holder, int position) {
        MediaFile media = mediaList.get(position);
        Glide.with(context)
                .asBitmap().load(media.file)
                .into(holder.thumbnail);
        holder.shareButton.setOnClickListener(new ShareVideoListener(this, media));
        // Inflated once per bind with no parent, then kept by the preview listener so every click
        // on this row reuses the same view.
        View view = LayoutInflater.from(context).inflate(R.layout.view_video_full_screen, null);
        holder.thumbnail.setOnClickListener(new StatusVideoPreviewListener(this, view, media));
        holder.saveButton.setOnClickListener(new SaveVideoListener(this, media));
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    public void shareVideo(MediaFile media, View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The shared type is "video/mp4", and the chooser title reads "Share image".
        intent.setType("video/mp4");
        // The stream extra is a file URI built from the absolute path, the same way as in
        // ImageStatusAdapter.shareImage.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + media.file.getAbsolutePath()));
        context.startActivity(Intent.createChooser(intent, "Share image"));
    }

    public void showVideoPreview(View view, MediaFile media, View v) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        FrameLayout videoViewWrapper = view.findViewById(R.id.videoViewWrapper);
        // The layout may still sit in the dialog from an earlier click. A View can have only one
        // parent, so it is detached before setView.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        dialogBuilder.setView(view);
         VideoView videoView = view.findViewById(R.id.video_full);
         // The false flag leaves out the fast-forward and rewind buttons.
         MediaController mediaController = new MediaController(context, false);
        // StatusVideoLoopListener starts playback once the video is prepared, keeps the controls
        // visible and loops the clip.
        videoView.setOnPreparedListener(new StatusVideoLoopListener(mediaController));
        videoView.setMediaController(mediaController);
        // Links the controller and the VideoView in both directions so the controller's buttons
        // drive this video.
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
         // The window animation and the transparent background must be set on the created dialog
         // before show to affect its first display.
         alertDialog.getWindow().getAttributes().windowAnimations = R.style.SlidingDialogAnimation;
         // The no-title feature hides the title; it has to be requested before show().
         alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
         alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }

    public VideoStatusAdapter(List<MediaFile> mediaList, RelativeLayout container) {
        this.mediaList = mediaList;
        this.container = container;
    }

    public void saveVideo(MediaFile media, View v) {
        MediaSaver.save(media, context, container);
    }
}
