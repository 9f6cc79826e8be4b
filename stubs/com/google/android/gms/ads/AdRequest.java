// Stand-in for the ad service's request: it carries nothing, as CoinDozer sets nothing on it.
package com.google.android.gms.ads;

public class AdRequest {

	private AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
