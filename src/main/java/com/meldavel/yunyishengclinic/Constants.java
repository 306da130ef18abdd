/*
 * Declares an empty final class in the app's root package.
 */
package com.meldavel.yunyishengclinic;

public final class Constants {
}
