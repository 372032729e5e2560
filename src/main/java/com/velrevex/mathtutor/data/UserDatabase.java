/*
 * Room database type whose only member supplies the UserDao.
 */
package com.velrevex.mathtutor.data;

import androidx.room.RoomDatabase;

import app.data.UserDao;

public abstract class UserDatabase extends RoomDatabase
{
    public abstract UserDao getUserDao();
}
