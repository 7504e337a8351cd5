/*
 * Declares an empty class with no fields or methods.
 */
package com.prinovel.education.service;

public class VideoUploadManager {

}
