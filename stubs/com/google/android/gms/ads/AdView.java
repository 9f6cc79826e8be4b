// Stand-in for the ad service's banner: no ad is fetched; it shows a plain solid placeholder of
// banner size (320 x 50 dp) and logs each load under "AdView".
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(0xf0, 0xb4, 0x28));
	}

	public void loadAd(AdRequest request) {
		Log.i("AdView", "load");
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (320 * density), (int) (50 * density));
	}
}
