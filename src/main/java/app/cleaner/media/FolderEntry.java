/*
 * Serializable type with no members, held in CleanerState's folders and videoList.
 */
package app.cleaner.media;

import java.io.Serializable;

public class FolderEntry implements Serializable {
}
