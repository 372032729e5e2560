/*
 * Room database type whose only member supplies the NetworkCacheDao.
 */
package com.velrevex.mathtutor.data;

import androidx.room.RoomDatabase;

import app.data.NetworkCacheDao;

public abstract class NetworkDatabase extends RoomDatabase
{
    public abstract NetworkCacheDao getNetworkDao();
}
