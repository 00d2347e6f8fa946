package app.update.checker.core.enums;

/**
 * The store the update check reads.
 */
public enum StoreSource {
    GOOGLE_PLAY
}
