package com.pelvatix.sdk.android.rest;

/**
 * The HTTP methods a request can use.
 */
public enum BackendRequest$Method {
        GET, POST
    }
