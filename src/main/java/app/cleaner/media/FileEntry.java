/*
 * Serializable type with no members; CleanerState keeps lists of its instances.
 */
package app.cleaner.media;

import java.io.Serializable;

public class FileEntry implements Serializable {
}
