/*
 * Shows one video per ViewPager page as a still thumbnail, and tapping a page hands that file to
 * another app through an ACTION_VIEW intent. Each page inflates viewpager_item_video, and its root
 * view is both added to the container and returned as the page key for isViewFromObject and
 * destroyItem.
 */
package app.cleaner.media;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;

import com.lorreza.whastweb.R;

import java.io.File;

public class VideoPagerAdapter extends  PagerAdapter{

    public Activity activity;
    public File[] files;
    public LayoutInflater inflater;

    // constructor
    public VideoPagerAdapter(Activity activity, File[] files) {
        this.activity = activity;
        this.files = files;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return files.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = inflater.inflate(R.layout.viewpager_item_video, container, false);

        // Locate the ImageView in viewpager_item_video.xml
        ImageView imageView = (ImageView) itemView.findViewById(R.id.videoItem);

        // The thumbnail is built synchronously each time a page is instantiated. If the file
        // cannot be read as video, the result is null and the ImageView shows nothing.
        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(files[position].getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);

        imageView.setImageBitmap(thumb);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The authority is the package name plus ".provider" and must match the app's
                // declared FileProvider. getUriForFile throws if the file lies outside the
                // provider's configured paths, and that exception propagates out of this click
                // handler.
                Uri myUri = FileProvider.getUriForFile(activity,activity.getApplicationContext().getPackageName()+".provider",files[position]);
                Intent openFile = new Intent();
                openFile.setAction(Intent.ACTION_VIEW);
                // The grant flags let the receiving app open the content URI, which it could not
                // read through file permissions alone.
                openFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                openFile.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                openFile.setDataAndType(myUri, "video/*");
                try{
                    activity.startActivity(openFile);
                }catch (ActivityNotFoundException e){
                    Toast.makeText(activity, "No application found to open this file.", Toast.LENGTH_LONG).show();
                }

            }
        });

        container.addView(itemView);

        return itemView;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);

    }

}
