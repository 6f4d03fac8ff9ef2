package com.amoad.amoadsdk.webview;

/**
 * Has no methods; listeners are only stored and null-checked.
 */
public interface WebCallback
{
}
