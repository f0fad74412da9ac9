/*
 * Package-private contract for downloading a torrent into a directory, reporting through a
 * DownloadListener.
 */
package de.lantazo.bittorrent.service;

import de.lantazo.bittorrent.DownloadListener;

interface Downloader {

	void download(String torrent, String destinationDir);

	void setDownloadListener(DownloadListener downloadListener);

	void setEnabled(boolean state);

}
