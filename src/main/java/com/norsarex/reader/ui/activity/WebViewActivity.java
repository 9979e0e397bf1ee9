/*
 * Shows one web page in a WebView with its title in the toolbar. Launcher.start puts a title and
 * URL into the intent under the extra_title and extra_url keys. initBundle reads them back, from
 * the saved state when the screen is recreated or from the intent otherwise, and
 * onSaveInstanceState writes the same keys. initExtra turns off zoom, loads the URL and installs
 * LoadInPlaceClient, while onToolbarReady puts the title on the toolbar.
 */
package com.norsarex.reader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.res.Id;

import com.norsarex.reader.R;
import com.norsarex.reader.ui.base.BaseActivity;

import java.util.HashMap;

public final class WebViewActivity extends BaseActivity {
    public static final Launcher launcher = new Launcher();
    /**
     * Starts null and is created on the first findCachedView call; it maps each view id to the
     * view found for it.
     */
    public HashMap<Integer, View> viewCache;
    public String url;
    public String title;

    /**
     * Looks an id up with findViewById once and serves later calls from the map. A null result is
     * stored too, but get then returns null, so that id is looked up again on the next call.
     */
    public View findCachedView(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = this.viewCache.get(id);
        if(view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // A non-null bundle means saved state exists, so its values win over the launching
        // intent's extras.
        if(bundle != null) {
            this.title = bundle.getString("extra_title");
            this.url = bundle.getString("extra_url");
        }
        else {
            this.title = this.getIntent().getStringExtra("extra_title");
            this.url = this.getIntent().getStringExtra("extra_url");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The same keys that initBundle reads when the screen is recreated.
        outState.putString("extra_title", this.title);
        outState.putString("extra_url", this.url);
    }

    @Override
    public void initExtra() {
        super.initExtra();
        WebView webView = (WebView) this.findCachedView(Id.web_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        // The first page loads before the client is set; links followed after that go through
        // LoadInPlaceClient and stay in this WebView.
        webView.loadUrl(this.url);
        webView.setWebViewClient(new LoadInPlaceClient());
    }

    @Override
    public void onToolbarReady(Toolbar toolbar, TextView titleView) {
        super.onToolbarReady(toolbar, titleView);
        if(titleView != null) {
            titleView.setText(this.title);
        }
    }

    /**
     * Builds the explicit intent whose extras initBundle reads; a null title or url is passed
     * through and read back as null.
     */
    public static final class Launcher {
        public Launcher() {
        }

        public final void start(Context context, String title, String url) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("extra_title", title);
            intent.putExtra("extra_url", url);
            context.startActivity(intent);
        }
    }

}
