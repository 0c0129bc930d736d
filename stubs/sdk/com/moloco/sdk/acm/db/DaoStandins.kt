// Stand-in for a Moloco SDK Room DAO implementation (com.moloco.sdk.acm.db.e_2: its database in a and a shared
// delete statement in d); the Moloco SDK is not served here.
package com.moloco.sdk.acm.db

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

open class e_2(@JvmField val a: RoomDatabase, @JvmField val d: SharedSQLiteStatement)
