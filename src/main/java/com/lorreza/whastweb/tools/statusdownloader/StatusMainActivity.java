package com.lorreza.whastweb.tools.statusdownloader;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.media.ui.MediaPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.lorreza.whastweb.R;

/**
 * Status saver main screen: tabs for status images, status videos and saved files over a pager.
 */
public class StatusMainActivity extends AppCompatActivity {
    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_main);
        // The pages read and write shared storage; pulling a page down reloads it once this is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Asks for both permissions, with request code 0, whenever write is not granted. The
            // request is asynchronous, so the pages below are built without waiting for the
            // answer.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
        tabLayout = findViewById(R.id.statusTabs);
        viewPager = findViewById(R.id.statusViewPager);
        // The page count comes from the tabs in the layout, so a tab added there adds a page.
        viewPager.setAdapter(new MediaPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount()));
        // Together with the next listener, this keeps tabs and pager in step in both directions.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }
}
