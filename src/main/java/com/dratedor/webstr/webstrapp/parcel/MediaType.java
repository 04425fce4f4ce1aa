/*
 * The kinds of media a MediaSheet can be tagged with: image or video.
 */
package com.dratedor.webstr.webstrapp.parcel;

public enum MediaType {
    IMAGE,
    VIDEO
}
