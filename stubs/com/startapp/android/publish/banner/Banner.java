// Stand-in for the StartApp SDK, written for this project's callers: the banner is a plain View.
package com.startapp.android.publish.banner;

import android.content.Context;
import android.view.View;

public class Banner extends View {

	public Banner(Context context) {
		super(context);
	}
}
