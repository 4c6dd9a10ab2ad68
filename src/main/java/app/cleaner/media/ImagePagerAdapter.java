/*
 * Pages through image files in a ViewPager, one page per array element, showing each decoded
 * bitmap in a zoomable SubsamplingScaleImageView inflated from viewpager_item_image.
 * instantiateItem adds the inflated root to the container and returns that same view as the key,
 * and destroyItem removes it by that key.
 */
package app.cleaner.media;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lorreza.whastweb.R;

import java.io.File;
import java.util.Objects;

public class ImagePagerAdapter extends PagerAdapter {

    public Activity activity;
    public File[] files;
    public LayoutInflater inflater;

    // constructor
    public ImagePagerAdapter(Activity activity,File[] files) {
        this.activity = activity;
        this.files=files;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The page count reads the array directly, so a replaced array is only picked up after
        // notifyDataSetChanged.
        return files.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = inflater.inflate(R.layout.viewpager_item_image, container, false);
        SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) itemView.findViewById(R.id.img_touchview);

        try {
            Bitmap bitmap=BitmapFactory.decodeFile(files[position].getAbsolutePath());
            // A null bitmap from decodeFile is raised here and caught below, and an out-of-range
            // position fails the same way. Either way the page is still added, just without an
            // image.
            Objects.requireNonNull(bitmap, "Bitmap must not be null");
            imageView.setImage(ImageSource.bitmap(bitmap));
        } catch (Exception e) {
            e.printStackTrace();
        }


        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);

    }

}
