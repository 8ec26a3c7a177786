/*
 * Shows the web page named in the Intent's 'uri' extra in an in-app WebView, with an optional
 * 'title' extra for the header. Links clicked inside the page load in the same WebView. The
 * header's right button hands the original URL to an outside viewer, and the left button or Back
 * closes the screen. onPause and onResume pass the activity's pause state on to the WebView.
 */
package com.example.minecraft.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalmerel.mcvideos.R;

import java.lang.reflect.InvocationTargetException;

public class NewsLink extends BaseActivity {
	private WebView mWebview = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_link);
		findViewById(R.id.progressbar).setVisibility(View.GONE);
		loadUrl();
		Button headerLeft = (Button) findViewById(R.id.headerLeftButton);
		if (headerLeft != null) {
			headerLeft.setBackgroundResource(R.drawable.back_button);
			headerLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					mWebview.loadUrl("http://www.google.com");
					finish();

				}
			});
		}
		
	}
	
	private void loadUrl() {
        // getExtras() is used without a null check, so the starting Intent must carry extras.
        // NewsActivity supplies both 'uri' and 'title'.
        final String url = getIntent().getExtras().getString("uri");
        final String title = getIntent().getExtras().getString("title");
        TextView headerText = (TextView) findViewById(R.id.HeaderText);
        
        if(title!=null) headerText.setText(title);
        mWebview = (WebView) findViewById(R.id.webview);
        mWebview.getSettings().setBuiltInZoomControls(true);
        mWebview.getSettings().setJavaScriptEnabled(true);
        // Below Froyo only setPluginsEnabled exists; from Froyo on, setPluginState is used, so the
        // SDK level picks the call.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
        mWebview.getSettings().setPluginsEnabled(true);
        }else {
        mWebview.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        mWebview.setWebChromeClient(new WebChromeClient());
        mWebview.setWebViewClient(new WebViewClient(){
            
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) 
            {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // Shows the error code, description and failing URL joined by colons.
                Toast.makeText(NewsLink.this, errorCode+":"+description+":"+failingUrl, Toast.LENGTH_SHORT).show();
            }

            // Returning true stops the WebView from handling the URL itself. Loading it here keeps
            // navigation inside this view; the asset URL is left unloaded.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
            	if(!url.equals("file:///android_asset/webkit/")){
            	view.loadUrl(url);
            	}
                return true;
            }

        });
        mWebview.loadUrl(url);
        
        ImageView browse=(ImageView)findViewById(R.id.headerRightButton);
        browse.setVisibility(View.VISIBLE);
        browse.setImageResource(R.drawable.btn_browse);
        browse.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // Uses the URL the screen was opened with, not the page shown after navigating
				 // within it.
				 Uri uri = Uri.parse(url);
			     Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			     startActivity(intent);
			}
		});
        
    }
	
	@Override
	public void onBackPressed() {
		mWebview.loadUrl("http://www.google.com");
		super.onBackPressed();
	}
	@Override
	  public void onPause() {
	    super.onPause();
	    // WebView.onPause is called reflectively
	    try {
	      // Reflection finds the method at run time. Any failure, such as a platform without it,
	      // is ignored and nothing is paused.
	      Class.forName("android.webkit.WebView").getMethod("onPause", (Class[]) null).invoke(findViewById(R.id.webview), (Object[]) null);
	    }
	    catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
	    }
	  }

	@Override
	public void onResume() {
		super.onResume();
		// WebView.onResume exists from API level 11 on; it undoes the pause above.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) mWebview.onResume();
	}

}
