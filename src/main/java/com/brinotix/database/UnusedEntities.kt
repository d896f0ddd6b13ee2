package com.brinotix.database

import androidx.room.Entity
import androidx.room.PrimaryKey

// Tables that AppDatabase lists and no code reads or writes yet.

@Entity
data class OptionUsageItem(
    @PrimaryKey(true)
    var id: Int = 0
)

@Entity
data class WebSelectedLang(
    @PrimaryKey(true)
    var id: Int = 0
)

@Entity
data class GlobalDatePurchase(
    @PrimaryKey(true)
    var id: Int = 0
)

@Entity
data class DMDateDb(
    @PrimaryKey(true)
    var id: Int = 0
)
