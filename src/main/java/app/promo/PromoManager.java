/*
 * Acts as a static hub for the promotion flow, holding shared state such as user flags, cached ad
 * parameters, a device UUID and the polling thread. It reads and writes settings in one private
 * preferences file through SdkManager.currentActivity, so that activity must be set before these
 * methods run. launchPackage either opens an installed target's launcher activity or posts a
 * ShowDialogTask prompting its install, then ensures one InstallChecker thread is running. Other
 * entry points mark new users, show an update dialog, and publish an advertising ID or a generated
 * UUID as the device identifier.
 */
package app.promo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import app.country.ChannelInfo;
import app.util.DeviceUtil;
import app.util.DialogStrings;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PromoManager {

	/**
	 * True when the stored isNewUser_1 int is 0 or absent; set by initUserState.
	 */
	public static boolean isNewUser = false;

	/**
	 * Preference key for the package awaiting install; an empty value means nothing is pending.
	 */
	public static String armPackageKey = "__armPackage__";
	public static String qtKey = "__qt__";
	
	/**
	 * Created by the first launchPackage call that reaches the poller step; while non-null, no
	 * further InstallChecker thread is started.
	 */
	public static Thread pollThread = null;


	public static void initUserState() {
		SharedPreferences sp = SdkManager.currentActivity.getSharedPreferences(prefsFileName,
				Context.MODE_PRIVATE);
		// A missing key defaults to 0, so a first run counts as a new user.
		isNewUser = (sp.getInt("isNewUser_1", 0) == 0);

		// The commits below block until written, so they run on a separate thread instead of the
		// caller's.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				if (isNewUser) {
					userGrade = 0;
					SharedPreferences sp = SdkManager.currentActivity
							.getSharedPreferences(prefsFileName,
									Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sp.edit();
					editor.putInt("UserGrade", userGrade);
					editor.commit();

					String currentVersion = DeviceUtil
							.getVersionName(SdkManager.currentActivity);
					sp = SdkManager.currentActivity.getSharedPreferences(
							prefsFileName, Context.MODE_PRIVATE);
					editor = sp.edit();
					// The key is the version name followed by a fixed suffix, e.g. version 1.2
					// gives "1.2isUpdateVersionUser".
					editor.putInt(currentVersion + "isUpdateVersionUser", 1);
					editor.commit();

				}
			}
		}).start();
	}

	
	public static void initStartTime() {
		startTime = DeviceUtil.getCurrentTime();
	}

	public static String prefsFileName = "Cocos2dxPrefsFiles";

	public static void logPackageName(String eventID, String packageName) {
		HashMap<String, String> args = new HashMap<String, String>();
		args.put("packagename", packageName);
	}

	/**
	 * Returns "" for a missing key, which callers treat as not set.
	 */
	public static String getPref(String key) {
		SharedPreferences sp = SdkManager.currentActivity
				.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}

	public static void setPref(String key, String value) {
		SharedPreferences sp = SdkManager.currentActivity
				.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}

	// Update Version
	public static void showUpdateDialog(final Activity activity) {

		// Dialogs must be built and shown on the UI thread, so the work is posted there.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setMessage(DialogStrings.message);
				builder.setTitle(DialogStrings.title);

				builder.setPositiveButton(DialogStrings.buttonText,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

								// Falls back to this app's own package when GameVersionPackageName
								// is empty or absent.
								String gamePackage = "";
								try {
									gamePackage = PromoManager
											.getAdParameter("GameVersionPackageName");
								} catch (Exception ex) {
								}
								if (gamePackage.equals("")) {
									gamePackage = SdkManager.currentActivity
											.getPackageName();
								}
								DeviceUtil.openStorePage(SdkManager.currentActivity,
										gamePackage);
								dialog.dismiss();

							}
						});
				// Back presses cannot close it; only the button dismisses it.
				builder.setCancelable(false);
				AlertDialog alertDialog = builder.create();
				alertDialog.show();

			}
		});
	}

	
	
	/**
	 * Once true, the preference is no longer read and sendDeviceId returns at once.
	 */
	public static boolean googleAdIdSent = false;

	/**
	 * In-memory copy of the RandomUUID preference; empty means not yet loaded.
	 */
	public static String uuid = "";

	/**
	 * Checks memory, then preferences, and only then builds 50 random characters from
	 * DeviceUtil.randomChars, storing them so later runs reuse the same value.
	 */
	public static String getOrCreateUuid() {
		if (uuid.equals("")) {
			uuid = getPref("RandomUUID");

			if (uuid.equals("")) {
				StringBuilder sb = new StringBuilder();
				int len = DeviceUtil.randomChars.length;
				for (int i = 0; i < 50; i++) {
					int randtype = DeviceUtil.random.nextInt(len);
					sb.append(DeviceUtil.randomChars[randtype]);
				}
				// This local shadows the field, so the field is assigned explicitly on the next
				// line.
				String uuid = sb.toString();
				PromoManager.uuid = uuid;

				setPref("RandomUUID", uuid);
			}
		}

		return uuid;
	}

	public static void sendDeviceId() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					if (!googleAdIdSent) {
						SharedPreferences sp = SdkManager.currentActivity
								.getSharedPreferences(prefsFileName,
										Context.MODE_PRIVATE);
						googleAdIdSent = sp.getBoolean(
								"IsSendGoogleAdIdForUUIDFininshed", false);
					}

					if (googleAdIdSent) {
						return;
					}

					String gaId = DeviceUtil
							.getAdvertisingId(SdkManager.currentActivity);

					// ChannelInfo gets the raw advertising ID, possibly empty, before the fallback
					// below replaces it.
					ChannelInfo.setGoogleId(gaId);

					// An empty advertising ID falls back to the persisted random UUID.
					if (gaId.equals("")) {
						gaId = getOrCreateUuid();
					}
					DeviceUtil.setUserProperty("UserDeviceId", gaId);
				} catch (Exception ex) {
					// Any failure ends the thread after printing the trace; nothing is retried.
					ex.printStackTrace();
				}

			}
		}).start();
	}

	/**
	 * Filled from the adParameters preference on the first lookup while it has no keys.
	 */
	public static JSONObject adParams = new JSONObject();

	/**
	 * Stays -1 until initUserState sets 0 for a new user.
	 */
	public static int userGrade = -1;
	public static long startTime = -1;

	

	public static String getAdParameter(String key) {
		try {
			// Reloads whenever the object has no keys; a missing or invalid stored string throws
			// JSONException, leaving adParams empty and the lookup returning "".
			if (PromoManager.adParams.length() <= 0) {
				String paramaterString = PromoManager.getPref("adParameters");
				PromoManager.adParams = new JSONObject(paramaterString);

			}
		} catch (JSONException ex) {
			// json exception
		}
		JSONObject paramObj = PromoManager.adParams;
		String value = "";

		try {
			// getString throws for a missing key, which leaves the result "".
			value = paramObj.getString(key);
		} catch (Exception ex) {
		}

		return value;

	}

	

	/**
	 * Acts only when launchType parses to 1 and packageName is non-empty; a non-numeric launchType
	 * throws NumberFormatException to the caller. The third argument becomes the ShowDialogTask
	 * data flag.
	 */
	public static void launchPackage(String launchType, String packageName,
			String chromePackageChosen) {
		if (launchType != "" && Integer.parseInt(launchType) == 1) {
			if (packageName != "") {
				String title = DialogStrings.prompt;
				String message = DialogStrings.detailMessage;
				String dialogOK = DialogStrings.buttonText;
				final Activity curActivity = SdkManager.currentActivity;

				if (DeviceUtil.isPackageInstalled(curActivity, packageName)) {
					PackageInfo pInfo = null;
					try {
						pInfo = curActivity.getPackageManager()
								.getPackageInfo(packageName, 0);
					} catch (PackageManager.NameNotFoundException e1) {
						e1.printStackTrace();
					}
					// Stays null if the package vanished between the install check and this
					// lookup, which skips launching.
					if (pInfo != null) {
						// Restricts the launcher query to the target package.
						Intent prevExists = new Intent(Intent.ACTION_MAIN, null);
						prevExists.addCategory(Intent.CATEGORY_LAUNCHER);
						prevExists.setPackage(pInfo.packageName);
						List<ResolveInfo> pkgApp = curActivity
								.getPackageManager().queryIntentActivities(
										prevExists, 0);
						
						// launch the first launcher activity of the package, if any
						for (ResolveInfo app : pkgApp) {

							Intent i = null;
							ActivityInfo activity = app.activityInfo;
							ComponentName name = new ComponentName(
									activity.packageName, activity.name);
							i = new Intent(Intent.ACTION_MAIN);
							i.addCategory(Intent.CATEGORY_LAUNCHER);
							i.setComponent(name);
							curActivity.startActivity(i);
							break;
						}
					}
				} else {
					// Dialogs need the UI thread; the task also arms the package under
					// armPackageKey for InstallChecker.
					curActivity.runOnUiThread(new ShowDialogTask(curActivity, packageName,
							launchType, chromePackageChosen, title, message,
							dialogOK));
					
				}
				// Runs in both branches; only the first call creates and starts the polling
				// thread.
				Runnable r = new InstallChecker();
				if (pollThread == null) {
					pollThread = new Thread(r);
					pollThread.start();
				}

			}
		}
	}
}
