/*
 * Accepts a file when the text after the last dot in its path exactly matches jpeg, jpg, png, bmp
 * or gif, the same set the image filter uses, so "wall.JPG" fails.
 */
package app.cleaner.media;

import com.lorreza.whastweb.tools.cleaner.CleanerActivity;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.List;

public class WallpaperFileFilter implements FileFilter {
    public final List<String> extensions;

    public WallpaperFileFilter(CleanerActivity cleanerActivity) {
        extensions = Arrays.asList("jpeg", "jpg", "png", "bmp", "gif");
    }

    @Override
    public boolean accept(File pathname) {
        String path = pathname.getPath();
        String extension = path.substring(path.lastIndexOf(".") + 1);
        return extensions.contains(extension);
    }
}
