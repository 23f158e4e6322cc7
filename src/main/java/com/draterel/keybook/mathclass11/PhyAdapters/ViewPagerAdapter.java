/*
 * Pages through images stored as JPEG files on external storage, one page per DownloadItems entry,
 * each shown in a zoomable PhotoDraweeView. instantiateItem builds the file path from the folder
 * name given to the constructor and the item's DATA value, then drops cached copies. It then hands
 * Fresco a controller that resizes the zoom view once the image is decoded. The page view itself
 * is the key returned to the ViewPager, and isViewFromObject and destroyItem rely on that.
 */
package com.draterel.keybook.mathclass11.PhyAdapters;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.ImageInfo;
import com.draterel.keybook.mathclass11.R;
import com.draterel.keybook.mathclass11.model.DownloadItems;
import com.draterel.keybook.mathclass11.util.Constant;

import java.io.File;
import java.util.ArrayList;

import me.relex.photodraweeview.PhotoDraweeView;

public class ViewPagerAdapter extends PagerAdapter {

    private static final String TAG = "book";
    /**
     * Replaced by the list passed to the constructor; getCount treats a null list as empty.
     */
    private ArrayList<DownloadItems> data = new ArrayList<>();
    private final LayoutInflater mLayoutInflater;
    private final int layoutResourceId ;
    private final Context mContext ;
    private String name = "";
    private MaterialDialog mProgressDialog;


    /**
     * name is the subfolder under Constant.AppDirectory that holds this set's images.
     */
    public ViewPagerAdapter(Context mContext, int layoutResourceId, ArrayList<DownloadItems> data,String name) {

        this.layoutResourceId = layoutResourceId;
        this.data = data;
        this.mContext = mContext;
        notifyDataSetChanged();
        mLayoutInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.name=name;
    }

    protected DownloadItems getItem(int index) {
        return data.get(index);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The inflated layout's root must be a LinearLayout, because the key returned by
        // instantiateItem is cast to one here.
        container.removeView((LinearLayout) object);

    }

    @Override
    public int getCount() {
        // data.size() throws on a null list, and the catch then leaves size at 0, so the pager
        // shows no pages.
        int size = 0;
        try{
            size = data.size();
        }
        catch(Exception e)
        {
            Log.i("check value","dddddddd");
        }
        return size;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and rebuild every page after
        // notifyDataSetChanged instead of keeping existing ones.
        return POSITION_NONE;
    }


    @Override
    public Object instantiateItem(final ViewGroup container,final int position) {

        View view = mLayoutInflater.inflate(layoutResourceId, container, false);
        final PhotoDraweeView photoView = view.findViewById(R.id.my_image_view);
        DownloadItems item = getItem(position);

        File sdcard = Environment.getExternalStorageDirectory();
        // The folder is external storage, then Constant.AppDirectory, then name. With name "ch1"
        // and DATA "p5", the file read is that folder plus "/p5.jpg".
        File file = new File(sdcard, Constant.AppDirectory + "/" + name);

        Log.d(TAG, " imagepath " + item.getDATA() );
        Log.d(TAG, "size= ->" + data.size());

        Uri imageUri = Uri.fromFile(new File(file + File.separator + item.getDATA()+".jpg"));

        Log.i("imageUri", imageUri.toString());

        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // Evicts this URI, then clearCaches empties all of Fresco's memory and disk caches. The
        // page is therefore decoded again from the file, and every other cached image is dropped
        // too.
        imagePipeline.evictFromCache(imageUri);
        imagePipeline.clearCaches();

        photoView.setImageURI(imageUri);
        photoView.getHierarchy().setProgressBarImage(R.drawable.loading_page);
        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
        controller.setUri(imageUri);
        // Passing the view's previous controller lets Fresco reuse it instead of building a new
        // one.
        controller.setOldController(photoView.getController());
        controller.setControllerListener(new BaseControllerListener<ImageInfo>(){
            @Override
            public void onFinalImageSet(
                    String id,
                    ImageInfo imageInfo,
                    Animatable anim) {
                super.onFinalImageSet(id, imageInfo, anim);
                // A null imageInfo leaves the zoom view's size unchanged.
                if (imageInfo == null) {
                    return;
                }
                // Gives the zoom view the decoded width and height so its scaling fits the real
                // image.
                photoView.update(imageInfo.getWidth(), imageInfo.getHeight());
            }
        });
        photoView.setController(controller.build());
        // The view is added to the container and also returned as the page key, which matches the
        // identity check in isViewFromObject.
        container.addView(view);
        return view;
    }

}
