/*
 * Hosts the Compose object translation screen in a Fragment, building a new view with the
 * fragment's context on each onCreateView.
 */
package com.brinotix.mylibraryobject_detection.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

class ObjectTranslationFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return getObjectTranslationView(requireContext())
    }
}
