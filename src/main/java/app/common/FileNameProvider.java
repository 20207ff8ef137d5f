package app.common;

import java.util.List;

/**
 * Names of the files DataShare copies, by kind.
 */
public interface FileNameProvider {
    /**
     * Each name is in the form sharedPreferencesPath takes.
     */
    List<String> sharedPreferencesFileNames();

    List<String> databaseFileNames();

    List<String> fileFileNames();
}
