/*
 * Each album is a subfolder named albumName under the shared public Pictures directory. The folder
 * is not created here; callers run mkdirs themselves.
 */
package com.gallenia.streetsmart.model;

import android.os.Environment;

import java.io.File;

/**
 * Albums in the shared Pictures directory.
 */
public class BaseAlbumDirFactory extends AlbumStorageDirFactory {

	@Override
	public File getAlbumStorageDir(String albumName) {
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), albumName);
	}
}
