/*
 * Robolectric tests that drive the app from its launcher intent through MainActivity's camera flow
 * into Running_Activity and Xray_Activity. The helpers chain together: home launches MainActivity,
 * captured answers its camera request and returns the single intent started afterwards, and
 * pictureScreen builds Running_Activity from that intent. Which screen opens next is checked by
 * resolving the started intent against the manifest. Ads are counted from log lines that the
 * StartAppAd stub writes. These counts add up within a test, so expected totals include the ad
 * shown when Xray_Activity starts.
 */
package com.cyverio.scangirlscloth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /** Starts the app as its launcher does. */
    private static MainActivity home() {
        // Fails early if the manifest's launcher entry stops pointing at MainActivity; setup()
        // then runs create, start and resume.
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /**
     * A solid fill means any pixel shows the colour, and the 160x120 size differs from the 420x550
     * output the app is expected to produce.
     */
    private static Bitmap picture(int color) {
        Bitmap bitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * PNG is lossless, so decoded pixels keep the exact colour that is asserted later.
     */
    private static byte[] png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Starts the camera from the home screen, answers with data and returns what opens next. */
    private static Intent captured(Intent data) {
        // Granted before launch so the start click goes straight to the capture intent instead of
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity home = home();
        home.findViewById(R.id.btn_start).performClick();
        // Answers the capture intent: null data is reported as a cancel, anything else as
        // RESULT_OK carrying that data.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(),
                data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
        Intent next = shadowOf(home).getNextStartedActivity();
        // Requires at most one activity started after the result; next is null when none was.
        assertNull(shadowOf(home).getNextStartedActivity());
        return next;
    }

    private static Running_Activity pictureScreen() {
        // Only the thumbnail extra is set, so the picture arrives red.
        Intent intent = captured(new Intent().putExtra("data", picture(Color.RED)));
        return Robolectric.buildActivity(Running_Activity.class, intent).setup().get();
    }

    private static Xray_Activity resultScreen() {
        // Built with no intent, so Xray_Activity must cope without extras.
        return Robolectric.buildActivity(Xray_Activity.class).setup().get();
    }

    /** The activity that screen started, found among those the manifest registers. */
    private static String opened(Activity screen) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // Throws if no registered activity matches, so an unregistered target fails the test.
        return screen.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    private static int ads() {
        return ShadowLog.getLogsForTag("StartAppAd").size();
    }

    @Test
    public void homeScreenShowsItsButtons() {
        MainActivity home = home();
        LinearLayout rout = home.findViewById(R.id.rout);
        assertEquals(rout, home.findViewById(R.id.btn_start).getParent());
        // Both buttons must be direct children of rout.
        assertEquals(rout, home.findViewById(R.id.btn_share).getParent());
    }

    @Test
    public void startButtonOpensCameraOnlyWithPermission() {
        MainActivity home = home();
        home.findViewById(R.id.btn_start).performClick();
        // Without the permission, the click only asks for CAMERA with request code 1, and the
        // permission dialog is the only activity started.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(home).getNextStartedActivity().getAction());
        assertNull(shadowOf(home).getNextStartedActivity());

        // After the grant, the same click starts image capture for result with request code 2.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home.findViewById(R.id.btn_start).performClick();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        assertEquals(2, started.requestCode);
    }

    @Test
    public void cameraResultSendsScaledPngFromUriOrThumbnail() {
        // Three cases: URI only (blue), thumbnail only (green), and both (yellow), which shows the
        // URI wins over the thumbnail.
        Uri uri = Uri.parse("content://camera/1"), both = Uri.parse("content://camera/2");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(png(picture(Color.BLUE))));
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(both, new ByteArrayInputStream(png(picture(Color.YELLOW))));
        Intent[] sent = {captured(new Intent().setData(uri)),
                captured(new Intent().putExtra("data", picture(Color.GREEN))),
                captured(new Intent().setData(both).putExtra("data", picture(Color.GREEN)))};
        int[] colors = {Color.BLUE, Color.GREEN, Color.YELLOW};
        for (int i = 0; i < 3; i++) {
            assertEquals(Running_Activity.class.getName(), sent[i].getComponent().getClassName());
            byte[] bytes = sent[i].getByteArrayExtra("image");
            Bitmap image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // Whatever the source, the output is 420x550, and its centre pixel (210, 275) must
            // keep the source colour.
            assertEquals(420, image.getWidth());
            assertEquals(550, image.getHeight());
            assertEquals(colors[i], image.getPixel(210, 275));
        }
    }

    @Test
    public void cancelledCaptureOpensNothing() {
        // A cancelled capture carries null data, so nothing may be started.
        assertNull(captured(null));
    }

    @Test
    public void pictureScreenShowsPictureAndBackCloses() {
        Running_Activity screen = pictureScreen();
        ImageView picture = screen.findViewById(R.id.pick_img);
        Bitmap shown = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        // Width 420 and red show that the decoded image extra is what is displayed.
        assertEquals(420, shown.getWidth());
        assertEquals(Color.RED, shown.getPixel(10, 10));
        screen.findViewById(R.id.ic_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void touchRunsScanWithSoundThenOpensResult() {
        // Gives every media source a 6000 ms duration; ShadowMediaPlayer needs this info before it
        // can play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(6000, 0));
        Running_Activity screen = pictureScreen();
        View line = screen.findViewById(R.id.animation);
        screen.findViewById(R.id.pick_img)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.VISIBLE, line.getVisibility());
        Animation scan = screen.scanAnimation;
        assertEquals(Animation.REVERSE, scan.getRepeatMode());
        // The total scan time must equal the sound length; for example, 1500 ms repeated 3 more
        // times gives 6000.
        assertEquals(6000, scan.getDuration() * (scan.getRepeatCount() + 1));
        // Idling 7 seconds, past the 6 s sound, lets both the animation and playback finish.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        ShadowMediaPlayer player = shadowOf(screen.scanSound);
        assertEquals(R.raw.imagescanner, player.getSourceResId());
        // A position above zero shows the sound played, and END shows the player was released
        // afterwards.
        assertTrue(player.getCurrentPositionRaw() > 0);
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        assertEquals(View.GONE, line.getVisibility());
        assertEquals(Xray_Activity.class.getName(), opened(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void resultScreenShowsAdAndOneOfFivePictures() {
        Xray_Activity screen = resultScreen();
        assertEquals(1, ads());
        View picture = screen.findViewById(R.id.imgFreeApp);
        // The picture is picked at random, so the test only checks that it is one of the five.
        int shown = shadowOf(picture.getBackground()).getCreatedFromResId();
        assertTrue(Arrays.asList(R.drawable.girl3_3, R.drawable.girl7_3, R.drawable.girl13_3,
                R.drawable.girl6_3, R.drawable.girl17_3).contains(shown));
    }

    @Test
    public void backIconOpensCategoriesWithoutAdAndSystemBackWithAd() {
        Xray_Activity screen = resultScreen();
        screen.findViewById(R.id.ic_back).performClick();
        assertEquals(CategoriesActivity_Kesha.class.getName(), opened(screen));
        // The back icon opens categories without adding an ad, while system back adds one.
        assertEquals(1, ads());
        screen.onBackPressed();
        assertEquals(CategoriesActivity_Kesha.class.getName(), opened(screen));
        assertEquals(2, ads());
    }

    @Test
    public void freeAppTapShowsAd() {
        Xray_Activity screen = resultScreen();
        screen.findViewById(R.id.imgFreeApp).performClick();
        // Tapping the picture shows a second ad on top of the one from start-up.
        assertEquals(2, ads());
    }
}
