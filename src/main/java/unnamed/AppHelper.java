/*
 * Static Android helpers for permission checks, dialogs, text sharing, opening a package file,
 * listing installed apps and reading device identifiers. Public helpers without a Context
 * parameter reach the Application through getApplication. Activity launches set
 * FLAG_ACTIVITY_NEW_TASK so they work from a non-activity context. The four permission shortcuts
 * all go through hasPermission, which debug builds can override from MediaSettingsStore before it
 * defers to PackageInfoUtils. Every dialog button runs its own logic first and then reports the
 * click to Sensors Data.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.utils.DeviceConfig;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AppHelper {
	/**
	 * Private so the class is used only through its static methods.
	 */
	private AppHelper() {
	}

	/**
	 * Builds the id from the current millisecond time followed by five random digits, each 0 to 9;
	 * a 13-digit time value gives an 18-character id.
	 */
	private static String generateId() {
		StringBuilder sb = new StringBuilder();
		sb.append(String.valueOf(System.currentTimeMillis()));
		Random random = new Random();
		for (int i = 0; i < 5; i++) {
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}

	public static void installApk(String path, Context context) {
		Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
		// The passed context need not be an activity, so the launch needs its own task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		File apkFile = new File(path);
		// FileUriUtils attaches the file and a fixed MIME type to the intent before
		// PackageInfoUtils starts it.
		FileUriUtils.setDataAndType(context, intent, StringDecoder.decode(new byte[]{}, new byte[]{}), apkFile, false);
		PackageInfoUtils.startIntent(context, intent);
	}

	public static boolean hasPermission(Context context, String groupName) {
		// Overrides apply only in debug builds; release builds always use the real check below.
		if (DebugConfig.isDebug()) {
			// in debug builds a stored override may force the result
			String permission = "";
			// Each known group name reads its own stored override key, with a fixed default value.
			if (groupName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
				permission = MediaSettingsStore.getInstance().getString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
			} else if (groupName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
				permission = MediaSettingsStore.getInstance().getString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
			} else if (groupName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
				permission = MediaSettingsStore.getInstance().getString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
			} else if (groupName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
				permission = MediaSettingsStore.getInstance().getString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
			}
			// A stored value equal to this marker forces true, one equal to the next marker forces
			// false, and any other value falls through to the real check.
			if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(permission)) {
				return true;
			}
			if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(permission)) {
				return false;
			}
		}

		// groupName must be non-null in debug builds, since equals is called on it above.
		return PackageInfoUtils.checkPermission(context, groupName);
	}

	public static boolean hasPhonePermission() {
		// Checks a fixed group name through hasPermission, so debug overrides apply here too.
		return hasPermission(getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
	}

	public static void showRationaleDialog(
			Activity activity,
			String text,
			final PermissionUtils.OnRationaleListener.ShouldRequest callback
	) {
		new androidx.appcompat.app.AlertDialog.Builder(activity)
				.setTitle(StringDecoder.decode(new byte[]{}, new byte[]{}))
				.setMessage(text)
				.setPositiveButton(StringDecoder.decode(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(DialogInterface dialog, int which) {
						// true asks PermissionUtils to request the permission again; the negative
						// button passes false.
						callback.again(true);
						SensorsDataAutoTrackHelper.trackDialog(dialog, which);
					}
				})
				.setNegativeButton(StringDecoder.decode(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(DialogInterface dialog, int which) {
						callback.again(false);
						SensorsDataAutoTrackHelper.trackDialog(dialog, which);
					}
				})
				.show();
	}

	/**
	 * Returns a map from package name to visible label, empty when context is null.
	 */
	public static Map<String, String> getInstalledAppNames(Context context) {
		Map<String, String> installedAppNames = new HashMap<>();
		if (context != null) {
			final PackageManager pckManager = context.getPackageManager();
			List<PackageInfo> appInfoList = pckManager.getInstalledPackages(0);
			for (int i = 0; i < appInfoList.size(); i++) {
				PackageInfo info = appInfoList.get(i);
				//过滤掉系统应用
				if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
					continue;
				}
				String packageName = info.packageName;
				CharSequence appName = pckManager.getApplicationLabel(appInfoList.get(i).applicationInfo);
				// Packages whose label equals the package name are left out.
				if (!appName.equals(packageName)) {
					installedAppNames.put(packageName, String.valueOf(appName));
				}
			}
		}
		return installedAppNames;
	}

	public static boolean hasStoragePermission() {
		return hasPermission(getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
	}

	/**
	 * When finishIfZero is true, either button also finishes the activity resolved from context,
	 * if one is found.
	 */
	public static void showFinishDialog(final Context context, String text, final boolean finishIfZero) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(StringDecoder.decode(new byte[]{}, new byte[]{}));
		builder.setMessage(text);
		builder.setNegativeButton(StringDecoder.decode(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (finishIfZero) {
					Activity activity = ActivityUtils.getActivityByContext(context);
					if (activity != null) {
						activity.finish();
					}
				}
				SensorsDataAutoTrackHelper.trackDialog(dialog, which);
			}
		});

		builder.setPositiveButton(StringDecoder.decode(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (finishIfZero) {
					Activity activity = ActivityUtils.getActivityByContext(context);
					if (activity != null) {
						activity.finish();
					}
				}
				// openAppSettings uses the application context, so finishing the activity just
				// before does not stop the launch.
				openAppSettings();
				SensorsDataAutoTrackHelper.trackDialog(dialog, which);
			}
		});
		// Not cancelable, so the dialog closes only through one of its two buttons.
		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * Creates the id on the first call and stores it, so later calls return the same stored value.
	 */
	public static String getDeviceUniqueId() {
		PrefsHelper prefsHelper = PrefsHelper.openDefault(getApplication());
		String uidTag = StringDecoder.decode(new byte[]{}, new byte[]{});
		String uid = prefsHelper.getString(uidTag, "");
		if (TextUtils.isEmpty(uid)) {
			uid = generateId();
			prefsHelper.putString(uidTag, uid);
			// The write is asynchronous; the new id is returned without waiting for it to be
			// saved.
			prefsHelper.commitAsync();
		}
		return uid;
	}

	public static Application getApplication() {
		return AppConfigFactory.get().getConfig().getApplication();
	}

	public static void showDialog(Context context, String text) {
		// Same dialog, but neither button finishes the activity.
		showFinishDialog(context, text, false);
	}

	public static boolean hasContactsPermission(Context context) {
		return hasPermission(getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
	}

	public static void shareText(String title, String text) {
		Intent textIntent = new Intent();
		textIntent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
		textIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), text);
		textIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), title);
		textIntent.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
		// The chooser gets a null title; the title string goes into the shared intent's extras
		// instead.
		Intent shareIntent = Intent.createChooser(textIntent, null);
		// started from the application context, so a new task is required
		shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getApplication().startActivity(shareIntent);
	}

	public static boolean hasLocationPermission() {
		return hasPermission(getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
	}

	/**
	 * Index 0 holds the device id and index 1 the MAC. A null context or any exception from
	 * DeviceConfig leaves the remaining slots null.
	 */
	public static String[] getDeviceIdAndMac(Context context) {
		String[] deviceIdAndMac = new String[2];
		if (context != null) {
			try {
				deviceIdAndMac[0] = DeviceConfig.getDeviceId(context);
				deviceIdAndMac[1] = DeviceConfig.getMac(context);
			} catch (Exception e) {
			}
		}
		return deviceIdAndMac;
	}

	public static void openAppSettings() {
		Context context = AppHelper.getApplication();
		Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
		// The data URI is a fixed prefix followed by this app's package name, so the launched
		// screen targets this app.
		intent.setData(Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName()));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
