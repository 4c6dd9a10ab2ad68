/*
 * Accepts a file when the text after the last dot in its path exactly matches one of three
 * lowercase audio extensions, for use with File.listFiles or any other FileFilter caller.
 */
package app.cleaner.media;

import com.lorreza.whastweb.tools.cleaner.CleanerActivity;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.List;

public class AudioFileFilter implements FileFilter {
    public final List<String> extensions;

    public AudioFileFilter(CleanerActivity cleanerActivity) {
        extensions = Arrays.asList("aac", "m4a", "amr");
    }

    @Override
    public boolean accept(File pathname) {
        String path = pathname.getPath();
        // With no dot, lastIndexOf gives -1, so the whole path is compared and fails.
        String extension = path.substring(path.lastIndexOf(".") + 1);
        return extensions.contains(extension);
    }
}
