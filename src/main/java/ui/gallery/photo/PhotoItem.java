/*
 * Carries one photo's absolute file path, filled by PhotoFragment and read by PhotoAdapter.
 */
package ui.gallery.photo;

public class PhotoItem {

    public String path;
}
