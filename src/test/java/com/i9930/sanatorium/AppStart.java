package com.i9930.sanatorium;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.i9930.sanatorium.Landing.LandingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as a phone would (the README's start command): LandingActivity against the
 * backend's replacement, then writes target/landing.png and prints the screen's texts.
 * Not one of the tests; run it with -Dtest=AppStart.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends JobTestBase {

    @Test
    public void start() throws Exception {
        Activity landing = Robolectric.buildActivity(LandingActivity.class).setup().visible().get();
        waitFor("the dashboard", () -> landing.findViewById(R.id.edtText_search) != null);
        View root = landing.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/landing.png");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screen: " + out.getAbsolutePath() + "\n" + texts(root));
    }
}
