package jp.co.valvilio.sdtd.deviceinformation.internal;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.valvilio.sdtd.deviceinformation.DeviceInformation;

/**
 * Internal class which is only used by the {@link DeviceInformation} class. It's a ContentProvider
 * which is loaded in the process at the very early stage in order to collect the {@link Application}
 * instance and set up the platform helpers.
 */
public final class ApplicationHolder extends ContentProvider
{
	@SuppressLint("StaticFieldLeak")
	public static Application application;

	/**
	 * Null until onCreate runs; callers reached before the provider is created get null.
	 */
	public static Application getApplication()
	{
		return application;
	}

	private static void setApplicationInstance(final @NonNull Application application)
	{
		ApplicationHolder.application = application;
	}

	@Override
	public final boolean onCreate()
	{
		final Context context = getContext();
		if (null != context)
		{
			// Store the application context, not the provider's own context, so the static
			// reference matches the process-wide lifetime.
			setApplicationInstance((Application) context.getApplicationContext());
		}

		// May still be null if getContext() returned null above; the helpers are then built with a
		// null application.
		final Application app = getApplication();
		final PlatformHelpers helpers;
		// N_MR1 (API 25) is the first level where the helper subclass reads the device name from
		// global settings.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1)
		{
			helpers = new PlatformHelpers.PlatformHelpers25(app);
		}
		else
		{
			helpers = new PlatformHelpers(app);
		}
		// Published before the fingerprint task starts, so the background load can see the
		// helpers.
		PlatformHelpers.instance = helpers;

		// Trigger fingerprint retrieval in the background
		new FingerprintLoader().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		// Returning false reports that the provider did not load successfully; it serves no data
		// anyway.
		return false;
	}

	@Nullable
	@Override
	public final Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder)
	{
		// Every data operation is a no-op: query, getType and insert return null, delete and
		// update report zero rows.
		return null;
	}

	@Nullable
	@Override
	public final String getType(@NonNull Uri uri)
	{
		return null;
	}

	@Nullable
	@Override
	public final Uri insert(@NonNull Uri uri, @Nullable ContentValues values)
	{
		return null;
	}

	@Override
	public final int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs)
	{
		return 0;
	}

	@Override
	public final int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs)
	{
		return 0;
	}

	/**
	 * Loads the device fingerprint in the background.
	 */
	public static class FingerprintLoader extends AsyncTask<Void, Void, Void>
	{
		@Nullable
		@Override
		public final Void doInBackground(Void[] params)
		{
			// The result is discarded; the call is made only for its side effect on the background
			// thread.
			DeviceInformation.getFingerprint();
			return null;
		}
	}
}
