/*
 * Holds scan results in static fields, so every class in the process reads and writes the same
 * lists and counters without passing an instance. Every list starts empty and every number starts
 * at zero. Nothing here clears or recomputes them, so code that rescans must reset the values
 * itself before adding new totals.
 */
package app.cleaner.media;

import java.util.ArrayList;

public class CleanerState {

    /**
     * folders and videoList hold FolderEntry items and the rest hold FileEntry. ArrayList is not
     * synchronized, so writes from one thread and reads from another need outside coordination.
     */
    public static ArrayList<FolderEntry> folders = new ArrayList<FolderEntry>();
    public static ArrayList<FileEntry> imageFiles = new ArrayList<FileEntry>();
    public static ArrayList<FileEntry> videoFiles = new ArrayList<FileEntry>();
    public static ArrayList<FileEntry> audioFiles = new ArrayList<FileEntry>();
    public static ArrayList<FileEntry> documentFiles = new ArrayList<FileEntry>();
    public static ArrayList<FileEntry> encryptedFiles = new ArrayList<FileEntry>();
    public static ArrayList<FileEntry> otherFiles = new ArrayList<FileEntry>();
    public static ArrayList<FolderEntry> videoList = new ArrayList<FolderEntry>();
    public static ArrayList<FileEntry> imageList = new ArrayList<FileEntry>();
    public static ArrayList<FileEntry> profilePhotoList = new ArrayList<FileEntry>();
    public static ArrayList<FileEntry> voiceNoteList = new ArrayList<FileEntry>();
    public static ArrayList<FileEntry> audioList = new ArrayList<FileEntry>();
    public static ArrayList<FileEntry> wallpaperList = new ArrayList<FileEntry>();
    public static ArrayList<FileEntry> otherList = new ArrayList<FileEntry>();

    public static long totalBytes = 0L;
    public static long imageBytes = 0L;
    public static long videoBytes = 0L;
    public static long audioBytes = 0L;
    public static long documentBytes = 0L;
    public static long encryptedBytes = 0L;
    public static long otherBytes = 0L;

    /**
     * No unit conversion happens in this class, so code that mixes the Bytes and SizeKb totals
     * must convert them itself.
     */
    public static long videoSizeKb = 0L;
    public static long audioSizeKb = 0L;
    public static long profilePhotoSizeKb = 0L;
    public static long imageSizeKb = 0L;
    public static long voiceNoteSizeKb = 0L;
    public static long wallpaperSizeKb = 0L;
    public static long documentSizeKb = 0L;
    public static long databaseSizeKb = 0L;
    public static long videoCount = 0L;
    public static long audioCount = 0L;
    public static long profilePhotoCount = 0L;
    public static long imageCount = 0L;
    public static long voiceNoteCount = 0L;
    public static long wallpaperCount = 0L;
    public static long documentCount = 0L;
    public static long databaseCount = 0L;

    public static long selectedBytes = 0L;
    public static long selectedCount = 0L;

    public static long freedBytes = 0L;
    public static long scannedBytes = 0L;
    public static long scannedCount = 0L;
    public static long deletedCount = 0L;
    public static long deletedBytes = 0L;

    /**
     * Both stay zero until other code sets them, so zero marks a value that was never written.
     */
    public static long lastScanTime = 0L;
    public static long startTime = 0L;
}
