/*
 * Uses the same extension test as the audio filter with mp3 added: the text after the path's last
 * dot must exactly match aac, m4a, amr or mp3.
 */
package app.cleaner.media;

import com.lorreza.whastweb.tools.cleaner.CleanerActivity;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.List;

public class AudioWithMp3FileFilter implements FileFilter {
    public final List<String> extensions;

    public AudioWithMp3FileFilter(CleanerActivity cleanerActivity) {
        extensions = Arrays.asList("aac", "m4a", "amr", "mp3");
    }

    @Override
    public boolean accept(File pathname) {
        String path = pathname.getPath();
        // For example, "/a/b/x.mp3" yields "mp3", but the match is case-sensitive, so "X.MP3"
        // fails.
        String extension = path.substring(path.lastIndexOf(".") + 1);
        return extensions.contains(extension);
    }
}
