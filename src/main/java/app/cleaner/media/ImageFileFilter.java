/*
 * Accepts a file when the text after the path's last dot is exactly jpeg, jpg, png, bmp or gif.
 * Matching is case-sensitive, so "IMG.PNG" is rejected.
 */
package app.cleaner.media;

import com.lorreza.whastweb.tools.cleaner.CleanerActivity;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.List;

public class ImageFileFilter implements FileFilter {
    public final List<String> extensions;

    public ImageFileFilter(CleanerActivity cleanerActivity) {
        extensions = Arrays.asList("jpeg", "jpg", "png", "bmp", "gif");
    }

    @Override
    public boolean accept(File pathname) {
        String path = pathname.getPath();
        String extension = path.substring(path.lastIndexOf(".") + 1);
        return extensions.contains(extension);
    }
}
