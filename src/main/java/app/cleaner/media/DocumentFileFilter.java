/*
 * Accepts a file when the text after the last dot in its path is exactly docx, pdf or doc.
 * Uppercase forms such as "A.PDF" are rejected.
 */
package app.cleaner.media;

import com.lorreza.whastweb.tools.cleaner.CleanerActivity;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.List;

public class DocumentFileFilter implements FileFilter {
    public final List<String> extensions;

    public DocumentFileFilter(CleanerActivity cleanerActivity) {
        extensions = Arrays.asList("docx", "pdf", "doc");
    }

    @Override
    public boolean accept(File pathname) {
        String path = pathname.getPath();
        String extension = path.substring(path.lastIndexOf(".") + 1);
        return extensions.contains(extension);
    }
}
