package app.smsretriever;

import R4.c_2;
import R4.h_2;

import S4.d_2;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;

import f5.j_2;

// Builds the Play services client that backs the SMS Retriever API
final class SmsClientBuilder extends Api.AbstractClientBuilder

	{ @Override
	public final Api.Client buildClient(Context context, Looper looper, d_2 clientSettings, Object options, c_2 connectionCallbacks, h_2 connectionFailedListener)
		{ return new j_2(context, looper, clientSettings, connectionCallbacks, connectionFailedListener); } }
