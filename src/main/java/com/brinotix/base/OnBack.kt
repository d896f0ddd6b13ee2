/*
 * Lets a component handle a back press and return a Boolean result.
 */
package com.brinotix.base

interface OnBack {
    fun onBackPressed(): Boolean
}
