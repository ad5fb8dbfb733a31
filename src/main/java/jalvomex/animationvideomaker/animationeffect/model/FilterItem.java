package jalvomex.animationvideomaker.animationeffect.model;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * A GPUImage filter with the thumbnail it gives the edited picture.
 */
public class FilterItem {

    public Bitmap thumbnail;
    public GPUImageFilter filter;
}
