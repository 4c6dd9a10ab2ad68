/*
 * Opens a full-screen dialog for a saved file when its thumbnail is tapped. It plays a looping
 * video with playback controls when item.isVideo is set, and otherwise shows the image loaded by
 * Picasso. Both branches build the dialog the same way: slide animation, no title and a
 * transparent background. The video branch reuses the previewView inflated by the adapter, so a
 * second tap on the same row works with the same views.
 */
package app.savedfiles.ui;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import app.status.tools.media.data.model.MediaFile;

import com.lorreza.whastweb.R;
import com.squareup.picasso.Picasso;

public class PreviewClickListener implements View.OnClickListener {
    public final SavedFilesAdapter adapter;
    public final MediaFile item;
    public final View previewView;

    public PreviewClickListener(SavedFilesAdapter adapter, MediaFile item, View previewView) {
        this.adapter = adapter;
        this.item = item;
        this.previewView = previewView;
    }

    @Override
    public void onClick(View view) {
        if (item.isVideo) {
            //Video
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);

            FrameLayout videoWrapper = (FrameLayout) previewView.findViewById(R.id.videoViewWrapper);
            // A view can have only one parent. After an earlier dialog the view is still attached
            // there, and adding it to the new dialog would fail without this removal.
            if (previewView.getParent() != null) {
                ((ViewGroup) previewView.getParent()).removeView(previewView);
            }
            builder.setView(previewView);
            final VideoView videoView = (VideoView) previewView.findViewById(R.id.video_full);
            final MediaController mediaController = new MediaController(adapter.context, false);
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts once prepared and loops; show(0) keeps the controls visible
                    // until they are hidden explicitly.
                    mp.start();
                    mediaController.show(0);
                    mp.setLooping(true);
                }
            });
            videoView.setMediaController(mediaController);
            mediaController.setMediaPlayer(videoView);
            videoView.setVideoURI(Uri.fromFile(item.file));
            videoView.requestFocus();
            ((ViewGroup) mediaController.getParent()).removeView(mediaController);
            if (videoWrapper.getParent() != null) {
                videoWrapper.removeView(mediaController);
            }
            videoWrapper.addView(mediaController);
            AlertDialog alertDialog = builder.create();
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.SlidingDialogAnimation;
            // Must come before show(), which is when the dialog installs its content.
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Transparent, so only the layout's own background shows around the content.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.show();
            return;
        }
        //Image
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        // A fresh layout is inflated on each tap, unlike the video branch.
        View messageView = LayoutInflater.from(adapter.context).inflate(R.layout.view_image_full_screen, null);
        builder.setView(messageView);
        ImageView photoView = (ImageView) messageView.findViewById(R.id.img);
        // Loads asynchronously; the null callback means nothing runs on success or error.
        Picasso.get().load(item.file).into(photoView, null);
        AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.SlidingDialogAnimation;
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }
}
