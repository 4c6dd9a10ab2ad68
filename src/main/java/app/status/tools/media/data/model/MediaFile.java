package app.status.tools.media.data.model;

import java.io.File;

public class MediaFile {
    public File file;
    public String displayName;
    public boolean isVideo;

    // The third argument is accepted but not stored.
    public MediaFile(File file, String displayName, String path) {
        this.file = file;
        this.displayName = displayName;
        // Only a lowercase ".mp4" suffix marks a video; ".MP4" or other video extensions are
        // treated as non-video.
        this.isVideo = file.getName().endsWith(".mp4");
    }
}
