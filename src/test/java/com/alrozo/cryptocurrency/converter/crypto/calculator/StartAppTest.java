/*
 * Finds the launcher screen the way the home screen does, by resolving the MAIN/LAUNCHER intent in
 * the package manager, so the test follows whichever activity the manifest marks rather than a
 * named class. It then waits for the flags, checks each row against currency_names and draws the
 * whole window into a bitmap; native graphics mode makes that drawing produce real pixels.
 */
package com.alrozo.cryptocurrency.converter.crypto.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * The start: launches the app from its launcher intent, as the home screen does, prints the rows
 * it shows and writes a screenshot of the first screen to target/first-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    @Test
    public void launcherShowsTheCurrenciesWithTheirFlags() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        // Exactly one activity may answer the launcher intent.
        assertEquals(1, found.size());
        launcher.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        // The class comes from the resolved name, and the launcher intent is passed so the
        // activity starts with what the home screen would send.
        Activity activity = Robolectric.buildActivity(
                Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class), launcher).setup().get();

        RecyclerView list = activity.findViewById(R.id.currency_list);
        // Flag images arrive after the first layout, so the looper runs until every row has a
        // drawable; with no rows this passes at once, which the count check below catches.
        Ui.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (((ImageView) list.getChildAt(i).findViewById(R.id.adapter_country_image)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
        List<String> names = Arrays.asList(activity.getResources().getStringArray(R.array.currency_names));
        // Every name must be laid out as a row child, not just present in the adapter.
        assertEquals(names.size(), list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String name = ((TextView) row.findViewById(R.id.adapter_country_currency)).getText().toString();
            String code = ((TextView) row.findViewById(R.id.adapter_country_code)).getText().toString();
            assertEquals(names.get(i), name);
            assertNotNull(((ImageView) row.findViewById(R.id.adapter_country_image)).getDrawable());
            System.out.println("row " + i + ": " + name + " (" + code + ") with its flag");
        }

        View screen = activity.getWindow().getDecorView();
        // Sized to the laid-out window; Bitmap.createBitmap throws if either side is 0.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The path is relative to the working directory, and FileOutputStream throws if target
        // does not exist there.
        try (FileOutputStream out = new FileOutputStream("target/first-screen.png")) {
            // PNG is lossless, so the quality argument 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/first-screen.png");
    }
}
