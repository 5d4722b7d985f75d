/*
 * Inherits all FileProvider behavior and adds no code of its own.
 */
package com.soltevik.bkgc.util.bkgc;

import androidx.core.content.FileProvider;

public class CxFileProvider extends FileProvider {
}
