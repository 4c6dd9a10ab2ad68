/*
 * Accepts image files by the text after the last dot in the path, which must exactly match jpeg,
 * jpg, png, bmp or gif.
 */
package app.cleaner.media;

import com.lorreza.whastweb.tools.cleaner.CleanerActivity;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.List;

public class WhatsAppImageFileFilter implements FileFilter {
    public final List<String> extensions;

    public WhatsAppImageFileFilter(CleanerActivity cleanerActivity) {
        extensions = Arrays.asList("jpeg", "jpg", "png", "bmp", "gif");
    }

    @Override
    public boolean accept(File pathname) {
        String path = pathname.getPath();
        // For "/dir.v2/photo" the result is "v2/photo", which matches nothing.
        String extension = path.substring(path.lastIndexOf(".") + 1);
        return extensions.contains(extension);
    }
}
