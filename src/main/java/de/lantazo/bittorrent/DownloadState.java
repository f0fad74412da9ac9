package de.lantazo.bittorrent;

/**
 * Download states transmitted to implementations of
 * {@link DownloadListener#onDownloadEnd(String, int)}
 */
public final class DownloadState {

	/**
	 * Download completed
	 */
	public static final int COMPLETED = 0x1;
	/**
	 * Download was aborted
	 */
	public static final int ABORTED = 0x2;
	/**
	 * Download aborted due to a timeout.
	 */
	public static final int TIMED_OUT = 0x3;
	/**
	 * Download not completed due to an unspecified error.
	 */
	public static final int ERROR = 0x4;
	/**
	 * Transmitted torrent path is invalid
	 */
	public static final int ERROR_TORRENT_FILE = 0x5;
	/**
	 * Destination dir is no folder
	 */
	public static final int ERROR_DESTINATION_DIR = 0x6;
}
