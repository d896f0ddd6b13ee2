/*
 * Declares no queries, so Room's generated implementation has no methods.
 */
package com.brinotix.database

import androidx.room.Dao

@Dao
interface OptionUsageDao
