package jalvomex.animationvideomaker.animationeffect.ImageCrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture fitted into the view with a crop rectangle over it. Dragging inside the
 * rectangle moves it, dragging an edge or corner resizes it; it always stays on the picture. It
 * starts with a tenth of the picture left off on each side.
 */
public class CropImageView extends View {

    public enum GuidelineMode {
        OFF, ON_TOUCH, ON
    }

    private static final int LEFT = 1, TOP = 2, RIGHT = 4, BOTTOM = 8, MOVE = 16;

    /** The crop rectangle in picture pixels. */
    private final RectF cropRect = new RectF();

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint guidePaint = new Paint();

    private final Paint shadePaint = new Paint();

    private final float touchRadius;

    private Bitmap bitmap;

    private GuidelineMode guidelines = GuidelineMode.ON_TOUCH;

    private float scale = 1f, offsetX, offsetY, lastX, lastY;

    private int dragEdges;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        touchRadius = 24 * density;
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        guidePaint.setColor(0xAAFFFFFF);
        guidePaint.setStrokeWidth(density);
        shadePaint.setColor(0x99000000);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        cropRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        cropRect.inset(bitmap.getWidth() / 10f, bitmap.getHeight() / 10f);
        invalidate();
    }

    public void setGuidelines(GuidelineMode guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    /**
     * The part of the picture inside the crop rectangle.
     */
    public Bitmap getCroppedImage() {
        Rect rect = new Rect();
        cropRect.round(rect);
        rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
    }

    /** Fits the picture into the view, centred. */
    private void fitImage() {
        scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        offsetX = (getWidth() - bitmap.getWidth() * scale) / 2f;
        offsetY = (getHeight() - bitmap.getHeight() * scale) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        fitImage();
        RectF image = new RectF(offsetX, offsetY, offsetX + bitmap.getWidth() * scale, offsetY + bitmap.getHeight() * scale);
        canvas.drawBitmap(bitmap, null, image, null);
        RectF crop = new RectF(offsetX + cropRect.left * scale, offsetY + cropRect.top * scale,
                offsetX + cropRect.right * scale, offsetY + cropRect.bottom * scale);
        canvas.drawRect(image.left, image.top, image.right, crop.top, shadePaint);
        canvas.drawRect(image.left, crop.bottom, image.right, image.bottom, shadePaint);
        canvas.drawRect(image.left, crop.top, crop.left, crop.bottom, shadePaint);
        canvas.drawRect(crop.right, crop.top, image.right, crop.bottom, shadePaint);
        canvas.drawRect(crop, borderPaint);
        if (guidelines == GuidelineMode.ON || (guidelines == GuidelineMode.ON_TOUCH && dragEdges != 0)) {
            for (int i = 1; i < 3; i++) {
                float x = crop.left + crop.width() * i / 3f;
                float y = crop.top + crop.height() * i / 3f;
                canvas.drawLine(x, crop.top, x, crop.bottom, guidePaint);
                canvas.drawLine(crop.left, y, crop.right, y, guidePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        fitImage();
        // touch point in picture pixels
        float x = (event.getX() - offsetX) / scale;
        float y = (event.getY() - offsetY) / scale;
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        float minSize = Math.min(width, height) / 10f;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float slop = touchRadius / scale;
                dragEdges = 0;
                if (y > cropRect.top - slop && y < cropRect.bottom + slop) {
                    if (Math.abs(x - cropRect.left) < slop) {
                        dragEdges |= LEFT;
                    } else if (Math.abs(x - cropRect.right) < slop) {
                        dragEdges |= RIGHT;
                    }
                }
                if (x > cropRect.left - slop && x < cropRect.right + slop) {
                    if (Math.abs(y - cropRect.top) < slop) {
                        dragEdges |= TOP;
                    } else if (Math.abs(y - cropRect.bottom) < slop) {
                        dragEdges |= BOTTOM;
                    }
                }
                if (dragEdges == 0 && cropRect.contains(x, y)) {
                    dragEdges = MOVE;
                }
                lastX = x;
                lastY = y;
                invalidate();
                return dragEdges != 0;
            case MotionEvent.ACTION_MOVE:
                if (dragEdges == MOVE) {
                    float dx = Math.max(-cropRect.left, Math.min(width - cropRect.right, x - lastX));
                    float dy = Math.max(-cropRect.top, Math.min(height - cropRect.bottom, y - lastY));
                    cropRect.offset(dx, dy);
                } else {
                    if ((dragEdges & LEFT) != 0) {
                        cropRect.left = Math.max(0, Math.min(x, cropRect.right - minSize));
                    }
                    if ((dragEdges & RIGHT) != 0) {
                        cropRect.right = Math.min(width, Math.max(x, cropRect.left + minSize));
                    }
                    if ((dragEdges & TOP) != 0) {
                        cropRect.top = Math.max(0, Math.min(y, cropRect.bottom - minSize));
                    }
                    if ((dragEdges & BOTTOM) != 0) {
                        cropRect.bottom = Math.min(height, Math.max(y, cropRect.top + minSize));
                    }
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragEdges = 0;
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
