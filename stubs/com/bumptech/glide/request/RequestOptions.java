// Stand-in for Glide's RequestOptions (com.bumptech.glide.request), which the package registry
// does not serve: the size, placeholder and crop of one image load. Only the members the app calls.
package com.bumptech.glide.request;

public class RequestOptions {
    /**
     * Public fields that RequestBuilder reads; Glide keeps these private.
     */
    public int width;
    public int height;
    public int placeholderId;
    public boolean centerCrop;

    public RequestOptions override(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public RequestOptions placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestOptions centerCrop() {
        centerCrop = true;
        return this;
    }
}
