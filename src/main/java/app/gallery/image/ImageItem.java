/*
 * Holds the absolute file path of one grid cell, for images and videos alike.
 */
package app.gallery.image;

public class ImageItem {

    public String path;
}
