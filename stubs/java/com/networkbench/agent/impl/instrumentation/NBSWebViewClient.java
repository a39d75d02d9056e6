// Stand-in for the NetworkBench monitoring agent's WebViewClient: Android's own client, unchanged.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebViewClient;

public class NBSWebViewClient extends WebViewClient {
}
