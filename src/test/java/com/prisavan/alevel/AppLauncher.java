package com.prisavan.alevel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start command (see README): with the server stand-in running, the launcher activity
 * starts under Robolectric, the privacy dialog is accepted, and HomeActivity's Discover tab is shown.
 * Its texts are printed and the window is drawn to target/home.png. Not a test: surefire's default
 * includes leave it out, and `-Dtest=AppLauncher` runs it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppLauncher extends AppTestBase {

    @Test
    public void start() throws Exception {
        HomeActivity home = startToHome();
        waitUntil("the Discover feed", () -> texts(home.getWindow().getDecorView()).size() > 12);
        advance(500);
        View root = home.getWindow().getDecorView();
        System.out.println("== On screen (" + home.getClass().getSimpleName() + ", server " + server.baseUrl() + ")");
        for (String text : onScreen(root)) {
            System.out.println(text.replace('\n', ' '));
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Window drawn to target/home.png");
    }

    /** The texts of the views that are inside the window's visible area. */
    private static List<String> onScreen(View v) {
        List<String> out = new ArrayList<>();
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return out;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(onScreen(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
