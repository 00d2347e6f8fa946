/*
 * Opens the game URL passed in the "game" intent extra in a full-screen, JavaScript-enabled
 * WebView. A nested WebViewClient shows a non-cancellable progress dialog on each page start and
 * dismisses it on each page finish. The current dialog is shared between these two steps through
 * the progressDialog field.
 */
package com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.app.AlertDialog;

import com.dalsalin.winzoallgame.tiktikmorevideostatus.R;

public class ActivityPlayGame extends AppCompatActivity {
    /**
     * Holds at most the latest dialog. The show and stop methods both go through this field.
     */
    public AlertDialog progressDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title must be turned off before setContentView, otherwise requestWindowFeature throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        WebView mWebView = findViewById(R.id.webview);
        // Game pages rely on scripts, so JavaScript is turned on before the load.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new PlayGameWebClient());
        // The URL comes only from the "game" extra the caller put on the intent.
        mWebView.loadUrl(getIntent().getStringExtra("game"));
    }


    /**
     * Couples page loading to the dialog: onPageStarted shows it and onPageFinished removes it,
     * through the outer activity.
     */
    public class PlayGameWebClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            ActivityPlayGame.this.stopProgressDialog();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            ActivityPlayGame.this.showProgressDialog();
        }
    }

    /**
     * Each call builds a new dialog and overwrites progressDialog. A redirect starts a page again
     * before it finishes, so the dialog of the earlier start is closed first.
     */
    private void showProgressDialog() {
        stopProgressDialog();
        AlertDialog.Builder gameDialog = new AlertDialog.Builder(this);
        // Inflated with no parent because the dialog supplies its own window.
        View dialogView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.progressdialog, null);
        gameDialog.setView(dialogView);
        this.progressDialog = gameDialog.create();
        // Neither a tap outside nor the back key closes it, so only a page finish dismisses it.
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setCancelable(false);
        Window window = this.progressDialog.getWindow();
        // A transparent background, so only the inflated progress layout is visible.
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        window.setBackgroundDrawable(colorDrawable);
        this.progressDialog.show();
    }

    /**
     * The null check covers the time before any page has started. Exceptions thrown by dismiss are
     * printed and ignored.
     */
    private void stopProgressDialog() {
        try {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
