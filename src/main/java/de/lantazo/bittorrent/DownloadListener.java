package de.lantazo.bittorrent;

/**
 * Callback listener for asynchronous downloads. Since a download runs in the
 * background, a DownloadListener can be set to be notified when downloading
 * starts, makes progress and ends.
 */
public interface DownloadListener {

	/**
	 * Called as soon as a download task started, with the torrent hash.
	 * 
	 * @param infoHash
	 *            - the hash of the torrent being downloaded
	 */
	void onDownloadStart(String infoHash);

	/**
	 * Called to notify the progress of the currently active download.
	 * 
	 * @param infoHash
	 *            - the hash of the torrent being downloaded
	 * @param finishedPercent
	 *            - the current state of finished download in % as value between
	 *            0...100
	 */
	void onDownloadProgress(String infoHash, int finishedPercent);

	/**
	 * Called when the download finished with one of the states defined in
	 * {@link DownloadState}
	 * 
	 * @param infoHash
	 *            - the hash of the torrent being downloaded
	 * @param state
	 *            - one of the {@link DownloadState} values
	 */
	void onDownloadEnd(String infoHash, int state);

}
