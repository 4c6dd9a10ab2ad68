package com.lorreza.whastweb.tools.cleaner;

import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.cleaner.media.ImagePagerAdapter;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;

/**
 * Pages the WhatsApp Images files, opened at the "pos" extra. The files are picked and ordered as
 * ImageFragment lists them, so "pos" names the same file.
 */
public class ShowImages extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File[] files = new File(Environment.getExternalStorageDirectory(),
                "WhatsApp/Media/WhatsApp Images/").listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.contains(".jpg");
            }
        });
        Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
        ViewPager pager = new ViewPager(this);
        setContentView(pager);
        pager.setAdapter(new ImagePagerAdapter(this, files));
        pager.setCurrentItem(getIntent().getIntExtra("pos", 0));
    }
}
