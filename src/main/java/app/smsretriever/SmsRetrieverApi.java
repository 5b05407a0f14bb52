/*
 * Declares the SMS Retriever client; all instances share one Api built from SmsClientBuilder and a
 * ClientKey, and subclasses supply startSmsRetriever.
 */
package app.smsretriever;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

import q5.h_2;

/**
 * Google Play Services client for the SMS Retriever API.
 */
public abstract class SmsRetrieverApi extends GoogleApi
{
	private static final Api.ClientKey clientKey = new Api.ClientKey();
	private static final Api.AbstractClientBuilder clientBuilder = new SmsClientBuilder();
	/**
	 * Static fields initialize in textual order, so the builder and key above must stay before
	 * this line or null reaches the Api.
	 */
	private static final Api api = new Api("SmsRetriever.API", SmsRetrieverApi.clientBuilder, SmsRetrieverApi.clientKey);

	public SmsRetrieverApi(Context context)
	{
		super(context, SmsRetrieverApi.api, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
	}

	public abstract h_2 startSmsRetriever(String uniqueIdentifier);
}
