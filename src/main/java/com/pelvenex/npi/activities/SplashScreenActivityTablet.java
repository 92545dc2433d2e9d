/*
 * Tablet splash screen, inheriting all of SplashScreenActivity's behaviour unchanged.
 */
package com.pelvenex.npi.activities;

public class SplashScreenActivityTablet extends SplashScreenActivity {

}
