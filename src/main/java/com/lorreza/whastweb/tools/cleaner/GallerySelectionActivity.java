package com.lorreza.whastweb.tools.cleaner;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorreza.whastweb.R;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Base of the cleaner galleries: hosts one gallery fragment and holds the menu items the fragments
 * show and hide with their selection. Delete removes the selected files and reloads the fragment,
 * share sends them in one ACTION_SEND_MULTIPLE intent.
 */
public abstract class GallerySelectionActivity extends AppCompatActivity {

    /**
     * Static, so the fragments reach them without the activity. They hold the items of the last
     * activity whose menu was created.
     */
    public static MenuItem primarySelectionItem, secondarySelectionItem;
    public Fragment fragment;

    /**
     * Called on every showFragment, after delete as well, so each call must return a new instance.
     */
    public abstract Fragment newFragment();

    /**
     * The fragment's selectedPaths, where "null" marks a freed slot.
     */
    public abstract ArrayList<String> selectedPaths();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must give an action bar; getSupportActionBar returns null without one.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        showFragment();
    }

    public void showFragment() {
        fragment = newFragment();
        // replace drops the previous fragment, so the new one lists the folder afresh from disk.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.gallery_selection, menu);
        primarySelectionItem = menu.findItem(R.id.primarySelectionItem);
        secondarySelectionItem = menu.findItem(R.id.secondarySelectionItem);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.primarySelectionItem) {
            for (String path : selectedPaths()) {
                // Freed slots hold the text "null", matched regardless of case, and are skipped.
                if (!path.equalsIgnoreCase("null")) {
                    // The delete result is ignored. A file that stays on disk shows up again after
                    // the reload.
                    new File(path).delete();
                }
            }
            // Hidden before the reload because the selection belonged to the replaced fragment.
            primarySelectionItem.setVisible(false);
            secondarySelectionItem.setVisible(false);
            showFragment();
            return true;
        }
        if (item.getItemId() == R.id.secondarySelectionItem) {
            ArrayList<Uri> uris = new ArrayList<>();
            for (String path : selectedPaths()) {
                if (!path.equalsIgnoreCase("null")) {
                    // Needs a provider declared with the authority package name + ".provider"
                    // whose paths cover these files. getUriForFile throws otherwise.
                    uris.add(FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(path)));
                }
            }
            Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE);
            // A wildcard type because one selection can mix images, videos and other files.
            share.setType("*/*");
            share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            // Lets the receiving app read the content URIs it is handed.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, item.getTitle()));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The files of WhatsApp/Media/folder whose names hold (or, if not wanted, lack) the extension,
     * newest first: picked and ordered as the gallery fragments list them, so a "pos" names the
     * same file.
     */
    public static File[] mediaFiles(String folder, final String extension, final boolean wanted) {
        // The folder must exist and be readable, since listFiles gives null otherwise.
        File[] files = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/" + folder)
                .listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        // A substring test, not a suffix test: "a.jpg.tmp" counts as ".jpg". With
                        // wanted false, every name lacking the text is kept.
                        return name.contains(extension) == wanted;
                    }
                });
        // Newest first. Arrays.sort is stable, so files with equal times keep listFiles order,
        // which the platform does not fix.
        Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
        return files;
    }

    /**
     * Shows the adapter's pages as the activity's content, at the page of the "pos" extra.
     */
    public static void showPages(AppCompatActivity activity, PagerAdapter adapter) {
        ViewPager pager = new ViewPager(activity);
        // The pager built in code is the whole content; no layout is inflated.
        activity.setContentView(pager);
        pager.setAdapter(adapter);
        // Opens at page 0 when the extra is absent. ViewPager clamps a position past the end to
        // the last page.
        pager.setCurrentItem(activity.getIntent().getIntExtra("pos", 0));
    }
}
