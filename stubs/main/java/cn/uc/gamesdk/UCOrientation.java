/*
 * Stand-in for the UC game SDK (a sign-in and billing service, not rebuilt): only what the app calls.
 */
package cn.uc.gamesdk;

public enum UCOrientation
{
	PORTRAIT
}
