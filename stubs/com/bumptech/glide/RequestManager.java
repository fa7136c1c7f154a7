// Stand-in for Glide's RequestManager (com.bumptech.glide), which the package registry does not
// serve: starts a load. Only the members the app calls.
package com.bumptech.glide;

import android.content.Context;
import android.net.Uri;

public class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder load(Uri uri) {
        return new RequestBuilder(context, uri);
    }
}
