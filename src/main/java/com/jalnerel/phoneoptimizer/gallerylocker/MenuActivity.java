/*
 * Shows the gallery locker's main menu for audio, images and video, and keeps an interstitial ad
 * ready for its buttons. onCreate hides the title and action bar, creates the interstitial and
 * requests its first ad, and the close listener requests a new one each time the ad is dismissed.
 * onMenuClick handles all three buttons the same way. It shows the ad if one is loaded, then opens
 * a dialog whose two image buttons either start TattoGallery with a "type" extra or set the static
 * MainActivityGalleryLocker.type and start that activity.
 */
package com.jalnerel.phoneoptimizer.gallerylocker;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalnerel.phoneoptimizer.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MenuActivity extends AppCompatActivity {

    private LinearLayout adLayout;
    private AdView adview;
    InterstitialAd mInterstitialAd;
    @Override
         protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView, so it is done at the
        // very start of onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getSupportActionBar().hide();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.adMobinterstial));
        // Loads the first ad at creation. Because loading is asynchronous, a click made right
        // after launch may find nothing loaded yet.
        requestNewInterstitial();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Preload the next interstitial once the current one is dismissed
                requestNewInterstitial();
                super.onAdClosed();
            }
        });

    }
    /**
     * Returns true only when there is an active network that is connected or connecting, and false
     * when getActiveNetworkInfo gives null.
     */
    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnectedOrConnecting());
    }
    /**
     * Builds a request with no extra targeting and starts loading it. isLoaded stays false until
     * the load finishes.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
    }


    /**
     * Chooses the case by the clicked view's id. Any id other than the three buttons does nothing.
     */
    public void onMenuClick(View v) {
        switch (v.getId()){
            case R.id.btnAudio:
               // Shows the ad only if it has already loaded. Otherwise the dialog opens without an
               // ad, and the click never waits for loading.
               if (mInterstitialAd.isLoaded()) {
                   mInterstitialAd.show();
               }
                // All three cases inflate the same namelayoutonpic layout, and only the feature
                // icon and the type strings differ. The parent is null because the dialog supplies
                // its own container.
                final View dialogView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.namelayoutonpic, null);
                ImageView btnFeature = (ImageView) dialogView.findViewById(R.id.btnFeature);
                ImageView btnAdd = (ImageView) dialogView.findViewById(R.id.btnAdd);
                final AlertDialog dialog = new AlertDialog.Builder(MenuActivity.this).setView(dialogView).create();
                dialog.setCancelable(true);

                // The dialog is shown before the icon and listeners are set. They still take
                // effect because the views already belong to the dialog's content view.
                dialog.show();
                btnFeature.setImageResource(R.drawable.audio_center);
                btnFeature.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                        // TattoGallery gets its type through an intent extra, while the add button
                        // instead passes its type through a static field.
                        startActivity(new Intent( MenuActivity.this, TattoGallery.class).putExtra("type", "audio"));
                    }
                });
                btnAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The static field is set before startActivity so the new activity can
                        // read it. For images the two paths use different strings: the extra is
                        // "image" and the field is "images".
                        MainActivityGalleryLocker.type="audio";
                        startActivity(new Intent( MenuActivity.this, MainActivityGalleryLocker.class));

                    }
                });
                break;

            case R.id.btnImage:
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }

                final View dialogView1 = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.namelayoutonpic, null);

                ImageView btnFeature1 = (ImageView) dialogView1.findViewById(R.id.btnFeature);
                ImageView btnAdd1 = (ImageView) dialogView1.findViewById(R.id.btnAdd);
                final AlertDialog dialog1 = new AlertDialog.Builder(MenuActivity.this).setView(dialogView1).create();
                dialog1.setCancelable(true);

                dialog1.show();
                btnFeature1.setImageResource(R.drawable.image_center);
                btnFeature1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();

                        startActivity(new Intent( MenuActivity.this, TattoGallery.class).putExtra("type", "image"));
                    }
                });
                btnAdd1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                        MainActivityGalleryLocker.type="images";
                        startActivity(new Intent( MenuActivity.this, MainActivityGalleryLocker.class));

                    }
                });
                break;

            case R.id.btnVideo:
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                final View dialogView2 = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.namelayoutonpic, null);
                ImageView btnFeature2 = (ImageView) dialogView2.findViewById(R.id.btnFeature);
                ImageView btnAdd2 = (ImageView) dialogView2.findViewById(R.id.btnAdd);
                final AlertDialog dialog2 = new AlertDialog.Builder(MenuActivity.this).setView(dialogView2).create();
                dialog2.setCancelable(true);

                dialog2.show();

                btnFeature2.setImageResource(R.drawable.video_center);
                btnFeature2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the audio and image cases, here the activity is started before
                        // the dialog is dismissed.
                        startActivity(new Intent( MenuActivity.this, TattoGallery.class).putExtra("type", "video"));
                        dialog2.dismiss();
                    }
                });
                btnAdd2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog2.dismiss();
                        MainActivityGalleryLocker.type="video";
                        startActivity(new Intent( MenuActivity.this, MainActivityGalleryLocker.class));

                    }
                });
                break;


        }
    }
}
