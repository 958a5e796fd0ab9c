/*
 * Shows two web panes in one layout. The first loads the course site with a progress indicator and
 * strict security checking; the second loads a fixed page with no indicator. Both panes share one
 * WebViewClient that sends URLs containing a fixed substring to an outside app instead of loading
 * them in place. The activity's pause, resume and destroy callbacks are each forwarded to both
 * panes' lifecycles.
 */
package com.ralranor.m2class;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import com.just.agentweb.AgentWeb;

public class MainActivity extends AppCompatActivity {

    /**
     * Both are assigned in onCreate, which always runs before the lifecycle methods below that
     * dereference them.
     */
    private AgentWeb mAgentWeb1,mAgentWeb2;

    private static final String TAG = "dierketang";

    /**
     * Shared by both panes, so the redirect rule applies to links in either one.
     */
    private WebViewClient mWebViewClient = new WebViewClient(){
        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            // Only logs the key action; returning the superclass result keeps the default key
            // handling.
            Log.e(TAG, "shouldOverrideKeyEvent: "+event.getAction() );
            return super.shouldOverrideKeyEvent(view, event);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String s) {
            Log.e(TAG, "shouldOverrideUrlLoading old: "+s);
            // On API 24 and later the WebResourceRequest overload makes the decision, so this one
            // acts only on older devices.
            if (Build.VERSION.SDK_INT<24){
                // Example: a tapped URL containing the substring is handed to another app through
                // an ACTION_VIEW intent, and true is returned so the WebView does not load it; any
                // other URL falls through to default loading.
                if (s.contains("baidu")){
                    Uri uri = Uri.parse(s);
                    Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                    // If no activity can handle the intent, the exception is swallowed but true is
                    // still returned, so the pane stays on its current page.
                    return true;
                }else {
                    return super.shouldOverrideUrlLoading(view, s);
                }
            }else {
                return super.shouldOverrideUrlLoading(view, s);
            }
        }

        // Called on API 24 and later with the request object, and applies the same substring rule
        // to the request URL.
        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri url = request.getUrl();
            Log.i(TAG, "shouldOverrideUrlLoading new: "+url);
            if (url.toString().contains("baidu")){
                Intent intent = new Intent(Intent.ACTION_VIEW,url);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
                return true;
            }else {
                return super.shouldOverrideUrlLoading(view, request);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flag is added before setContentView, so the inflated views are created in an
        // accelerated window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_main);
        LinearLayout pane1 = findViewById(R.id.web_1);
        LinearLayout pane2 = findViewById(R.id.web_2);
        ImageView back = findViewById(R.id.back);

        // go() starts loading at once; the back button below steps back only through this pane's
        // history.
        mAgentWeb1 = AgentWeb.with(this)
                .setAgentWebParent(pane1,new LinearLayout.LayoutParams(MATCH_PARENT,MATCH_PARENT))
                .useDefaultIndicator()
                .setWebViewClient(mWebViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .createAgentWeb()
                .ready()
                .go("http://m.2-class.com/");

        // This pane keeps the default security type, since none is set here, and shows no loading
        // indicator.
        mAgentWeb2 = AgentWeb.with(this)
                .setAgentWebParent(pane2,new LinearLayout.LayoutParams(MATCH_PARENT,MATCH_PARENT))
                .closeIndicator()
                .setWebViewClient(mWebViewClient)
                .createAgentWeb()
                .ready()
                .go("https://m.shouyouzhijia.net/ads.html");

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAgentWeb1.back();
            }
        });
    }

    @Override
    protected void onPause() {
        // Both panes are paused before the activity's own pause runs.
        mAgentWeb1.getWebLifeCycle().onPause();
        mAgentWeb2.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mAgentWeb1.getWebLifeCycle().onResume();
        mAgentWeb2.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Both panes' web views are torn down while the activity is still alive, before
        // super.onDestroy.
        mAgentWeb1.getWebLifeCycle().onDestroy();
        mAgentWeb2.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }
}
