/*
 * Drives update and promotion code through a started game host and checks what it shows and
 * starts. The update check compares a cloud GameVersion, held in the "adParameters" preference,
 * with the app's own version. Dialogs are caught through Robolectric's ShadowAlertDialog, and
 * button clicks are followed to the Intent the activity starts. Static state carries between
 * calls, so setUp clears platform.isForceUpdateGame and cloudVersion replaces
 * PromoManager.adParams before it writes a new version.
 */
package app.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.DialogInterface;
import android.view.View;

import a.a.a.platform;
import app.fullscreen.FullScreenHelper;
import app.util.DialogStrings;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import testing.Host;

/** The update check, the forced update with its install prompt, and immersive mode. */
@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {
    private Activity activity;

    @Before
    public void setUp() {
        // Reset before the host starts, so each test begins with no forced update flagged.
        platform.isForceUpdateGame = false;
        activity = Host.startGame();
    }

    private void cloudVersion(String version) {
        // The cached parameters are replaced before the preference is written. The stored value is
        // lenient JSON with an unquoted GameVersion key.
        PromoManager.adParams = new JSONObject();
        PromoManager.setPref("adParameters", "{GameVersion:'" + version + "'}");
    }

    private AlertDialog shownDialog() {
        // Dialogs come up through posted work, so this waits until one exists and then returns the
        // latest one.
        Host.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void clickOk(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Awaits a condition that already holds, giving pending work a pass before the caller
        // inspects the started activity.
        Host.await(() -> true);
    }

    @Test
    public void aNewerCloudVersionShowsTheUpdateDialogThatOpensTheStore() {
        // Version 99 is ahead of the installed build, so isUpToDate is false and attaching the
        // activity brings up the update dialog.
        cloudVersion("99");
        assertFalse(SdkManager.isUpToDate());
        SdkManager.attachActivity(activity);
        AlertDialog dialog = shownDialog();
        assertEquals(DialogStrings.title, shadowOf(dialog).getTitle().toString());
        assertEquals(DialogStrings.message, shadowOf(dialog).getMessage().toString());
        clickOk(dialog);
        assertEquals("market://details?id=com.renreno.puzzlelegend", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void theSameOrAMissingCloudVersionIsUpToDate() {
        // Both a version equal to the app's ("1") and an empty one count as up to date, and
        // refresh(true) shows no dialog for either.
        cloudVersion("1");
        assertTrue(SdkManager.isUpToDate());
        SdkManager.refresh(true);
        cloudVersion("");
        assertTrue(SdkManager.isUpToDate());
        SdkManager.refresh(true);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // startSession still shows a dialog with the update message after both checks passed.
        SdkManager.startSession();
        assertEquals(DialogStrings.message, shadowOf(shownDialog()).getMessage().toString());
    }

    @Test
    public void platformUpdateDialogOpensTheGivenUrl() {
        platform.showUpdateGameDialog("https://example.com/update");
        clickOk(shownDialog());
        assertEquals("https://example.com/update", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void forcedUpdateOfAMissingPackagePromptsInstallOnceAndSharesData() {
        // Forcing an update to a package that is not installed shows an install prompt and records
        // the package under armPackageKey.
        platform.forceUpdateGame("com.example.sequel");
        AlertDialog prompt = shownDialog();
        assertEquals(DialogStrings.prompt, shadowOf(prompt).getTitle().toString());
        assertEquals(DialogStrings.detailMessage, shadowOf(prompt).getMessage().toString());
        assertEquals("com.example.sequel", PromoManager.getPref(PromoManager.armPackageKey));

        clickOk(prompt);
        assertEquals("market://details?id=com.example.sequel", shadowOf(activity).getNextStartedActivity().getDataString());
        // After the click, an "isWriten" flag is set in a separate shared-preferences file.
        assertTrue(activity.getSharedPreferences("zgDataShare_afwoefw_asdf_92", 0).getBoolean("isWriten", false));

        // With the dialog record reset, a second force for the same package shows nothing, so this
        // prompt appears only once.
        ShadowAlertDialog.reset();
        platform.forceUpdateGame("com.example.sequel");
        Host.await(() -> true);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void anInstalledPackageIsOpenedAtItsLauncher() {
        // The package, a launcher activity and a MAIN/LAUNCHER intent filter are all registered
        // with Robolectric's package manager, so a launch intent for the package can be resolved.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        shadowOf(activity.getPackageManager()).installPackage(installed);
        ComponentName launcher = new ComponentName("com.example.installed", "com.example.installed.Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launcher, filter);

        PromoManager.launchPackage("1", "com.example.installed", "0");
        assertEquals(launcher, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void immersiveModeHidesTheSystemBars() {
        FullScreenHelper.enableImmersiveMode();
        // Only the three immersive bits are compared; any other flags the helper sets are masked
        // off.
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY,
                flags & (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
    }
}
