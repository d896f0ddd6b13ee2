// Stand-in for Firebase's Kotlin entry point (firebase-common-ktx, not served at a usable version):
// the receiver of the analytics and remoteConfig extensions.
package com.google.firebase.ktx

object Firebase
