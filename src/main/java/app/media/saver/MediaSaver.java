package app.media.saver;

import android.content.Context;
import android.os.Environment;
import android.widget.RelativeLayout;

import app.status.tools.media.data.model.MediaFile;

import com.google.android.material.snackbar.Snackbar;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Where statuses are read from (WhatsApp's statuses folder) and where saved ones go.
 */
public class MediaSaver {
    /**
     * Both paths are built once, when the class loads, from the external storage root.
     */
    public static File mediaDir = new File(Environment.getExternalStorageDirectory() + "/WhatsApp/Media/.Statuses");
    public static String mediaPath = Environment.getExternalStorageDirectory() + "/StatusDownloader";

    /**
     * Copies the status file into mediaPath under its own name and tells the user in a snackbar.
     */
    public static void save(MediaFile media, Context context, RelativeLayout container) {
        // Keeps the status file's name, so saving the same status again overwrites the earlier
        // copy.
        File dest = new File(mediaPath, media.file.getName());
        String message;
        try {
            FileUtils.copyFile(media.file, dest);
            message = "Saved to " + mediaPath;
        } catch (IOException e) {
            // Any I/O failure ends in this one message. Nothing is rethrown to the caller.
            message = "Unable to save file";
        }
        Snackbar.make(container, message, Snackbar.LENGTH_LONG).show();
    }
}
