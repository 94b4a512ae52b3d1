/*
 * Declares a public utility class that has no fields or methods.
 */
package br.com.dravovia.whatsdirectnocontact.utils;

public class IntentUtils {
}
