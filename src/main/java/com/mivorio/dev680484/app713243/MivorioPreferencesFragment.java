/*
 * Abstract PreferenceFragmentCompat base that adds no members of its own.
 */
package com.mivorio.dev680484.app713243;

import android.support.v7.preference.PreferenceFragmentCompat;

public abstract class MivorioPreferencesFragment extends PreferenceFragmentCompat {
}
