/*
 * Launch screen that resets static state shared by the tab screens before the first content screen
 * opens. It also starts the RevMob and AndroidSDKProvider SDKs and the shared image loader.
 */
package com.example.minecraft.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.apperhand.device.android.AndroidSDKProvider;
import com.zalmerel.mcvideos.R;
import com.example.minecraft.utils.Constants;
import com.revmob.RevMob;

/**
 * Splash screen: sets up the image loader and SDKs, then after 5000 ms opens VideoActivity and
 * finishes, so Back does not return here. Leaving it earlier (Back) cancels that.
 */
public class SplashActivity extends Activity {

    private final int SPLASH_DISPLAY_LENGHT = 5000;
    private static String REVMOB_APPID = "YOUR_REVMOB_APP_ID";
    private final Handler handler = new Handler();
    @Override
    public void onCreate(Bundle icicle) {
		// Reset before any other setup. BaseActivity.started is static, so it would otherwise keep
		// its value from an earlier launch in the same process.
		BaseActivity.started = false;
        super.onCreate(icicle);
        setContentView(R.layout.splashscreen);
		BaseActivity.initImageLoader(getApplicationContext());	
		// -1 means no tab is recorded, so registerTabs highlights no tab on the first tab screen.
		MineCraftTabActivity.lastViewId=-1;
        RevMob.start(this, REVMOB_APPID);
		AndroidSDKProvider.initSDK(this);
        
        handler.postDelayed(new Runnable(){
            @Override
            public void run() {
            	final Intent i = new Intent(SplashActivity.this,VideoActivity.class);
				i.putExtra("title", getResources().getString(R.string.minecraft_videos));
    			// Same title and URL that the Video tab builds, so the splash lands on the screen
    			// that tab opens.
    			String url=Constants.VIDEO_LINK.replace("$", "Minecraft");
				i.putExtra("url", url);
				SplashActivity.this.startActivity(i);
                SplashActivity.this.finish();
               
            }
        }, SPLASH_DISPLAY_LENGHT);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message on this handler, including the
        // delayed launch.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
