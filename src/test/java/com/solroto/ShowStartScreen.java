/*
 * Reads a markets JSON file, hands it to StartScreen, launches the bottom-navigation activity and
 * runs the main looper for about 2.5 seconds. It then prints the shown texts of the current tab
 * and renders the activity's window to a PNG. The finally block closes StartScreen even when
 * launch or drawing fails, which stops the server and closes the database.
 */
package com.solroto;

import static com.solroto.TestUtil.idleMainUntil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command (not a test; run only with -Dtest=ShowStartScreen): starts the stand-in
 * ticker server with the markets of -Dstart.markets, launches MainActivityBottomNavigation, lets the
 * prices arrive, prints the visible texts of the current tab and saves a screenshot (-Dstart.screenshot).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowStartScreen {
    @Test
    public void show() throws Exception {
        String markets = new String(Files.readAllBytes(Paths.get(System.getProperty("start.markets", "stubs/tickerserver/markets.json"))), StandardCharsets.UTF_8);
        StartScreen screen = new StartScreen(markets);
        try {
            screen.launch();
            // The deadline is fixed once, so the wait lasts about 2500 ms of real time however
            // fast the looper drains; the 5000 ms timeout is only a backstop.
            long until = System.currentTimeMillis() + 2500;
            idleMainUntil(() -> System.currentTimeMillis() > until, 5000);

            List<String> texts = new ArrayList<>();
            StartScreen.visibleTexts(screen.current().requireView(), texts);
            System.out.println("==== " + screen.current().getClass().getSimpleName() + " (ticker " + screen.server.url() + ")");
            texts.forEach(text -> System.out.println("  " + text));

            View window = screen.activity().getWindow().getDecorView();
            // Drawing into a bitmap the size of the decor view gives real pixels because the class
            // runs in NATIVE graphics mode.
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            File png = new File(System.getProperty("start.screenshot", "target/start-screen.png"));
            // Creates the screenshot's parent directories first, since FileOutputStream fails when
            // its directory is missing.
            png.getAbsoluteFile().getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("==== screenshot " + png.getAbsolutePath());
        } finally {
            screen.close();
        }
    }
}
