package com.cyverio.scangirlscloth;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Shows the captured image. A touch plays a scan-line animation with sound, then Xray_Activity
 * opens.
 */
public class Running_Activity extends AppCompatActivity implements View.OnTouchListener,
        Animation.AnimationListener {

    ImageView pickImage;
    ImageView animationView;
    private LinearLayout contentLayout;
    TranslateAnimation scanAnimation;
    MediaPlayer scanSound;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        // Must come before setContentView, or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.running_activity);

        ((ImageView) findViewById(R.id.ic_back)).setOnClickListener(
                new BackClickListener(this));
        pickImage = (ImageView) findViewById(R.id.pick_img);
        animationView = (ImageView) findViewById(R.id.animation);

        pickImage.setOnTouchListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player is created on the first resume. It is released in onAnimationEnd or onDestroy.
        if (scanSound == null) scanSound = MediaPlayer.create(this, R.raw.imagescanner);
        animationView.setBackgroundResource(R.drawable.image_animation);

        Intent callingIntent = getIntent();
        byte[] byteArray = callingIntent
                .getByteArrayExtra("image");
        // Expects the "image" extra set by MainActivity. Without it, byteArray is null and .length
        // throws.
        pickImage.setImageBitmap(BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length));
    }

    @Override
    protected void onDestroy() {
        if (scanSound != null) scanSound.release();
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        animationView.setVisibility(View.VISIBLE);
        // Example: with the image's top at 100 and bottom at 700, the line travels from 98 to 650
        // px.
        startScanAnimation(pickImage.getTop() - 2, pickImage.getBottom() - 50);
        // Returning false leaves ACTION_DOWN unconsumed, so later events of the gesture are not
        // delivered here.
        return false;
    }

    // Moves the scan line down over the image and back once
    public void startScanAnimation(float fromYDelta, float toYDelta) {

        scanAnimation = new TranslateAnimation(0, 0, fromYDelta, toYDelta);
        // Repeat count 1 with REVERSE runs down and then back up: 2 × 3000 ms = 6 s before
        // onAnimationEnd.
        scanAnimation.setRepeatCount(1);
        scanAnimation.setRepeatMode(Animation.REVERSE);
        scanAnimation.setDuration(3000);
        animationView.startAnimation(scanAnimation);
        scanAnimation.setAnimationListener(this);

    }

    @Override
    public void onAnimationStart(Animation animation) {
        scanSound.start();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The player cannot be used after release. The screen finishes below, so none is needed.
        scanSound.stop();
        scanSound.release();
        animationView.setVisibility(View.GONE);
        Intent intent = new Intent(Running_Activity.this, Xray_Activity.class);
        startActivity(intent);
        // Finishing removes this screen, so leaving Xray_Activity does not come back here.
        this.finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    class BackClickListener implements View.OnClickListener {
        final Running_Activity activity;

        BackClickListener(Running_Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

}
