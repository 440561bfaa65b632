/*
 * Declares a model class with no fields or methods.
 */
package com.gallenia.streetsmart.model;

public class SessionManager {
}
