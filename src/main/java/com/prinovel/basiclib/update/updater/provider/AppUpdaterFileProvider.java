package com.prinovel.basiclib.update.updater.provider;

import androidx.core.content.FileProvider;

/**
 * FileProvider subclass for AppUpdater library.
 */

public class AppUpdaterFileProvider extends FileProvider {
}
