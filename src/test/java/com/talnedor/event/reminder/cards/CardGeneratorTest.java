package com.talnedor.event.reminder.cards;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CardGeneratorTest.TextCanvas.class)
public class CardGeneratorTest {
    /** Records each text drawn: where the canvas was moved to (x, y), the line's own x, the text. */
    @Implements(Canvas.class)
    public static class TextCanvas extends ShadowLegacyCanvas {
        static final List<String> drawn = new ArrayList<>();
        private float dx, dy;

        @Implementation
        protected void translate(float x, float y) {
            dx += x;
            dy += y;
        }

        @Implementation
        protected void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
            drawn.add((int) dx + " " + (int) dy + " " + (int) x + " " + text.subSequence(start, end));
        }
    }

    /** Draws the text on a 1000 px card of the server's form with these alignments; returns what was drawn. */
    private static int[] render(int horizontal, int vertical) {
        CardTemplateNew.AvailableCard card = new Gson().fromJson("{\"availableCards\":[{\"id\":1,\"textColor\":\"#3E2723\","
                + "\"dateColor\":\"#3E2723\",\"textSize\":0.08,\"lineSpacing\":0.01,\"paddingLeft\":0.1,\"paddingRight\":0.1,"
                + "\"paddingTop\":0.15,\"paddingBottom\":0.25,\"textAlignmentHorizontally\":" + horizontal
                + ",\"textAlignmentVertically\":" + vertical + "}]}", CardTemplateNew.class).availableCards.get(0);
        CardGenerator.instance.width = 1000;
        TextCanvas.drawn.clear();
        Bitmap out = CardGenerator.instance.generateCard("Happy birthday Ann", card, Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        assertEquals(1000, out.getWidth());
        if (TextCanvas.drawn.isEmpty()) return new int[0];
        String[] line = TextCanvas.drawn.get(0).split(" ", 4);
        assertEquals("Happy birthday Ann", line[3]);
        return new int[]{Integer.parseInt(line[0]), Integer.parseInt(line[1]), Integer.parseInt(line[2])};
    }

    @Test
    public void textIsPlacedInThePaddedBoxByTheCardsAlignment() {
        int[] topLeft = render(0, 0), centre = render(1, 1), bottomRight = render(2, 2);
        // The box starts at the left and top paddings; centred text sits midway between top and bottom.
        assertEquals("100 150 0", topLeft[0] + " " + topLeft[1] + " " + topLeft[2]);
        assertEquals(100, bottomRight[0]);
        assertEquals((topLeft[1] + bottomRight[1]) / 2.0, centre[1], 1);
        assertEquals(2.0 * centre[2], bottomRight[2], 1);
        // An alignment outside the three leaves the card without text.
        assertEquals(0, render(3, 0).length);
    }
}
