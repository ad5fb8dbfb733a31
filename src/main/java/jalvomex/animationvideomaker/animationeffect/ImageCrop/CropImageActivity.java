package jalvomex.animationvideomaker.animationeffect.ImageCrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

import jalvomex.animationvideomaker.animationeffect.R;

/**
 * The crop screen: shows the picture of the source uri in a CropImageView; Crop saves the part
 * inside the rectangle as a JPEG in the cache folder and answers -1 with its file uri, Cancel
 * answers RESULT_CANCELED, a picture that cannot be read or saved answers 204 with the error.
 */
public class CropImageActivity extends AppCompatActivity {

    private CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_crop_image);
        cropImageView = findViewById(R.id.CIV_crop);
        cropImageView.setGuidelines((CropImageView.GuidelineMode) getIntent().getSerializableExtra(CropImage.EXTRA_GUIDELINES));
        Uri source = getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE);
        try (InputStream in = getContentResolver().openInputStream(source)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new FileNotFoundException("Cannot read the picture " + source);
            }
            cropImageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            finishWithResult(null, e);
            return;
        }
        findViewById(R.id.Btn_cropDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropAndSave();
            }
        });
        findViewById(R.id.Btn_cropCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    private void cropAndSave() {
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            cropImageView.getCroppedImage().compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            finishWithResult(null, e);
            return;
        }
        finishWithResult(Uri.fromFile(file), null);
    }

    private void finishWithResult(Uri uri, Exception error) {
        Intent data = new Intent();
        data.putExtra(CropImage.EXTRA_RESULT, new CropImage.CropResult(uri, error));
        setResult(error == null ? RESULT_OK : CropImage.RESULT_ERROR, data);
        finish();
    }
}
