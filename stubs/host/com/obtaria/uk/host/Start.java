/*
 * The start: launches the app under Robolectric as Android does (App, then the manifest's launcher
 * activity), runs the main looper while the home page loads, prints what the home screen shows and
 * saves a screenshot to target/home.png. Run it with the README's start command.
 */
package com.obtaria.uk.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obtaria.uk.model.pojo.Item;
import com.obtaria.uk.view.MainActivity;
import com.obtaria.uk.view.adapters.HomeItemsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0).activityInfo.name;
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launcher)
                .setup().get();
        MainActivity main = (MainActivity) activity;
        // Unlike Android, where the main looper runs by itself, queued work here runs only when
        // idle() is called; the loop gives up after 100 rounds of about 50 ms, even if the list is
        // still empty.
        for (int i = 0; i < 100 && (main.mainBinding == null || main.mainBinding.rvHome.getAdapter().getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        if (main.mainBinding == null) {
            System.out.println("No home screen: the Remote Config fetch failed or the location gate held it back.");
            return;
        }
        View root = activity.getWindow().getDecorView();
        // Lays out at a fixed 1080 by 1920 pixels, where Android would size the window to the
        // device's display.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Title 1: " + main.mainActivityVM.getMainDataTitle().get());
        print("  list", main.mainBinding.rvHome);
        System.out.println("Title 2: " + main.mainActivityVM.getUpcomingTitle().get());
        print("  recent", main.mainBinding.rvRecentAdded);
        Field slider = main.mainBinding.cardviewHome.getAdapter().getClass().getDeclaredField("items");
        slider.setAccessible(true);
        for (Object item : (List<?>) slider.get(main.mainBinding.cardviewHome.getAdapter())) {
            System.out.println("  slider: " + ((Item) item).getTitle() + " " + ((Item) item).getImageUrl());
        }
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
    }

    private static void print(String label, RecyclerView list) {
        for (Item item : ((HomeItemsAdapter) list.getAdapter()).getItemsList()) {
            System.out.println(label + ": " + item.getTitle() + " -> " + item.getWebUrl());
        }
    }
}
