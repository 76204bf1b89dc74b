package bravebex.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseActivity;
import com.ralrobex.health.doctor.view.TitleBar;

/**
 * Web page of the video-doctor medical records (list or one record) that CallSelectorActNew
 * opens: extras "url" and the title as "title" or "TITLE".
 */
public class ViewDetailAct extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_view_detail);
        String title = getIntent().getStringExtra("title");
        ((TitleBar) findViewById(R.id.title_bar)).showTitle(title != null ? title : getIntent().getStringExtra("TITLE"));
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
