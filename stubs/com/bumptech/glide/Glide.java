// Stand-in for Glide (com.bumptech.glide), which the package registry does not serve: loads the
// thumbnail of an image or video Uri into an ImageView at the requested size, off the main thread.
// Only the members the app calls.
package com.bumptech.glide;

import android.content.Context;

public class Glide {

    /**
     * Unlike Glide, each call makes a new manager bound to no lifecycle.
     */
    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
