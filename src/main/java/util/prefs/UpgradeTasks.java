/*
 * A singleton that brings the stored token to the current generation and records its progress in
 * PrefStore's tasks entry. isRequired and isPending compare that entry with the stored SDK version
 * and the started marker.
 */
package util.prefs;

import util.core.sdk.token.TokenManager;

/**
 * The tasks that bring the SDK's stored data to the current SDK: they write the token in the
 * current generation (a foreign token stays as it is). Their state is recorded: "started" while
 * they run, then the SDK version they ran for.
 */
enum UpgradeTasks {
    INSTANCE;

    private static final String STARTED = "started";

    void run() {
        // Written first, so a run that dies partway leaves isPending true.
        PrefStore.setTasksState(STARTED);
        String token = PrefStore.fetchToken();
        if (token == null || token.isEmpty()) {
            // With no token, or an empty one, the token manager's upgrade is used instead of a
            // rewrite.
            TokenManager.instance.upgrade();
        } else if (token.charAt(0) >= DataChecker.LEGACY && token.charAt(0) < DataChecker.CURRENT) {
            // Replaces only the first character; for example, "2abc" becomes "4abc". Current and
            // foreign tokens are left alone.
            PrefStore.saveToken(DataChecker.CURRENT + token.substring(1));
            PrefStore.applyPending();
        }
        String version = PrefStore.getStoredVersion();
        // A missing version is stored as "", which matches the "" that isRequired compares
        // against.
        PrefStore.setTasksState(version == null ? "" : version);
    }

    /** Whether the tasks haven't run for the stored SDK version. */
    boolean isRequired() {
        String version = PrefStore.getStoredVersion();
        // For example, stored version "5" with tasks state "started" gives true, so the tasks run
        // again.
        return !(version == null ? "" : version).equals(PrefStore.getTasksState());
    }

    /** Whether a run was started and didn't finish. */
    boolean isPending() {
        return STARTED.equals(PrefStore.getTasksState());
    }

    void cleanUp() {
        PrefStore.removeLegacyToken();
    }
}
