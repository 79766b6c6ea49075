package com.cyverio.scangirlscloth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.Random;

/**
 * Result screen. When Ads_Static_Data.is_Ads_Active is set, it shows an ad and one of five
 * drawables picked at random.
 */
public class Xray_Activity extends Activity {

    ImageView freeAppImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xray_activity);
        ((ImageView) findViewById(R.id.ic_back)).setOnClickListener(
                new back());

        freeAppImage = (ImageView) findViewById(R.id.imgFreeApp);
        if (Ads_Static_Data.is_Ads_Active) {
            try {
                // Any exception from showing the ad is discarded, so the screen still opens.
                StartAppAd.showAd(this);

            } catch (Exception e) {
            }

            freeAppImage.setOnClickListener(new FreeAppClickListener(this));
            Random randomGenerator = new Random();
            // nextInt(5) returns 0 to 4, one value per case, so a drawable is always set.
            int random = randomGenerator.nextInt(5);
            switch (random) {
                case 0:
                    freeAppImage.setBackgroundResource(R.drawable.girl3_3);
                    break;
                case 1:
                    freeAppImage.setBackgroundResource(R.drawable.girl7_3);
                    break;
                case 2:
                    freeAppImage.setBackgroundResource(R.drawable.girl13_3);
                    break;
                case 3:
                    freeAppImage.setBackgroundResource(R.drawable.girl6_3);
                    break;
                case 4:
                    freeAppImage.setBackgroundResource(R.drawable.girl17_3);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so this activity stays on the stack under the categories screen.
        Intent categoriesIntent = new Intent(Xray_Activity.this, CategoriesActivity_Kesha.class);
        startActivity(categoriesIntent);
        StartAppAd.showAd(this);
    }

    private class back implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Goes to the same screen as the system back button, but without showing an ad.
            Intent categoriesIntent = new Intent(Xray_Activity.this, CategoriesActivity_Kesha.class);
            startActivity(categoriesIntent);
        }
    }

    class FreeAppClickListener implements View.OnClickListener {
        final Xray_Activity activity;

        FreeAppClickListener(Xray_Activity activity) {
            this.activity = activity;

        }

        @Override
        public void onClick(View v) {
            StartAppAd.showAd(activity);
        }
    }
}
