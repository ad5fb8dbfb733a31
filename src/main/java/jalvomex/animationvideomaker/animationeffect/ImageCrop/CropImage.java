package jalvomex.animationvideomaker.animationeffect.ImageCrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.Serializable;

/**
 * Opens the crop screen (CropImageActivity) for request 203 and reads its answer: result -1 with
 * the cropped picture's uri, 204 with the error.
 */
public class CropImage {

    public static final int REQUEST_CODE = 203;

    public static final int RESULT_ERROR = 204;

    static final String EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";

    static final String EXTRA_GUIDELINES = "CROP_IMAGE_EXTRA_GUIDELINES";

    static final String EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";

    public static ActivityBuilder builder(Uri source) {
        return new ActivityBuilder(source);
    }

    /**
     * The result the crop screen put into its answer, or null when it gave none (e.g. back
     * pressed).
     */
    public static CropResult getResult(Intent data) {
        return data == null ? null : (CropResult) data.getSerializableExtra(EXTRA_RESULT);
    }

    public static class ActivityBuilder {

        private final Uri source;

        private CropImageView.GuidelineMode guidelines = CropImageView.GuidelineMode.ON_TOUCH;

        ActivityBuilder(Uri source) {
            this.source = source;
        }

        public ActivityBuilder setGuidelines(CropImageView.GuidelineMode guidelines) {
            this.guidelines = guidelines;
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class);
            intent.putExtra(EXTRA_SOURCE, source);
            intent.putExtra(EXTRA_GUIDELINES, guidelines);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }

    public static class CropResult implements Serializable {

        private final String uri;

        private final Exception error;

        CropResult(Uri uri, Exception error) {
            this.uri = uri == null ? null : uri.toString();
            this.error = error;
        }

        public Uri getUri() {
            return uri == null ? null : Uri.parse(uri);
        }

        public Exception getError() {
            return error;
        }
    }
}
