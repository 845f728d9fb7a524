/*
 * Subclasses the support library's FileProvider without adding or overriding anything.
 */
package com.mivorio.dev908196.app1071888;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
