/*
 * Shows the app's bundled policy HTML page in a WebView, with a "Loading..." progress dialog
 * visible from page start until page finish.
 */
package lannerix.bvb.universalacremote;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class LANNERIX_Policy  extends Activity {

    ProgressDialog progressDialog;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lannerix_policy);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        webView = findViewById(R.id.web);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        // The client is installed before loadUrl, so the start and finish callbacks also fire for
        // this first load.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressDialog.show();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressDialog.dismiss();
                super.onPageFinished(view, url);
            }
        });


        webView.loadUrl("file:///android_asset/LanneRix_Policy.html");
    }
}
