// Stand-in for the StartApp SDK, written for this project's callers; no ads are served.
package com.startapp.android.publish;

public interface Ad {
}
