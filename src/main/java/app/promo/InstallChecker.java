/*
 * Runs as a background loop that every 15 seconds reads the package name armed by ShowDialogTask
 * from preferences. Once the package manager finds that package, it clears the stored name and
 * logs an install event, so each armed package is reported once.
 */
package app.promo;

import android.content.pm.PackageManager;

public final class InstallChecker implements Runnable {
	@Override
	public void run() {

		while (true) {
			try {
				Thread.sleep(15000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			String armPackage = PromoManager.getPref(PromoManager.armPackageKey);
			if (armPackage != "") {
				boolean installed = false;
				try {
					SdkManager.currentActivity
							.getPackageManager()
							.getApplicationInfo(
									armPackage,
									PackageManager.GET_UNINSTALLED_PACKAGES);
					installed = true;
				} catch (PackageManager.NameNotFoundException e) {
					installed = false;
				}
				if (installed) {
					PromoManager.setPref(PromoManager.armPackageKey, "");
					PromoManager.logPackageName("QTInstalled", armPackage);
				}

			}

		}
	}
}
