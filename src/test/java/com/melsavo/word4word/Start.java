/*
 * Opens the menu as the launcher would, saves a PNG of its window and prints the text of each
 * shown view, for a look at the start screen without a device.
 */
package com.melsavo.word4word;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Starts the app as the launcher does, on Robolectric: mvn test -Dtest=Start */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Host.prepare(Host.allPrices(), System.currentTimeMillis());
        MainActivity menu = Host.openMenu().get();

        View screen = menu.getWindow().getDecorView();
        // Sized from the decor view, which must already be laid out; a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Relative to the working directory, and the target folder must exist or the stream fails
        // to open.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        printTexts(screen);
    }

    /**
     * Walks the tree depth first. A shown TextView prints its text, and another shown view prints
     * its content description in brackets if it has one.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown())
            System.out.println("  " + ((TextView) view).getText());
        else if (view.getContentDescription() != null && view.isShown())
            System.out.println("  [" + view.getContentDescription() + "]");
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
