package app.smsretriever;

import android.content.Context;

import f5.c_2;

/**
 * Entry point for constructing a {@link SmsRetrieverApi} implementation.
 */
public abstract class SmsRetrieverFactory {

	/**
	 * Each call returns a new instance for the given context. Nothing is cached here.
	 */
	public static SmsRetrieverApi create(Context apiContext)
	{
		return new c_2(apiContext);
	}
}
