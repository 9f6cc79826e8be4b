// Stand-in for the 9game payment SDK: no payment service is reached and no money moves. It keeps the
// init extras as given (it decodes no key) and answers each payment unpaid, through onErrorResponse;
// only a test's own call to answerNextPaymentPaid() makes the next answer paid (type 101).
package com.ninegame.payment.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

public class SDKCore {

	public static final int NOT_INITIALISED = 1;
	public static final int UNPAID = 2;
	public static final int PAID = 101;

	private static Bundle init;
	private static boolean nextPaid;

	public static void initSDK(Context context, Intent intent, SDKCallbackListener listener)
			throws SDKError {
		if (intent.getStringExtra("app_id") == null) {
			throw new SDKError(NOT_INITIALISED, "no app_id");
		}
		init = new Bundle(intent.getExtras());
	}

	public static void pay(Activity activity, Intent intent, SDKCallbackListener listener)
			throws SDKError {
		if (init == null) {
			throw new SDKError(NOT_INITIALISED, "initSDK first");
		}
		if (!nextPaid) {
			listener.onErrorResponse(new SDKError(UNPAID, "not paid"));
			return;
		}
		nextPaid = false;
		listener.onSuccessful(0, new Response(PAID, "{\"PRO_TYPE\":\"1\",\"product_id\":"
				+ JSONObject.quote(intent.getStringExtra("product_id")) + "}"));
	}

	/** For tests only: the next payment is answered paid. */
	public static void answerNextPaymentPaid() {
		nextPaid = true;
	}
}
