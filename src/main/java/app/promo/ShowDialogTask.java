/*
 * Runnable posted to the UI thread that shows a non-cancelable promotion dialog, whose positive
 * button is handled by DialogClickListener. That listener reads the launch type, package and data
 * flag back from this task's fields. After showing the dialog, the task logs a show event and arms
 * the package name in preferences so InstallChecker can detect the install.
 */
package app.promo;

import android.app.Activity;
import android.app.AlertDialog;

public final class ShowDialogTask implements Runnable {
	public final Activity activity;
	public final String packageName;
	public final String launchType;
	public final String dataFlag;
	public final String title;
	public final String message;
	public final String buttonText;

	public ShowDialogTask(Activity activity, String packageName,
			String launchType, String dataFlag, String title, String message,
			String buttonText) {
		this.activity = activity;
		this.packageName = packageName;
		this.launchType = launchType;
		this.dataFlag = dataFlag;
		this.title = title;
		this.message = message;
		this.buttonText = buttonText;
	}

	@Override
	public void run() {

		AlertDialog dlg = new AlertDialog.Builder(activity).setTitle(title)
				.setMessage(message).setCancelable(false)
				.setPositiveButton(buttonText, new DialogClickListener(this)).create();

		dlg.show();

		PromoManager.logPackageName("QTShow", packageName);

		// Overwrites any previously armed package, so only the latest prompt is polled.
		PromoManager.setPref(PromoManager.armPackageKey, packageName);
	}
}
