/*
 * Supplies DataShare with the preference, database and plain file names to copy, taking each list
 * directly from a static list field of SdkManager.
 */
package app.promo;

import java.util.List;

import app.common.FileNameProvider;

public class DataFileNames implements FileNameProvider {
		public DataFileNames(DialogClickListener listener) {
		}

		@Override
		public List<String> sharedPreferencesFileNames() {
			return SdkManager.trackedNames;
		}

		@Override
		public List<String> databaseFileNames() {
			return SdkManager.allowedNames;
		}

		@Override
		public List<String> fileFileNames() {
			return SdkManager.blockedNames;
		}
	}
