/*
 * Abstract base whose subclasses map an album name to a storage directory.
 */
package com.gallenia.streetsmart.model;

import java.io.File;

public abstract class AlbumStorageDirFactory
{
    public abstract File getAlbumStorageDir(String albumName);
}
