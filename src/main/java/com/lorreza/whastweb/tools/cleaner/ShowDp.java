package com.lorreza.whastweb.tools.cleaner;

import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.cleaner.media.DpImagePagerAdapter;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;

/**
 * Pages the WhatsApp Profile Photos files, opened at the "pos" extra. The files are picked and
 * ordered as PhotoFragment lists them, so "pos" names the same file.
 */
public class ShowDp extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File[] files = new File(Environment.getExternalStorageDirectory(),
                "WhatsApp/Media/WhatsApp Profile Photos/").listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.contains(".jpg");
            }
        });
        Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
        ViewPager pager = new ViewPager(this);
        setContentView(pager);
        pager.setAdapter(new DpImagePagerAdapter(this, files));
        pager.setCurrentItem(getIntent().getIntExtra("pos", 0));
    }
}
