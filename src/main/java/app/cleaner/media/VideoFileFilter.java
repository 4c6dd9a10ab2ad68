/*
 * Accepts a file when the text after its path's last dot is exactly 3gp, mp4 or mkv. A path with
 * no dot is compared whole and so fails.
 */
package app.cleaner.media;

import com.lorreza.whastweb.tools.cleaner.CleanerActivity;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.List;

public class VideoFileFilter implements FileFilter {
    public final List<String> extensions;

    public VideoFileFilter(CleanerActivity cleanerActivity) {
        extensions = Arrays.asList("3gp", "mp4", "mkv");
    }

    @Override
    public boolean accept(File pathname) {
        String path = pathname.getPath();
        String extension = path.substring(path.lastIndexOf(".") + 1);
        return extensions.contains(extension);
    }

}
