package com.cyverio.scangirlscloth;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /** Starts the app as its launcher does. */
    private static MainActivity home() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    @Test
    public void homeScreenShowsItsButtons() {
        MainActivity home = home();
        LinearLayout rout = home.findViewById(R.id.rout);
        assertEquals(rout, home.findViewById(R.id.btn_start).getParent());
        assertEquals(rout, home.findViewById(R.id.btn_share).getParent());
    }
}
