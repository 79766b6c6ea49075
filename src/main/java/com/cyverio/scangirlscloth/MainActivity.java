package com.cyverio.scangirlscloth;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Home screen. The start button opens the camera, and each captured image is forwarded to
 * Running_Activity as PNG bytes.
 */
public class MainActivity extends AppCompatActivity {
    public static ArrayList<String> recentPaths = new ArrayList<>();
    public static ArrayList<String> favoritePaths = new ArrayList<>();
    public static ArrayList<String> savedPaths = new ArrayList<>();
    static SharedPreferences prefs;
    static SharedPreferences.Editor prefsEditor;
    ImageView start_btn, share_btn;
    GridView gridView;
    AlphaAnimation fadeAnimation;
    String imagePath;
    private LinearLayout routeLayout, firstLayout, secondLayout, thirdLayout;
    private int pendingCount = 0;
    private boolean permissionRequested = false;
    private boolean cameraReady = false;
    int imageIndex = 0;
    boolean isRunning = false;
    private long startTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.homeactivity);

        start_btn = (ImageView) findViewById(R.id.btn_start);
        share_btn = (ImageView) findViewById(R.id.btn_share);
        fadeAnimation = new AlphaAnimation(0, 1);
        fadeAnimation.setDuration(1000);
        routeLayout = (LinearLayout) findViewById(R.id.rout);

        start_btn.setOnClickListener(new CameraButtonListener(this));
    }

    // Always scales to 420x550, whatever the requested width
    public Bitmap scaleBitmap(Bitmap bitmapToScale, int newWidth) {
        // The source aspect ratio is not kept. A 160x120 thumbnail (ratio 1.33) becomes 420x550
        // (ratio about 0.76), so it is stretched vertically.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmapToScale, 420, 550, true);
        return scaledBitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Image delivered as a content URI
        try {
            // Throws if data or its URI is absent. The catch then falls through to the thumbnail
            // path below.
            InputStream stream = getContentResolver().openInputStream(data.getData());
            Bitmap image = BitmapFactory.decodeStream(stream);
            stream.close();
            Bitmap smallerBitmap = scaleBitmap(image, 300);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect on the output.
            smallerBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] byteArray = baos.toByteArray();
            Intent intent = new Intent(MainActivity.this, Running_Activity.class);
            // Recycle only after compress, because compress reads the bitmap's pixels.
            smallerBitmap.recycle();
            // The key "image" must match the getByteArrayExtra key read in
            // Running_Activity.onResume.
            intent.putExtra("image", byteArray);
            startActivity(intent);
            return;
        } catch (Exception e) {
        }
        // Camera thumbnail delivered in the "data" extra
        try {
            // This is the small Bitmap the camera app places in the "data" extra when no output
            // URI is given.
            Bitmap image = (Bitmap) data.getExtras().get("data");
            Bitmap smallerBitmap = scaleBitmap(image, 300);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            smallerBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] byteArray = baos.toByteArray();
            Intent intent = new Intent(MainActivity.this, Running_Activity.class);
            smallerBitmap.recycle();
            intent.putExtra("image", byteArray);
            startActivity(intent);
        } catch (Exception e) {

            return;
        }
    }

    class CameraButtonListener implements View.OnClickListener {
        final MainActivity activity;

        CameraButtonListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // API 23 is where runtime permissions start. Below it, the manifest grant is enough.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // Before Marshmallow the camera permission is granted at install time
                activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 2);
            } else {
                // Marshmallow and later: ask for the camera permission at runtime if needed
                if (activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 2);
                } else if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // The capture is not started here. After granting, the user has to tap the
                    // button again.
                    activity.requestPermissions(new String[]{android.Manifest.permission.CAMERA}, 1);
                }
            }
        }
    }
}
