package jalvomex.animationvideomaker.animationeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import jalvomex.animationvideomaker.animationeffect.Activity.ActImageEditing;
import jalvomex.animationvideomaker.animationeffect.Activity.ActTextEdit;
import jalvomex.animationvideomaker.animationeffect.Util.Application;
import jalvomex.animationvideomaker.animationeffect.model.IntentData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The styled text that ActTextEdit adds as a sticker to the screen that opened it. */
public class TextEditTest extends AppTest {

    private ActImageEditing editing;

    @Test
    public void styledTextBecomesAStickerOfTheOpener() {
        ActTextEdit text = openTextEdit();
        assertEquals(3, ((IntentData) text.getIntent().getSerializableExtra("mIntentData")).getType());
        EditText edit = text.findViewById(R.id.Edt_usrTV);
        edit.setText("Hello");
        Typeface before = edit.getTypeface();
        SingleImageTest.touch(text.findViewById(R.id.RV_TV_font), 1);
        assertNotSame(before, edit.getTypeface());
        click(text, R.id.LLT_Color);
        SingleImageTest.touch(text.findViewById(R.id.RV_TV_Color), 2);
        assertEquals(0xFFF44336, edit.getCurrentTextColor());
        click(text, R.id.LLT_BG);
        SingleImageTest.touch(text.findViewById(R.id.RV_TV_Bg), 5);
        assertEquals(0xFF2196F3, ((ColorDrawable) edit.getBackground()).getColor());
        click(text, R.id.LLT_Opacity);
        ((SeekBar) text.findViewById(R.id.SB_TVOpacity)).setProgress(128);
        assertEquals(0.5f, edit.getAlpha(), 0.01f);
        click(text, R.id.LLT_Shadow);
        assertEquals(3f, edit.getShadowRadius(), 0f);
        assertFalse(drawsAtCentre());

        click(text, R.id.CrdRedyTV);
        assertTrue(text.isFinishing());
        // the capture holds the half-transparent background colour, and the opener's layer shows it
        Bitmap snapshot = ActTextEdit.snapshot;
        assertEquals(text.findViewById(R.id.LLT_SSText).getWidth(), snapshot.getWidth());
        int corner = snapshot.getPixel(2, 2);
        assertEquals(0x21, Color.red(corner), 2);
        assertEquals(0x96, Color.green(corner), 2);
        assertEquals(0xF3, Color.blue(corner), 2);
        assertEquals(128, Color.alpha(corner), 2);
        assertTrue(drawsAtCentre());
    }

    @Test
    public void emptyTextOnlyAsksForText() {
        ActTextEdit.snapshot = null;
        ActTextEdit text = openTextEdit();
        click(text, R.id.CrdRedyTV);
        assertEquals("Please Enter Some Text", ShadowToast.getTextOfLatestToast());
        assertFalse(text.isFinishing());
        assertSame(null, ActTextEdit.snapshot);
        assertFalse(drawsAtCentre());
    }

    /** ActImageEditing on one picture, as the gallery opens it; its Text button opens ActTextEdit. */
    private ActTextEdit openTextEdit() {
        Bitmap picture = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GRAY);
        Application.bitmapList.clear();
        Application.bitmapList.add(picture);
        IntentData data = new IntentData();
        data.setSingleImage(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActImageEditing.class).putExtra("mIntentData", data);
        editing = Robolectric.buildActivity(ActImageEditing.class, intent).setup().get();
        idle(300);
        click(editing, R.id.LL_EditText);
        return next(ActTextEdit.class);
    }

    /** Whether the opener's sticker layer draws anything in its middle. */
    private boolean drawsAtCentre() {
        View layer = ActImageEditing.stickerView;
        assertSame(editing.findViewById(R.id.SV_Edit), layer);
        Bitmap drawn = Bitmap.createBitmap(layer.getWidth(), layer.getHeight(), Bitmap.Config.ARGB_8888);
        layer.draw(new Canvas(drawn));
        return Color.alpha(drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2)) > 0;
    }
}
