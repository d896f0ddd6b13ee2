/*
 * Declares the app's Koin graph as one module saying how each service is built. Most entries are
 * singles, built on their first get() and shared afterwards. The two remote-config objects are
 * built when Koin starts, and the view models are scoped to their owners. Constructor arguments
 * come from get(), matched by type, so one preferences instance and one LanguagesUtil instance
 * flow into several helpers and view models. androidApplication() needs Koin to have been started
 * with the Android context.
 */
package camera.translator.app.di

import android.speech.SpeechRecognizer
import androidx.preference.PreferenceManager
import camera.translator.app.repository.HistoryViewModel
import camera.translator.app.ui.MainActivity
import camera.translator.app.ui.MainViewModel
import camera.translator.app.ui.dialogs.RateDialogWhenLoseAppHandler
import camera.translator.app.utils.AppTranslatorImpl
import camera.translator.app.utils.CustomRemoteConfig
import camera.translator.app.utils.GMailSender
import camera.translator.app.utils.LanguagesUtilImpl
import camera.translator.app.utils.ObjectTranslationUiResourcesImpl
import camera.translator.app.utils.Options
import camera.translator.app.utils.RateUsHelper
import camera.translator.app.utils.RateUsHelperImpl
import camera.translator.app.utils.firebase.RateUsRemoteConfig
import com.brinotix.base.LanguagesUtil
import com.brinotix.mylibraryobject_detection.utils.AppTranslator
import com.brinotix.mylibraryobject_detection.utils.ObjectTranslationUiResources
import com.brinotix.translate.SpeechTranslatorUtil
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module
import org.koin.androidx.viewmodel.dsl.viewModel
import pl.aprilapps.easyphotopicker.EasyImage

/**
 * Entries are resolved when first requested, not in written order, so an entry may get() a type
 * declared further down.
 */
val mainModule = module {

    // Yields the class object, not an Activity instance.
    factory {
        MainActivity::class.java
    }

    // Every prefs or sharedPreferences get() below resolves to this one instance, so all these
    // helpers share the default preferences file.
    single {
        PreferenceManager.getDefaultSharedPreferences(androidApplication())
    }
    // appDatabase = get() resolves the database type from the Koin graph; this single is built
    // only when AppTranslator is first requested.
    single<AppTranslator> {
        AppTranslatorImpl(
            context = androidApplication(),
            appDatabase = get()
        )
    }
    single<ObjectTranslationUiResources> {
        ObjectTranslationUiResourcesImpl()
    }
    single<RateUsHelper> {
        RateUsHelperImpl(
            context = androidApplication(),
        )
    }
    // sharedPreferences = get() resolves to the preferences single above, so the handler reads and
    // writes the same default preferences as Options.
    single<RateDialogWhenLoseAppHandler> {
        RateDialogWhenLoseAppHandler(
            context = androidApplication(),
            sharedPreferences = get()
        )
    }

    // Bound to the LanguagesUtil interface, so get() calls typed as LanguagesUtil, in
    // SpeechTranslatorUtil and MainViewModel, all receive this one instance.
    single<LanguagesUtil> {
        LanguagesUtilImpl(
            context = androidApplication(),
            database = get()
        )
    }
    // Options takes the application and the shared preferences above; the createNotification
    // argument it once passed named a type that exists nowhere, so it is no longer passed.
    single<Options> {
        Options(
            context = androidApplication(),
            prefs = get()
        )
    }
    single<GMailSender> {
        GMailSender(
            context = androidApplication()
        )
    }
    // createdAtStart builds this when Koin starts instead of on first get(), so it exists before
    // anything resolves it.
    single(createdAtStart = true) {
        CustomRemoteConfig()
    }
    // One recognizer built on the application context and shared by everything that injects
    // SpeechRecognizer.
    single<SpeechRecognizer> {
        SpeechRecognizer.createSpeechRecognizer(androidApplication())
    }
    // languagesUtil = get() resolves to the LanguagesUtilImpl single above.
    single<SpeechTranslatorUtil> {
        SpeechTranslatorUtil(
            context = androidApplication(),
            languagesUtil = get()
        )
    }
    // Picked images stay out of the public gallery, under the tempImgToCrop folder; several may be
    // picked at once.
    single<EasyImage> {
        EasyImage.Builder(
            context = androidApplication()
        )
            .setCopyImagesToPublicGalleryFolder(false)
            .setFolderName("tempImgToCrop")
            .allowMultiple(true)
            .build()
    }
    // viewModel ties each instance to its owner's lifecycle, unlike the singles above.
    viewModel {
        // languagesUtil is the same shared LanguagesUtilImpl instance used by
        // SpeechTranslatorUtil; database is resolved by type from the graph.
        MainViewModel(
            database = get(),
            languagesUtil = get()
        )
    }

    // Gets its database by type through get(), in the same way as MainViewModel.
    viewModel {
        HistoryViewModel(
            appDatabase = get()
        )
    }
    // Also built at Koin start, like CustomRemoteConfig.
    single(createdAtStart = true) {
        RateUsRemoteConfig()
    }
}
