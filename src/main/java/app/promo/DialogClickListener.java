/*
 * Handles the positive button of the promotion dialog built by ShowDialogTask: it opens the store
 * page for the promoted package, logs a click, and passes the task's launch type, package and data
 * flag to PromoManager.launchPackage. When the data flag is "1" it also copies this app's listed
 * preference, plain and database files into the location DataShare derives for that package. It
 * then records a boolean in a multi-process preferences file, so later clicks skip the copy.
 */
package app.promo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.common.DataShare;
import app.util.DeviceUtil;

public class DialogClickListener implements DialogInterface.OnClickListener {

	public final ShowDialogTask showDialogTask;

	public DialogClickListener(ShowDialogTask showDialogTask) {
		this.showDialogTask = showDialogTask;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any other button is ignored; ShowDialogTask sets only a positive button.
		if (which == DialogInterface.BUTTON_POSITIVE) {

			DeviceUtil.openStorePage(showDialogTask.activity,
					showDialogTask.packageName);
			PromoManager.logPackageName("QTClick",
					showDialogTask.packageName);
			// If the package is still not installed, launchPackage posts another ShowDialogTask,
			// so the prompt is shown again.
			PromoManager.launchPackage(showDialogTask.launchType,
					showDialogTask.packageName, showDialogTask.dataFlag);

			if ("1".equals(showDialogTask.dataFlag)) {
				DataShare dataShare = new DataShare(showDialogTask.activity,
						new DataFileNames(this));

				String packageName = showDialogTask.packageName;
				// copy the listed files for the package only once
				if (!dataShare.context.getSharedPreferences("zgDataShare_afwoefw_asdf_92",
						Context.MODE_MULTI_PROCESS).getBoolean("isWriten", false)) {
					// Each group has its own source location, but every destination is keyed by
					// the promoted package name and the same file name.
					for (String fileName : dataShare.fileNames.sharedPreferencesFileNames()) {
						DataShare.copyFile(dataShare.sharedPreferencesPath(fileName),
								dataShare.sharedFilePath(packageName, fileName));
					}
					for (String fileName : dataShare.fileNames.fileFileNames()) {
						DataShare.copyFile(dataShare.context.getFilesDir().getAbsolutePath() + "/" + fileName,
								dataShare.sharedFilePath(packageName, fileName));
					}
					for (String fileName : dataShare.fileNames.databaseFileNames()) {
						DataShare.copyFile(dataShare.databasePath(fileName),
								dataShare.sharedFilePath(packageName, fileName));
					}
					SharedPreferences.Editor editor = dataShare.context.getSharedPreferences(
							"zgDataShare_afwoefw_asdf_92", Context.MODE_MULTI_PROCESS).edit();
					// The flag is written only after all three copy loops have run.
					editor.putBoolean("isWriten", true);
					// commit writes synchronously, so the flag is on disk before the handler
					// returns.
					editor.commit();
				}

			}

		}
	}
}
