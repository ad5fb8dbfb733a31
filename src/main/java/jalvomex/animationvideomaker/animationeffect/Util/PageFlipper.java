/*
 * Draws 3D page-turn frames between a lower and a higher page bitmap by rotating them with a
 * shared Camera and mapping through a shared Matrix onto a Canvas. All state is static: a caller
 * sets orientation, calls a set*Angle method for the frame's step to fill angle and offsetX or
 * offsetY, then calls a draw method. The strip-based draw methods read slices, cellWidth and
 * cellHeight, so a split method must run first. Page size comes from ActMultiImage.pageWidth and
 * pageHeight.
 */
package jalvomex.animationvideomaker.animationeffect.Util;

import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import jalvomex.animationvideomaker.animationeffect.Activity.ActMultiImage;

public class PageFlipper  {

    /**
     * Used for every drawBitmap here; anti-aliasing smooths the edges of rotated bitmaps.
     */
    public static final Paint paint = new Paint();

    static
    {
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    public static float size = 22.0f;
    public static int[][] grid;

    /**
     * Computed once when the class loads, so assigning size later leaves maxStep at 21. Each
     * set*Angle method divides by it, so step 21 gives the full angle.
     */
    public static int maxStep = (int) (size-1);
    public static float angle;
    public static float lastAngle;
    /**
     * A value of 1 turns pages about the X axis and moves them along Y; any other value turns
     * about Y and moves along X.
     */
    public static int orientation = 0;

    /**
     * Reused by every draw call. Each rotation is wrapped in camera.save and restore so rotations
     * never accumulate, and getMatrix overwrites matrix before each bitmap.
     */
    public static Camera camera = new Camera();
    public static Matrix matrix = new Matrix();

    public static int sliceCount = 8;
    /**
     * slices[0] holds the lower page's strips and slices[1] the higher page's. It is null until a
     * split method runs.
     */
    public static Bitmap[][] slices;

    /**
     * Found by integer division of the page size by sliceCount: 1080 gives 135, while 1001 gives
     * 125, leaving the last pixel column in no strip.
     */
    public static int cellWidth;
    public static int cellHeight;

    public static float offsetY;
    public static float offsetX;


    /**
     * Replaces grid with a new 22 by 22 array, every cell 0.
     */
    public static void initGrid()
    {
        grid = new int[(int) size][(int) size];
        for (int x = 0; x < grid.length; x++)
            for (int y = 0; y < grid[x].length; y++)
                grid[x][y] = 0;
    }

    public static void setQuarterAngle(int step)
    {
        // Steps 0..21 map to 0..90 degrees; step 7 gives 30. The offset grows from 0 to the full
        // ActMultiImage.pageHeight or pageWidth at step 21.
        angle = 90.0f * step/maxStep;
        if (orientation == 1)
        {
            lastAngle = angle;
            offsetY = lastAngle/90 * ActMultiImage.pageHeight;
        }
        else
        {
            lastAngle = angle;
            offsetX = lastAngle/90 * ActMultiImage.pageWidth;
        }
    }

    public static void setStaggeredAngle(int step)
    {
        // The range is 90 plus 30 degrees per later strip, 90 + 7*30 = 300 at step 21, so strip 7,
        // starting at 210, just reaches 90 at the end. The offsets here pass a full page once
        // angle exceeds 90, while drawFlippingSlices computes its own clamped offset.
        angle = ((90.0f + (sliceCount-1)*30.0f))*step/maxStep;
        if (orientation == 1)
        {
            lastAngle = angle;
            offsetY = lastAngle/90 * ActMultiImage.pageHeight;
        }
        else
        {
            lastAngle = angle;
            offsetX = lastAngle/90 * ActMultiImage.pageWidth;
        }
    }

    public static void setHalfAngle(int step)
    {
        // Step 7 gives 60. For drawFoldingSlices the switch from lower to higher page at 90 falls
        // between step 10 (about 85.7) and step 11 (about 94.3).
        angle = 180.0f * step/maxStep;
        if (orientation == 1)
        {
            lastAngle = angle;
            offsetY = lastAngle/180 * ActMultiImage.pageHeight;
        }
        else
        {
            lastAngle = angle;
            offsetX = lastAngle/180 * ActMultiImage.pageWidth;
        }
    }

    /**
     * Draws the two whole pages as two faces of a box turning on a shared hinge line. With fold
     * true both rotations are 0 and the pages are only shifted by the offset. Vertically, the
     * lower page is flat and the higher edge-on at angle 0, and the reverse at 90, when offsetY
     * equals pageHeight.
     */
    public static void drawFlipPair(Bitmap lowerPage, Bitmap higherPage, Canvas canvas, boolean fold)
    {
        canvas.save();
        if (orientation == 1)
        {
            camera.save();
            // Rotate page on x axis
            if (fold) camera.rotateX(0);
            else camera.rotateX(-angle);
            camera.getMatrix(matrix);
            camera.restore();

            // The rotation pivots at x = ActMultiImage.pageWidth/2, y = 0 of the page; postTranslate moves
            // it back and adds offsetY.
            matrix.preTranslate(-ActMultiImage.pageWidth/2,0);
            matrix.postTranslate(ActMultiImage.pageWidth/2, offsetY);
            canvas.drawBitmap(lowerPage, matrix, paint);

            // 90 - angle keeps the higher page at right angles to the lower one, turning it from
            // edge-on at 0 to flat at 90.
            camera.save();
            // Rotate page on x axis
            if (fold) camera.rotateX(0);
            else camera.rotateX(90 - angle);
            camera.getMatrix(matrix);
            camera.restore();

            // The higher page pivots on its far edge, y = ActMultiImage.pageHeight, so both pages hinge on
            // the same line.
            matrix.preTranslate(-ActMultiImage.pageWidth/2,-ActMultiImage.pageHeight);
            matrix.postTranslate(ActMultiImage.pageWidth/2, offsetY);
        }
        else
        {
            // Rotate page on y axis
            camera.save();
            if (fold) camera.rotateY(0);
            else camera.rotateY(angle);
            camera.getMatrix(matrix);
            camera.restore();

            // The lower page pivots on its left edge, vertically centred, which is moved to x =
            // offsetX.
            matrix.preTranslate(0,-ActMultiImage.pageHeight/2);
            matrix.postTranslate(offsetX,ActMultiImage.pageHeight/2);
            canvas.drawBitmap(lowerPage, matrix, paint);

            camera.save();
            if (fold) camera.rotateY(0);
            else camera.rotateY(angle - 90);
            camera.getMatrix(matrix);
            camera.restore();

            // The higher page pivots on its right edge, x = pageWidth, so both pages hinge on the
            // vertical line at offsetX.
            matrix.preTranslate(-ActMultiImage.pageWidth,-ActMultiImage.pageHeight/2);
            matrix.postTranslate(offsetX,ActMultiImage.pageHeight/2);
        }
        // Drawn after the lower page, so it covers it where they overlap.
        canvas.drawBitmap(higherPage, matrix, paint);
        canvas.restore();

    }

    /**
     * Strip i starts turning when angle passes i*30, clamped to 0..90. At angle 100, strip 0 is at
     * 90, strip 1 at 70, strip 2 at 40, strip 3 at 10 and strips 4 to 7 are still. With
     * orientation 1, strip i sits at x = cellWidth*i, matching the columns from splitPagesInOrder.
     */
    public static void drawFlippingSlices(Canvas canvas)
    {
        for (int i=0; i< sliceCount; i++)
        {
            Bitmap lowerPage = slices[0][i];
            Bitmap higherPage = slices[1][i];
            float deg = angle - i*30;
            if (deg < 0) deg = 0;
            if (deg > 90) deg = 90;
            canvas.save();
            if (orientation == 1)
            {
                float offset = (deg/90)*ActMultiImage.pageHeight;
                if (offset > ActMultiImage.pageHeight) offset = ActMultiImage.pageHeight;
                if (offset < 0) offset = 0;
                camera.save();
                camera.rotateX(-deg);
                camera.getMatrix(matrix);
                camera.restore();
                // The camera axis passes through the strip's top-right corner, placed at column
                // i's right edge and moved down by this strip's own offset.
                matrix.preTranslate(-lowerPage.getWidth(),0);
                matrix.postTranslate((cellWidth*i) + lowerPage.getWidth(), offset);
                canvas.drawBitmap(lowerPage, matrix, paint);

                camera.save();
                camera.rotateX(90 - deg);
                camera.getMatrix(matrix);
                camera.restore();

                matrix.preTranslate(-higherPage.getWidth(), -higherPage.getHeight());
                matrix.postTranslate((cellWidth*i) + higherPage.getWidth(), offset);
            }
            else
            {
                float offset = (deg/90)*ActMultiImage.pageWidth;
                if (offset > ActMultiImage.pageWidth) offset = ActMultiImage.pageWidth;
                if (offset < 0) offset = 0;
                camera.save();
                camera.rotateY(deg);
                camera.getMatrix(matrix);
                camera.restore();
                // In rows, the lower strip turns on its left edge and the higher on its right
                // edge, both at x = offset, with row i at y = cellHeight*i.
                matrix.preTranslate(0,-lowerPage.getHeight()/2);
                matrix.postTranslate(offset, (cellHeight*i) + lowerPage.getHeight()/2);
                canvas.drawBitmap(lowerPage, matrix, paint);

                camera.save();
                camera.rotateY(deg - 90);
                camera.getMatrix(matrix);
                camera.restore();
                matrix.preTranslate(-higherPage.getWidth(), -higherPage.getHeight()/2);
                matrix.postTranslate(offset, (cellHeight*i) + higherPage.getHeight()/2);
            }
            canvas.drawBitmap(higherPage, matrix, paint);
            canvas.restore();
        }
    }

    /**
     * Each strip folds about its own centre, all at one angle and with no offset. Below 90 the
     * lower strip turns away; from 90 the higher strip turns in at 180 - angle, so angle 120 shows
     * it at 60. With orientation 1 strip i sits at y = cellHeight*i, matching splitPagesReversed.
     */
    public static void drawFoldingSlices(Canvas canvas)
    {
        for (int i=0; i< sliceCount; i++)
        {
            Bitmap lowerPage = slices[0][i];
            Bitmap higherPage = slices[1][i];
            canvas.save();
            if (orientation == 1)
            {
                if (angle < 90)
                {
                    camera.save();
                    camera.rotateX(angle);
                    camera.getMatrix(matrix);
                    camera.restore();
                    matrix.preTranslate(-lowerPage.getWidth()/2, -lowerPage.getHeight()/2);
                    matrix.postTranslate(lowerPage.getWidth()/2, (cellHeight*i) + lowerPage.getHeight()/2);
                    canvas.drawBitmap(lowerPage, matrix, paint);
                    // Each branch restores the canvas itself, balancing the save above the if.
                    canvas.restore();
                }
                else
                {
                    camera.save();
                    camera.rotateX(180 - angle);
                    camera.getMatrix(matrix);
                    camera.restore();
                    matrix.preTranslate(-higherPage.getWidth()/2, -higherPage.getHeight()/2);
                    matrix.postTranslate(higherPage.getWidth()/2, (cellHeight*i) + higherPage.getHeight()/2);
                    canvas.drawBitmap(higherPage, matrix, paint);
                    canvas.restore();
                }
            }
            else
            {
                if (angle < 90)
                {
                    camera.save();
                    camera.rotateY(angle);
                    camera.getMatrix(matrix);
                    camera.restore();
                    matrix.preTranslate(-lowerPage.getWidth()/2, -lowerPage.getHeight()/2);
                    matrix.postTranslate((cellWidth*i) + lowerPage.getWidth()/2, lowerPage.getHeight()/2);
                    canvas.drawBitmap(lowerPage, matrix, paint);
                    canvas.restore();
                }
                else
                {
                    camera.save();
                    camera.rotateY(180 - angle);
                    camera.getMatrix(matrix);
                    camera.restore();
                    matrix.preTranslate(-higherPage.getWidth()/2, -higherPage.getHeight()/2);
                    matrix.postTranslate((cellWidth*i) + higherPage.getWidth()/2, higherPage.getHeight()/2);
                    canvas.drawBitmap(higherPage, matrix, paint);
                    canvas.restore();
                }
            }
        }
    }

    /**
     * Applies drawFlipPair's geometry strip by strip with one shared angle and offset, so all
     * strips turn together, each about its own centre. With orientation 1 strips are columns at x
     * = cellWidth*i, matching splitPagesInOrder.
     */
    public static void drawCurlingSlices(Canvas canvas)
    {
        for (int i=0; i< sliceCount; i++)
        {
            Bitmap lowerPage = slices[0][i];
            Bitmap higherPage = slices[1][i];
            canvas.save();
            if (orientation == 1)
            {
                camera.save();
                camera.rotateX(-angle);
                camera.getMatrix(matrix);
                camera.restore();
                matrix.preTranslate(-lowerPage.getWidth()/2,0);
                matrix.postTranslate((cellWidth*i) + lowerPage.getWidth()/2, offsetY);
                canvas.drawBitmap(lowerPage, matrix, paint);

                camera.save();
                camera.rotateX(90 - angle);
                camera.getMatrix(matrix);
                camera.restore();

                matrix.preTranslate(-higherPage.getWidth()/2,-higherPage.getHeight());
                matrix.postTranslate((cellWidth*i) + higherPage.getWidth()/2, offsetY);
            }
            else
            {
                camera.save();
                camera.rotateY(angle);
                camera.getMatrix(matrix);
                camera.restore();
                matrix.preTranslate(0,-lowerPage.getHeight()/2);
                matrix.postTranslate(offsetX,(cellHeight*i) + lowerPage.getHeight()/2);
                canvas.drawBitmap(lowerPage, matrix, paint);

                camera.save();
                camera.rotateY(angle - 90);
                camera.getMatrix(matrix);
                camera.restore();

                matrix.preTranslate(-higherPage.getWidth(),-higherPage.getHeight()/2);
                matrix.postTranslate(offsetX,(cellHeight*i) + higherPage.getHeight()/2);
            }
            canvas.drawBitmap(higherPage, matrix, paint);
            canvas.restore();
        }
    }

    /**
     * Cuts both pages into sliceCount strips: full-height columns when orientation is 1, otherwise
     * full-width rows. Each page bitmap must be at least pageWidth by pageHeight, since
     * Bitmap.createBitmap rejects regions outside its source.
     */
    public static void splitPagesInOrder(Bitmap lowerPage, Bitmap higherPage)
    {
        // Slices are rebuilt only when ActMultiImage.pageHeight or pageWidth is positive; otherwise the previous
        // slices stay in place.
        if(ActMultiImage.pageHeight > 0 || ActMultiImage.pageWidth > 0)
        {
            slices = new Bitmap[2][sliceCount];
            cellWidth = ActMultiImage.pageWidth /sliceCount;
            cellHeight = ActMultiImage.pageHeight /sliceCount;
            Rect scaledRect;
            for (int i = 0; i < 2; i++) {
                for (int slice = 0; slice < sliceCount; slice++) {
                    if (orientation == 1) {
                        // scaledRect only supplies width and height; with pageWidth 1080, strip 3
                        // spans x 405 to 540.
                        scaledRect = new Rect(cellWidth * slice, 0, cellWidth * (slice + 1), ActMultiImage.pageHeight);
                        slices[i][slice] = Bitmap.createBitmap(i == 0 ? lowerPage : higherPage, cellWidth * slice, 0, scaledRect.width(), scaledRect.height());
                    } else {
                        scaledRect = new Rect(0, cellHeight * slice, ActMultiImage.pageWidth, cellHeight * (slice + 1));
                        slices[i][slice] = Bitmap.createBitmap(i == 0 ? lowerPage : higherPage, 0, cellHeight * slice, scaledRect.width(), scaledRect.height());
                    }
                }
            }
        }
    }

    /**
     * Like splitPagesInOrder with the layouts swapped: rows when orientation is 1, columns
     * otherwise, the layout drawFoldingSlices places.
     */
    public static void splitPagesReversed(Bitmap lowerPage, Bitmap higherPage)
    {
        if(ActMultiImage.pageHeight > 0 || ActMultiImage.pageWidth > 0)
        {
            slices = new Bitmap[2][sliceCount];
            cellWidth = ActMultiImage.pageWidth /sliceCount;
            cellHeight = ActMultiImage.pageHeight /sliceCount;
            Rect scaledRect;
            for (int i = 0; i < 2; i++) {
                for (int slice = 0; slice < sliceCount; slice++) {
                    if (orientation == 1) {
                        scaledRect = new Rect(0, cellHeight * slice, ActMultiImage.pageWidth, cellHeight * (slice + 1));
                        slices[i][slice] = Bitmap.createBitmap(i == 0 ? lowerPage : higherPage, 0, cellHeight * slice, scaledRect.width(), scaledRect.height());
                    } else {
                        scaledRect = new Rect(cellWidth * slice, 0, cellWidth * (slice + 1), ActMultiImage.pageHeight);
                        slices[i][slice] = Bitmap.createBitmap(i == 0 ? lowerPage : higherPage, cellWidth * slice, 0, scaledRect.width(), scaledRect.height());
                    }
                }
            }
        }
    }
}
