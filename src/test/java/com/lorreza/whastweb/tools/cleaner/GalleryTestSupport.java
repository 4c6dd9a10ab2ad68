package com.lorreza.whastweb.tools.cleaner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lorreza.whastweb.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

/** Shared setup for the gallery tests. */
class GalleryTestSupport {

    /**
     * Writes three bytes and sets the modification time, which fixes the file's place in a
     * newest-first list; creates the folder when missing.
     */
    static File makeFile(File dir, String name, long modified) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        file.setLastModified(modified);
        return file;
    }

    /** A real JPEG of the given size, so a viewer can decode it. */
    static File makeImage(File dir, String name, long modified, int width, int height) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        file.setLastModified(modified);
        return file;
    }

    /** Starts a viewer with the "pos" extra, as a gallery tap does, and gives its pager. */
    static ViewPager openViewer(Class<? extends Activity> viewer, int pos) {
        Intent show = new Intent(RuntimeEnvironment.getApplication(), viewer).putExtra("pos", pos);
        Activity activity = Robolectric.buildActivity(viewer, show).setup().get();
        // The viewer's content root is taken to be its pager.
        return (ViewPager) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Width and height of the picture on the page the pager shows. */
    static int[] shownImageSize(ViewPager pager) {
        // A pager keeps neighbour pages as children too, so the shown page is the one whose left
        // edge sits at the scroll offset.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                SubsamplingScaleImageView image = page.findViewById(R.id.img_touchview);
                // Source size of the decoded picture, not its size on screen.
                return new int[]{image.getSWidth(), image.getSHeight()};
            }
        }
        throw new AssertionError("no page shown");
    }

    static <T extends GallerySelectionActivity> T open(Class<T> cls) throws Exception {
        // FileProvider keeps its roots in a static cache, but each test has its own storage dir
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Marks external storage as mounted before the activity reads it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the app targets SDK 28 with legacy storage, where MediaStore takes DATA inserts: drop Robolectric's Q+ fake
        ShadowContentResolver.registerProviderInternal("media", null);
        T activity = Robolectric.buildActivity(cls).setup().get();
        // Lets work posted to the main thread during setup finish before the test reads the list.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
