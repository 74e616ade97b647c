/*
 * Stand-in for Android's WebView renderer, which can't run under Robolectric: a shadow of
 * android.webkit.WebView that loads http(s) and file URLs with plain Java, calls the clients'
 * callbacks on the main looper, answers the page queries the app evaluates from the loaded HTML,
 * and hands a response that is not HTML to the DownloadListener.
 */
package com.obtaria.uk.host;

import android.os.Handler;
import android.os.Looper;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.GsonBuilder;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@Implements(WebView.class)
public class WebViewShadow extends ShadowWebView {
    @RealObject WebView webView;
    private final List<String> pages = new ArrayList<>();
    private Document document;

    @Implementation
    protected void loadUrl(String url) {
        loadUrl(url, null);
    }

    @Implementation
    protected void loadUrl(String url, Map<String, String> headers) {
        super.loadUrl(url, headers);
        // A javascript: URL runs nothing here, whereas a real WebView executes it in the current
        // page.
        if (url != null && !url.startsWith("javascript:")) {
            new Handler(Looper.getMainLooper()).post(() -> load(url, headers, true));
        }
    }

    private void load(String url, Map<String, String> headers, boolean record) {
        WebViewClient client = getWebViewClient();
        WebChromeClient chrome = getWebChromeClient();
        String userAgent = webView.getSettings().getUserAgentString();
        try {
            URLConnection connection = new URL(url).openConnection();
            connection.setRequestProperty("User-Agent", userAgent);
            if (headers != null) headers.forEach(connection::setRequestProperty);
            String type = connection.getContentType();
            String body;
            try (InputStream in = connection.getInputStream()) {
                if (type != null && !type.startsWith("text/html")) {
                    DownloadListener listener = getDownloadListener();
                    if (listener != null) {
                        listener.onDownloadStart(url, userAgent, Objects.toString(connection.getHeaderField("Content-Disposition"), ""),
                                type, connection.getContentLengthLong());
                    }
                    return;
                }
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            if (client != null) client.onPageStarted(webView, url, null);
            if (record) pages.add(url);
            document = Jsoup.parse(body, url);
            if (chrome != null) chrome.onProgressChanged(webView, 100);
            if (client != null) client.onPageFinished(webView, url);
        } catch (IOException e) {
            // Any IOException becomes ERROR_CONNECT; a real WebView reports distinct codes such as
            // host-lookup or timeout.
            if (client != null) client.onReceivedError(webView, WebViewClient.ERROR_CONNECT, e.toString(), url);
        }
    }

    @Implementation
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        super.evaluateJavascript(script, callback);
        String value = null;
        // Unlike a real WebView, which runs the script, nothing is executed here: only these two
        // query texts are recognised and answered from the jsoup-parsed page, and any other script
        // yields the JSON null.
        if (document != null && script.contains("getElementsByTagName(\"p\")[1]")) {
            Elements paragraphs = document.getElementsByTag("p");
            if (paragraphs.size() > 1) value = paragraphs.get(1).text();
        } else if (document != null && script.contains("getElementById(\"downloadButton\").href")) {
            Element button = document.getElementById("downloadButton");
            if (button != null) value = button.absUrl("href");
        }
        String result = value == null ? "null" : new GsonBuilder().disableHtmlEscaping().create().toJson(value);
        if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.onReceiveValue(result));
    }

    @Implementation
    protected boolean canGoBack() {
        return pages.size() > 1;
    }

    @Implementation
    protected void goBack() {
        if (canGoBack()) {
            pages.remove(pages.size() - 1);
            String url = pages.get(pages.size() - 1);
            new Handler(Looper.getMainLooper()).post(() -> load(url, null, false));
        }
    }
}
