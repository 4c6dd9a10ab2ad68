/*
 * Robolectric tests for the status saver: its splash, the images and videos tabs that read the
 * statuses folder, the saved tab, and the notices for missing or empty folders. Both folders come
 * from MediaSaver's static paths and are deleted before each test, so files on disk never carry
 * over. Listings load on other threads, so the tests poll with waitFor, which sleeps for real
 * while advancing the main looper. loadOffMainThread runs a loader on a worker to check that only
 * main-thread posts change the shown grid and stop the spinner.
 */
package com.lorreza.whastweb.tools.statusdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.media.browser.FileLoader;
import app.media.browser.FilesFragment;
import app.media.browser.ImageLoader;
import app.media.browser.ImagesFragment;
import app.media.browser.VideoLoader;
import app.media.browser.VideosFragment;
import app.media.saver.MediaSaver;
import app.media.ui.MediaViewHolder;

import com.lorreza.whastweb.R;
import com.squareup.picasso.PicassoProvider;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StatusSaverTest {
    private File statuses;
    private File saved;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Picasso gets its context from its provider, which the app's merged manifest would declare.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Static paths shared with the app code: statuses is the folder read, saved is where
        // copies go.
        statuses = MediaSaver.mediaDir;
        saved = new File(MediaSaver.mediaPath);
        FileUtils.deleteQuietly(statuses);
        FileUtils.deleteQuietly(saved);
    }

    private static void write(File dir, String name) throws Exception {
        // Each file holds "data of " plus its name, so a copy can be compared with its source.
        FileUtils.writeStringToFile(new File(dir, name), "data of " + name, StandardCharsets.UTF_8);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds of 20 ms real sleep and 20 ms of looper time, about 2 s; the final
        // assert fails if the condition never held.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Runs a loader to its end on a thread of its own, as a refresh does, without running the main
     * looper: the list the grid shows and the refresh spinner must not have changed yet.
     */
    private static void loadOffMainThread(Runnable loader, RecyclerView.Adapter<?> shown, SwipeRefreshLayout refresh)
            throws InterruptedException {
        // The count before the load; the worker must not change it.
        int count = shown.getItemCount();
        refresh.setRefreshing(true);
        Thread worker = new Thread(loader);
        worker.start();
        // join makes sure the loader has finished, so any change seen later comes from its
        // main-thread posts.
        worker.join();
        assertEquals(count, shown.getItemCount());
        assertTrue(refresh.isRefreshing());
        // Running the posts delivers the new list and stops the spinner.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(refresh.isRefreshing());
    }

    private static SwipeRefreshLayout.OnRefreshListener swipe(SwipeRefreshLayout refresh) {
        // Reads SwipeRefreshLayout's private listener field to get the listener the fragment
        // registered, so a test can trigger a refresh without a gesture.
        return ReflectionHelpers.getField(refresh, "mListener");
    }

    private StatusMainActivity startMain() {
        StatusMainActivity activity = Robolectric.buildActivity(StatusMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static <T extends Fragment> T page(StatusMainActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private static MediaViewHolder row(RecyclerView list, int position) throws InterruptedException {
        // Rows are bound after an asynchronous load, so this waits until the position has a view
        // holder.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return (MediaViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    private static Intent sharedIntent(StatusMainActivity activity) {
        // Shares go through a chooser wrapping a single-item ACTION_SEND.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    @Test
    public void splashOpensMainScreenAndFinishes() {
        StatusSplashActivity splash = Robolectric.buildActivity(StatusSplashActivity.class).setup().get();
        // The splash must stay open until SPLASH_DELAY has passed on the main looper.
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StatusSplashActivity.SPLASH_DELAY));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StatusMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The main screen is built from the splash's own intent; its pager has three pages.
        StatusMainActivity main = Robolectric.buildActivity(StatusMainActivity.class, next).setup().get();
        assertEquals(3, main.viewPager.getAdapter().getCount());
    }

    @Test
    public void imagesTabListsSavesSharesAndPreviewsJpgStatuses() throws Exception {
        assertTrue(statuses.getPath().endsWith("/WhatsApp/Media/.Statuses"));
        write(statuses, "b.jpg");
        write(statuses, "a.jpg");
        write(statuses, "c.mp4");
        // Only the two .jpg files belong in this tab; the mp4 and png are skipped.
        write(statuses, "d.png");
        StatusMainActivity activity = startMain();
        ImagesFragment images = page(activity, ImagesFragment.class);
        waitFor(() -> images.adapter != null && images.adapter.getItemCount() == 2);
        // a.jpg comes first even though b.jpg was written first.
        assertEquals("a.jpg", images.items.get(0).displayName);
        assertEquals("b.jpg", images.items.get(1).displayName);

        MediaViewHolder holder = row(images.recyclerView, 1);
        holder.saveButton.performClick();
        // The copy is read right after the click, so saving happens within the click.
        File copy = new File(saved, "b.jpg");
        assertEquals("data of b.jpg", FileUtils.readFileToString(copy, StandardCharsets.UTF_8));
        // Runs the posts that show the snackbar with the save path.
        shadowOf(Looper.getMainLooper()).idle();
        TextView notice = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Saved to " + MediaSaver.mediaPath, notice.getText().toString());

        holder.shareButton.performClick();
        Intent send = sharedIntent(activity);
        assertEquals("image/jpg", send.getType());
        // The share sends the status file itself, not the saved copy.
        assertEquals(Uri.fromFile(new File(statuses, "b.jpg")), send.getParcelableExtra(Intent.EXTRA_STREAM));

        holder.thumbnail.performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        assertNotNull(preview.findViewById(R.id.img));

        write(statuses, "c.jpg");
        Object before = images.adapter;
        swipe(images.refreshLayout).onRefresh();
        // A refresh replaces the adapter with a new one, so the wait checks both identity and
        // count.
        waitFor(() -> images.adapter != before && images.adapter.getItemCount() == 3);

        write(statuses, "d.jpg");
        // The loader is run directly, the same job a refresh starts.
        loadOffMainThread(new ImageLoader(images), images.adapter, images.refreshLayout);
        assertEquals(4, images.adapter.getItemCount());
    }

    @Test
    public void videosTabListsSavesSharesAndPreviewsMp4Statuses() throws Exception {
        write(statuses, "a.jpg");
        write(statuses, "v.mp4");
        StatusMainActivity activity = startMain();
        // Tab 1 is the videos page.
        activity.tabLayout.getTabAt(1).select();
        VideosFragment videos = page(activity, VideosFragment.class);
        // Only the mp4 is listed; the jpg stays in the images tab.
        waitFor(() -> videos.adapter != null && videos.adapter.getItemCount() == 1);
        assertEquals("v.mp4", videos.items.get(0).displayName);

        MediaViewHolder holder = row(videos.recyclerView, 0);
        holder.saveButton.performClick();
        assertEquals("data of v.mp4", FileUtils.readFileToString(new File(saved, "v.mp4"), StandardCharsets.UTF_8));

        holder.shareButton.performClick();
        Intent send = sharedIntent(activity);
        assertEquals("video/mp4", send.getType());
        assertEquals(Uri.fromFile(new File(statuses, "v.mp4")), send.getParcelableExtra(Intent.EXTRA_STREAM));

        holder.thumbnail.performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        VideoView video = preview.findViewById(R.id.video_full);
        // The preview plays the status file from its file URI.
        assertEquals(Uri.fromFile(new File(statuses, "v.mp4")).toString(), shadowOf(video).getVideoURIString());

        write(statuses, "w.mp4");
        loadOffMainThread(new VideoLoader(videos), videos.adapter, videos.refreshLayout);
        assertEquals(2, videos.adapter.getItemCount());
    }

    @Test
    public void savedTabListsDeletesSharesAndPreviewsSavedFiles() throws Exception {
        write(saved, "s1.jpg");
        write(saved, "s2.mp4");
        StatusMainActivity activity = startMain();
        // Tab 2 is the saved page, listing saved images and videos together.
        activity.tabLayout.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        FilesFragment files = page(activity, FilesFragment.class);
        waitFor(() -> files.adapter != null && files.adapter.getItemCount() == 2);

        row(files.recyclerView, 1).thumbnail.performClick();
        // Row 1 is s2.mp4, so its preview holds the video view.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.video_full));

        MediaViewHolder first = row(files.recyclerView, 0);
        first.shareButton.performClick();
        assertEquals(Uri.fromFile(new File(saved, "s1.jpg")), sharedIntent(activity).getParcelableExtra(Intent.EXTRA_STREAM));

        // On the saved tab the saveButton deletes the file, removes its row and shows a toast.
        first.saveButton.performClick();
        assertFalse(new File(saved, "s1.jpg").exists());
        assertEquals(1, files.adapter.getItemCount());
        assertEquals("s2.mp4", files.items.get(0).displayName);
        assertEquals("File Deleted", ShadowToast.getTextOfLatestToast());

        write(saved, "s3.jpg");
        // FileLoader is given the folder to read, here the saved folder.
        loadOffMainThread(new FileLoader(files, saved), files.adapter, files.refreshLayout);
        assertEquals(2, files.adapter.getItemCount());
    }

    @Test
    public void missingOrEmptyFoldersShowTheNotices() throws Exception {
        // setUp deleted both folders, so the start shows the missing-folder toast.
        StatusMainActivity missing = startMain();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Cant find WhatsApp Dir", ShadowToast.getTextOfLatestToast());
        missing.tabLayout.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        FilesFragment none = page(missing, FilesFragment.class);
        assertEquals(View.VISIBLE, none.emptyText.getVisibility());
        // a swipe on the missing folder stops its spinner
        none.refreshLayout.setRefreshing(true);
        swipe(none.refreshLayout).onRefresh();
        // No idle is run, so the spinner must stop within the refresh call itself.
        assertFalse(none.refreshLayout.isRefreshing());

        statuses.mkdirs();
        saved.mkdirs();
        // Clears earlier toasts, so the next wait sees only a toast from the second start.
        ShadowToast.reset();
        StatusMainActivity empty = startMain();
        // The folders now exist but are empty, which gives a different toast from the missing
        // case.
        waitFor(() -> "Dir doest not exists".equals(ShadowToast.getTextOfLatestToast()));
        empty.tabLayout.getTabAt(2).select();
        FilesFragment files = page(empty, FilesFragment.class);
        waitFor(() -> files.emptyText.getVisibility() == View.VISIBLE);
    }
}
