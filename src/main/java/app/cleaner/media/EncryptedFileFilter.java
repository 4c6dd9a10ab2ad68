/*
 * Accepts only files whose path ends, after the last dot, in exactly crypt12. Any other suffix,
 * including a different number after crypt, is rejected.
 */
package app.cleaner.media;

import com.lorreza.whastweb.tools.cleaner.CleanerActivity;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.List;

public class EncryptedFileFilter implements FileFilter {
    public final List<String> extensions;

    public EncryptedFileFilter(CleanerActivity cleanerActivity) {
        extensions = Arrays.asList("crypt12");
    }

    @Override
    public boolean accept(File pathname) {
        String path = pathname.getPath();
        String extension = path.substring(path.lastIndexOf(".") + 1);
        return extensions.contains(extension);
    }
}
