/*
 * Support-library FileProvider subclass that adds no behavior of its own.
 */
package com.mivorio.dev680484.app713243;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
