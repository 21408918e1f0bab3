package com.example.client.sdk.ad.callback;

/**
 * What an AdLoader reports to; each wrapper casts it to the callback it needs.
 */
public interface AdRequest {
}
