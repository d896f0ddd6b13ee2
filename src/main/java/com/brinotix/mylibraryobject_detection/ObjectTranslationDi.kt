/*
 * Koin creates one ObjectTranslation on first request and returns that same instance afterwards.
 */
package com.brinotix.mylibraryobject_detection

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The AppTranslator it needs comes from the app's module.
 */
val objectTranslationDi = module {
    single {
        ObjectTranslation(androidContext(), get())
    }
}
