/*
 * Runs the start screen as a JUnit method and renders its window into a PNG file. Native graphics
 * mode makes drawing produce real pixels, so the saved image shows the laid-out screen.
 */
package com.gallelix.setjiyocallertune2019;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command, not a test: `mvn -q test -Dtest=Start`. Robolectric creates the application
 * from the manifest; this then opens the launcher's activity, as Android does, and saves a
 * screenshot of it to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        Setjt_Chalu screen = launch();
        View root = screen.getWindow().getDecorView();
        // The decor view already has its size, because launch() ran setup through layout; a size
        // of zero would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Writes into Maven's target directory, which already exists when the test runs.
        try (FileOutputStream out = new FileOutputStream(new File("target", "start.png"))) {
            // PNG is lossless, so Android ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + screen.getClass().getSimpleName() + " in "
                + app.getClass().getSimpleName() + "; screenshot: target/start.png");
    }
}
