// Stand-in for Facebook Audience Network (no ad servers here): an ad handed to its listener.
package com.facebook.ads;

public interface Ad {
}
