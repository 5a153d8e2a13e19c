/*
 * Has no fields or methods; IdleState.setMediaInfo takes one and only logs.
 */
package com.zaltatro.android.dlna.upnp.model;

public class MediaInfo {
}
