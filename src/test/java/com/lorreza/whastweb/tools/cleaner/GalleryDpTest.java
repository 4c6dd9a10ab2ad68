package com.lorreza.whastweb.tools.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorreza.whastweb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import app.cleaner.media.DpImagePagerAdapter;

@RunWith(RobolectricTestRunner.class)
public class GalleryDpTest {

    private GalleryDpActivity activity;

    private File photo(String name, long modified) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Profile Photos");
        dir.mkdirs();
        File file = new File(dir, name);
        file.createNewFile();
        file.setLastModified(modified);
        return file;
    }

    private void settle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private View item(int position) {
        RecyclerView list = activity.findViewById(R.id.my_recycler_view_allimage);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void start() throws Exception {
        // FileProvider caches its roots statically, but each test has a new external storage dir
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // legacy storage (target 28): MediaStore takes DATA inserts, so drop Robolectric's Q+ fake
        ShadowContentResolver.registerProviderInternal("media", null);
        activity = Robolectric.buildActivity(GalleryDpActivity.class).setup().get();
        settle();
    }

    @Test
    public void listsOpensSelectsSharesAndDeletes() throws Exception {
        File older = photo("a.jpg", 1_000_000_000L);
        File newer = photo("b.jpg", 2_000_000_000L);
        start();
        RecyclerView list = activity.findViewById(R.id.my_recycler_view_allimage);
        assertEquals(2, list.getAdapter().getItemCount());

        item(1).performClick();
        Intent show = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowDp.class.getName(), show.getComponent().getClassName());
        assertEquals(1, show.getIntExtra("pos", -1));
        ShowDp showDp = Robolectric.buildActivity(ShowDp.class, show).setup().get();
        ViewPager pager = (ViewPager) ((android.view.ViewGroup) showDp.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(older, ((DpImagePagerAdapter) pager.getAdapter()).files[1]);

        item(0).performLongClick();
        item(1).performClick();
        assertTrue(GalleryDpActivity.primarySelectionItem.isVisible());

        activity.onOptionsItemSelected(GalleryDpActivity.secondarySelectionItem);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, streams.size());

        activity.onOptionsItemSelected(GalleryDpActivity.primarySelectionItem);
        settle();
        assertFalse(older.exists() || newer.exists());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lyout_noimage).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.my_recycler_view_allimage).getVisibility());
    }

    /** A file selected into the slot freed by a deselection is the one deleted, not a stale path. */
    @Test
    public void reselectingIntoFreedSlotDeletesTheRightFiles() throws Exception {
        File c = photo("c.jpg", 1_000_000_000L);
        File b = photo("b.jpg", 2_000_000_000L);
        File a = photo("a.jpg", 3_000_000_000L);
        start();
        item(0).performLongClick();
        item(1).performClick();
        item(0).performClick();
        item(2).performClick();
        activity.onOptionsItemSelected(GalleryDpActivity.primarySelectionItem);
        assertTrue(a.exists());
        assertFalse(b.exists() || c.exists());
    }
}
